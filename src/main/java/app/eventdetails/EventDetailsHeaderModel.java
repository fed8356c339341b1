/*
 * Epoxy model for the header row. It holds a header item and a no-argument click callback, and
 * binds to a BindingHolder from the header item layout. The id can be built from any number of
 * Number values through setIds, or from one long through id. Setters call onMutation before
 * writing, and the validation calls around each bind check that the state recorded in addTo still
 * holds. Equality compares the item by value, and the click callback and listeners only by whether
 * they are set.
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
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class EventDetailsHeaderModel extends HeaderItem
    implements GeneratedModel<BindingHolder>, EventDetailsHeaderModelBuilder {

  /**
   * Bind and unbind read these; equals and hashCode use only their null state.
   */
  public OnModelBoundListener<EventDetailsHeaderModel, BindingHolder> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<EventDetailsHeaderModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<EventDetailsHeaderModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<EventDetailsHeaderModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public EventDetailsHeaderModel() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model after it is added so handlePreBind and handlePostBind can detect later
    // changes.
    addWithDebugValidation(controller);
  }

  /**
   * Passes the varargs array straight to the superclass id(Number...), which folds the values into
   * one row id.
   */
  public EventDetailsHeaderModel setIds(Number... id) {
    super.id(id);
    return this;
  }

  @Override
  public EventDetailsHeaderModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.event_details_header_item;
  }

  /**
   * The write happens only after onMutation, so a change to an already added model can be caught.
   */
  public EventDetailsHeaderModel setItem(EventDetailsModel.HeaderModel item) {
    super.onMutation();
    this.item = item;
    return this;
  }

  public EventDetailsHeaderModel setOnClickListener(Function0<Unit> clickListener) {
    super.onMutation();
    // Stored in the inherited onClick field. Replacing one non-null callback with another leaves
    // equals and hashCode unchanged.
    this.onClick = clickListener;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EventDetailsHeaderModel)) return false;
    // Superclass state is compared before anything declared here.
    if (!super.equals(o)) return false;
    EventDetailsHeaderModel that = (EventDetailsHeaderModel) o;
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
    // The click callback counts only as present or absent.
    if ((onClick == null) != (that.onClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: with a superclass hash of 0, no listeners, an item of hash 3 and a click callback
    // set, the steps give 0, 0, 0, 0, 3, then 94.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (onClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the item, followed by the superclass string; the click callback is left out.
    return "EventDetailsHeaderItem_{" +
        "item=" + item +
        "}"
        + super.toString();
  }

  @Override
  public void unbind(BindingHolder holder) {
    super.unbind(holder);
    // Called after the superclass unbind.
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void handlePostBind(BindingHolder holder, int position) {
    if (onBindListener_epoxyGeneratedModel != null) {
      // The listener runs first, so any change it makes to the model is caught by the check that
      // follows.
      onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder value, BindingHolder object, int i) {
    // i is the adapter position used in the report if the model changed since it was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  // The builder forms the controller calls.
  public EventDetailsHeaderModel item(EventDetailsModel.HeaderModel item) {
    return setItem(item);
  }

  public EventDetailsHeaderModel onClickListener(Function0<Unit> clickListener) {
    // Same as setOnClickListener, including the onMutation check.
    return setOnClickListener(clickListener);
  }
}
