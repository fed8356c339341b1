/*
 * Binds a ConstraintLayout root to an ImageView and three TextViews found by id. bind checks them
 * in a fixed order and fails fast with a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class BidSummaryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView expandToggle;
    @NonNull
    public final TextView totalPriceText;
    @NonNull
    public final TextView bidTypeText;
    @NonNull
    public final TextView bidsCountText;

    public BidSummaryBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView ivBidExpandToggle,
            @NonNull TextView tvBidTotalPrice,
            @NonNull TextView tvBidType,
            @NonNull TextView tvBidsCount) {
        this.rootLayout = rootLayout;
        this.expandToggle = ivBidExpandToggle;
        this.totalPriceText = tvBidTotalPrice;
        this.bidTypeText = tvBidType;
        this.bidsCountText = tvBidsCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BidSummaryBinding bind(@NonNull View rootView) {
        // Tracks the current lookup; after a break it holds the id of the view that was absent.
        int id;
        missingId: {
            // Lookup order decides which id is reported: with both ivBidExpandToggle and
            // tvBidsCount absent, only ivBidExpandToggle appears in the message.
            id = R.id.ivBidExpandToggle;
            ImageView ivBidExpandToggle = ViewBindings.findChildViewById(rootView, id);
            if (ivBidExpandToggle == null) {
                break missingId;
            }

            id = R.id.tvBidTotalPrice;
            TextView tvBidTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvBidTotalPrice == null) {
                break missingId;
            }

            id = R.id.tvBidType;
            TextView tvBidType = ViewBindings.findChildViewById(rootView, id);
            if (tvBidType == null) {
                break missingId;
            }

            id = R.id.tvBidsCount;
            TextView tvBidsCount = ViewBindings.findChildViewById(rootView, id);
            if (tvBidsCount == null) {
                break missingId;
            }

            // The root is not searched for by id but cast directly, which throws
            // ClassCastException if it is not a ConstraintLayout.
            return new BidSummaryBinding((ConstraintLayout) rootView, ivBidExpandToggle, tvBidTotalPrice, tvBidType, tvBidsCount);
        }
        // getResourceName expands the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
