/*
 * Describes a puzzle thank-you message row as an Epoxy model over a BindingHolder, inflating
 * puzzle_item_thank_message and fed by a ListItem.PuzzleThankMessageItem held in the inherited
 * item field. setItem and setLabel configure it before addTo. handlePreBind checks the model is
 * unchanged since adding, and handlePostBind fires the bind listener and then checks again. unbind
 * runs the superclass unbind before the unbind listener. Equality and hashing combine the
 * superclass result, which listeners are set, and the item, so only a listener set or cleared, or
 * a different item, changes the comparison here.
 */
package app.items;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import app.base.BindingHolder;
import app.ui.list.ListItem;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.rendarel.android.R;

public class PuzzleThankMessageModel extends ThankMessageModel
    implements GeneratedModel<BindingHolder>, PuzzleThankMessageModelBuilder {
  public OnModelBoundListener<PuzzleThankMessageModel, BindingHolder> bindListener;
  public OnModelUnboundListener<PuzzleThankMessageModel, BindingHolder> unbindListener;
  public OnModelVisibilityChangedListener<PuzzleThankMessageModel, BindingHolder> visibilityChangedListener;
  public OnModelVisibilityStateChangedListener<PuzzleThankMessageModel, BindingHolder> visibilityStateChangedListener;

  /**
   * The order matters: validating after the listener catches a model altered inside onModelBound.
   */
  @Override public void handlePostBind(BindingHolder holder, int position) {
    OnModelBoundListener<PuzzleThankMessageModel, BindingHolder> listener = bindListener;
    if (listener != null) listener.onModelBound(this, holder, position);
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * onMutation is called before storing the item so a model already added to a controller can
   * reject the change; null is stored as given.
   */
  @Override public PuzzleThankMessageModel setItem(ListItem.PuzzleThankMessageItem item) {
    onMutation();
    this.item = item;
    return this;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PuzzleThankMessageModel)) return false;
    if (!super.equals(o)) return false;
    PuzzleThankMessageModel that = (PuzzleThankMessageModel) o;
    if ((bindListener == null) != (that.bindListener == null)) return false;
    if ((unbindListener == null) != (that.unbindListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    // Null items on both sides match; a non-null item is compared by its own equals.
    if (item != null ? !item.equals(that.item) : that.item != null) return false;
    return true;
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (bindListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    // With superclass hash h, only unbindListener set and item hash k, the result is 28629151h +
    // 923521 + k.
    result = 31 * result + (item != null ? item.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "PuzzleThankMessageModel_{"
        + "item="
        + item
        + "}"
        + super.toString();
  }

  /**
   * Superclass unbind comes first, so the listener sees the holder after the superclass has
   * finished unbinding.
   */
  @Override public void unbind(BindingHolder holder) {
    super.unbind(holder);
    OnModelUnboundListener<PuzzleThankMessageModel, BindingHolder> listener = unbindListener;
    if (listener != null) listener.onModelUnbound(this, holder);
  }

  @Override public void handlePreBind(EpoxyViewHolder viewHolder, BindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override public PuzzleThankMessageModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * The label reaches the superclass id(CharSequence), so it sets the model's id.
   */
  @Override public PuzzleThankMessageModel setLabel(CharSequence label) {
    super.id(label);
    return this;
  }

  @Override public int getDefaultLayout() {
    return R.layout.puzzle_item_thank_message;
  }
}
