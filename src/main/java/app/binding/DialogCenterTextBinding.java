/*
 * Binds the centered-text dialog layout: a LinearLayout root with a title, a message and three
 * TextViews used as negative, neutral and positive buttons. Two inflate overloads lead to bind;
 * the one-argument form inflates with no parent. bind looks up the five children in order and
 * throws on the first one missing. Unlike several sibling bindings, the root is stored in a field
 * named root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class DialogCenterTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView negativeButton;
    @NonNull
    public final TextView neutralButton;
    @NonNull
    public final TextView positiveButton;
    @NonNull
    public final TextView titleText;

    public DialogCenterTextBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
                                   @NonNull TextView negativeButton, @NonNull TextView neutralButton,
                                   @NonNull TextView positiveButton, @NonNull TextView titleText) {
        this.root = rootView;
        this.messageText = messageText;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
        this.positiveButton = positiveButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and false, so nothing is attached and the root gets no layout
     * parameters from a parent; this suits a view handed to a dialog.
     */
    @NonNull
    public static DialogCenterTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCenterTextBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the returned view is the layout root; when
        // attachToParent is true it is added to parent next, and parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_center_text_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCenterTextBinding bind(@NonNull View rootView) {
        // Set before each of the five lookups; after a break it holds the first id not found, for
        // example R.id.neutralBtn when only the neutral button is absent.
        int id;
        missingId:
        {
            id = R.id.messageTV;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.negativeBtn;
            TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.neutralBtn;
            TextView neutralButton = ViewBindings.findChildViewById(rootView, id);
            if (neutralButton == null) {
                break missingId;
            }

            id = R.id.positiveBtn;
            TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.titleTV;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The three button views are typed as TextView, so callers get plain TextViews, not
            // Button instances.
            return new DialogCenterTextBinding((LinearLayout) rootView, messageText, negativeButton, neutralButton,
                    positiveButton, titleText);
        }
        // getResourceName gives the full name of the missing id, so the exception names the view
        // rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
