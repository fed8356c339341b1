/*
 * Describes the bid-history loading row as an Epoxy model that inflates
 * lot_tab_bids_history_loader into a LotItemHolder and holds no data beyond what
 * LotDetailBaseModel keeps. A controller calls addTo, and handlePreBind and handlePostBind then
 * check that the model has not changed since it was added, with the optional bind listener running
 * between the two checks. unbind lets the superclass release the holder before the unbind listener
 * runs. Equality and hashing combine the superclass result with which listeners are set, so
 * setting or clearing a listener after adding counts as a change.
 */
package app.items;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import android.view.ViewParent;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.rendarel.android.R;

public class LotBidHistoryLoadingModel extends LotDetailBaseModel
    implements GeneratedModel<LotItemHolder>, LotBidHistoryLoadingModelBuilder {
  /**
   * Optional public callbacks set from outside; within this class the two visibility listeners are
   * read only by equals and hashCode.
   */
  public OnModelBoundListener<LotBidHistoryLoadingModel, LotItemHolder> bindListener;
  public OnModelUnboundListener<LotBidHistoryLoadingModel, LotItemHolder> unbindListener;
  public OnModelVisibilityChangedListener<LotBidHistoryLoadingModel, LotItemHolder> visibilityChangedListener;
  public OnModelVisibilityStateChangedListener<LotBidHistoryLoadingModel, LotItemHolder> visibilityStateChangedListener;

  /**
   * The superclass adds the model first; addWithDebugValidation then lets the later validate calls
   * detect changes made after adding.
   */
  @Override public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LotBidHistoryLoadingModel)) return false;
    if (!super.equals(o)) return false;
    LotBidHistoryLoadingModel that = (LotBidHistoryLoadingModel) o;
    // Listeners only count by whether they are set.
    if ((bindListener == null) != (that.bindListener == null)) return false;
    if ((unbindListener == null) != (that.unbindListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    return (visibilityStateChangedListener == null) == (that.visibilityStateChangedListener == null);
  }

  /**
   * Each listener adds 1 if set or 0 if not, and each step multiplies by 31: with superclass hash
   * h and only bindListener set, the result is 923521h + 29791, wrapping on int overflow.
   */
  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (bindListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    return result;
  }

  /**
   * The parent is not used; every call returns a fresh holder.
   */
  @Override public LotItemHolder createNewHolder(ViewParent parent) {
    return new LotItemHolder();
  }

  /**
   * The listener runs before the check, so a listener that alters the model during bind is caught.
   */
  @Override public void handlePostBind(LotItemHolder holder, int position) {
    OnModelBoundListener<LotBidHistoryLoadingModel, LotItemHolder> listener = bindListener;
    if (listener != null) listener.onModelBound(this, holder, position);
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override public String toString() {
    return "LotBidHistoryLoadingModel_{}" + super.toString();
  }

  @Override public void unbind(LotItemHolder holder) {
    super.unbind(holder);
    OnModelUnboundListener<LotBidHistoryLoadingModel, LotItemHolder> listener = unbindListener;
    if (listener != null) listener.onModelUnbound(this, holder);
  }

  @Override public int getDefaultLayout() {
    return R.layout.lot_tab_bids_history_loader;
  }

  @Override public void handlePreBind(EpoxyViewHolder viewHolder, LotItemHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override public LotBidHistoryLoadingModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * The label goes to the superclass id(CharSequence), so it sets the model's id.
   */
  @Override public LotBidHistoryLoadingModel setLabel(CharSequence label) {
    super.id(label);
    return this;
  }
}
