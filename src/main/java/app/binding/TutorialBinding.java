/*
 * Binds the tutorial screen: a ViewPager2, a dots strip, title and summary texts, and four text
 * views used as buttons, plus the surrounding layouts. inflate builds the screen layout and calls
 * bind, which looks up nine child views in a fixed order and throws a NullPointerException naming
 * the first absent id. contentLayout is not looked up at all; bind sets it to the root itself, so
 * a binding made by bind has rootView and contentLayout as the same ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.rendarel.android.R;

public final class TutorialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView quitButton;

  @NonNull
  public final TextView rightButton;

  /**
   * When created through bind this is the same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView topButton;

  @NonNull
  public final ViewPager2 viewPager;

  public TutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonsLayout, @NonNull LinearLayout dotsLayout,
      @NonNull TextView leftButton, @NonNull TextView quitButton, @NonNull TextView rightButton,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView summaryText,
      @NonNull TextView titleText, @NonNull TextView topButton, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.dotsLayout = dotsLayout;
    this.leftButton = leftButton;
    this.quitButton = quitButton;
    this.rightButton = rightButton;
    this.contentLayout = contentLayout;
    this.summaryText = summaryText;
    this.titleText = titleText;
    this.topButton = topButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_tutorial, parent, false);
    if (attachToParent) {
      // Reaching this with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Nine lookups run in this order: buttonsLayout, dotsLayout, leftBtn, quitBtn, rightBtn,
    // summaryTV, titleTV, topBtn, viewPager. A break names whichever was first missing.
    missingId: {
      id = R.id.buttonsLayout;
      ConstraintLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.dotsLayout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.leftBtn;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.quitBtn;
      TextView quitButton = ViewBindings.findChildViewById(rootView, id);
      if (quitButton == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // No lookup happens here and id is not changed, so this step is never the one reported. The
      // cast throws ClassCastException if the root is not a ConstraintLayout, before summaryTV is
      // searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.summaryTV;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topBtn;
      TextView topButton = ViewBindings.findChildViewById(rootView, id);
      if (topButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casts the root again; the earlier cast of the same view to the same type already
      // succeeded, so this one cannot fail.
      return new TutorialBinding((ConstraintLayout) rootView, buttonsLayout, dotsLayout,
          leftButton, quitButton, rightButton, contentLayout, summaryText, titleText, topButton,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
