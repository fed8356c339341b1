/*
 * Epoxy model for the FundraiserThermometer view that inflates
 * R.layout.fundraiser_thermometer_layout and binds through a BindingHolder. Its one data field is
 * a DashboardItem.FundraiserThermometer, set through item, which calls onMutation first. equals
 * and hashCode compare that item by value and the listener fields by presence, so a new item equal
 * to the old one causes no rebind. addTo captures the hash that the bind hooks recheck.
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

public class FundraiserThermometerModel extends FundraiserThermometer
    implements GeneratedModel<BindingHolder>, FundraiserThermometerModelBuilder {
  public OnModelBoundListener<FundraiserThermometerModel, BindingHolder> onBindListener_Epoxy_GeneratedModel;
  public OnModelUnboundListener<FundraiserThermometerModel, BindingHolder> onUnbindListener_Epoxy_GeneratedModel;
  public OnModelVisibilityStateChangedListener<FundraiserThermometerModel, BindingHolder> onVisibilityStateChangedListener_Epoxy_GeneratedModel;
  public OnModelVisibilityChangedListener<FundraiserThermometerModel, BindingHolder> onVisibilityChangedListener_Epoxy_GeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Called after the superclass adds the model, so the captured hash reflects the fully
    // configured item.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(final BindingHolder holder, int index) {
    if (onBindListener_Epoxy_GeneratedModel != null) {
      onBindListener_Epoxy_GeneratedModel.onModelBound(this, holder, index);
    }
    // Checked after the bound listener runs, so changes made inside that listener are also caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  /**
   * DashboardItem.FundraiserThermometer
   */
  @Override
  public FundraiserThermometerModel item(DashboardItem.FundraiserThermometer item) {
    onMutation();
    // A null item is accepted. equals then matches only other models whose item is also null.
    this.item = item;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof FundraiserThermometerModel)) return false;
    if (!super.equals(o)) return false;
    FundraiserThermometerModel that = (FundraiserThermometerModel) o;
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
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    // Uses the item's own hashCode, matching the equals call above. A null item adds 0.
    result = 31 * result + (item != null ? item.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FundraiserThermometerView_{"
        + "item=" + item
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
  public void handlePreBind(final EpoxyViewHolder holder, final BindingHolder objectToBind,
      int position) {
    // Reports a change between adding and binding by comparing the current hash with the one from
    // addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public FundraiserThermometerModel id(CharSequence id) {
    // Returns this model type so calls chain with item. The superclass holds the id.
    super.id(id);
    return this;
  }

  @Override
  public FundraiserThermometerModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.fundraiser_thermometer_layout;
  }
}
