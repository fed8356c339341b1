/*
 * Holds the views of a bar laid out in a ConstraintLayout: four images for search, chat, menu and
 * logo, a CircularProgressIndicator, and six text views. The texts are a beta indicator, donate,
 * and the losing, purchased, unread-message and winning counts. Its only factory is bind, which
 * takes an already-inflated view, resolves eleven children by id and returns the holder, or throws
 * a NullPointerException naming the first id it cannot find. The root is kept in a field named
 * root and returned by getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Filled from id ivActionSearch; the other image fields likewise drop the iv prefix of their
   * ids.
   */
  @NonNull
  public final ImageView actionSearch;

  @NonNull
  public final ImageView chat;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final ImageView toolbarLogo;

  /**
   * Cast from the view under id progressCountdown, so that id must belong to a
   * CircularProgressIndicator in the layout.
   */
  @NonNull
  public final CircularProgressIndicator progressCountdown;

  /**
   * The six text fields map to ids with a tv prefix; for example, betaIndicator comes from
   * tvBetaIndicator and unreadMessages from tvUnreadMessages.
   */
  @NonNull
  public final TextView betaIndicator;

  @NonNull
  public final TextView donate;

  @NonNull
  public final TextView losingCount;

  @NonNull
  public final TextView purchasedCount;

  @NonNull
  public final TextView unreadMessages;

  @NonNull
  public final TextView winningCount;

  public ToolbarBinding(@NonNull ConstraintLayout root, @NonNull ImageView actionSearch,
      @NonNull ImageView chat, @NonNull ImageView menu, @NonNull ImageView toolbarLogo,
      @NonNull CircularProgressIndicator progressCountdown, @NonNull TextView betaIndicator,
      @NonNull TextView donate, @NonNull TextView losingCount, @NonNull TextView purchasedCount,
      @NonNull TextView unreadMessages, @NonNull TextView winningCount) {
    this.root = root;
    this.actionSearch = actionSearch;
    this.chat = chat;
    this.menu = menu;
    this.toolbarLogo = toolbarLogo;
    this.progressCountdown = progressCountdown;
    this.betaIndicator = betaIndicator;
    this.donate = donate;
    this.losingCount = losingCount;
    this.purchasedCount = purchasedCount;
    this.unreadMessages = unreadMessages;
    this.winningCount = winningCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Images are checked first, then the progress indicator, then the texts from tvBetaIndicator to
   * tvWinningCount. If ivMenu and tvDonate are both absent, id is ivMenu when the block is left
   * and the later lookups never run.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named
    int id;
    missingId: {
      id = R.id.ivActionSearch;
      ImageView actionSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionSearch == null) {
        break missingId;
      }

      id = R.id.ivChat;
      ImageView chat = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView menu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.ivToolbarLogo;
      ImageView toolbarLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.progressCountdown;
      // If the id resolves to a view of another class, this cast throws ClassCastException before
      // the null check, and no id name is reported.
      CircularProgressIndicator progressCountdown =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressCountdown == null) {
        break missingId;
      }

      id = R.id.tvBetaIndicator;
      TextView betaIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (betaIndicator == null) {
        break missingId;
      }

      id = R.id.tvDonate;
      TextView donate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (donate == null) {
        break missingId;
      }

      id = R.id.tvLosingCount;
      TextView losingCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (losingCount == null) {
        break missingId;
      }

      id = R.id.tvPurchasedCount;
      TextView purchasedCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchasedCount == null) {
        break missingId;
      }

      id = R.id.tvUnreadMessages;
      TextView unreadMessages = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unreadMessages == null) {
        break missingId;
      }

      id = R.id.tvWinningCount;
      TextView winningCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (winningCount == null) {
        break missingId;
      }

      // Requires the passed root to be a ConstraintLayout. Argument order must match the
      // constructor exactly, since several neighbours share a type and a swap would still compile.
      return new ToolbarBinding((ConstraintLayout) rootView, actionSearch, chat, menu, toolbarLogo,
          progressCountdown, betaIndicator, donate, losingCount, purchasedCount, unreadMessages,
          winningCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
