/*
 * Binds the search-and-scan screen: a ConstraintLayout root with a search field, list, flashlight
 * toggle, several icon controls, a QR scanner view, a ConstraintLayout Group and text labels.
 * inflate builds the tree from R.layout.fragment_better_search and passes its root to bind. bind
 * resolves twelve children by id in field order and throws a NullPointerException naming the first
 * missing one. The layout field is the root again, cast partway through the sequence.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;
import com.rendarel.android.dm77barcodescanner1913.zxing.ZXingScannerView;
import com.rendarel.android.ui.CheckableImageView;

public final class SearchScannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A CheckableImageView, so the flashlight state is exposed through that view's own checked
   * state.
   */
  @NonNull
  public final CheckableImageView civFlashlight;

  @NonNull
  public final EditText etItemsSearch;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ImageView ivCloseSearch;

  @NonNull
  public final ImageView ivQrToSearch;

  @NonNull
  public final ImageView ivShowScansHistory;

  @NonNull
  public final RecyclerView rvSearch;

  /**
   * A ConstraintLayout Group sets visibility for the views it references, so toggling it shows or
   * hides the scan controls together.
   */
  @NonNull
  public final Group scanQrViewGroup;

  /**
   * The camera scanner widget. Starting and stopping it is left to the code that holds this
   * binding.
   */
  @NonNull
  public final ZXingScannerView scannerView;

  /**
   * The same object as rootView, filled from a cast of the root in bind.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * tvInitCameraPlaceholder and tvScanQrHint are separate labels, so a caller can show either one
   * while the scanner is hidden or running.
   */
  @NonNull
  public final TextView tvInitCameraPlaceholder;

  @NonNull
  public final TextView tvScanQrHint;

  @NonNull
  public final TextView tvSearchHeader;

  /**
   * Stores all fourteen arguments without checks. bind is the path that guarantees they come from
   * one layout.
   */
  public SearchScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableImageView civFlashlight, @NonNull EditText etItemsSearch,
      @NonNull ImageView ivClearSearch, @NonNull ImageView ivCloseSearch,
      @NonNull ImageView ivQrToSearch, @NonNull ImageView ivShowScansHistory,
      @NonNull RecyclerView rvSearch, @NonNull Group scanQrViewGroup,
      @NonNull ZXingScannerView scannerView, @NonNull ConstraintLayout layout,
      @NonNull TextView tvInitCameraPlaceholder, @NonNull TextView tvScanQrHint,
      @NonNull TextView tvSearchHeader) {
    this.rootView = rootView;
    this.civFlashlight = civFlashlight;
    this.etItemsSearch = etItemsSearch;
    this.ivClearSearch = ivClearSearch;
    this.ivCloseSearch = ivCloseSearch;
    this.ivQrToSearch = ivQrToSearch;
    this.ivShowScansHistory = ivShowScansHistory;
    this.rvSearch = rvSearch;
    this.scanQrViewGroup = scanQrViewGroup;
    this.scannerView = scannerView;
    this.layout = layout;
    this.tvInitCameraPlaceholder = tvInitCameraPlaceholder;
    this.tvScanQrHint = tvScanQrHint;
    this.tvSearchHeader = tvSearchHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply. It is added below only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_better_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchScannerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so leaving this block by a break keeps the id of the
    // first missing child.
    missingId: {
      id = R.id.civFlashlight;
      CheckableImageView civFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (civFlashlight == null) {
        break missingId;
      }

      id = R.id.etItemsSearch;
      EditText etItemsSearch = ViewBindings.findChildViewById(rootView, id);
      if (etItemsSearch == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.ivCloseSearch;
      ImageView ivCloseSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSearch == null) {
        break missingId;
      }

      id = R.id.ivQrToSearch;
      ImageView ivQrToSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivQrToSearch == null) {
        break missingId;
      }

      id = R.id.ivShowScansHistory;
      ImageView ivShowScansHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivShowScansHistory == null) {
        break missingId;
      }

      id = R.id.rvSearch;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      // The Group is found by id like the views it controls.
      id = R.id.scanQrViewGroup;
      Group scanQrViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (scanQrViewGroup == null) {
        break missingId;
      }

      // Example: if scannerView is missing, the eight earlier lookups have passed and the error
      // names R.id.scannerView. The layout cast below is never reached.
      id = R.id.scannerView;
      ZXingScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      // The cast comes before the last three lookups, so a root that is not a ConstraintLayout
      // fails here with ClassCastException even if those labels are missing.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tvInitCameraPlaceholder;
      TextView tvInitCameraPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvInitCameraPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvScanQrHint;
      TextView tvScanQrHint = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQrHint == null) {
        break missingId;
      }

      id = R.id.tvSearchHeader;
      TextView tvSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHeader == null) {
        break missingId;
      }

      // rootView and layout both receive the root, so they are one object.
      return new SearchScannerBinding((ConstraintLayout) rootView, civFlashlight, etItemsSearch,
          ivClearSearch, ivCloseSearch, ivQrToSearch, ivShowScansHistory, rvSearch,
          scanQrViewGroup, scannerView, layout, tvInitCameraPlaceholder, tvScanQrHint,
          tvSearchHeader);
    }
    // getResourceName converts the int id to its name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
