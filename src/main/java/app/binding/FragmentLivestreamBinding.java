/*
 * Gives typed access to the views of the livestream screen. These are a ConstraintLayout root,
 * plain views such as a WebView, a YouTubePlayerView, an EpoxyRecyclerView and a ViewFlipper, and
 * fourteen nested bindings for included sub-layouts. inflate creates the view tree and passes its
 * root to bind, which walks a fixed list of ids, binds each include through its own class and
 * builds the instance only if every lookup succeeds. A missing id stops the walk and raises a
 * NullPointerException carrying that id's resource name, so no partly filled binding is returned.
 * The root is held twice, as rootLayout and as contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.rendarel.android.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * View binding for the "fragment_livestream" layout.
 */
public final class FragmentLivestreamBinding implements ViewBinding {
    /**
     * The cast rootView; the same object as contentLayout.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Found by id clLiveStreamScheduled; like every plain view field here it is the live instance
     * from the tree, so changes to it show on screen.
     */
    @NonNull
    public final ConstraintLayout scheduledLayout;
    @NonNull
    public final ImageView scheduledImage;
    /**
     * Each of the ten fields from here through soldItem wraps an include found by an id starting
     * with livestreamItem, bound by that include's own binding class.
     */
    @NonNull
    public final app.binding.RegularBidClosedBinding biddingDisabledItem;
    @NonNull
    public final app.binding.BuyNowBidBinding buyNowItem;
    @NonNull
    public final app.binding.BuyNowSoldBinding buyNowSoldItem;
    @NonNull
    public final app.binding.EventOnlyBinding eventOnlyItem;
    @NonNull
    public final app.binding.PurchaseForSaleBinding forSaleItem;
    @NonNull
    public final app.binding.PurchaseSoldBinding forSaleSoldItem;
    @NonNull
    public final app.binding.LivestreamItemLiveBinding liveItem;
    @NonNull
    public final app.binding.LiveAuctionDisabledBinding onlineBiddingDisabledItem;
    @NonNull
    public final app.binding.RegularBidBinding regularItem;
    @NonNull
    public final app.binding.BidSoldBinding soldItem;
    /**
     * Not looked up by id: bind passes clLivestreamContainer, the cast root, for both this field
     * and rootLayout, so the two always point to the same view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Nested bindings over the includes with ids needBuyTicketOverlap and needRegisterOverlap.
     */
    @NonNull
    public final app.binding.BuyTicketsPromptBinding needBuyTicketOverlap;
    @NonNull
    public final app.binding.RegisterPromptBinding needRegisterOverlap;
    @NonNull
    public final FrameLayout promoBlock;
    /**
     * Wraps the include with id promoteDonationLayout.
     */
    @NonNull
    public final app.binding.DonationCardBinding promoteDonationItem;
    /**
     * Epoxy recycler found by id rvLivestreamLotData.
     */
    @NonNull
    public final EpoxyRecyclerView lotDataList;
    /**
     * Wraps the include with id sponsorTextImageLayout.
     */
    @NonNull
    public final app.binding.SponsorBinding sponsorTextImage;
    @NonNull
    public final TextView firstHeadingText;
    @NonNull
    public final TextView livestreamDateText;
    @NonNull
    public final TextView secondHeadingText;
    /**
     * ViewFlipper with id vfLivestreamLotStatus; bind does not change which child it shows.
     */
    @NonNull
    public final ViewFlipper lotStatusFlipper;
    /**
     * FrameLayout with id videoContainerLayout.
     */
    @NonNull
    public final FrameLayout videoContainer;
    /**
     * Found by id web_view, the only snake_case id in this lookup list.
     */
    @NonNull
    public final WebView webView;
    /**
     * Player view with id youTubePlayerView; bind only finds it and does nothing to set it up.
     */
    @NonNull
    public final YouTubePlayerView youTubePlayer;

