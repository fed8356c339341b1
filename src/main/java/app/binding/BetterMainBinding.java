/*
 * Binds a FrameLayout-rooted screen: a background image, a content container, a DuoDrawerLayout, a
 * TopAlertView, and two included sub-layouts that get their own binding classes. bind finds each
 * view by id in order. For the included layouts it finds their root View and hands it to
 * MenuBinding.bind and FrameRootBinding.bind, then stores the returned bindings in the menu and
 * progress fields. Any missing id ends in a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendarel.android.R;
import com.rendarel.android.ui.TopAlertView;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BetterMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivHomeBg;

  @NonNull
  public final FrameLayout mainContentContainer;

  @NonNull
  public final DuoDrawerLayout mainMenu;

  /**
   * Holds a nested binding for the view with id menuLayout, not a view itself. Its children are
   * reached through this object.
   */
  @NonNull
  public final MenuBinding menu;

  /**
   * Holds a nested binding for the view with id progressRoot; the field name and the id differ.
   */
  @NonNull
  public final FrameRootBinding progress;

  @NonNull
  public final TopAlertView topBanner;

  public BetterMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivHomeBg,
      @NonNull FrameLayout mainContentContainer, @NonNull DuoDrawerLayout mainMenu,
      @NonNull MenuBinding menu, @NonNull FrameRootBinding progress,
      @NonNull TopAlertView topBanner) {
    this.rootView = rootView;
    this.ivHomeBg = ivHomeBg;
    this.mainContentContainer = mainContentContainer;
    this.mainMenu = mainMenu;
    this.menu = menu;
    this.progress = progress;
    this.topBanner = topBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BetterMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BetterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_better_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BetterMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.ivHomeBg;
      ImageView ivHomeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeBg == null) {
        break missingId;
      }

      id = R.id.mainContentContainer;
      FrameLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.mainMenu;
      DuoDrawerLayout mainMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainMenu == null) {
        break missingId;
      }

      id = R.id.menuLayout;
      // Looked up as a plain View because its children are bound by MenuBinding.bind below, which
      // receives this view as its root.
      View menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }
      // Runs only once menuLayout was found, so this method never passes null to the nested bind.
      MenuBinding binding_menu = MenuBinding.bind(menuLayout);

      id = R.id.progressRoot;
      View progressRoot = ViewBindings.findChildViewById(rootView, id);
      if (progressRoot == null) {
        break missingId;
      }
      FrameRootBinding binding_progress = FrameRootBinding.bind(progressRoot);

      id = R.id.topBanner;
      // If a view with this id is not a TopAlertView, the assignment throws ClassCastException
      // instead of reaching the missing-view error.
      TopAlertView topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new BetterMainBinding((FrameLayout) rootView, ivHomeBg, mainContentContainer, mainMenu,
          binding_menu, binding_progress, topBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
