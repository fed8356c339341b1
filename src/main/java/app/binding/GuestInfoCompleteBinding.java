/*
 * Binds an existing view with a LinearLayout root holding three ImageViews (edit, form, status
 * thumb) and two TextViews (completion text and user name). Only bind is provided, so the caller
 * supplies an inflated view. Children are looked up in a fixed order and the first one missing is
 * reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class GuestInfoCompleteBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView editButton;

    @NonNull
    public final ImageView formButton;

    @NonNull
    public final ImageView statusThumb;

    @NonNull
    public final TextView completeText;

    @NonNull
    public final TextView userNameText;

    public GuestInfoCompleteBinding(@NonNull LinearLayout rootView, @NonNull ImageView editButton,
                                    @NonNull ImageView formButton, @NonNull ImageView statusThumb,
                                    @NonNull TextView completeText, @NonNull TextView userNameText) {
        this.rootView = rootView;
        this.editButton = editButton;
        this.formButton = formButton;
        this.statusThumb = statusThumb;
        this.completeText = completeText;
        this.userNameText = userNameText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuestInfoCompleteBinding bind(@NonNull View rootView) {
        // Updated before each search, so after a break it holds the missing id; views after it in
        // the order are never looked up.
        int id;
        missingId:
        {
            // The lookups run edit, form, thumb, completion text, user name, so if several are
            // absent only the first in this order is reported.
            id = R.id.btnEdit;
            ImageView editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.btnForm;
            ImageView formButton = ViewBindings.findChildViewById(rootView, id);
            if (formButton == null) {
                break missingId;
            }

            id = R.id.ivThumbStatus;
            ImageView statusThumb = ViewBindings.findChildViewById(rootView, id);
            if (statusThumb == null) {
                break missingId;
            }

            id = R.id.tvGuestInformationComplete;
            TextView completeText = ViewBindings.findChildViewById(rootView, id);
            if (completeText == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView userNameText = ViewBindings.findChildViewById(rootView, id);
            if (userNameText == null) {
                break missingId;
            }

            // Every child was found when control gets here; the root must be a LinearLayout for
            // the cast to succeed.
            return new GuestInfoCompleteBinding((LinearLayout) rootView, editButton, formButton,
                    statusThumb, completeText, userNameText);
        }
        // getResourceName converts the numeric id into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
