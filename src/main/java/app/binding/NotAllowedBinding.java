/*
 * Binds the not-allowed screen: a ConstraintLayout root with two Buttons, an image, a
 * ConstraintLayout Group and four TextViews, eight children in total. inflate builds the layout
 * and delegates to bind, or bind can be called on an inflated view. bind looks up all eight
 * children in a fixed order and stops at the first one missing, throwing a NullPointerException
 * with that view's resource name. All fields are final and set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class NotAllowedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button sendLoginLinkButton;

    @NonNull
    public final Button startOverButton;

    @NonNull
    public final ImageView notAllowedImage;

    /**
     * A ConstraintLayout Group is a helper that applies visibility to the views it references, so
     * setting this one shows or hides several views together.
     */
    @NonNull
    public final Group sendLoginLinkGroup;

    @NonNull
    public final TextView notAllowedText;

    @NonNull
    public final TextView notAllowedHintText;

    @NonNull
    public final TextView getNewLinkText;

    @NonNull
    public final TextView backInHintText;

    public NotAllowedBinding(@NonNull ConstraintLayout rootView,
                             @NonNull Button sendLoginLinkButton,
                             @NonNull Button startOverButton,
                             @NonNull ImageView notAllowedImage,
                             @NonNull Group sendLoginLinkGroup,
                             @NonNull TextView notAllowedText,
                             @NonNull TextView notAllowedHintText,
                             @NonNull TextView getNewLinkText,
                             @NonNull TextView backInHintText) {
        this.rootView = rootView;
        this.sendLoginLinkButton = sendLoginLinkButton;
        this.startOverButton = startOverButton;
        this.notAllowedImage = notAllowedImage;
        this.sendLoginLinkGroup = sendLoginLinkGroup;
        this.notAllowedText = notAllowedText;
        this.notAllowedHintText = notAllowedHintText;
        this.getNewLinkText = getNewLinkText;
        this.backInHintText = backInHintText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotAllowedBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root itself; when attachToParent is true it is
        // then added to parent, which must be non-null.
        View root = inflater.inflate(R.layout.fragment_not_allowed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotAllowedBinding bind(@NonNull View rootView) {
        // Set before each lookup; after a break it holds the failing id. With eight views in the
        // chain, only the first missing one is reported.
        int id;
        missingId:
        {
            // Lookup order: both buttons, the image, the group, then the four texts; changing the
            // order changes which id is reported when several are absent.
            id = R.id.btnSendNewLoginLink;
            Button sendLoginLinkButton = ViewBindings.findChildViewById(rootView, id);
            if (sendLoginLinkButton == null) {
                break missingId;
            }

            id = R.id.btnStartOver;
            Button startOverButton = ViewBindings.findChildViewById(rootView, id);
            if (startOverButton == null) {
                break missingId;
            }

            id = R.id.ivNotAllowed;
            ImageView notAllowedImage = ViewBindings.findChildViewById(rootView, id);
            if (notAllowedImage == null) {
                break missingId;
            }

            // The Group is found like any other child and must exist, even though it draws nothing
            // itself.
            id = R.id.sendLoginLinkGroup;
            Group sendLoginLinkGroup = ViewBindings.findChildViewById(rootView, id);
            if (sendLoginLinkGroup == null) {
                break missingId;
            }

            id = R.id.tvNotAllowed;
            TextView notAllowedText = ViewBindings.findChildViewById(rootView, id);
            if (notAllowedText == null) {
                break missingId;
            }

            id = R.id.tvNotAllowedHint;
            TextView notAllowedHintText = ViewBindings.findChildViewById(rootView, id);
            if (notAllowedHintText == null) {
                break missingId;
            }

            // The id names differ in spelling from the other not-allowed ids, so renaming them in
            // the layout means changing these lookups too.
            id = R.id.tvNowAllowedGetNewLink;
            TextView getNewLinkText = ViewBindings.findChildViewById(rootView, id);
            if (getNewLinkText == null) {
                break missingId;
            }

            id = R.id.tvNowAllowedGetYouBackInHint;
            TextView backInHintText = ViewBindings.findChildViewById(rootView, id);
            if (backInHintText == null) {
                break missingId;
            }

            // Runs only when all eight children are present; the root must be a ConstraintLayout
            // for the cast.
            return new NotAllowedBinding((ConstraintLayout) rootView, sendLoginLinkButton, startOverButton,
                    notAllowedImage, sendLoginLinkGroup, notAllowedText, notAllowedHintText,
                    getNewLinkText, backInHintText);
        }
        // getResourceName gives the full name of the missing id, so the message names the view,
        // not a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
