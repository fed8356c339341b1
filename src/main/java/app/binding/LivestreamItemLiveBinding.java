/*
 * Binds a LinearLayout root and two TextViews found by ids tvLiveAuctionHint and
 * tvLiveAuctionItem; FragmentLivestreamBinding creates it from an included view. A missing child
 * raises a NullPointerException with its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class LivestreamItemLiveBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView auctionHintText;
    @NonNull
    public final TextView auctionItemText;

    public LivestreamItemLiveBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView auctionHintText,
            @NonNull TextView auctionItemText) {
        this.rootLayout = rootLayout;
        this.auctionHintText = auctionHintText;
        this.auctionItemText = auctionItemText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LivestreamItemLiveBinding bind(@NonNull View rootView) {
        // Holds the id under lookup so the error after the block can name it.
        int id;
        missingId: {
            id = R.id.tvLiveAuctionHint;
            TextView tvLiveAuctionHint = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveAuctionHint == null) {
                break missingId;
            }

            id = R.id.tvLiveAuctionItem;
            TextView tvLiveAuctionItem = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveAuctionItem == null) {
                break missingId;
            }

            // The cast fails with ClassCastException unless the include's top view is a
            // LinearLayout; FragmentLivestreamBinding hands over whatever view has id
            // livestreamItemLive.
            return new LivestreamItemLiveBinding((LinearLayout) rootView, tvLiveAuctionHint, tvLiveAuctionItem);
        }
        // When called from FragmentLivestreamBinding.bind, this exception passes through that
        // method, so the message names an id from this sub-layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
