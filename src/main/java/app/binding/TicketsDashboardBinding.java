/*
 * Binds a tickets dashboard block: a LinearLayout root with a count text view and a label text
 * view. bind finds both ids in order and throws a NullPointerException naming the first absent
 * one. Callers inflate the layout elsewhere and pass its root in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class TicketsDashboardBinding implements ViewBinding {
	@NonNull
	public final LinearLayout rootView;

	@NonNull
	public final TextView tvTicketsCount;

	@NonNull
	public final TextView tvTicketsDashboardLabel;

	public TicketsDashboardBinding(@NonNull LinearLayout rootView,
			@NonNull TextView tvTicketsCount, @NonNull TextView tvTicketsDashboardLabel) {
		this.rootView = rootView;
		this.tvTicketsCount = tvTicketsCount;
		this.tvTicketsDashboardLabel = tvTicketsDashboardLabel;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * If tvTicketsCount is present but tvTicketsDashboardLabel is absent, id is left at the
	 * label's id and the message names it. If both are absent, only tvTicketsCount is reported.
	 */
	@NonNull
	public static TicketsDashboardBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the exception.
		int id;
		missingId: {
			id = R.id.tvTicketsCount;
			TextView tvTicketsCount = ViewBindings.findChildViewById(rootView, id);
			if (tvTicketsCount == null) {
				break missingId;
			}

			id = R.id.tvTicketsDashboardLabel;
			TextView tvTicketsDashboardLabel = ViewBindings.findChildViewById(rootView, id);
			if (tvTicketsDashboardLabel == null) {
				break missingId;
			}

			// The root is cast to LinearLayout only after both lookups succeed, so a root of
			// another class fails with ClassCastException rather than the missing-view message.
			return new TicketsDashboardBinding((LinearLayout) rootView, tvTicketsCount,
					tvTicketsDashboardLabel);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
