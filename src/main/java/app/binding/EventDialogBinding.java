/*
 * Binds a dialog section showing an auction's avatar, title and date, with close and go-to
 * buttons. The root handed to bind must be a ConstraintLayout. It has no inflate of its own: it is
 * built directly from a view or, in AuctionMapBinding, from the included view found under
 * goToEventRoot. bind checks five ids in order and throws a NullPointerException naming the first
 * one absent, so a layout lacking several ids reports only the earliest.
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

public final class EventDialogBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final ImageView btnCloseEventDialog;

	@NonNull
	public final Button btnGoToEvent;

	@NonNull
	public final ImageView ivAuctionAvatar;

	@NonNull
	public final TextView tvAuctionDate;

	@NonNull
	public final TextView tvAuctionTitle;

	public EventDialogBinding(@NonNull ConstraintLayout rootView,
			@NonNull ImageView btnCloseEventDialog, @NonNull Button btnGoToEvent,
			@NonNull ImageView ivAuctionAvatar, @NonNull TextView tvAuctionDate,
			@NonNull TextView tvAuctionTitle) {
		this.rootView = rootView;
		this.btnCloseEventDialog = btnCloseEventDialog;
		this.btnGoToEvent = btnGoToEvent;
		this.ivAuctionAvatar = ivAuctionAvatar;
		this.tvAuctionDate = tvAuctionDate;
		this.tvAuctionTitle = tvAuctionTitle;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Each findChildViewById call searches inside rootView and is generic, so the found view is
	 * cast to the declared type when assigned. A view of a different class under the same id fails
	 * with ClassCastException rather than with the missing-view message.
	 */
	@NonNull
	public static EventDialogBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the exception.
		int id;
		missingId: {
			id = R.id.btnCloseEventDialog;
			ImageView btnCloseEventDialog = ViewBindings.findChildViewById(rootView, id);
			if (btnCloseEventDialog == null) {
				break missingId;
			}

			id = R.id.btnGoToEvent;
			Button btnGoToEvent = ViewBindings.findChildViewById(rootView, id);
			if (btnGoToEvent == null) {
				break missingId;
			}

			id = R.id.ivAuctionAvatar;
			ImageView ivAuctionAvatar = ViewBindings.findChildViewById(rootView, id);
			if (ivAuctionAvatar == null) {
				break missingId;
			}

			id = R.id.tvAuctionDate;
			TextView tvAuctionDate = ViewBindings.findChildViewById(rootView, id);
			if (tvAuctionDate == null) {
				break missingId;
			}

			id = R.id.tvAuctionTitle;
			TextView tvAuctionTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvAuctionTitle == null) {
				break missingId;
			}

			// Reached only when all five lookups have returned a view; the cast of the root to
			// ConstraintLayout comes last.
			return new EventDialogBinding((ConstraintLayout) rootView, btnCloseEventDialog,
					btnGoToEvent, ivAuctionAvatar, tvAuctionDate, tvAuctionTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
