/*
 * Describes one bought-ticket row for an Epoxy controller, drawn from ticket_bought_item_layout
 * and bound through a BindingHolder. item writes a TicketState.Bought after onMutation. addTo
 * registers the model and records its state for the pre-bind and post-bind checks. equals and
 * hashCode compare item by value and the parent's lot-click lambda, read through getOnLotClick,
 * only by presence. Unbinding runs the parent's unbind before the optional unbind listener.
 */
package app.tickets2;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.rendarel.android.R;

import app.base.BindingHolder;
import app.purchase.TicketState;

public class BoughtTicketModel
    extends TicketBoughtItem
    implements GeneratedModel<BindingHolder>, BoughtTicketModelBuilder {
  /**
   * Optional lifecycle callbacks. Bind and unbind are called here when non-null; the visibility
   * pair is read here only by equals and hashCode.
   */
  public OnModelBoundListener<BoughtTicketModel, BindingHolder> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<BoughtTicketModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<BoughtTicketModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<BoughtTicketModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public int getDefaultLayout() {
    return R.layout.ticket_bought_item_layout;
  }

  @Override
  public void handlePostBind(final BindingHolder holder, final int position) {
    // Calling the listener before validation means a listener that mutates the model fails the
    // check for this position.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final BindingHolder holder,
      final int position) {
    // Fails when a setter ran between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * onMutation() precedes the write. item is the only value here that equals compares by content.
   */
  @Override
  public BoughtTicketModel item(TicketState.Bought item) {
    onMutation();
    this.item = item;
    return this;
  }

  @Override
  public void addTo(EpoxyController epoxyController) {
    // Order matters: the model must be added before addWithDebugValidation stores the hashCode
    // used by the later checks.
    super.addTo(epoxyController);
    addWithDebugValidation(epoxyController);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BoughtTicketModel)) return false;
    // Parent state must match before the subclass fields are compared.
    if (!super.equals(o)) return false;
    BoughtTicketModel that = (BoughtTicketModel) o;
    // listeners count only by whether they are set
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    // The lot-click lambda lives in the parent and has no setter here. Any two non-null lambdas
    // count as equal.
    if ((getOnLotClick() == null) != (that.getOnLotClick() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Presence flags add 0 or 1 each. For parent hash h with only item null and no listeners, the
    // result is 31^6·h, since every later term is 0.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (getOnLotClick() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners are left out of the text; only item and the parent's string appear.
    return "BoughtTicketModel_{" +
        "item=" + item +
        "}" + super.toString();
  }

  @Override
  public void unbind(BindingHolder object) {
    // Parent cleanup runs before the unbind listener is told.
    super.unbind(object);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public BoughtTicketModel id(long id) {
    // Narrows the return type so chained calls keep returning BoughtTicketModel.
    super.id(id);
    return this;
  }

  @Override
  public BoughtTicketModel id(Number... ids) {
    // The parent builds the id from the numbers.
    super.id(ids);
    return this;
  }
}
