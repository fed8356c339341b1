/*
 * Wraps FundraiserCreateHolder as an Epoxy model that inflates R.layout.fundraiser_create_page and
 * binds through a BindingHolder. Its builder setters store a boolean flag through the superclass
 * expanded state and a no-argument callback in onClickListener. Each setter first calls
 * onMutation, so a change made after the model is added to a controller is caught when debug
 * validation is on. addTo records the model's hash, and the pre-bind and post-bind hooks compare
 * against it, so equals and hashCode drive both diffing and these checks.
 */
package app.auction.header;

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

public class CreatePageModel extends FundraiserCreateHolder
    implements GeneratedModel<BindingHolder>, CreatePageModelBuilder {
  /**
   * These are optional callbacks that owning code may set. In this class they matter to equals and
   * hashCode only by whether each is null, and the bound and unbound ones are called around
   * binding.
   */
  public OnModelBoundListener<CreatePageModel, BindingHolder> onBindListener_Epoxy_GeneratedModel;
  public OnModelUnboundListener<CreatePageModel, BindingHolder> onUnbindListener_Epoxy_GeneratedModel;
  public OnModelVisibilityStateChangedListener<CreatePageModel, BindingHolder> onVisibilityStateChangedListener_Epoxy_GeneratedModel;
  public OnModelVisibilityChangedListener<CreatePageModel, BindingHolder> onVisibilityChangedListener_Epoxy_GeneratedModel;

  public CreatePageModel() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the superclass registers the model, so the state captured for later validation is
    // the state at add time.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(final BindingHolder holder, int index) {
    if (onBindListener_Epoxy_GeneratedModel != null) {
      // The listener runs before the validation below, so a listener that changes this model makes
      // the bind fail the check.
      onBindListener_Epoxy_GeneratedModel.onModelBound(this, holder, index);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  @Override
  public CreatePageModel setLoading(boolean loading) {
    onMutation();
    // The flag is kept as the superclass expanded state. isExpanded reads it back, and equals,
    // hashCode and toString all use it.
    super.setExpanded(loading);
    return this;
  }

  /**
   * Function0<Unit>
   */
  @Override
  public CreatePageModel setOnRefresh(Function0<Unit> onClickListener) {
    onMutation();
    // Swapping one non-null callback for another leaves equals true, because equals only checks
    // whether the callback is null. A new lambda alone therefore causes no rebind.
    this.onClickListener = onClickListener;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CreatePageModel)) return false;
    if (!super.equals(o)) return false;
    CreatePageModel that = (CreatePageModel) o;
    if ((onBindListener_Epoxy_GeneratedModel == null) != (that.onBindListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_Epoxy_GeneratedModel == null) != (that.onUnbindListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_Epoxy_GeneratedModel == null) != (that.onVisibilityStateChangedListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_Epoxy_GeneratedModel == null) != (that.onVisibilityChangedListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    if (isExpanded() != that.isExpanded()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: with super hash h, no listeners, a callback set and the flag true, the result is
    // ((h*31^4)*31+1)*31+1. Int overflow simply wraps.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    result = 31 * result + (isExpanded() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CreatePageModel_{"
        + "isFirst=" + isExpanded()
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(BindingHolder holder) {
    super.unbind(holder);
    if (onUnbindListener_Epoxy_GeneratedModel != null) {
      onUnbindListener_Epoxy_GeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public boolean isExpanded() {
    return super.isExpanded();
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final BindingHolder objectToBind,
      int position) {
    // Fails if the current hash differs from the one captured in addTo, which means a field
    // changed between adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public CreatePageModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CreatePageModel id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.fundraiser_create_page;
  }

  // The builder forms the controller calls: the first page's row shows the create button.
  public CreatePageModel first(boolean isFirst) {
    // Forwards to setLoading, so the value passes through the same onMutation check and expanded
    // state.
    return setLoading(isFirst);
  }

  public CreatePageModel onCreatePage(Function0<Unit> onCreatePage) {
    return setOnRefresh(onCreatePage);
  }
}
