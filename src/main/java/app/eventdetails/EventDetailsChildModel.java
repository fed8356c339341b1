/*
 * Epoxy model for one child row of the event details list. A controller sets the item and two
 * callbacks through the chained setters or their short builder forms, then adds the model. Epoxy
 * then binds it to a BindingHolder inflated from the child item layout. Each setter calls
 * onMutation before writing an inherited field, so the model is meant to change only while it is
 * still being built. equals and hashCode decide whether Epoxy sees the row as changed: the item is
 * compared by value, while every callback and listener counts only as present or absent.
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
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public class EventDetailsChildModel extends ChildItem
    implements GeneratedModel<BindingHolder>, EventDetailsChildModelBuilder {

  /**
   * Lifecycle listeners read by bind and unbind below. Nothing in this class assigns them, and
   * equals and hashCode only ask whether each one is null.
   */
  public OnModelBoundListener<EventDetailsChildModel, BindingHolder> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<EventDetailsChildModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<EventDetailsChildModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<EventDetailsChildModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public EventDetailsChildModel() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo puts the model into the controller first. addWithDebugValidation then records
    // it, so the checks in handlePreBind and handlePostBind can tell whether its state changed
    // after it was added.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Passes both longs to the superclass id(long, long), which derives one row id from them, and
   * returns this so calls can chain.
   */
  public EventDetailsChildModel setIds(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EventDetailsChildModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.event_details_child_item;
  }

  /**
   * onMutation runs before the write so Epoxy can reject a change made to a model that was already
   * added to the controller.
   */
  public EventDetailsChildModel setItem(EventDetailsModel.ChildModel item) {
    super.onMutation();
    this.item = item;
    return this;
  }

  /**
   * Stores a callback that takes a pair of doubles and a string. Only whether it is set, not which
   * lambda it is, affects equals and hashCode.
   */
  public EventDetailsChildModel setOnLocationSelectedListener(
      Function2<? super Pair<Double, Double>, ? super String, Unit> findDirections) {
    super.onMutation();
    this.findDirections = findDirections;
    return this;
  }

  public EventDetailsChildModel setOnActionListener(
      Function3<? super Long, ? super Long, ? super String, Unit> addToCalendar) {
    super.onMutation();
    this.addToCalendar = addToCalendar;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Two models that differ only in which non-null callbacks they hold compare equal, so swapping
    // a lambda alone does not make Epoxy treat the row as changed.
    if (o == this) return true;
    if (!(o instanceof EventDetailsChildModel)) return false;
    if (!super.equals(o)) return false;
    EventDetailsChildModel that = (EventDetailsChildModel) o;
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
    // The item is compared with its own equals, and two null items count as equal.
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    if ((addToCalendar == null) != (that.addToCalendar == null)) {
      return false;
    }
    if ((findDirections == null) != (that.findDirections == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals by adding 1 for each listener or callback that is set and item.hashCode() for
    // the item. Example: with a superclass hash of 0 and only an item of hash 5, the steps give 0,
    // 0, 0, 0, 5, 155, 4805. Also setting the callback from setOnLocationSelectedListener makes
    // the last step 4806. Int overflow wraps silently.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (addToCalendar != null ? 1 : 0);
    result = 31 * result + (findDirections != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the item, followed by the superclass string; the callbacks are left out.
    return "EventDetailsChildModel_{" +
        "item=" + item +
        "}"
        + super.toString();
  }

  @Override
  public void unbind(BindingHolder holder) {
    super.unbind(holder);
    // The unbind listener runs after the superclass unbind has finished with the holder.
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void handlePostBind(BindingHolder holder, int position) {
    // The bound listener runs before the check, so a listener that changes the model is reported
    // by validateStateHasNotChangedSinceAdded with this position.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder value, BindingHolder object, int i) {
    // Runs before the bind and only checks that the model is unchanged since addTo; i is the
    // adapter position used in the error report.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  // The builder forms the controller calls.
  @Override
  public EventDetailsChildModel id(long id1, long id2) {
    // Goes through setIds, which calls super.id, so this override does not call back into itself.
    return setIds(id1, id2);
  }

  public EventDetailsChildModel item(EventDetailsModel.ChildModel item) {
    return setItem(item);
  }

  public EventDetailsChildModel onActionListener(
      Function3<? super Long, ? super Long, ? super String, Unit> addToCalendar) {
    return setOnActionListener(addToCalendar);
  }

  public EventDetailsChildModel onLocationSelectedListener(
      Function2<? super Pair<Double, Double>, ? super String, Unit> findDirections) {
    // Same as the set form, including the onMutation check, but named as the controller calls it.
    return setOnLocationSelectedListener(findDirections);
  }
}
