/*
 * Binds an existing view whose LinearLayout root holds three TextViews for directions, ticket
 * availability and ticket title. Only bind is provided, so the caller supplies an inflated view.
 * The children are looked up in that order, and the first one missing is named in a
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class TicketInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView directionsText;

    @NonNull
    public final TextView availabilityText;

    @NonNull
    public final TextView titleText;

    public TicketInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView directionsText,
                             @NonNull TextView availabilityText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.directionsText = directionsText;
        this.availabilityText = availabilityText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketInfoBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so after a break this names the view that was not found
        // and later views are skipped.
        int id;
        missingId:
        {
            id = R.id.tvDirections;
            TextView directionsText = ViewBindings.findChildViewById(rootView, id);
            if (directionsText == null) {
                break missingId;
            }

            id = R.id.tvTicketAvailability;
            TextView availabilityText = ViewBindings.findChildViewById(rootView, id);
            if (availabilityText == null) {
                break missingId;
            }

            id = R.id.tvTicketTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // All three texts were found when control gets here; the root must be a LinearLayout
            // for the cast.
            return new TicketInfoBinding((LinearLayout) rootView, directionsText, availabilityText,
                    titleText);
        }
        // Only reached by a break; getResourceName gives the readable name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
