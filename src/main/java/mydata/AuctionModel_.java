/*
 * Each setter calls onMutation before it writes an inherited field, then returns this for
 * chaining. The pre-bind and post-bind hooks check that the model's state still matches what addTo
 * recorded.
 */
package mydata;

import app.auction.items.AuctionItemBinder;
import app.auction.items.MyDataItem;
import app.base.BindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.rendarel.android.R;
import com.rendarel.android.data.models.local.Auction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The my-data row of one auction: AuctionItemBinder with its attribute setters.
 */
public class AuctionModel_ extends AuctionItemBinder implements GeneratedModel<BindingHolder> {

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state when the controller has debug validation on, for the two bind
    // checks to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, BindingHolder object, int position) {
    // Throws if a setter ran after addTo, since the controller's diff used the earlier state.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(BindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public AuctionModel_ item(MyDataItem.AuctionItem item) {
    // Must come before setItem, because it can throw once the model has been added, before the
    // item changes.
    onMutation();
    setItem(item);
    return this;
  }

  public AuctionModel_ onRemove(Function1<? super Auction, Unit> listener) {
    onMutation();
    setOnClickDelete(listener);
    return this;
  }

  @Override
  public AuctionModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public AuctionModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.auction_data_layout;
  }
}
