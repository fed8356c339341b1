/*
 * Epoxy model for one search result row. It inflates search_item_layout, creates a fresh
 * SearchItemHolder for each new view, and holds the auctionItem and clickListener fields inherited
 * from SearchItemModel. EpoxySearchController sets both through chained setters, and each setter
 * calls onMutation before writing the field directly. addTo records the model's state at add time
 * so the bind hooks can report changes made afterwards or during a bind. equals and hashCode
 * decide when Epoxy considers a row changed and rebinds it.
 */
package com.rendarel.android.screens.search.adapter;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rendarel.android.R;
import com.rendarel.android.data.db_models.AuctionItem;

public class SearchItemModel2 extends SearchItemModel
    implements GeneratedModel<SearchItemModel.SearchItemHolder> {
  /**
   * Assigned from outside. The bound and unbound callbacks are invoked from handlePostBind and
   * unbind, and equals and hashCode look only at whether each of the four is null.
   */
  public OnModelBoundListener<SearchItemModel2, SearchItemModel.SearchItemHolder> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<SearchItemModel2, SearchItemModel.SearchItemHolder> onUnbindListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<SearchItemModel2, SearchItemModel.SearchItemHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<SearchItemModel2, SearchItemModel.SearchItemHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public SearchItemModel2() {
    super();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.search_item_layout;
  }

  @Override
  public SearchItemModel.SearchItemHolder createNewHolder(ViewParent parent) {
    // A new holder is made for every created view, so no holder is shared between rows.
    return new SearchItemModel.SearchItemHolder();
  }

  @Override
  public void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SearchItemModel2)) return false;
    if (!super.equals(o)) return false;

    SearchItemModel2 that = (SearchItemModel2) o;

    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null))
      return false;
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null))
      return false;
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
      return false;
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null))
      return false;
    // The auction item is compared with its own equals, so an equal item from a fresh query does
    // not force a rebind.
    if (auctionItem != null ? !auctionItem.equals(that.auctionItem) : that.auctionItem != null) return false;
    // The listener counts only by presence. Swapping one non-null listener for another leaves the
    // models equal, and the row is not rebound for that change alone.
    if ((clickListener == null) != (that.clickListener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Example: take super hash h, no callbacks, a null item and a listener set. The five zero
    // terms give h times 31 to the fifth power, and the listener step turns that into h times 31
    // to the sixth plus 1.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (auctionItem != null ? auctionItem.hashCode() : 0);
    result = 31 * result + (clickListener == null ? 0 : 1);
    return result;
  }

  @Override
  public void unbind(SearchItemModel.SearchItemHolder holder) {
    super.unbind(holder);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  public SearchItemModel2 setAuctionItem(AuctionItem auctionItem) {
    onMutation();
    // Written straight to the inherited field. A null item is accepted, and equals and hashCode
    // both handle it.
    this.auctionItem = auctionItem;
    return this;
  }

  @Override
  public String toString() {
    return "SearchItemModel_{" +
        "auctionItem=" + auctionItem +
        ", onItemClickListener=" + clickListener +
        "}" + super.toString();
  }

  @Override
  public void handlePostBind(SearchItemModel.SearchItemHolder object, int position) {
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs after the bound callback, so edits that callback makes to the model are caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, SearchItemModel.SearchItemHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public SearchItemModel2 id(long id) {
    super.id(id);
    return this;
  }

  public SearchItemModel2 setOnItemClickListener(
      com.rendarel.android.screens.search.adapter.EpoxySearchController.OnItemClickListener onItemClickListener) {
    onMutation();
    this.clickListener = onItemClickListener;
    return this;
  }
}
