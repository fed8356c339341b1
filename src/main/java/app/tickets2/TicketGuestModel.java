/*
 * Describes one guest row under a bought ticket for an Epoxy controller, drawn from
 * ticket_bought_guest_item_layout and bound through a BindingHolder. Setters call onMutation and
 * store a TicketState.GuestItem or one of three lambdas that the parent keeps for the icon,
 * custom-form and root clicks. ticketInfo sets the id from text instead of numbers. addTo records
 * the state that the bind hooks check. equals and hashCode treat the item by value and each lambda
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TicketGuestModel
    extends GuestItem
    implements GeneratedModel<BindingHolder>, TicketGuestModelBuilder {
  /**
   * Optional lifecycle callbacks. This class calls bind and unbind when they are non-null; the
   * visibility pair is read here only by equals and hashCode.
   */
  public OnModelBoundListener<TicketGuestModel, BindingHolder> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<TicketGuestModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<TicketGuestModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<TicketGuestModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public int getDefaultLayout() {
    return R.layout.ticket_bought_guest_item_layout;
  }

  @Override
  public void handlePostBind(final BindingHolder holder, final int position) {
    if (onBindListener_epoxyGeneratedModel != null) {
      // The listener runs before the check, so a mutation made inside it fails validation for this
      // position.
      onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final BindingHolder holder,
      final int position) {
    // Rejects any setter call made after the model was added and before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public TicketGuestModel ticketInfo(CharSequence info, CharSequence... infos) {
    // The parent derives the id from one or more char sequences, which lets a guest row be keyed
    // by text rather than numbers.
    super.id(info, infos);
    return this;
  }

  /**
   * onMutation() runs before the write. item is the only field equals compares by value.
   */
  @Override
  public TicketGuestModel item(TicketState.GuestItem item) {
    onMutation();
    this.item = item;
    return this;
  }

  @Override
  public TicketGuestModel clickListener(
      Function1<? super TicketState.GuestItem, Unit> lambda) {
    // Each lambda setter calls onMutation before it writes.
    onMutation();
    // clickListener maps to the parent's icon-click slot.
    super.setOnIconClick(lambda);
    return this;
  }

  @Override
  public TicketGuestModel longClickListener(
      Function1<? super TicketState.GuestItem, Unit> lambda) {
    onMutation();
    // longClickListener maps to the parent's custom-form-click slot.
    super.setOnCustomFormClick(lambda);
    return this;
  }

  @Override
  public TicketGuestModel visibilityListener(
      Function1<? super TicketState.GuestItem, Unit> lambda) {
    onMutation();
    // visibilityListener maps to the parent's root-click slot. It is not one of the visibility
    // listener fields above.
    super.setOnRootClick(lambda);
    return this;
  }

  @Override
  public void addTo(EpoxyController epoxyController) {
    // Must add before addWithDebugValidation so that the recorded hashCode belongs to the
    // registered model.
    super.addTo(epoxyController);
    addWithDebugValidation(epoxyController);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TicketGuestModel)) return false;
    // Parent fields are compared before this class's own fields.
    if (!super.equals(o)) return false;
    TicketGuestModel that = (TicketGuestModel) o;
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
    // The three lambdas are compared by presence only, so any non-null lambda matches any other.
    if ((getOnCustomFormClick() == null) != (that.getOnCustomFormClick() == null)) {
      return false;
    }
    if ((getOnRootClick() == null) != (that.getOnRootClick() == null)) {
      return false;
    }
    if ((getOnIconClick() == null) != (that.getOnIconClick() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // There are eight 0-or-1 flag and item terms after the parent hash h. With only the item null
    // and the three lambdas set, the terms end as 1, 1, 1, giving 31^8·h + 31^2 + 31 + 1.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (getOnCustomFormClick() != null ? 1 : 0);
    result = 31 * result + (getOnRootClick() != null ? 1 : 0);
    result = 31 * result + (getOnIconClick() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only item and the parent's text appear; the lambdas and listeners are left out.
    return "TicketGuestModel_{" +
        "item=" + item +
        "}" + super.toString();
  }

  @Override
  public void unbind(BindingHolder object) {
    // Parent cleanup comes before the unbind listener is notified.
    super.unbind(object);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public TicketGuestModel id(long id) {
    // Returns the subclass type so chained setters stay available.
    super.id(id);
    return this;
  }
}
