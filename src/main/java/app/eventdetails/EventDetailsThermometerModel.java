/*
 * Epoxy model for the thermometer row. It holds a thermometer item and binds to a BindingHolder
 * from the thermometer item layout. The id comes from a varargs list of numbers through setIds or
 * id(Number...), or from one long. setItem writes after onMutation, and addTo records the model so
 * each bind is checked before and after for changes. equals and hashCode cover the item, and for
 * each lifecycle listener only whether it is set.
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

public class EventDetailsThermometerModel extends ThermometerItem
    implements GeneratedModel<BindingHolder>, EventDetailsThermometerModelBuilder {

  /**
   * Used by bind and unbind; only their null state takes part in equality.
   */
  public OnModelBoundListener<EventDetailsThermometerModel, BindingHolder> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<EventDetailsThermometerModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<EventDetailsThermometerModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<EventDetailsThermometerModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public EventDetailsThermometerModel() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the add so later validation compares against the state at that point.
    addWithDebugValidation(controller);
  }

  /**
   * Calls super.id rather than this.id. id(Number...) below delegates to setIds, so calling
   * this.id here would recurse without end.
   */
  public EventDetailsThermometerModel setIds(Number... id) {
    super.id(id);
    return this;
  }

  @Override
  public EventDetailsThermometerModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.event_details_thermometer_item;
  }

  /**
   * The onMutation call lets a write to an already added model be caught.
   */
  public EventDetailsThermometerModel setItem(EventDetailsModel.ThermometerModel item) {
    super.onMutation();
    this.item = item;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EventDetailsThermometerModel)) return false;
    // The superclass comparison comes first and can end the check early.
    if (!super.equals(o)) return false;
    EventDetailsThermometerModel that = (EventDetailsThermometerModel) o;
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
    // Example: with a superclass hash of 0, only the unbind listener set and an item of hash 10,
    // the steps give 0, 1, 31, 961, then 29801.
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
    return "EventDetailsThermometerModel_{" +
        "item=" + item +
        "}"
        + super.toString();
  }

  @Override
  public void unbind(BindingHolder holder) {
    // The listener sees the holder after the superclass unbind.
    super.unbind(holder);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void handlePostBind(BindingHolder holder, int position) {
    // The listener runs first, so a change it makes to the model is caught by the check.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder value, BindingHolder object, int i) {
    // i is the adapter position reported if the model changed since addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  // The builder forms the controller calls.
  @Override
  public EventDetailsThermometerModel id(Number... id) {
    // Delegates to setIds, which ends in the superclass id(Number...).
    return setIds(id);
  }

  public EventDetailsThermometerModel item(EventDetailsModel.ThermometerModel item) {
    return setItem(item);
  }
}
