/*
 * Epoxy model that inflates R.layout.powered_by_rendarel_item. Its equality rests only on the
 * superclass and on which of the four listener fields are set, so two such models with the same
 * listeners present are interchangeable. addTo captures the hash for the pre-bind and post-bind
 * checks.
 */
package app.auction.header;

import android.widget.ImageView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rendarel.android.R;

/**
 * Item for R.layout.powered_by_rendarel_item that binds straight to an ImageView instead of a
 * BindingHolder. It has no fields of its own.
 */
public class PoweredByModel extends ImageViewEpoxyModel
    implements GeneratedModel<ImageView>, PoweredByModelBuilder {
  /**
   * Because the type parameter is ImageView, listeners receive the view itself as the holder
   * argument.
   */
  public OnModelBoundListener<PoweredByModel, ImageView> onBindListener_Epoxy_GeneratedModel;
  public OnModelUnboundListener<PoweredByModel, ImageView> onUnbindListener_Epoxy_GeneratedModel;
  public OnModelVisibilityStateChangedListener<PoweredByModel, ImageView> onVisibilityStateChangedListener_Epoxy_GeneratedModel;
  public OnModelVisibilityChangedListener<PoweredByModel, ImageView> onVisibilityChangedListener_Epoxy_GeneratedModel;

  public PoweredByModel() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Captures the state after the superclass adds the model. Later hash changes fail the
    // bind-time checks.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(final ImageView holder, int index) {
    if (onBindListener_Epoxy_GeneratedModel != null) {
      // index is the position passed in at bind time. The listener sees the model before
      // validation runs.
      onBindListener_Epoxy_GeneratedModel.onModelBound(this, holder, index);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PoweredByModel)) return false;
    if (!super.equals(o)) return false;
    PoweredByModel that = (PoweredByModel) o;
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
    // Reaching here means both models have listeners set in the same places. No other state is
    // compared in this class.
    return true;
  }

  @Override
  public int hashCode() {
    // Example: with super hash h and only the bound listener set, the result is
    // (((h*31+1)*31)*31)*31.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PoweredByModel_{"
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(ImageView holder) {
    // The superclass unbind runs first, and the listener then receives the same ImageView.
    super.unbind(holder);
    if (onUnbindListener_Epoxy_GeneratedModel != null) {
      onUnbindListener_Epoxy_GeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.powered_by_rendarel_item;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ImageView objectToBind,
      int position) {
    // Fails when the hash differs from the one captured in addTo, for instance when a listener
    // field goes from null to set after adding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public PoweredByModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PoweredByModel id(CharSequence id) {
    super.id(id);
    return this;
  }
}
