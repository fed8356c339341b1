/*
 * Binds an existing view that holds two MaterialButtons and a hint TextView under a LinearLayout
 * root. There is no inflate method, so callers must supply a view that is already inflated,
 * typically an included layout. bind checks the three children in order and throws, naming the
 * first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

public final class BidSoldBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton soldButton;

    @NonNull
    public final MaterialButton maxBidButton;

    @NonNull
    public final TextView hintText;

    public BidSoldBinding(@NonNull LinearLayout rootView,
                          @NonNull MaterialButton soldButton,
                          @NonNull MaterialButton maxBidButton,
                          @NonNull TextView hintText) {
        this.rootView = rootView;
        this.soldButton = soldButton;
        this.maxBidButton = maxBidButton;
        this.hintText = hintText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BidSoldBinding bind(@NonNull View rootView) {
        // On a break, id still holds the id of the lookup that failed; for example, a missing
        // btnMaxBidSold reports that name even though btnBidNowSold was found.
        int id;
        missingId:
        {
            id = R.id.btnBidNowSold;
            MaterialButton soldButton = ViewBindings.findChildViewById(rootView, id);
            if (soldButton == null) {
                break missingId;
            }

            id = R.id.btnMaxBidSold;
            MaterialButton maxBidButton = ViewBindings.findChildViewById(rootView, id);
            if (maxBidButton == null) {
                break missingId;
            }

            id = R.id.tvRegularBidSoldHint;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the cast needs the root to be a
            // LinearLayout.
            return new BidSoldBinding((LinearLayout) rootView, soldButton, maxBidButton, hintText);
        }
        // getResourceName turns the numeric id into its full resource name for the message; an id
        // not known to these resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