    /**
     * Takes each view in field order; bind passes the root in the first and fourteenth positions.
     */
    public FragmentLivestreamBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout scheduledLayout,
            @NonNull ImageView scheduledImage,
            @NonNull app.binding.RegularBidClosedBinding biddingDisabledItem,
            @NonNull app.binding.BuyNowBidBinding buyNowItem,
            @NonNull app.binding.BuyNowSoldBinding buyNowSoldItem,
            @NonNull app.binding.EventOnlyBinding eventOnlyItem,
            @NonNull app.binding.PurchaseForSaleBinding forSaleItem,
            @NonNull app.binding.PurchaseSoldBinding forSaleSoldItem,
            @NonNull app.binding.LivestreamItemLiveBinding liveItem,
            @NonNull app.binding.LiveAuctionDisabledBinding onlineBiddingDisabledItem,
            @NonNull app.binding.RegularBidBinding regularItem,
            @NonNull app.binding.BidSoldBinding soldItem,
            @NonNull ConstraintLayout contentLayout,
            @NonNull app.binding.BuyTicketsPromptBinding needBuyTicketOverlap,
            @NonNull app.binding.RegisterPromptBinding needRegisterOverlap,
            @NonNull FrameLayout promoBlock,
            @NonNull app.binding.DonationCardBinding promoteDonationItem,
            @NonNull EpoxyRecyclerView lotDataList,
            @NonNull app.binding.SponsorBinding sponsorTextImage,
            @NonNull TextView firstHeadingText,
            @NonNull TextView livestreamDateText,
            @NonNull TextView secondHeadingText,
            @NonNull ViewFlipper lotStatusFlipper,
            @NonNull FrameLayout videoContainer,
            @NonNull WebView webView,
            @NonNull YouTubePlayerView youTubePlayer) {
        this.rootLayout = rootLayout;
        this.scheduledLayout = scheduledLayout;
        this.scheduledImage = scheduledImage;
        this.biddingDisabledItem = biddingDisabledItem;
        this.buyNowItem = buyNowItem;
        this.buyNowSoldItem = buyNowSoldItem;
        this.eventOnlyItem = eventOnlyItem;
        this.forSaleItem = forSaleItem;
        this.forSaleSoldItem = forSaleSoldItem;
        this.liveItem = liveItem;
        this.onlineBiddingDisabledItem = onlineBiddingDisabledItem;
        this.regularItem = regularItem;
        this.soldItem = soldItem;
        this.contentLayout = contentLayout;
        this.needBuyTicketOverlap = needBuyTicketOverlap;
        this.needRegisterOverlap = needRegisterOverlap;
        this.promoBlock = promoBlock;
        this.promoteDonationItem = promoteDonationItem;
        this.lotDataList = lotDataList;
        this.sponsorTextImage = sponsorTextImage;
        this.firstHeadingText = firstHeadingText;
        this.livestreamDateText = livestreamDateText;
        this.secondHeadingText = secondHeadingText;
        this.lotStatusFlipper = lotStatusFlipper;
        this.videoContainer = videoContainer;
        this.webView = webView;
        this.youTubePlayer = youTubePlayer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise.
     */
    @NonNull
    public static FragmentLivestreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the new root rather than the parent;
        // the parent, when given, still supplies LayoutParams for the root.
        View root = inflater.inflate(R.layout.fragment_livestream, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing view in the fresh tree surfaces here as the NullPointerException thrown by
        // bind.
        return bind(root);
    }

    @NonNull
    public static FragmentLivestreamBinding bind(@NonNull View rootView) {
        // Holds the last id assigned before a failed lookup; it is read after a break ends the
        // labeled block.
        int id;
        missingId: {
            // Lookups run in field order, skipping the two root fields; the first absent id wins,
            // so with both clLiveStreamScheduled and web_view absent only clLiveStreamScheduled is
            // reported.
            id = R.id.clLiveStreamScheduled;
            ConstraintLayout clLiveStreamScheduled = ViewBindings.findChildViewById(rootView, id);
            if (clLiveStreamScheduled == null) {
                break missingId;
            }

            id = R.id.ivLivestreamScheduled;
            ImageView ivLivestreamScheduled = ViewBindings.findChildViewById(rootView, id);
            if (ivLivestreamScheduled == null) {
                break missingId;
            }

            // An include is found as a plain View and then wrapped; a failure inside the nested
            // bind throws that class's own exception, naming an id from the included layout rather
            // than this one.
            id = R.id.livestreamItemBiddingDisabled;
            View livestreamItemBiddingDisabled = ViewBindings.findChildViewById(rootView, id);
            if (livestreamItemBiddingDisabled == null) {
                break missingId;
            }
            // Runs before the next lookup, so a broken include stops bind even if later ids are
            // also absent.
            app.binding.RegularBidClosedBinding binding_livestreamItemBiddingDisabled = app.binding.RegularBidClosedBinding.bind(livestreamItemBiddingDisabled);

            id = R.id.livestreamItemBuyNow;
            View livestreamItemBuyNow = ViewBindings.findChildViewById(rootView, id);
            if (livestreamItemBuyNow == null) {
                break missingId;
            }
            app.binding.BuyNowBidBinding binding_livestreamItemBuyNow = app.binding.BuyNowBidBinding.bind(livestreamItemBuyNow);

            id = R.id.livestreamItemBuyNowSold;
            View livestreamItemBuyNowSold = ViewBindings.findChildViewById(rootView, id);
            if (livestreamItemBuyNowSold == null) {
                break missingId;
            }
            app.binding.BuyNowSoldBinding binding_livestreamItemBuyNowSold = app.binding.BuyNowSoldBinding.bind(livestreamItemBuyNowSold);

            id = R.id.livestreamItemEventOnly;
            View livestreamItemEventOnly = ViewBindings.findChildViewById(rootView, id);
            if (livestreamItemEventOnly == null) {
                break missingId;
            }
            app.binding.EventOnlyBinding binding_livestreamItemEventOnly = app.binding.EventOnlyBinding.bind(livestreamItemEventOnly);

            id = R.id.livestreamItemForSale;
            View livestreamItemForSale = ViewBindings.findChildViewById(rootView, id);
            if (livestreamItemForSale == null) {
                break missingId;
            }
            app.binding.PurchaseForSaleBinding binding_livestreamItemForSale = app.binding.PurchaseForSaleBinding.bind(livestreamItemForSale);

            id = R.id.livestreamItemForSaleSold;
            View livestreamItemForSaleSold = ViewBindings.findChildViewById(rootView, id);
            if (livestreamItemForSaleSold == null) {
                break missingId;
            }
            app.binding.PurchaseSoldBinding binding_livestreamItemForSaleSold = app.binding.PurchaseSoldBinding.bind(livestreamItemForSaleSold);

            id = R.id.livestreamItemLive;
            View livestreamItemLive = ViewBindings.findChildViewById(rootView, id);
            if (livestreamItemLive == null) {
                break missingId;
            }
            app.binding.LivestreamItemLiveBinding binding_livestreamItemLive = app.binding.LivestreamItemLiveBinding.bind(livestreamItemLive);

            id = R.id.livestreamItemOnlineBiddingDisabled;
            View livestreamItemOnlineBiddingDisabled = ViewBindings.findChildViewById(rootView, id);
            if (livestreamItemOnlineBiddingDisabled == null) {
                break missingId;
            }
            app.binding.LiveAuctionDisabledBinding binding_livestreamItemOnlineBiddingDisabled = app.binding.LiveAuctionDisabledBinding.bind(livestreamItemOnlineBiddingDisabled);

            id = R.id.livestreamItemRegularLayout;
            View livestreamItemRegularLayout = ViewBindings.findChildViewById(rootView, id);
            if (livestreamItemRegularLayout == null) {
                break missingId;
            }
            app.binding.RegularBidBinding binding_livestreamItemRegularLayout = app.binding.RegularBidBinding.bind(livestreamItemRegularLayout);

            id = R.id.livestreamItemSold;
            View livestreamItemSold = ViewBindings.findChildViewById(rootView, id);
            if (livestreamItemSold == null) {
                break missingId;
            }
            app.binding.BidSoldBinding binding_livestreamItemSold = app.binding.BidSoldBinding.bind(livestreamItemSold);

            // The root is cast partway through the walk rather than looked up, so a root that is
            // not a ConstraintLayout fails with ClassCastException only after the ten item
            // includes have been found and bound.
            ConstraintLayout clLivestreamContainer = (ConstraintLayout) rootView;

            // The two prompt includes follow the root cast; each is bound as soon as it is found.
            id = R.id.needBuyTicketOverlap;
            View needBuyTicketOverlap = ViewBindings.findChildViewById(rootView, id);
            if (needBuyTicketOverlap == null) {
                break missingId;
            }
            app.binding.BuyTicketsPromptBinding binding_needBuyTicketOverlap = app.binding.BuyTicketsPromptBinding.bind(needBuyTicketOverlap);

            id = R.id.needRegisterOverlap;
            View needRegisterOverlap = ViewBindings.findChildViewById(rootView, id);
            if (needRegisterOverlap == null) {
                break missingId;
            }
            app.binding.RegisterPromptBinding binding_needRegisterOverlap = app.binding.RegisterPromptBinding.bind(needRegisterOverlap);

            id = R.id.promoBlock;
            FrameLayout promoBlock = ViewBindings.findChildViewById(rootView, id);
            if (promoBlock == null) {
                break missingId;
            }

            id = R.id.promoteDonationLayout;
            View promoteDonationLayout = ViewBindings.findChildViewById(rootView, id);
            if (promoteDonationLayout == null) {
                break missingId;
            }
            app.binding.DonationCardBinding binding_promoteDonationLayout = app.binding.DonationCardBinding.bind(promoteDonationLayout);

            // findChildViewById is generic, so the cast to EpoxyRecyclerView happens on assignment
            // and a view of another class with this id fails with ClassCastException here.
            id = R.id.rvLivestreamLotData;
            EpoxyRecyclerView rvLivestreamLotData = ViewBindings.findChildViewById(rootView, id);
            if (rvLivestreamLotData == null) {
                break missingId;
            }

            id = R.id.sponsorTextImageLayout;
            View sponsorTextImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (sponsorTextImageLayout == null) {
                break missingId;
            }
            app.binding.SponsorBinding binding_sponsorTextImageLayout = app.binding.SponsorBinding.bind(sponsorTextImageLayout);

            // The three headings are plain TextViews looked up in the order first heading, date,
            // second heading.
            id = R.id.tvFirstHeading;
            TextView tvFirstHeading = ViewBindings.findChildViewById(rootView, id);
            if (tvFirstHeading == null) {
                break missingId;
            }

            id = R.id.tvLivestreamDate;
            TextView tvLivestreamDate = ViewBindings.findChildViewById(rootView, id);
            if (tvLivestreamDate == null) {
                break missingId;
            }

            id = R.id.tvSecondHeading;
            TextView tvSecondHeading = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondHeading == null) {
                break missingId;
            }

            id = R.id.vfLivestreamLotStatus;
            ViewFlipper vfLivestreamLotStatus = ViewBindings.findChildViewById(rootView, id);
            if (vfLivestreamLotStatus == null) {
                break missingId;
            }

            id = R.id.videoContainerLayout;
            FrameLayout videoContainerLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoContainerLayout == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Last lookup, so its id is reported only when every earlier view exists.
            id = R.id.youTubePlayerView;
            YouTubePlayerView youTubePlayerView = ViewBindings.findChildViewById(rootView, id);
            if (youTubePlayerView == null) {
                break missingId;
            }

            // Reached only after all lookups succeed; argument order must match the constructor's,
            // since neighbouring parameters share types and a swap would still compile.
            return new FragmentLivestreamBinding(clLivestreamContainer, clLiveStreamScheduled, ivLivestreamScheduled, binding_livestreamItemBiddingDisabled, binding_livestreamItemBuyNow, binding_livestreamItemBuyNowSold, binding_livestreamItemEventOnly, binding_livestreamItemForSale, binding_livestreamItemForSaleSold, binding_livestreamItemLive, binding_livestreamItemOnlineBiddingDisabled, binding_livestreamItemRegularLayout, binding_livestreamItemSold, clLivestreamContainer, binding_needBuyTicketOverlap, binding_needRegisterOverlap, promoBlock, binding_promoteDonationLayout, rvLivestreamLotData, binding_sponsorTextImageLayout, tvFirstHeading, tvLivestreamDate, tvSecondHeading, vfLivestreamLotStatus, videoContainerLayout, webView, youTubePlayerView);
        }
        // An id that the resources do not know makes getResourceName throw
        // Resources.NotFoundException instead of producing the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
