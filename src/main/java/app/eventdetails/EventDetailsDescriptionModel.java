/*
 * Epoxy model for the description row. Its item is written through setItem after onMutation. The
 * row id comes from a CharSequence, through setDescription or id(CharSequence), both of which pass
 * it to the superclass id. After the controller adds the model, Epoxy binds it to a BindingHolder
 * from the description item layout, checking before and after the bind that the model still
 * matches the state recorded on add. equals and hashCode cover the item, and for each lifecycle
 * listener only whether it is set.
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

public class EventDetailsDescriptionModel extends DescriptionItem
    implements GeneratedModel<BindingHolder>, EventDetailsDescriptionModelBuilder {

  /**
   * Lifecycle listeners used by bind and unbind; equality looks only at whether each is null.
   */
  public OnModelBoundListener<EventDetailsDescriptionModel, BindingHolder> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<EventDetailsDescriptionModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<EventDetailsDescriptionModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<EventDetailsDescriptionModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public EventDetailsDescriptionModel() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Adding comes first, then addWithDebugValidation records the model for the later change
    // checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * The text is used only to derive the row id and is not kept as content, so two models given the
   * same text get the same id.
   */
  public EventDetailsDescriptionModel setDescription(CharSequence description) {
    super.id(description);
    return this;
  }

  @Override
  public EventDetailsDescriptionModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.event_details_description_item;
  }

  /**
   * onMutation guards the write so a change after the model was added can be caught.
   */
  public EventDetailsDescriptionModel setItem(EventDetailsModel.DescriptionModel item) {
    super.onMutation();
    this.item = item;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EventDetailsDescriptionModel)) return false;
    // The superclass comparison runs first; the listeners and item are checked only if it passes.
    if (!super.equals(o)) return false;
    EventDetailsDescriptionModel that = (EventDetailsDescriptionModel) o;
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
    // Example: with a superclass hash of 0, only the bind listener set and an item of hash 7, the
    // steps give 1, 31, 961, 29791, then 923528. Int overflow wraps silently.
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
    return "EventDetailsDescriptionModel_{" +
        "item=" + item +
        "}"
        + super.toString();
  }

  @Override
  public void unbind(BindingHolder holder) {
    super.unbind(holder);
    // The unbind listener sees the holder after the superclass unbind.
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void handlePostBind(BindingHolder holder, int position) {
    // The listener runs before the check, so a change it makes to the model is caught here.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder value, BindingHolder object, int i) {
    // i is the adapter position reported if the model changed between add and bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  // The builder forms the controller calls.
  @Override
  public EventDetailsDescriptionModel id(CharSequence id) {
    // Has the same effect as setDescription but returns this class type for chaining.
    super.id(id);
    return this;
  }

  public EventDetailsDescriptionModel item(EventDetailsModel.DescriptionModel item) {
    return setItem(item);
  }
}
