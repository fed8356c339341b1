/*
 * Binds a list item whose root is a SwipeRevealLayout, exposing a ConstraintLayout front view, two
 * images, a LinearLayout and four text views. bind looks up eight child ids in order and throws a
 * NullPointerException naming the first absent one. swipeLayout is not looked up: it is the root
 * itself, so rootView, swipeLayout and getRoot all give one object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.rendarel.android.R;

public final class SearchItemBinding implements ViewBinding {
	@NonNull
	public final SwipeRevealLayout rootView;

	@NonNull
	public final LinearLayout itemCodeAndNumber;

	@NonNull
	public final ImageView ivSearchItemArrow;

	@NonNull
	public final ImageView ivSearchLotCover;

	@NonNull
	public final ConstraintLayout searchFrontView;

	/**
	 * Same object as rootView, because bind sets it from the root, not from a lookup.
	 */
	@NonNull
	public final SwipeRevealLayout swipeLayout;

	@NonNull
	public final TextView tvDeletedScanned;

	@NonNull
	public final TextView tvSearchItemCode;

	@NonNull
	public final TextView tvSearchItemNumber;

	@NonNull
	public final TextView tvSearchItemTitle;

	public SearchItemBinding(@NonNull SwipeRevealLayout rootView,
			@NonNull LinearLayout itemCodeAndNumber, @NonNull ImageView ivSearchItemArrow,
			@NonNull ImageView ivSearchLotCover, @NonNull ConstraintLayout searchFrontView,
			@NonNull SwipeRevealLayout swipeLayout, @NonNull TextView tvDeletedScanned,
			@NonNull TextView tvSearchItemCode, @NonNull TextView tvSearchItemNumber,
			@NonNull TextView tvSearchItemTitle) {
		this.rootView = rootView;
		this.itemCodeAndNumber = itemCodeAndNumber;
		this.ivSearchItemArrow = ivSearchItemArrow;
		this.ivSearchLotCover = ivSearchLotCover;
		this.searchFrontView = searchFrontView;
		this.swipeLayout = swipeLayout;
		this.tvDeletedScanned = tvDeletedScanned;
		this.tvSearchItemCode = tvSearchItemCode;
		this.tvSearchItemNumber = tvSearchItemNumber;
		this.tvSearchItemTitle = tvSearchItemTitle;
	}

	@Override
	@NonNull
	public SwipeRevealLayout getRoot() {
		return rootView;
	}

	/**
	 * Example: if tvSearchItemCode is absent, the four lookups before the root cast and the
	 * tvDeletedScanned lookup succeed. id then stays at R.id.tvSearchItemCode and the message
	 * names it; the number and title views are never checked.
	 */
	@NonNull
	public static SearchItemBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the exception.
		int id;
		missingId: {
			id = R.id.itemCodeAndNumber;
			LinearLayout itemCodeAndNumber = ViewBindings.findChildViewById(rootView, id);
			if (itemCodeAndNumber == null) {
				break missingId;
			}

			id = R.id.ivSearchItemArrow;
			ImageView ivSearchItemArrow = ViewBindings.findChildViewById(rootView, id);
			if (ivSearchItemArrow == null) {
				break missingId;
			}

			id = R.id.ivSearchLotCover;
			ImageView ivSearchLotCover = ViewBindings.findChildViewById(rootView, id);
			if (ivSearchLotCover == null) {
				break missingId;
			}

			id = R.id.searchFrontView;
			ConstraintLayout searchFrontView = ViewBindings.findChildViewById(rootView, id);
			if (searchFrontView == null) {
				break missingId;
			}

			// findChildViewById searches only inside rootView's children, so the root's own id
			// would not be found and the root is used directly. This cast runs before the four
			// text views are looked up. A root of another class therefore fails with
			// ClassCastException ahead of any missing text view.
			SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

			id = R.id.tvDeletedScanned;
			TextView tvDeletedScanned = ViewBindings.findChildViewById(rootView, id);
			if (tvDeletedScanned == null) {
				break missingId;
			}

			id = R.id.tvSearchItemCode;
			TextView tvSearchItemCode = ViewBindings.findChildViewById(rootView, id);
			if (tvSearchItemCode == null) {
				break missingId;
			}

			id = R.id.tvSearchItemNumber;
			TextView tvSearchItemNumber = ViewBindings.findChildViewById(rootView, id);
			if (tvSearchItemNumber == null) {
				break missingId;
			}

			id = R.id.tvSearchItemTitle;
			TextView tvSearchItemTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvSearchItemTitle == null) {
				break missingId;
			}

			// rootView and swipeLayout receive the same object, cast once here and once above.
			return new SearchItemBinding((SwipeRevealLayout) rootView, itemCodeAndNumber,
					ivSearchItemArrow, ivSearchLotCover, searchFrontView, swipeLayout,
					tvDeletedScanned, tvSearchItemCode, tvSearchItemNumber, tvSearchItemTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
