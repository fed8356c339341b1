/*
 * Binds an already inflated layout whose LinearLayout root holds a back Button and a dashboard
 * TextView. The container field is the root itself, not a child, so container and root are one
 * object. The constructor parameter names differ from the field names: the back and dashboard
 * views become backButton and dashboardText, and llPhoneEntry becomes container.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class GuestCheckInCompleteBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final Button backButton;
    @NonNull
    public final TextView dashboardText;
    @NonNull
    public final LinearLayout container;

    public GuestCheckInCompleteBinding(@NonNull LinearLayout rootView, @NonNull Button btnGuestCheckInRegisterCompleteBack,
                                       @NonNull TextView btnGuestCheckInRegisterCompleteDashboard,
                                       @NonNull LinearLayout llPhoneEntry) {
        this.root = rootView;
        this.backButton = btnGuestCheckInRegisterCompleteBack;
        this.dashboardText = btnGuestCheckInRegisterCompleteDashboard;
        this.container = llPhoneEntry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static GuestCheckInCompleteBinding bind(@NonNull View rootView) {
        // Tracks the id being searched; a break after a failed lookup leaves the name of that view
        // for the exception.
        int id;
        missingId:
        {
            id = R.id.btnGuestCheckInRegisterCompleteBack;
            Button btnGuestCheckInRegisterCompleteBack = ViewBindings.findChildViewById(rootView, id);
            if (btnGuestCheckInRegisterCompleteBack == null) {
                break missingId;
            }

            id = R.id.btnGuestCheckInRegisterCompleteDashboard;
            TextView btnGuestCheckInRegisterCompleteDashboard = ViewBindings.findChildViewById(rootView, id);
            if (btnGuestCheckInRegisterCompleteDashboard == null) {
                break missingId;
            }

            // Taken from the root, not searched for, so it cannot be missing and needs no check.
            LinearLayout llPhoneEntry = (LinearLayout) rootView;

            // rootView is cast a second time and passed as both root and container, so both fields
            // always hold the same view.
            return new GuestCheckInCompleteBinding((LinearLayout) rootView, btnGuestCheckInRegisterCompleteBack,
                    btnGuestCheckInRegisterCompleteDashboard, llPhoneEntry);
        }
        // Reached only on a break, when id names the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
