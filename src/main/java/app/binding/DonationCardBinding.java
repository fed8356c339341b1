/*
 * Wraps an already inflated donation card, whose root must be a LinearLayout, with typed
 * references to its button, progress view and three text views. There is no inflate here, so
 * callers inflate the layout themselves and pass its root to bind. bind checks the five ids in a
 * fixed order and stops at the first one absent, throwing a NullPointerException that names that
 * id. Only when all five are found is the root cast and the binding returned.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;
import com.skydoves.progressview.ProgressView;

public final class DonationCardBinding implements ViewBinding {
	@NonNull
	public final LinearLayout rootView;

	@NonNull
	public final MaterialButton btnDonateNow;

	@NonNull
	public final TextView organizationNameTV;

	@NonNull
	public final ProgressView progressView;

	@NonNull
	public final TextView tvGoal;

	@NonNull
	public final TextView tvRaised;

	public DonationCardBinding(@NonNull LinearLayout rootView,
			@NonNull MaterialButton btnDonateNow, @NonNull TextView organizationNameTV,
			@NonNull ProgressView progressView, @NonNull TextView tvGoal, @NonNull TextView tvRaised) {
		this.rootView = rootView;
		this.btnDonateNow = btnDonateNow;
		this.organizationNameTV = organizationNameTV;
		this.progressView = progressView;
		this.tvGoal = tvGoal;
		this.tvRaised = tvRaised;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * Example: if the layout has btnDonateNow and organizationNameTV but no progressView, the
	 * first two lookups pass and id is left at R.id.progressView. The block is then left, and the
	 * message ends with that id's resource name from getResourceName; tvGoal and tvRaised are
	 * never checked.
	 */
	@NonNull
	public static DonationCardBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the exception.
		int id;
		missingId: {
			id = R.id.btnDonateNow;
			MaterialButton btnDonateNow = ViewBindings.findChildViewById(rootView, id);
			if (btnDonateNow == null) {
				break missingId;
			}

			id = R.id.organizationNameTV;
			TextView organizationNameTV = ViewBindings.findChildViewById(rootView, id);
			if (organizationNameTV == null) {
				break missingId;
			}

			id = R.id.progressView;
			ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
			if (progressView == null) {
				break missingId;
			}

			id = R.id.tvGoal;
			TextView tvGoal = ViewBindings.findChildViewById(rootView, id);
			if (tvGoal == null) {
				break missingId;
			}

			id = R.id.tvRaised;
			TextView tvRaised = ViewBindings.findChildViewById(rootView, id);
			if (tvRaised == null) {
				break missingId;
			}

			// The cast runs only after every lookup has passed. A root that is not a LinearLayout
			// fails here with ClassCastException instead of the missing-view exception.
			return new DonationCardBinding((LinearLayout) rootView, btnDonateNow, organizationNameTV,
					progressView, tvGoal, tvRaised);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
