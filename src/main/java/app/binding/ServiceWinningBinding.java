/*
 * Binds a RelativeLayout view that combines a KonfettiView from the konfetti library with two
 * ImageViews and two TextViews. There is no inflate method here; bind takes an already built tree
 * and finds the five children in order, starting with confettiView. It constructs the binding only
 * if every child is present. A missing child stops the search and produces a NullPointerException
 * naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendarel.android.R;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ServiceWinningBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final KonfettiView confettiView;

  @NonNull
  public final ImageView ivServiceWinningAvatar;

  @NonNull
  public final ImageView ivServiceWinningClose;

  @NonNull
  public final TextView tvServiceWinningText;

  @NonNull
  public final TextView tvServiceWinningTitle;

  /**
   * The NonNull annotations are not checked at run time, so this public constructor accepts
   * whatever views it is given. Only bind checks that each view exists under its id.
   */
  public ServiceWinningBinding(@NonNull RelativeLayout rootView,
      @NonNull KonfettiView confettiView, @NonNull ImageView ivServiceWinningAvatar,
      @NonNull ImageView ivServiceWinningClose, @NonNull TextView tvServiceWinningText,
      @NonNull TextView tvServiceWinningTitle) {
    this.rootView = rootView;
    this.confettiView = confettiView;
    this.ivServiceWinningAvatar = ivServiceWinningAvatar;
    this.ivServiceWinningClose = ivServiceWinningClose;
    this.tvServiceWinningText = tvServiceWinningText;
    this.tvServiceWinningTitle = tvServiceWinningTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceWinningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confettiView;
      // A null result passes the cast, so a missing view is caught by the check below. Only a
      // non-null view of another class fails here, with ClassCastException.
      KonfettiView confettiView = (KonfettiView) ViewBindings.findChildViewById(rootView, id);
      if (confettiView == null) {
        break missingId;
      }

      id = R.id.ivServiceWinningAvatar;
      ImageView ivServiceWinningAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivServiceWinningAvatar == null) {
        break missingId;
      }

      id = R.id.ivServiceWinningClose;
      ImageView ivServiceWinningClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivServiceWinningClose == null) {
        break missingId;
      }

      id = R.id.tvServiceWinningText;
      TextView tvServiceWinningText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServiceWinningText == null) {
        break missingId;
      }

      id = R.id.tvServiceWinningTitle;
      TextView tvServiceWinningTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServiceWinningTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast, and only after all
      // five lookups have succeeded.
      return new ServiceWinningBinding((RelativeLayout) rootView, confettiView,
          ivServiceWinningAvatar, ivServiceWinningClose, tvServiceWinningText,
          tvServiceWinningTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
