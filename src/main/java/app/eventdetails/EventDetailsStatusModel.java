/*
 * Epoxy model for the status row. It is keyed by a single long and holds a status item, and it
 * binds to a BindingHolder from the status item layout. setId, endTime and id(long) all end in the
 * superclass id(long), and setItem writes the inherited item after onMutation. The state recorded
 * in addTo is checked again before and after each bind. equals and hashCode cover the item, plus
 * whether each lifecycle listener is set.
 */
package app.eventdetails;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rendarel.android.R;

import app.base.BindingHolder;

public class EventDetailsStatusModel extends StatusItem
    implements GeneratedModel<BindingHolder>, EventDetailsStatusModelBuilder {

  /**
   * These listeners are read in bind and unbind; equality only sees whether each is null.
   */
  public OnModelBoundListener<EventDetailsStatusModel, BindingHolder> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<EventDetailsStatusModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<EventDetailsStatusModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<EventDetailsStatusModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public EventDetailsStatusModel() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation must follow the add so the later checks compare against the state at
    // that moment.
    addWithDebugValidation(controller);
  }

  /**
   * Returns the builder interface type, so a chain started here can only continue with builder
   * methods unless cast back to the model.
   */
  public EventDetailsStatusModelBuilder setId(long id) {
    return id(id);
  }

  @Override
  public EventDetailsStatusModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.event_details_status_item;
  }

  /**
   * onMutation runs before the field is written.
   */
  public EventDetailsStatusModel setItem(EventDetailsModel.StatusModel item) {
    super.onMutation();
    this.item = item;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EventDetailsStatusModel)) return false;
    // The superclass must agree before the listeners and item are compared.
    if (!super.equals(o)) return false;
    EventDetailsStatusModel that = (EventDetailsStatusModel) o;
    if ((onBindListener_epoxyGeneratedModel == null) !=
        (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) !=
        (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) !=
        (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) !=
        (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: with a superclass hash of 2 and nothing else set, each of the five steps multiplies
    // by 31, giving 2 × 28629151 = 57258302.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EventDetailsStatusModel_{" +
        "item=" + item +
        "}"
        + super.toString();
  }

  @Override
  public void unbind(BindingHolder holder) {
    // The unbind listener is told after the superclass unbind.
    super.unbind(holder);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void handlePostBind(BindingHolder holder, int position) {
    // The listener runs before the check, so a change it makes to the model is reported for this
    // position.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder value, BindingHolder object, int i) {
    // Checks only that the model is unchanged between being added and being bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  // The builder forms the controller calls: the row is keyed by the auction's end time.
  public EventDetailsStatusModel endTime(long endTime) {
    // Goes through id(long), so it sets the same row id as setId; only the return type differs.
    return id(endTime);
  }

  public EventDetailsStatusModel item(EventDetailsModel.StatusModel item) {
    return setItem(item);
  }
}
