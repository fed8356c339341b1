/*
 * Chained setters store the organization item and its remove listener in the binder's fields, each
 * after onMutation, and return this. Together, addTo and the bind hooks check that the state stays
 * as it was when the model was added.
 */
package mydata;

import app.auction.items.OrganizationItemBinder;
import app.auction.items.MyDataItem;
import app.base.BindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.rendarel.android.R;
import com.rendarel.android.data.models.local.UserOrg;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The my-data row of one organization: OrganizationItemBinder with its attribute setters.
 */
public class OrganizationModel_ extends OrganizationItemBinder implements GeneratedModel<BindingHolder> {

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Lets the controller record this model's state under debug validation, so that later changes
    // can be detected.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, BindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(BindingHolder object, int position) {
    // Catches a bind that changes the model itself, by comparing against the state recorded in
    // addTo.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public OrganizationModel_ item(MyDataItem.OrganizationItem item) {
    onMutation();
    setItem(item);
    return this;
  }

  public OrganizationModel_ onDelete(Function1<? super UserOrg, Unit> listener) {
    onMutation();
    // onDelete sets the binder's remove click, and the listener receives the row's UserOrg.
    setOnClickRemove(listener);
    return this;
  }

  @Override
  public OrganizationModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public OrganizationModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.organization_data_layout;
  }
}
