/*
 * Epoxy list model that shows a ListItem.LotInfoItem with the lot_info_layout layout, built on
 * LotInfoEpoxyModel. The item setter calls onMutation before writing. addTo adds the model and
 * then sets up Epoxy's debug validation, and the bind hooks check that nothing changed between add
 * and bind or during bind. equals and hashCode compare the item by value and the four listeners
 * only by whether they are set, so Epoxy's diffing rebinds a row when its item changes.
 */
package app.items;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import app.base.BindingHolder;
import app.ui.list.ListItem;

public class LotInfoModel extends LotInfoEpoxyModel implements GeneratedModel<BindingHolder>, LotInfoModelBuilder {
  /**
   * Called in handlePostBind after binding, ahead of the post-bind state check.
   */
  public OnModelBoundListener<LotInfoModel, BindingHolder> onBindListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<LotInfoModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Only whether it is set is compared in equals and hashCode.
   */
  public OnModelVisibilityStateChangedListener<LotInfoModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelUnboundListener<LotInfoModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;

  public LotInfoModel() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public int getDefaultLayout() {
    return com.rendarel.android.R.layout.lot_info_layout;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_epoxyGeneratedModel,
      final BindingHolder object, final int position) {
    // Fails with this message if anything that feeds hashCode, such as the item, changed after
    // addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final BindingHolder holder, int position) {
    if (onBindListener_epoxyGeneratedModel != null)     {
      onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LotInfoModel item(ListItem.LotInfoItem item) {
    // Calls onMutation first, so setting the item on a model already added to a controller can be
    // rejected.
    onMutation();
    this.item = item;
    return this;
  }

  @Override
  public LotInfoModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LotInfoModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void unbind(BindingHolder holder) {
    // Base unbind runs before the unbind listener is notified.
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
    if (!(o instanceof LotInfoModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LotInfoModel that = (LotInfoModel) o;
    // Listener fields are compared by presence alone.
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
    // Null-safe item comparison: two null items are equal, while a null and a non-null item are
    // not.
    if (item != null ? !item.equals(that.item) : that.item != null) {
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
    // The item term uses item.hashCode, or 0 when the item is null, matching the null-safe check
    // in equals.
    _result = 31 * _result + (item != null ? item.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "LotInfoModel_{"
        + "item=" + item
        + "}"
        + super.toString();
  }
}
