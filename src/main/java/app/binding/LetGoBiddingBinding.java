/*
 * Binds an existing view rooted at a ConstraintLayout with a let-go MaterialButton, a sponsor
 * image and a sponsored-by TextView. Only bind is offered, so the caller inflates the layout. The
 * three children are searched in order, and the first one absent is reported in a
 * NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

public final class LetGoBiddingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton letGoButton;

    @NonNull
    public final ImageView sponsorImage;

    @NonNull
    public final TextView sponsoredByText;

    public LetGoBiddingBinding(@NonNull ConstraintLayout rootView,
                               @NonNull MaterialButton letGoButton,
                               @NonNull ImageView sponsorImage,
                               @NonNull TextView sponsoredByText) {
        this.rootView = rootView;
        this.letGoButton = letGoButton;
        this.sponsorImage = sponsorImage;
        this.sponsoredByText = sponsoredByText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LetGoBiddingBinding bind(@NonNull View rootView) {
        // Each search stores its id here first, so after a break the value names the view not
        // found.
        int id;
        missingId:
        {
            // Button first, then image, then text: with both the image and the text missing, only
            // R.id.ivSponsor is reported.
            id = R.id.btnLetGoBidding;
            MaterialButton letGoButton = ViewBindings.findChildViewById(rootView, id);
            if (letGoButton == null) {
                break missingId;
            }

            id = R.id.ivSponsor;
            ImageView sponsorImage = ViewBindings.findChildViewById(rootView, id);
            if (sponsorImage == null) {
                break missingId;
            }

            id = R.id.tvSponsoredBy;
            TextView sponsoredByText = ViewBindings.findChildViewById(rootView, id);
            if (sponsoredByText == null) {
                break missingId;
            }

            // Runs only when all three children were found; the root must be a ConstraintLayout
            // for the cast.
            return new LetGoBiddingBinding((ConstraintLayout) rootView, letGoButton, sponsorImage,
                    sponsoredByText);
        }
        // getResourceName turns the id into the name shown in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
