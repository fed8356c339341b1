/*
 * Binds the fragment_auction_intro layout, whose root is a DuoDrawerLayout holding a ViewFlipper
 * and six included sub-layouts, each exposed through its own binding. inflate builds the tree and
 * delegates to bind. bind looks up the children in order and binds each included layout as soon as
 * its root is found. It throws a NullPointerException naming the first child it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;

public final class AuctionIntroBinding implements ViewBinding {
  @NonNull
  public final DuoDrawerLayout rootView;

  @NonNull
  public final AddCardIntroBinding CCLayout;

  @NonNull
  public final IntroBinding infoPageLayout;

  @NonNull
  public final ViewFlipper introFlipper;

  /**
   * Refers to the same object as rootView; bind fills it by casting rootView instead of searching
   * by id, so it can never be the view reported missing.
   */
  @NonNull
  public final DuoDrawerLayout root;

  @NonNull
  public final NotificationsBinding notificationsLayout;

  @NonNull
  public final LetGoBiddingBinding sponsorLayout;

  @NonNull
  public final ViewOnlyBinding stubLayout;

  @NonNull
  public final BuyTicketsBinding ticketsLayout;

  public AuctionIntroBinding(@NonNull DuoDrawerLayout rootView,
      @NonNull AddCardIntroBinding cCLayout, @NonNull IntroBinding infoPageLayout,
      @NonNull ViewFlipper introFlipper, @NonNull DuoDrawerLayout root,
      @NonNull NotificationsBinding notificationsLayout,
      @NonNull LetGoBiddingBinding sponsorLayout, @NonNull ViewOnlyBinding stubLayout,
      @NonNull BuyTicketsBinding ticketsLayout) {
    this.rootView = rootView;
    this.CCLayout = cCLayout;
    this.infoPageLayout = infoPageLayout;
    this.introFlipper = introFlipper;
    this.root = root;
    this.notificationsLayout = notificationsLayout;
    this.sponsorLayout = sponsorLayout;
    this.stubLayout = stubLayout;
    this.ticketsLayout = ticketsLayout;
  }

  @Override
  @NonNull
  public DuoDrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, adds the root to parent only when attachToParent is true (which then needs
   * a non-null parent), and binds afterwards.
   */
  @NonNull
  public static AuctionIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auction_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionIntroBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each included layout is bound right after its root is found, so the order of binding follows
    // the order of lookups below.
    missingId: {
      id = R.id.CCLayout;
      View CCLayout = ViewBindings.findChildViewById(rootView, id);
      if (CCLayout == null) {
        break missingId;
      }
      AddCardIntroBinding binding_CCLayout = AddCardIntroBinding.bind(CCLayout);

      id = R.id.infoPageLayout;
      View infoPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoPageLayout == null) {
        break missingId;
      }
      IntroBinding binding_infoPageLayout = IntroBinding.bind(infoPageLayout);

      id = R.id.introFlipper;
      ViewFlipper introFlipper = ViewBindings.findChildViewById(rootView, id);
      if (introFlipper == null) {
        break missingId;
      }

      // No lookup is done here, so id still holds the introFlipper id. A root that is not a
      // DuoDrawerLayout fails with ClassCastException at this point, before notificationsLayout is
      // looked up.
      DuoDrawerLayout root = (DuoDrawerLayout) rootView;

      id = R.id.notificationsLayout;
      View notificationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationsLayout == null) {
        break missingId;
      }
      NotificationsBinding binding_notificationsLayout = NotificationsBinding.bind(notificationsLayout);

      id = R.id.sponsorLayout;
      View sponsorLayout = ViewBindings.findChildViewById(rootView, id);
      if (sponsorLayout == null) {
        break missingId;
      }
      LetGoBiddingBinding binding_sponsorLayout = LetGoBiddingBinding.bind(sponsorLayout);

      id = R.id.stubLayout;
      View stubLayout = ViewBindings.findChildViewById(rootView, id);
      if (stubLayout == null) {
        break missingId;
      }
      ViewOnlyBinding binding_stubLayout = ViewOnlyBinding.bind(stubLayout);

      id = R.id.ticketsLayout;
      View ticketsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketsLayout == null) {
        break missingId;
      }
      BuyTicketsBinding binding_ticketsLayout = BuyTicketsBinding.bind(ticketsLayout);

      // rootView and root receive the same DuoDrawerLayout instance.
      return new AuctionIntroBinding((DuoDrawerLayout) rootView, binding_CCLayout,
          binding_infoPageLayout, introFlipper, root, binding_notificationsLayout,
          binding_sponsorLayout, binding_stubLayout, binding_ticketsLayout);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
