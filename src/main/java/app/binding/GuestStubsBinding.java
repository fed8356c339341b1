/*
 * Holds a FrameLayout root and seven ViewStub placeholders for guest screens. The container field
 * refers to that same root. bind takes an inflated view, finds every stub by id and throws a
 * NullPointerException naming the first missing one. The stubs are only references here: inflating
 * one is left to the caller, and it removes that stub from the hierarchy.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class GuestStubsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A ViewStub is removed from the tree once inflated, so this reference stays on the stub rather
   * than on the inflated content.
   */
  @NonNull
  public final ViewStub guestAddCCStub;

  @NonNull
  public final ViewStub guestBidderFoundStub;

  @NonNull
  public final ViewStub guestCheckInRegisterCompleteStub;

  @NonNull
  public final ViewStub guestCheckedInStub;

  /**
   * The same object as rootView, since bind fills both from one cast of the root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ViewStub guestEditInfoStub;

  @NonNull
  public final ViewStub guestRegisterCompleteStub;

  @NonNull
  public final ViewStub guestSelectCollisionStub;

  public GuestStubsBinding(@NonNull FrameLayout rootView, @NonNull ViewStub guestAddCCStub,
      @NonNull ViewStub guestBidderFoundStub,
      @NonNull ViewStub guestCheckInRegisterCompleteStub, @NonNull ViewStub guestCheckedInStub,
      @NonNull FrameLayout container, @NonNull ViewStub guestEditInfoStub,
      @NonNull ViewStub guestRegisterCompleteStub,
      @NonNull ViewStub guestSelectCollisionStub) {
    this.rootView = rootView;
    this.guestAddCCStub = guestAddCCStub;
    this.guestBidderFoundStub = guestBidderFoundStub;
    this.guestCheckInRegisterCompleteStub = guestCheckInRegisterCompleteStub;
    this.guestCheckedInStub = guestCheckedInStub;
    this.container = container;
    this.guestEditInfoStub = guestEditInfoStub;
    this.guestRegisterCompleteStub = guestRegisterCompleteStub;
    this.guestSelectCollisionStub = guestSelectCollisionStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestStubsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null leaves id on that stub's id and jumps past the
    // constructor.
    missingId: {
      id = R.id.guestAddCCStub;
      ViewStub guestAddCCStub = ViewBindings.findChildViewById(rootView, id);
      if (guestAddCCStub == null) {
        break missingId;
      }

      id = R.id.guestBidderFoundStub;
      ViewStub guestBidderFoundStub = ViewBindings.findChildViewById(rootView, id);
      if (guestBidderFoundStub == null) {
        break missingId;
      }

      id = R.id.guestCheckInRegisterCompleteStub;
      ViewStub guestCheckInRegisterCompleteStub = ViewBindings.findChildViewById(rootView, id);
      if (guestCheckInRegisterCompleteStub == null) {
        break missingId;
      }

      id = R.id.guestCheckedInStub;
      ViewStub guestCheckedInStub = ViewBindings.findChildViewById(rootView, id);
      if (guestCheckedInStub == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a FrameLayout throws
      // ClassCastException before the last three stubs are checked.
      FrameLayout container = (FrameLayout) rootView;

      // If bind runs after this stub was inflated, the lookup can come back null unless the
      // inflated view took the stub's id.
      id = R.id.guestEditInfoStub;
      ViewStub guestEditInfoStub = ViewBindings.findChildViewById(rootView, id);
      if (guestEditInfoStub == null) {
        break missingId;
      }

      id = R.id.guestRegisterCompleteStub;
      ViewStub guestRegisterCompleteStub = ViewBindings.findChildViewById(rootView, id);
      if (guestRegisterCompleteStub == null) {
        break missingId;
      }

      id = R.id.guestSelectCollisionStub;
      ViewStub guestSelectCollisionStub = ViewBindings.findChildViewById(rootView, id);
      if (guestSelectCollisionStub == null) {
        break missingId;
      }

      // rootView and container receive the same FrameLayout, cast again here.
      return new GuestStubsBinding((FrameLayout) rootView, guestAddCCStub, guestBidderFoundStub,
          guestCheckInRegisterCompleteStub, guestCheckedInStub, container, guestEditInfoStub,
          guestRegisterCompleteStub, guestSelectCollisionStub);
    }
    // The message carries the resource name of the stub id held in id, for example
    // R.id.guestEditInfoStub if only that stub is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
