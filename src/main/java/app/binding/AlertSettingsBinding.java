/*
 * Holds typed references to the views of a layout whose root is a ScrollView, gathered once by
 * bind so callers need no repeated lookups. bind looks up each required child by resource id in a
 * fixed order and wraps the two included sub-layouts in their own bindings. It then hands
 * everything to the constructor. The first id that cannot be found stops bind with a
 * NullPointerException carrying that id's resource name, so no partly filled binding is returned.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

public final class AlertSettingsBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootScroll;
    @NonNull
    public final MaterialButton submitButton;
    /**
     * Nested binding built from the child with id pushMuteLayout; its own bind has already checked
     * that view's children.
     */
    @NonNull
    public final app.binding.MuteHintBinding pushMuteBinding;
    @NonNull
    public final app.binding.TestPushBinding pushTestBinding;
    @NonNull
    public final Spinner notificationTypeSpinner;
    @NonNull
    public final TextView selectedServiceHint;
    @NonNull
    public final ViewFlipper appliedHintFlipper;

    /**
     * Stores the references as given; bind passes rootView, cast to ScrollView, as the first
     * argument.
     */
    public AlertSettingsBinding(
            @NonNull ScrollView rootScroll,
            @NonNull MaterialButton btnAlertSettingSubmit,
            @NonNull app.binding.MuteHintBinding pushMuteBinding,
            @NonNull app.binding.TestPushBinding pushTestBinding,
            @NonNull Spinner spNotificationType,
            @NonNull TextView tvSelectedServiceHint,
            @NonNull ViewFlipper vfAlertSettingAppliedHint) {
        this.rootScroll = rootScroll;
        this.submitButton = btnAlertSettingSubmit;
        this.pushMuteBinding = pushMuteBinding;
        this.pushTestBinding = pushTestBinding;
        this.notificationTypeSpinner = spNotificationType;
        this.selectedServiceHint = tvSelectedServiceHint;
        this.appliedHintFlipper = vfAlertSettingAppliedHint;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootScroll;
    }

    @NonNull
    public static AlertSettingsBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when a break leaves the labeled block it still holds the id
        // of the view that was not found.
        int id;
        missingId: {
            id = R.id.btnAlertSettingSubmit;
            MaterialButton btnAlertSettingSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnAlertSettingSubmit == null) {
                break missingId;
            }

            id = R.id.pushMuteLayout;
            View pushMuteLayout = ViewBindings.findChildViewById(rootView, id);
            if (pushMuteLayout == null) {
                break missingId;
            }
            // Runs only after the include view itself was found; if MuteHintBinding.bind throws,
            // its message names an id inside that sub-layout, not one of this layout.
            app.binding.MuteHintBinding binding_pushMuteLayout = app.binding.MuteHintBinding.bind(pushMuteLayout);

            id = R.id.pushTestLayout;
            View pushTestLayout = ViewBindings.findChildViewById(rootView, id);
            if (pushTestLayout == null) {
                break missingId;
            }
            app.binding.TestPushBinding binding_pushTestLayout = app.binding.TestPushBinding.bind(pushTestLayout);

            id = R.id.spNotificationType;
            Spinner spNotificationType = ViewBindings.findChildViewById(rootView, id);
            if (spNotificationType == null) {
                break missingId;
            }

            id = R.id.tv_selected_service_hint;
            TextView tvSelectedServiceHint = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedServiceHint == null) {
                break missingId;
            }

            id = R.id.vfAlertSettingAppliedHint;
            ViewFlipper vfAlertSettingAppliedHint = ViewBindings.findChildViewById(rootView, id);
            if (vfAlertSettingAppliedHint == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast throws ClassCastException if
            // rootView is not a ScrollView.
            return new AlertSettingsBinding((ScrollView) rootView, btnAlertSettingSubmit, binding_pushMuteLayout, binding_pushTestLayout, spNotificationType, tvSelectedServiceHint, vfAlertSettingAppliedHint);
        }
        // Only the first missing id in lookup order is reported: with both the spinner and the
        // flipper absent, the message carries the resource name of spNotificationType.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
