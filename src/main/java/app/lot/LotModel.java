/*
 * Adds fluent setters, bind and unbind hooks and equality to LotListItem for a lot row that uses
 * the category_list_item layout. Setters call onMutation and then write the lot, the closing-timer
 * LiveData or one of two callbacks. The hash code stored by addTo is checked again around binding.
 * The lot and the timer count toward equality by value, while callbacks and listeners count only
 * by presence.
 */
package app.lot;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import androidx.lifecycle.LiveData;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.rendarel.android.R;
import com.rendarel.android.data.models.local.Lot;

import app.base.BindingHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Epoxy model for a single lot row; listener presence and bound data take part in equality.
 */
public class LotModel
    extends LotListItem
    implements GeneratedModel<BindingHolder>, LotModelBuilder {
  /**
   * Public listener slots. In this class the bound and unbound listeners are invoked, and all four
   * affect equality only as set or unset.
   */
  public OnModelUnboundListener<LotModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<LotModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelBoundListener<LotModel, BindingHolder> onBindListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<LotModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController modelCollector) {
    // Adds the model, then records its hash code for the bind-time checks.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.category_list_item;
  }

  @Override
  public void handlePostBind(BindingHolder object, int position) {
    OnModelBoundListener<LotModel, BindingHolder> listener = onBindListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelBound(this, object, position);
    }
    // Placed after the listener, so any change made during binding is detected.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(BindingHolder object) {
    // Superclass unbinding runs before the unbound listener.
    super.unbind(object);
    OnModelUnboundListener<LotModel, BindingHolder> listener = onVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public void handlePreBind(EpoxyViewHolder model, BindingHolder object, int position) {
    // Detects changes made between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LotModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LotModel that = (LotModel) o;
    // Presence-only: different click lambdas still leave two models equal.
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // The lot compares by content, and two nulls are equal.
    if (lot != null ? !lot.equals(that.lot) : that.lot != null) {
      return false;
    }
    // Both callbacks count only by whether they are set.
    if ((getOnItemClick() == null) != (that.getOnItemClick() == null)) {
      return false;
    }
    if ((getOnFavoriteClick() == null) != (that.getOnFavoriteClick() == null)) {
      return false;
    }
    // LiveData does not override equals, so this is an identity test. Passing a new LiveData
    // instance makes the models differ even if it holds the same value.
    if (getClosingTimer() != null ? !getClosingTimer().equals(that.getClosingTimer()) : that.getClosingTimer() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Must mirror equals. Example: with super.hashCode() of 0 and only the timer set, every
    // earlier step stays 0, so the result is just the timer's hash code.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (lot != null ? lot.hashCode() : 0);
    result = 31 * result + (getOnItemClick() == null ? 0 : 1);
    result = 31 * result + (getOnFavoriteClick() == null ? 0 : 1);
    result = 31 * result + (getClosingTimer() != null ? getClosingTimer().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows the lot and the timer, followed by the superclass text.
    return "LotModel_{"
        + "lot="  + lot
        + ", timer=" + getClosingTimer()
        + "}"
        + super.toString();
  }

  @Override
  public LotModel lot(LotItem lotItem) {
    onMutation();
    // lot is the field that equals and hashCode compare by content.
    this.lot = lotItem;
    return this;
  }

  @Override
  public LotModel timer(LiveData<Long> closingTimer) {
    onMutation();
    // Stored via the superclass; a different LiveData instance changes equality.
    super.setClosingTimer(closingTimer);
    return this;
  }

  @Override
  public LotModel onLotClick(Function1<? super Lot, Unit> onItemClick) {
    onMutation();
    // Stored with setOnItemClick; equality sees only whether it is set.
    super.setOnItemClick(onItemClick);
    return this;
  }

  @Override
  public LotModel onTimerTick(Function1<? super Integer, Unit> onFavoriteClick) {
    onMutation();
    // This callback is kept through setOnFavoriteClick and read back by getOnFavoriteClick.
    super.setOnFavoriteClick(onFavoriteClick);
    return this;
  }

  @Override
  public LotModel ids(Number... ids) {
    // EpoxyModel.id folds the numbers into one long id.
    super.id(ids);
    return this;
  }

  @Override
  public LotModel id(long id) {
    super.id(id);
    return this;
  }
}
