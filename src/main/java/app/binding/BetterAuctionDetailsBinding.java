/*
 * Binds the auction-details layout: a root LinearLayout holding an included toolbar, a
 * MultiSwipeRefreshLayout, a PagerSlidingTabStrip and a ViewPager. inflate builds the layout and
 * then delegates to bind. bind checks the four views in order, and the toolbar becomes its own
 * nested ToolbarBinding rather than a plain view. Any missing view ends the search with a
 * NullPointerException that carries its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.rendarel.android.R;
import com.rendarel.android.ui.MultiSwipeRefreshLayout;

public final class BetterAuctionDetailsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final MultiSwipeRefreshLayout refreshLayout;

    @NonNull
    public final PagerSlidingTabStrip tabStrip;

    @NonNull
    public final ViewPager viewPager;

    public BetterAuctionDetailsBinding(@NonNull LinearLayout rootView,
                                       @NonNull ToolbarBinding toolbar,
                                       @NonNull MultiSwipeRefreshLayout refreshLayout,
                                       @NonNull PagerSlidingTabStrip tabStrip,
                                       @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.refreshLayout = refreshLayout;
        this.tabStrip = tabStrip;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BetterAuctionDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // parent is passed for layout parameters only; the root is added by hand when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_better_auction_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BetterAuctionDetailsBinding bind(@NonNull View rootView) {
        // Each id is stored before its lookup, so after a break this variable names exactly the
        // view that was not found, and views later in the order are not searched.
        int id;
        missingId:
        {
            id = R.id.auctionToolbar;
            // toolbar starts as null but is only assigned on the found branch; the other branch
            // leaves the block, so it is never null when the constructor is reached.
            ToolbarBinding toolbar = null;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView != null) {
                // The included toolbar root is handed to ToolbarBinding.bind, so its inner views
                // are reached through the nested binding, not through fields on this class.
                toolbar = ToolbarBinding.bind(toolbarView);
            } else {
                break missingId;
            }

            id = R.id.swipeRefreshAuction;
            MultiSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tabs;
            PagerSlidingTabStrip tabStrip = ViewBindings.findChildViewById(rootView, id);
            if (tabStrip == null) {
                break missingId;
            }

            id = R.id.vpCategories;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a LinearLayout; any other type throws
            // ClassCastException here.
            return new BetterAuctionDetailsBinding((LinearLayout) rootView, toolbar, refreshLayout,
                    tabStrip, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
