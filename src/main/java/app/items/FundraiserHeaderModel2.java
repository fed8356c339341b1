/*
 * Epoxy list model that shows a ListItem.FundraiserHeaderItem with the lot_item_header layout,
 * built on FundraiserHeaderModel. Each setter calls onMutation before writing. addTo adds the
 * model and then sets up Epoxy's debug validation, and the bind hooks check that nothing changed
 * between add and bind or during bind. The callback given to onTextChanged is stored through the
 * base class's video click listener, so getVideoClickListener is what equals and hashCode inspect
 * for it. equals and hashCode compare the item by value, and every callback or listener only by
 * whether it is set.
 */
package app.items;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.base.BindingHolder;
import app.ui.list.ListItem;

public class FundraiserHeaderModel2 extends FundraiserHeaderModel implements GeneratedModel<BindingHolder>, FundraiserHeaderModelBuilder {
  /**
   * Invoked after bind in handlePostBind; equals and hashCode see only whether it is set.
   */
  public OnModelBoundListener<FundraiserHeaderModel2, BindingHolder> onBindListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<FundraiserHeaderModel2, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<FundraiserHeaderModel2, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelUnboundListener<FundraiserHeaderModel2, BindingHolder> onUnbindListener_epoxyGeneratedModel;

  public FundraiserHeaderModel2() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public int getDefaultLayout() {
    return com.rendarel.android.R.layout.lot_item_header;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_epoxyGeneratedModel,
      final BindingHolder object, final int position) {
    // Fails with this message if the model's state differs from what it was when the model was
    // added.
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
  public FundraiserHeaderModel2 item(ListItem.FundraiserHeaderItem item) {
    // Must come before the write so Epoxy can refuse a change made after the model was added.
    onMutation();
    this.item = item;
    return this;
  }

  @Override
  public FundraiserHeaderModel2 onTextChanged(Function1<? super String, Unit> onTextChanged) {
    onMutation();
    // The callback lands in the base class's video click listener slot, and later reads go through
    // getVideoClickListener.
    super.setVideoClickListener(onTextChanged);
    return this;
  }

  @Override
  public FundraiserHeaderModel2 id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FundraiserHeaderModel2 id(Number... key) {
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
    if (!(o instanceof FundraiserHeaderModel2)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FundraiserHeaderModel2 that = (FundraiserHeaderModel2) o;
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
    // Only the presence of the onTextChanged callback counts, so replacing one callback with
    // another keeps the models equal.
    if ((getVideoClickListener() == null) != (that.getVideoClickListener() == null)) {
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
    // Mirrors the presence check in equals, adding 1 if a callback is set and 0 otherwise.
    _result = 31 * _result + (getVideoClickListener() != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The label reads FundraiserHeaderModel_ and is followed by the base class's own toString.
    return "FundraiserHeaderModel_{"
        + "item=" + item
        + "}"
        + super.toString();
  }
}
