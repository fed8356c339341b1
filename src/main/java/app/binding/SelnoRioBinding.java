/*
 * Binds the activity_create_fundraiser layout: a ScrollView root holding two MaterialButtons, a
 * ViewFlipper, a LinearLayout and four sub-views, each bound again through its own binding class.
 * inflate builds the tree and passes it to bind. bind finds the children by id in order and wraps
 * each sub-view as soon as it is found. It returns one object holding the buttons, layouts and
 * nested bindings, and a missing id ends binding with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

public final class SelnoRioBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCreatePageContinue;

  @NonNull
  public final MaterialButton btnCreatePageFinish;

  /**
   * Holds a nested binding object rather than a View. It is built from the view found under id
   * selnoRioProgress.
   */
  @NonNull
  public final FrameRootBinding selnoRioProgress;

  @NonNull
  public final FundraiserPageFormBinding infoStub;

  /**
   * Found under id linearLayout3, not under an id matching this field's name.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FundraiserMediaBinding photoStub;

  @NonNull
  public final FundraiserStoryBinding storyStub;

  @NonNull
  public final ViewFlipper vfSelnoRio;

  public SelnoRioBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCreatePageContinue, @NonNull MaterialButton btnCreatePageFinish,
      @NonNull FrameRootBinding selnoRioProgress,
      @NonNull FundraiserPageFormBinding infoStub, @NonNull LinearLayout linearLayout,
      @NonNull FundraiserMediaBinding photoStub, @NonNull FundraiserStoryBinding storyStub,
      @NonNull ViewFlipper vfSelnoRio) {
    this.rootView = rootView;
    this.btnCreatePageContinue = btnCreatePageContinue;
    this.btnCreatePageFinish = btnCreatePageFinish;
    this.selnoRioProgress = selnoRioProgress;
    this.infoStub = infoStub;
    this.linearLayout = linearLayout;
    this.photoStub = photoStub;
    this.storyStub = storyStub;
    this.vfSelnoRio = vfSelnoRio;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelnoRioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching later lets the parent shape layout params. attachToParent
    // true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_create_fundraiser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelnoRioBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set so it can be reported.
    int id;
    missingId: {
      id = R.id.btnCreatePageContinue;
      MaterialButton btnCreatePageContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatePageContinue == null) {
        break missingId;
      }

      id = R.id.btnCreatePageFinish;
      MaterialButton btnCreatePageFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatePageFinish == null) {
        break missingId;
      }

      id = R.id.selnoRioProgress;
      // Looked up as a plain View, because only its binding class below needs the concrete type.
      View selnoRioProgress = ViewBindings.findChildViewById(rootView, id);
      if (selnoRioProgress == null) {
        break missingId;
      }
      // The nested bind runs before any later lookup. A failure inside it is thrown from here and
      // takes priority over an absent infoStub or vfSelnoRio, and this method does not catch it.
      FrameRootBinding binding_selnoRioProgress = FrameRootBinding.bind(selnoRioProgress);

      id = R.id.infoStub;
      View infoStub = ViewBindings.findChildViewById(rootView, id);
      if (infoStub == null) {
        break missingId;
      }
      FundraiserPageFormBinding binding_infoStub = FundraiserPageFormBinding.bind(infoStub);

      // The id is reassigned first so that a miss here reports linearLayout3, the id actually
      // searched.
      id = R.id.linearLayout3;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.photoStub;
      View photoStub = ViewBindings.findChildViewById(rootView, id);
      if (photoStub == null) {
        break missingId;
      }
      FundraiserMediaBinding binding_photoStub = FundraiserMediaBinding.bind(photoStub);

      id = R.id.storyStub;
      View storyStub = ViewBindings.findChildViewById(rootView, id);
      if (storyStub == null) {
        break missingId;
      }
      FundraiserStoryBinding binding_storyStub = FundraiserStoryBinding.bind(storyStub);

      id = R.id.vfSelnoRio;
      ViewFlipper vfSelnoRio = ViewBindings.findChildViewById(rootView, id);
      if (vfSelnoRio == null) {
        break missingId;
      }

      // The fields receive the nested binding objects, not the views found for them. The root must
      // be a ScrollView, or this cast throws ClassCastException.
      return new SelnoRioBinding((ScrollView) rootView, btnCreatePageContinue,
          btnCreatePageFinish, binding_selnoRioProgress, binding_infoStub, linearLayout,
          binding_photoStub, binding_storyStub, vfSelnoRio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
