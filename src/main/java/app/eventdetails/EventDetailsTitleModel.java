/*
 * Epoxy model for the title row, whose view is a plain TextView, so bind, unbind and the listeners
 * receive that TextView directly. The row id comes from a CharSequence, through setTitle or
 * id(CharSequence), and getDefaultLayout is inherited from TitleItem. setItem writes after
 * onMutation, and the state recorded in addTo is checked before and after each bind. Equality
 * covers the item, and for each listener only whether it is set.
 */
package app.eventdetails;

import android.widget.TextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class EventDetailsTitleModel extends TitleItem implements GeneratedModel<TextView>, EventDetailsTitleModelBuilder {

  /**
   * Lifecycle listeners typed on TextView; equals and hashCode use only whether each is null.
   */
  public OnModelBoundListener<EventDetailsTitleModel, TextView> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<EventDetailsTitleModel, TextView> onUnbindListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<EventDetailsTitleModel, TextView> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<EventDetailsTitleModel, TextView> onVisibilityChangedListener_epoxyGeneratedModel;

  public EventDetailsTitleModel() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The record is made after the add so later checks compare against the state at that moment.
    addWithDebugValidation(controller);
  }

  /**
   * The text only sets the row id here, so two models with the same title text share an id.
   */
  public EventDetailsTitleModel setTitle(CharSequence title) {
    super.id(title);
    return this;
  }

  @Override
  public EventDetailsTitleModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * onMutation runs before the write so a change after the model was added can be caught.
   */
  public EventDetailsTitleModel setItem(EventDetailsModel.TitleModel item) {
    super.onMutation();
    this.item = item;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EventDetailsTitleModel)) return false;
    // Superclass state must match before the item and listeners are checked.
    if (!super.equals(o)) return false;
    EventDetailsTitleModel that = (EventDetailsTitleModel) o;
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
    // Example: with a superclass hash of 0, no listeners and an item of hash 4, the result is 4.
    // Setting only the visibility-changed listener instead gives 31 × 1 + 4 = 35.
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
    return "EventDetailsTitleModel_{" +
        "item=" + item +
        "}"
        + super.toString();
  }

  @Override
  public void unbind(TextView holder) {
    // The unbind listener receives the TextView after the superclass unbind.
    super.unbind(holder);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void handlePostBind(TextView holder, int position) {
    // The listener runs before the check, so a change it makes to the model is reported for this
    // position.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder value, TextView object, int i) {
    // Checks only that the model is unchanged between add and bind; i is the adapter position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  // The builder form the controller calls.
  @Override
  public EventDetailsTitleModel id(CharSequence id) {
    // Sets the same superclass id as setTitle, so either one keys the row.
    super.id(id);
    return this;
  }
}
