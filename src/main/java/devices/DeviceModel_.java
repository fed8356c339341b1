/*
 * Epoxy row for one registered two-factor device, built on Epoxy's generated-model contract. Each
 * setter calls onMutation before it changes state, and the pre-bind and post-bind hooks check that
 * the state is the same as when the model was added. Equality and hash include the device, so a
 * changed device rebinds the row.
 */
package devices;

import app.base.BindingHolder;
import app.devices.DeviceListItem;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.rendarel.android.R;
import com.rendarel.android.objects.Device;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The row of one registered two-factor device: DeviceListItem with its attribute setters.
 */
public class DeviceModel_ extends DeviceListItem implements GeneratedModel<BindingHolder> {

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state when it is added, so the bind hooks have something to compare
    // against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, BindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(BindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public DeviceModel_ device(Device device) {
    // Must come before the change, so that Epoxy can reject a change to a model already added to a
    // controller.
    onMutation();
    setItem(device);
    return this;
  }

  public DeviceModel_ onDelete(Function1<? super Device, Unit> deleteListener) {
    onMutation();
    setDeleteListener(deleteListener);
    return this;
  }

  @Override
  public DeviceModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.tfa_device_layout;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DeviceModel_) || !super.equals(o)) return false;
    // getItem() must be non-null here and in hashCode, so device(...) has to be called before
    // Epoxy compares models.
    return getItem().equals(((DeviceModel_) o).getItem());
  }

  @Override
  public int hashCode() {
    return 31 * super.hashCode() + getItem().hashCode();
  }
}
