/*
 * Binds a LinearLayout holding two radio buttons, a radio group, a ViewFlipper and three nested
 * sections, each wrapped by its own binding class. bind walks the ids in field order. For each
 * section it finds the container view and passes it to that section's bind, which may throw on its
 * own before later ids here are checked. The result is all-or-nothing: either every field is set
 * or an exception stops construction.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FundraiserMediaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * imageTab, videoTab and mediaTypeGroup come from separate lookups, and nothing here checks that
   * the buttons sit inside the group.
   */
  @NonNull
  public final RadioButton imageTab;

  @NonNull
  public final RadioButton videoTab;

  @NonNull
  public final RadioGroup mediaTypeGroup;

  @NonNull
  public final LinearRootBinding uploadStub;

  @NonNull
  public final FundraiserPhotoBinding uploadedStub;

  @NonNull
  public final ViewFlipper chosenMedia;

  @NonNull
  public final VideoLinkBinding videoStub;

  public FundraiserMediaBinding(@NonNull LinearLayout rootView, @NonNull RadioButton imageTab,
      @NonNull RadioButton videoTab, @NonNull RadioGroup mediaTypeGroup,
      @NonNull LinearRootBinding uploadStub, @NonNull FundraiserPhotoBinding uploadedStub,
      @NonNull ViewFlipper chosenMedia, @NonNull VideoLinkBinding videoStub) {
    this.rootView = rootView;
    this.imageTab = imageTab;
    this.videoTab = videoTab;
    this.mediaTypeGroup = mediaTypeGroup;
    this.uploadStub = uploadStub;
    this.uploadedStub = uploadedStub;
    this.chosenMedia = chosenMedia;
    this.videoStub = videoStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundraiserMediaBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named below.
    int id;
    // Seven required lookups run in field order. The first null result from a lookup breaks out.
    missingId: {
      id = R.id.rbImage;
      RadioButton imageTab = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (imageTab == null) {
        break missingId;
      }

      id = R.id.rbVideo;
      RadioButton videoTab = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (videoTab == null) {
        break missingId;
      }

      id = R.id.rgFundraiserMediaType;
      RadioGroup mediaTypeGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (mediaTypeGroup == null) {
        break missingId;
      }

      // Section containers are found as plain View, since only the nested binding needs a concrete
      // type.
      id = R.id.uploadStub;
      View uploadStub = ViewBindings.findChildViewById(rootView, id);
      if (uploadStub == null) {
        break missingId;
      }
      // Any exception from LinearRootBinding.bind propagates from here, so uploadedStub,
      // vfChosenMedia and videoStub are not looked up.
      LinearRootBinding binding_uploadStub = LinearRootBinding.bind(uploadStub);

      id = R.id.uploadedStub;
      View uploadedStub = ViewBindings.findChildViewById(rootView, id);
      if (uploadedStub == null) {
        break missingId;
      }
      FundraiserPhotoBinding binding_uploadedStub = FundraiserPhotoBinding.bind(uploadedStub);

      id = R.id.vfChosenMedia;
      ViewFlipper chosenMedia = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (chosenMedia == null) {
        break missingId;
      }

      id = R.id.videoStub;
      View videoStub = ViewBindings.findChildViewById(rootView, id);
      if (videoStub == null) {
        break missingId;
      }
      VideoLinkBinding binding_videoStub = VideoLinkBinding.bind(videoStub);

      // The root must be a LinearLayout. The three section bindings are stored, not their raw
      // container views.
      return new FundraiserMediaBinding((LinearLayout) rootView, imageTab, videoTab, mediaTypeGroup,
          binding_uploadStub, binding_uploadedStub, chosenMedia, binding_videoStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
