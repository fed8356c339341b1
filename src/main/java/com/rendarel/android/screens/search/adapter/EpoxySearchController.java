/*
 * Builds one search result row per auction item, keyed by the item's id, and adds the empty-state
 * row only when the list is empty.
 */
package com.rendarel.android.screens.search.adapter;

import com.airbnb.epoxy.AutoModel;
import com.airbnb.epoxy.TypedEpoxyController;
import com.rendarel.android.data.db_models.AuctionItem;

import app.res.DebugFlags;

import java.util.List;

public class EpoxySearchController extends TypedEpoxyController<List<AuctionItem>> {

    @AutoModel
    public SearchEmptyItem_ emptyItem_;

    private OnItemClickListener onItemClickListener;

    public EpoxySearchController() {
        setDebugLoggingEnabled(DebugFlags.enabled);
    }

    @Override
    public void buildModels(List<AuctionItem> data) {
        for (int i = 0; i < data.size(); i++) {
            AuctionItem title = data.get(i);
            new SearchItemModel2()
                    .id(title.getId())
                    .setAuctionItem(title)
                    .setOnItemClickListener(onItemClickListener)
                    .addTo(this);
        }
        emptyItem_.addIf(data.isEmpty(), this);
    }

    /**
     * The listener is read only while models are built. Rows built before this call keep the old
     * listener until the next setData.
     */
    public void setOnItemClickListener(OnItemClickListener onPackageClickListener) {
        this.onItemClickListener = onPackageClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(AuctionItem item);
        void onItemLongClick(AuctionItem item);
    }
}
