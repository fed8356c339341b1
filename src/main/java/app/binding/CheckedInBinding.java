/*
 * Binds an already inflated view rooted at a ConstraintLayout, exposing a back button, a close
 * image and two TextViews. The content field is not a separate child: it is the root view itself,
 * so content and rootView always refer to one object. bind searches the four real children in
 * order and throws on the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class CheckedInBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button backButton;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView dashboardText;

    @NonNull
    public final TextView titleText;

    public CheckedInBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
                            @NonNull ConstraintLayout content, @NonNull ImageView closeButton,
                            @NonNull TextView dashboardText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.content = content;
        this.closeButton = closeButton;
        this.dashboardText = dashboardText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckedInBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so the error names the first child missing in the
        // order back button, close image, dashboard text, title.
        int id;
        missingId:
        {
            id = R.id.btnCheckedInBack;
            Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // content is the root cast again rather than a child lookup, so it needs no null check
            // and never triggers the missing-view path.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = R.id.ivCheckedInClose;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.tvCheckInDashboard;
            TextView dashboardText = ViewBindings.findChildViewById(rootView, id);
            if (dashboardText == null) {
                break missingId;
            }

            id = R.id.tvGuestCheckedInTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The same cast is repeated for rootView, so both fields share one object; a root that
            // is not a ConstraintLayout would already have thrown ClassCastException at the
            // earlier cast.
            return new CheckedInBinding((ConstraintLayout) rootView, backButton, content,
                    closeButton, dashboardText, titleText);
        }
        // Only reached by a break, and id then names the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
