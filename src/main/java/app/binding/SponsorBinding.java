/*
 * Binds a FrameLayout root holding an image view and a text view. Only bind is offered, so the
 * caller passes in an already inflated view. bind throws a NullPointerException naming whichever
 * of the two children it finds missing first.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class SponsorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivSponsorImage;

  @NonNull
  public final TextView tvSponsorText;

  public SponsorBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSponsorImage,
      @NonNull TextView tvSponsorText) {
    this.rootView = rootView;
    this.ivSponsorImage = ivSponsorImage;
    this.tvSponsorText = tvSponsorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * ivSponsorImage is checked before tvSponsorText, so when both are absent only the image id
   * appears in the message.
   */
  @NonNull
  public static SponsorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivSponsorImage;
      ImageView ivSponsorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSponsorImage == null) {
        break missingId;
      }

      id = R.id.tvSponsorText;
      TextView tvSponsorText = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsorText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type throws ClassCastException after both
      // lookups succeed.
      return new SponsorBinding((FrameLayout) rootView, ivSponsorImage, tvSponsorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
