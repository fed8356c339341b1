/*
 * Epoxy list model that shows a ListItem.HeaderItem with the lot_item_header layout, built on
 * LotItem, together with a LiveData<Long> timer and five click callbacks. The item and
 * timerLiveData setters write fields directly, while the callback setters hand off to base class
 * setters; all of them call onMutation first. addTo adds the model and sets up Epoxy's debug
 * validation, and the pre- and post-bind hooks check that the state has not changed since the
 * model was added. equals and hashCode compare item and timerLiveData with their own equals and
 * hashCode, but listeners and click callbacks only by whether they are set. As a result, Epoxy
 * rebinds a row when its data or timer source changes, not when a callback is replaced.
 */
package app.items;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import androidx.lifecycle.LiveData;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import app.base.BindingHolder;
import app.ui.list.ListItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LotHeaderModel extends LotItem implements GeneratedModel<BindingHolder>, LotHeaderModelBuilder {
  /**
   * Notified in handlePostBind before the post-bind check; only its presence counts in equals and
   * hashCode.
   */
  public OnModelBoundListener<LotHeaderModel, BindingHolder> onBindListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<LotHeaderModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<LotHeaderModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelUnboundListener<LotHeaderModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;

  public LotHeaderModel() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Called after super.addTo, so the model is already in the controller when the validation that
    // the bind hooks rely on is set up.
    addWithDebugValidation(controller);
  }

  @Override
  public int getDefaultLayout() {
    return com.rendarel.android.R.layout.lot_item_header;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_epoxyGeneratedModel,
      final BindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final BindingHolder holder, int position) {
    if (onBindListener_epoxyGeneratedModel != null)     {
      // Because the listener runs before the check, a mutation made inside it is reported as a
      // change during bind.
      onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LotHeaderModel item(ListItem.HeaderItem item) {
    onMutation();
    this.item = item;
    return this;
  }

  @Override
  public LotHeaderModel timerLiveData(LiveData<Long> timerLiveData) {
    // Changing the timer source marks the model as mutated like any other field, since the timer
    // takes part in equals.
    onMutation();
    this.timerLiveData = timerLiveData;
    return this;
  }

  @Override
  public LotHeaderModel onAskQuestionClick(Function1<? super Integer, Unit> onAskQuestionClick) {
    onMutation();
    // Stored by the base class and read back through getOnAskQuestionClick in equals and hashCode.
    super.setOnAskQuestionClick(onAskQuestionClick);
    return this;
  }

  @Override
  public LotHeaderModel onShareClick(Function1<? super Integer, Unit> onShareClick) {
    onMutation();
    super.setOnShareClick(onShareClick);
    return this;
  }

  @Override
  public LotHeaderModel onGalleryClick(Function1<? super Integer, Unit> onGalleryClick) {
    onMutation();
    super.setOnGalleryClick(onGalleryClick);
    return this;
  }

  @Override
  public LotHeaderModel onFavoriteClick(Function1<? super Integer, Unit> onFavoriteClick) {
    onMutation();
    super.setOnFavoriteClick(onFavoriteClick);
    return this;
  }

  @Override
  public LotHeaderModel onVideoClick(Function1<? super String, Unit> onVideoClick) {
    onMutation();
    // Read back through getOnVideoClick, which equals compares only by presence.
    super.setOnVideoClick(onVideoClick);
    return this;
  }

  @Override
  public LotHeaderModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LotHeaderModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void unbind(BindingHolder holder) {
    super.unbind(holder);
    if (onUnbindListener_epoxyGeneratedModel != null)     {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LotHeaderModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LotHeaderModel that = (LotHeaderModel) o;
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
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    // Click callbacks count only by presence, so two models that differ only in which share
    // handler they hold are equal.
    if ((getOnAskQuestionClick() == null) != (that.getOnAskQuestionClick() == null)) {
      return false;
    }
    if ((getOnShareClick() == null) != (that.getOnShareClick() == null)) {
      return false;
    }
    if ((getOnGalleryClick() == null) != (that.getOnGalleryClick() == null)) {
      return false;
    }
    if ((getOnFavoriteClick() == null) != (that.getOnFavoriteClick() == null)) {
      return false;
    }
    if ((getOnVideoClick() == null) != (that.getOnVideoClick() == null)) {
      return false;
    }
    // The timer is compared with its own equals rather than only by presence.
    if (timerLiveData != null ? !timerLiveData.equals(that.timerLiveData) : that.timerLiveData != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (item != null ? item.hashCode() : 0);
    // Each click callback adds 1 if set and 0 if not, matching the presence checks in equals.
    _result = 31 * _result + (getOnAskQuestionClick() != null ? 1 : 0);
    _result = 31 * _result + (getOnShareClick() != null ? 1 : 0);
    _result = 31 * _result + (getOnGalleryClick() != null ? 1 : 0);
    _result = 31 * _result + (getOnFavoriteClick() != null ? 1 : 0);
    _result = 31 * _result + (getOnVideoClick() != null ? 1 : 0);
    _result = 31 * _result + (timerLiveData != null ? timerLiveData.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints item and timerLiveData, then appends the base class's toString; the callbacks are
    // left out.
    return "LotHeaderModel_{"
        + "item=" + item
        + ", "
        + "timerLiveData=" + timerLiveData
        + "}"
        + super.toString();
  }
}
