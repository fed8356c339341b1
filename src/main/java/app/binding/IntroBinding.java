/*
 * Binds the intro screen whose root is a ConstraintLayout, exposing a guideline, four images, a
 * linear layout and five text views. bind looks up eleven child ids in the declared order and
 * throws a NullPointerException naming the first one absent. The contentLayout field is never
 * looked up: it is rootView itself, so the binding holds the same ConstraintLayout under two
 * fields. Callers inflate the layout elsewhere and pass its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class IntroBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	/**
	 * bind fills this field from rootView, so it is the same object as rootView and as the value
	 * getRoot returns. A change made through either field affects the one view.
	 */
	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final Guideline guideline;

	@NonNull
	public final ImageView ivExtendedBiddingHelp;

	@NonNull
	public final ImageView ivIntroAuctionCover;

	@NonNull
	public final ImageView ivIntroLogo;

	@NonNull
	public final ImageView ivIntroUserIcon;

	@NonNull
	public final LinearLayout linearLayout;

	@NonNull
	public final TextView tvIntroAuctionExtended;

	@NonNull
	public final TextView tvIntroAuctionInfo;

	@NonNull
	public final TextView tvIntroAuctionTitle;

	@NonNull
	public final TextView tvIntroUserName;

	@NonNull
	public final TextView tvIntroWelcomeUser;

	/**
	 * The arguments do not follow the field order, since contentLayout comes after linearLayout.
	 * bind passes the root for both rootView and contentLayout.
	 */
	public IntroBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
			@NonNull ImageView ivExtendedBiddingHelp, @NonNull ImageView ivIntroAuctionCover,
			@NonNull ImageView ivIntroLogo, @NonNull ImageView ivIntroUserIcon,
			@NonNull LinearLayout linearLayout, @NonNull ConstraintLayout contentLayout,
			@NonNull TextView tvIntroAuctionExtended, @NonNull TextView tvIntroAuctionInfo,
			@NonNull TextView tvIntroAuctionTitle, @NonNull TextView tvIntroUserName,
			@NonNull TextView tvIntroWelcomeUser) {
		this.rootView = rootView;
		this.guideline = guideline;
		this.ivExtendedBiddingHelp = ivExtendedBiddingHelp;
		this.ivIntroAuctionCover = ivIntroAuctionCover;
		this.ivIntroLogo = ivIntroLogo;
		this.ivIntroUserIcon = ivIntroUserIcon;
		this.linearLayout = linearLayout;
		this.contentLayout = contentLayout;
		this.tvIntroAuctionExtended = tvIntroAuctionExtended;
		this.tvIntroAuctionInfo = tvIntroAuctionInfo;
		this.tvIntroAuctionTitle = tvIntroAuctionTitle;
		this.tvIntroUserName = tvIntroUserName;
		this.tvIntroWelcomeUser = tvIntroWelcomeUser;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Example: with every id present except tvIntroUserName, the first ten lookups succeed and id
	 * is left at tvIntroUserName. The exception message ends with that id's resource name, and
	 * tvIntroWelcomeUser is never checked.
	 */
	@NonNull
	public static IntroBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the exception.
		int id;
		missingId: {
			// This id is read from the imported R class, while every later lookup names
			// com.rendarel.android.R explicitly. Each id must be present in the layout bound here.
			id = R.id.guideline;
			Guideline guideline = ViewBindings.findChildViewById(rootView, id);
			if (guideline == null) {
				break missingId;
			}

			id = com.rendarel.android.R.id.ivExtendedBiddingHelp;
			ImageView ivExtendedBiddingHelp = ViewBindings.findChildViewById(rootView, id);
			if (ivExtendedBiddingHelp == null) {
				break missingId;
			}

			id = com.rendarel.android.R.id.ivIntroAuctionCover;
			ImageView ivIntroAuctionCover = ViewBindings.findChildViewById(rootView, id);
			if (ivIntroAuctionCover == null) {
				break missingId;
			}

			id = com.rendarel.android.R.id.ivIntroLogo;
			ImageView ivIntroLogo = ViewBindings.findChildViewById(rootView, id);
			if (ivIntroLogo == null) {
				break missingId;
			}

			id = com.rendarel.android.R.id.ivIntroUserIcon;
			ImageView ivIntroUserIcon = ViewBindings.findChildViewById(rootView, id);
			if (ivIntroUserIcon == null) {
				break missingId;
			}

			id = com.rendarel.android.R.id.linearLayout;
			LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
			if (linearLayout == null) {
				break missingId;
			}

			// findChildViewById searches only inside rootView's children, so the root's own id
			// would not be found and the root is used directly. The cast runs before the five text
			// views are looked up. A root of another class therefore fails with ClassCastException
			// before any missing text view is reported.
			ConstraintLayout contentLayout = (ConstraintLayout) rootView;

			id = com.rendarel.android.R.id.tvIntroAuctionExtended;
			TextView tvIntroAuctionExtended = ViewBindings.findChildViewById(rootView, id);
			if (tvIntroAuctionExtended == null) {
				break missingId;
			}

			id = com.rendarel.android.R.id.tvIntroAuctionInfo;
			TextView tvIntroAuctionInfo = ViewBindings.findChildViewById(rootView, id);
			if (tvIntroAuctionInfo == null) {
				break missingId;
			}

			id = com.rendarel.android.R.id.tvIntroAuctionTitle;
			TextView tvIntroAuctionTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvIntroAuctionTitle == null) {
				break missingId;
			}

			id = com.rendarel.android.R.id.tvIntroUserName;
			TextView tvIntroUserName = ViewBindings.findChildViewById(rootView, id);
			if (tvIntroUserName == null) {
				break missingId;
			}

			id = com.rendarel.android.R.id.tvIntroWelcomeUser;
			TextView tvIntroWelcomeUser = ViewBindings.findChildViewById(rootView, id);
			if (tvIntroWelcomeUser == null) {
				break missingId;
			}

			return new IntroBinding((ConstraintLayout) rootView, guideline, ivExtendedBiddingHelp,
					ivIntroAuctionCover, ivIntroLogo, ivIntroUserIcon, linearLayout, contentLayout,
					tvIntroAuctionExtended, tvIntroAuctionInfo, tvIntroAuctionTitle,
					tvIntroUserName, tvIntroWelcomeUser);
		}
		// Reached only by break. id still holds the lookup that returned null, and getResourceName
		// turns it into the name shown in the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
