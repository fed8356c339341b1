/*
 * Describes one category list row for an Epoxy controller, drawn from category_list_item and bound
 * through a BindingHolder. The fluent setters call onMutation and then write the item or the click
 * lambda. addTo registers the model and records its state, and the pre-bind and post-bind hooks
 * later check that this state is unchanged. equals and hashCode decide when the row counts as
 * changed. Unbinding runs the parent's unbind before the optional unbind listener.
 */
package app.category;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.rendarel.android.R;

import app.base.BindingHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FundraiserModel
    extends CategoryItemHolder
    implements GeneratedModel<BindingHolder>, FundraiserModelBuilder {
  /**
   * Optional lifecycle callbacks. This class calls the bind and unbind ones when they are
   * non-null; the two visibility ones are read here only by equals and hashCode.
   */
  public OnModelBoundListener<FundraiserModel, BindingHolder> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<FundraiserModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<FundraiserModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<FundraiserModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public int getDefaultLayout() {
    return R.layout.category_list_item;
  }

  @Override
  public void handlePostBind(final BindingHolder holder, final int position) {
    // The bind listener runs before the check below, so a listener that changes the model makes
    // the check fail for this position.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final BindingHolder holder,
      final int position) {
    // Runs before the view is bound, so a setter called after addTo is caught here rather than
    // showing stale content.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * onMutation() runs before the field is written. item is the only field here that equals compares by
   * value.
   */
  @Override
  public FundraiserModel item(CategoryItem item) {
    onMutation();
    this.item = item;
    return this;
  }

  @Override
  public FundraiserModel progressListener(
      Function1<? super Integer, Unit> lambda) {
    onMutation();
    // The lambda is kept in onClickListener. equals only tests it for null, so swapping one lambda
    // for another leaves the model equal and causes no rebind.
    this.onClickListener = lambda;
    return this;
  }

  @Override
  public void addTo(EpoxyController epoxyController) {
    // Registering comes first. addWithDebugValidation then records the hashCode that the two
    // bind-time checks compare against.
    super.addTo(epoxyController);
    addWithDebugValidation(epoxyController);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FundraiserModel)) return false;
    // The parent's comparison must pass before this class's own fields are looked at.
    if (!super.equals(o)) return false;
    FundraiserModel that = (FundraiserModel) o;
    // listeners count only by whether they are set
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // A null item equals only another null item; otherwise CategoryItem.equals decides.
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each flag adds 0 or 1 in int arithmetic that wraps on overflow. With parent hash h, no
    // lifecycle listeners, a null item and a set onClickListener, the result is 31^6·h + 1.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only item and the parent's text are printed; listeners are left out.
    return "FundraiserModel_{" +
        "item=" + item +
        "}" + super.toString();
  }

  @Override
  public void unbind(BindingHolder object) {
    // The parent unbinds first, so the unbind listener sees the holder after that cleanup.
    super.unbind(object);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public FundraiserModel id(long id) {
    // Returns this typed as FundraiserModel so a chain of calls keeps the subclass setters.
    super.id(id);
    return this;
  }

  @Override
  public FundraiserModel id(Number... ids) {
    // The parent turns the numbers into the single id; this override only narrows the return type.
    super.id(ids);
    return this;
  }
}
