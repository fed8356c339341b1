/*
 * Describes one buy-ticket row for an Epoxy controller, drawn from ticket_buy_item_layout and
 * bound through a BindingHolder. Setters call onMutation first; item stores a TicketState.Buy, and
 * lotListener hands its lambda to the parent's buy-click setter. addTo registers the model and
 * records its hashCode, and the pre-bind and post-bind hooks check that the hashCode is unchanged.
 * equals and hashCode treat the item by value and the buy-click lambda only by presence, so
 * rebuilding with fresh lambdas does not mark the row changed.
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
import com.rendarel.android.data.models.local.Lot;

import app.base.BindingHolder;
import app.purchase.TicketState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BuyTicketModel
    extends TicketBuyItem
    implements GeneratedModel<BindingHolder>, BuyTicketModelBuilder {
  /**
   * Optional lifecycle callbacks. Bind and unbind are called here when non-null; the two
   * visibility ones are used here only by equals and hashCode.
   */
  public OnModelBoundListener<BuyTicketModel, BindingHolder> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<BuyTicketModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<BuyTicketModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<BuyTicketModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public int getDefaultLayout() {
    return R.layout.ticket_buy_item_layout;
  }

  @Override
  public void handlePostBind(final BindingHolder holder, final int position) {
    // Runs before validation, so a listener that mutates the model is reported for this position.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final BindingHolder holder,
      final int position) {
    // Catches any setter called after the model was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * onMutation() runs before item is replaced. equals compares item by value.
   */
  @Override
  public BuyTicketModel item(TicketState.Buy item) {
    onMutation();
    this.item = item;
    return this;
  }

  @Override
  public BuyTicketModel lotListener(Function1<? super Lot, Unit> lambda) {
    // onMutation must run before the write so a change to an already added model is caught before
    // it happens.
    onMutation();
    // The lambda is stored by the parent and read back through getOnBuyClick in equals and
    // hashCode.
    super.setOnBuyClick(lambda);
    return this;
  }

  @Override
  public void addTo(EpoxyController epoxyController) {
    // Adds first, then records the state that handlePreBind and handlePostBind compare with.
    super.addTo(epoxyController);
    addWithDebugValidation(epoxyController);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BuyTicketModel)) return false;
    // The parent's fields must match before this class compares its own.
    if (!super.equals(o)) return false;
    BuyTicketModel that = (BuyTicketModel) o;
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
    // Only null versus non-null matters here, so two different buy lambdas leave the models equal.
    if ((getOnBuyClick() == null) != (that.getOnBuyClick() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each flag term is 0 or 1 in int arithmetic that wraps. With parent hash h, a null item and
    // only the buy lambda set, the result is 31^6·h + 1.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (getOnBuyClick() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints item and the parent's text; lambdas are left out.
    return "BuyTicketModel_{" +
        "item=" + item +
        "}" + super.toString();
  }

  @Override
  public void unbind(BindingHolder object) {
    // The parent unbinds before the listener is notified.
    super.unbind(object);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public BuyTicketModel id(long id) {
    // Returns this as BuyTicketModel to keep a chain of calls typed to the subclass.
    super.id(id);
    return this;
  }

  @Override
  public BuyTicketModel id(Number... ids) {
    // Delegates combining the numbers into one id to the parent.
    super.id(ids);
    return this;
  }
}
