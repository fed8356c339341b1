/*
 * Inflates and binds the fragment_lot layout, whose ConstraintLayout root holds a list, a view
 * flipper and eleven included sections, each wrapped in its own binding class. For each section,
 * bind finds the view by id and passes it straight to that class's bind before moving to the next
 * id. Lookups run in a fixed order, and the first absent id stops the walk with a
 * NullPointerException naming it. contentLayout is the root itself, not a looked-up child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.rendarel.android.R;

public final class LotBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final RegularBidClosedBinding lotBiddingDisabled;

	@NonNull
	public final BuyNowBidBinding lotBuyNow;

	@NonNull
	public final BuyNowSoldBinding lotBuyNowSold;

	@NonNull
	public final LiveAuctionDisabledBinding lotDisabledOnline;

	@NonNull
	public final DonateBinding lotDonate;

	@NonNull
	public final EventOnlyBinding lotEventOnly;

	@NonNull
	public final PurchaseForSaleBinding lotForSale;

	@NonNull
	public final PurchaseSoldBinding lotForSaleSold;

	@NonNull
	public final LivestreamItemLiveBinding lotLive;

	@NonNull
	public final RegularBidBinding lotRegular;

	@NonNull
	public final BidSoldBinding lotRegularSold;

	/**
	 * Same object as rootView, because bind fills it from the root rather than by a lookup.
	 */
	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final EpoxyRecyclerView rvLotData;

	@NonNull
	public final ViewFlipper vfLotStatus;

	public LotBinding(@NonNull ConstraintLayout rootView,
			@NonNull RegularBidClosedBinding lotBiddingDisabled, @NonNull BuyNowBidBinding lotBuyNow,
			@NonNull BuyNowSoldBinding lotBuyNowSold, @NonNull LiveAuctionDisabledBinding lotDisabledOnline,
			@NonNull DonateBinding lotDonate, @NonNull EventOnlyBinding lotEventOnly,
			@NonNull PurchaseForSaleBinding lotForSale, @NonNull PurchaseSoldBinding lotForSaleSold,
			@NonNull LivestreamItemLiveBinding lotLive, @NonNull RegularBidBinding lotRegular,
			@NonNull BidSoldBinding lotRegularSold, @NonNull ConstraintLayout contentLayout,
			@NonNull EpoxyRecyclerView rvLotData, @NonNull ViewFlipper vfLotStatus) {
		this.rootView = rootView;
		this.lotBiddingDisabled = lotBiddingDisabled;
		this.lotBuyNow = lotBuyNow;
		this.lotBuyNowSold = lotBuyNowSold;
		this.lotDisabledOnline = lotDisabledOnline;
		this.lotDonate = lotDonate;
		this.lotEventOnly = lotEventOnly;
		this.lotForSale = lotForSale;
		this.lotForSaleSold = lotForSaleSold;
		this.lotLive = lotLive;
		this.lotRegular = lotRegular;
		this.lotRegularSold = lotRegularSold;
		this.contentLayout = contentLayout;
		this.rvLotData = rvLotData;
		this.vfLotStatus = vfLotStatus;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static LotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// attachToParent false makes inflate return the layout's root rather than parent, so bind
		// gets the right view. If attachToParent is true, parent must be non-null, because addView
		// is then called on it.
		View root = inflater.inflate(R.layout.fragment_lot, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Example: if lotDonate is absent, the four sections before it are found and bound, and id is
	 * left at R.id.lotDonate, so the message ends with its resource name. If lotDonate is present,
	 * its view goes to DonateBinding.bind before lotEventOnly or any later id is checked.
	 */
	@NonNull
	public static LotBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the exception.
		int id;
		missingId: {
			id = R.id.lotBiddingDisabled;
			View lotBiddingDisabled = ViewBindings.findChildViewById(rootView, id);
			if (lotBiddingDisabled == null) {
				break missingId;
			}
			// Each section is bound as soon as its view is found. Sections earlier in the order
			// are therefore already bound when a later id turns out to be absent, and those
			// bindings are dropped when the exception is thrown.
			RegularBidClosedBinding binding_lotBiddingDisabled = RegularBidClosedBinding.bind(lotBiddingDisabled);

			id = R.id.lotBuyNow;
			View lotBuyNow = ViewBindings.findChildViewById(rootView, id);
			if (lotBuyNow == null) {
				break missingId;
			}
			BuyNowBidBinding binding_lotBuyNow = BuyNowBidBinding.bind(lotBuyNow);

			id = R.id.lotBuyNowSold;
			View lotBuyNowSold = ViewBindings.findChildViewById(rootView, id);
			if (lotBuyNowSold == null) {
				break missingId;
			}
			BuyNowSoldBinding binding_lotBuyNowSold = BuyNowSoldBinding.bind(lotBuyNowSold);

			id = R.id.lotDisabledOnline;
			View lotDisabledOnline = ViewBindings.findChildViewById(rootView, id);
			if (lotDisabledOnline == null) {
				break missingId;
			}
			LiveAuctionDisabledBinding binding_lotDisabledOnline = LiveAuctionDisabledBinding.bind(lotDisabledOnline);

			id = R.id.lotDonate;
			View lotDonate = ViewBindings.findChildViewById(rootView, id);
			if (lotDonate == null) {
				break missingId;
			}
			DonateBinding binding_lotDonate = DonateBinding.bind(lotDonate);

			id = R.id.lotEventOnly;
			View lotEventOnly = ViewBindings.findChildViewById(rootView, id);
			if (lotEventOnly == null) {
				break missingId;
			}
			EventOnlyBinding binding_lotEventOnly = EventOnlyBinding.bind(lotEventOnly);

			id = R.id.lotForSale;
			View lotForSale = ViewBindings.findChildViewById(rootView, id);
			if (lotForSale == null) {
				break missingId;
			}
			PurchaseForSaleBinding binding_lotForSale = PurchaseForSaleBinding.bind(lotForSale);

			id = R.id.lotForSaleSold;
			View lotForSaleSold = ViewBindings.findChildViewById(rootView, id);
			if (lotForSaleSold == null) {
				break missingId;
			}
			PurchaseSoldBinding binding_lotForSaleSold = PurchaseSoldBinding.bind(lotForSaleSold);

			id = R.id.lotLive;
			View lotLive = ViewBindings.findChildViewById(rootView, id);
			if (lotLive == null) {
				break missingId;
			}
			LivestreamItemLiveBinding binding_lotLive = LivestreamItemLiveBinding.bind(lotLive);

			id = R.id.lotRegular;
			View lotRegular = ViewBindings.findChildViewById(rootView, id);
			if (lotRegular == null) {
				break missingId;
			}
			RegularBidBinding binding_lotRegular = RegularBidBinding.bind(lotRegular);

			id = R.id.lotRegularSold;
			View lotRegularSold = ViewBindings.findChildViewById(rootView, id);
			if (lotRegularSold == null) {
				break missingId;
			}
			BidSoldBinding binding_lotRegularSold = BidSoldBinding.bind(lotRegularSold);

			// Taken straight from rootView, because findChildViewById searches only inside the
			// root's children. The cast runs before rvLotData and vfLotStatus are looked up, so a
			// root of another class fails with ClassCastException before either is checked.
			ConstraintLayout contentLayout = (ConstraintLayout) rootView;

			id = R.id.rvLotData;
			EpoxyRecyclerView rvLotData = ViewBindings.findChildViewById(rootView, id);
			if (rvLotData == null) {
				break missingId;
			}

			id = R.id.vfLotStatus;
			ViewFlipper vfLotStatus = ViewBindings.findChildViewById(rootView, id);
			if (vfLotStatus == null) {
				break missingId;
			}

			// contentLayout is the same root object as the first argument, so rootView and
			// contentLayout end up identical.
			return new LotBinding((ConstraintLayout) rootView, binding_lotBiddingDisabled, binding_lotBuyNow, binding_lotBuyNowSold, binding_lotDisabledOnline, binding_lotDonate, binding_lotEventOnly, binding_lotForSale, binding_lotForSaleSold, binding_lotLive, binding_lotRegular, binding_lotRegularSold, contentLayout,
					rvLotData, vfLotStatus);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
