/*
 * Gives typed access to the views of the fragment_better_auctions layout: a map container, a
 * search field and an image beside it, filter, sort and map radio buttons, two radio groups, and a
 * list inside a swipe-refresh container. Callers either go through inflate, which calls bind on
 * the new root, or pass an existing root to bind directly. bind resolves the twelve child views by
 * id in a fixed order and stops at the first one it cannot find. It throws a NullPointerException
 * naming that id instead of returning a partly filled holder.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.rendarel.android.R;
import com.rendarel.android.ui.IconRadioButton;

public final class BetterAuctionsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final FrameLayout auctionMapContainer;

  public final TextInputEditText auctionsSearchEditText;

  /**
   * Bound from R.id.ivClearSearch rather than an id matching the field name. Several other fields
   * also differ from their ids (etAuctionsSearch, rbFilterAllEvents, rbFilterMyEvents,
   * rgAuctionsFilter, rgAuctionsSort, rvAuctionsList, swipeRefreshAuction), so trace them in the
   * layout by the id used in bind.
   */
  public final ImageView auctionsSearchIcon;

  public final RadioButton filterAllButton;

  public final RadioButton filterMyEventsButton;

  /**
   * Typed as the app's IconRadioButton rather than a plain RadioButton. bind casts the rbMap view
   * to that class, so the layout must declare it with that type.
   */
  public final IconRadioButton mapButton;

  public final RadioButton sortAzButton;

  public final RadioButton sortDateButton;

  public final RadioGroup headerFilterRadioGroup;

  public final RadioGroup sortRadioGroup;

  public final RecyclerView auctionsRecyclerView;

  public final SwipeRefreshLayout swipeRefreshAuctions;

  /**
   * Stores all thirteen references as given, with no null checks. The six RadioButton and
   * RadioGroup parameters are positional, so swapping two of them in a call still compiles but
   * binds the wrong view.
   */
  public BetterAuctionsBinding(LinearLayout rootView,
      FrameLayout auctionMapContainer,
      TextInputEditText auctionsSearchEditText, ImageView auctionsSearchIcon,
      RadioButton filterAllButton, RadioButton filterMyEventsButton,
      IconRadioButton mapButton, RadioButton sortAzButton,
      RadioButton sortDateButton, RadioGroup headerFilterRadioGroup,
      RadioGroup sortRadioGroup, RecyclerView auctionsRecyclerView,
      SwipeRefreshLayout swipeRefreshAuctions) {
    this.rootView = rootView;
    this.auctionMapContainer = auctionMapContainer;
    this.auctionsSearchEditText = auctionsSearchEditText;
    this.auctionsSearchIcon = auctionsSearchIcon;
    this.filterAllButton = filterAllButton;
    this.filterMyEventsButton = filterMyEventsButton;
    this.mapButton = mapButton;
    this.sortAzButton = sortAzButton;
    this.sortDateButton = sortDateButton;
    this.headerFilterRadioGroup = headerFilterRadioGroup;
    this.sortRadioGroup = sortRadioGroup;
    this.auctionsRecyclerView = auctionsRecyclerView;
    this.swipeRefreshAuctions = swipeRefreshAuctions;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BetterAuctionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent only provides layout parameters; the manual
    // addView then attaches when asked. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_better_auctions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BetterAuctionsBinding bind(View rootView) {
    int id;
    // id is overwritten before every lookup, so a break out of this block leaves it holding the id
    // that failed. For example, if rbSortAZ is absent, the first six checks pass, id is
    // R.id.rbSortAZ, and the five lookups after it are skipped.
    missingId: {
      id = R.id.auctionMapContainer;
      FrameLayout auctionMapContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (auctionMapContainer == null) {
        break missingId;
      }

      id = R.id.etAuctionsSearch;
      TextInputEditText auctionsSearchEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (auctionsSearchEditText == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      ImageView auctionsSearchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (auctionsSearchIcon == null) {
        break missingId;
      }

      id = R.id.rbFilterAllEvents;
      RadioButton filterAllButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (filterAllButton == null) {
        break missingId;
      }

      id = R.id.rbFilterMyEvents;
      RadioButton filterMyEventsButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (filterMyEventsButton == null) {
        break missingId;
      }

      id = R.id.rbMap;
      // This cast throws ClassCastException if the view with id rbMap is not an IconRadioButton,
      // even though the null check after it would pass.
      IconRadioButton mapButton = (IconRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.rbSortAZ;
      RadioButton sortAzButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (sortAzButton == null) {
        break missingId;
      }

      id = R.id.rbSortDate;
      RadioButton sortDateButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (sortDateButton == null) {
        break missingId;
      }

      id = R.id.rgAuctionsFilter;
      RadioGroup headerFilterRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (headerFilterRadioGroup == null) {
        break missingId;
      }

      id = R.id.rgAuctionsSort;
      RadioGroup sortRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (sortRadioGroup == null) {
        break missingId;
      }

      id = R.id.rvAuctionsList;
      RecyclerView auctionsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (auctionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshAuction;
      SwipeRefreshLayout swipeRefreshAuctions = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshAuctions == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it must be a LinearLayout or this cast throws.
      return new BetterAuctionsBinding((LinearLayout) rootView, auctionMapContainer,
          auctionsSearchEditText, auctionsSearchIcon, filterAllButton, filterMyEventsButton,
          mapButton, sortAzButton, sortDateButton, headerFilterRadioGroup, sortRadioGroup,
          auctionsRecyclerView, swipeRefreshAuctions);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
