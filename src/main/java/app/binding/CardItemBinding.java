/*
 * Binds a layout whose root is a MaterialCardView holding three ImageViews and three TextViews.
 * There is no inflate method, so callers inflate the layout themselves and pass its root to bind.
 * bind resolves the six children by id in order and throws a NullPointerException naming the first
 * one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set only by the constructor, so an instance stays tied to the one view
 * tree given to bind.
 */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Typed as an ImageView; bind casts the view with id btnDelete to that type.
   */
  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView ivBlurredNumber;

  @NonNull
  public final ImageView ivCardType;

  @NonNull
  public final TextView tvCCExpiry;

  @NonNull
  public final TextView tvCCOwner;

  @NonNull
  public final TextView tvCardNumber;

  /**
   * Assigns the references without null checks; only bind verifies that each view exists.
   */
  public CardItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView btnDelete,
      @NonNull ImageView ivBlurredNumber, @NonNull ImageView ivCardType, @NonNull TextView tvCCExpiry,
      @NonNull TextView tvCCOwner, @NonNull TextView tvCardNumber) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivBlurredNumber = ivBlurredNumber;
    this.ivCardType = ivCardType;
    this.tvCCExpiry = tvCCExpiry;
    this.tvCCOwner = tvCCOwner;
    this.tvCardNumber = tvCardNumber;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups follow the constructor parameter order, and the first id whose view is absent is
      // the one reported.
      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ivBlurredNumber;
      ImageView ivBlurredNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurredNumber == null) {
        break missingId;
      }

      id = R.id.ivCardType;
      ImageView ivCardType = ViewBindings.findChildViewById(rootView, id);
      if (ivCardType == null) {
        break missingId;
      }

      id = R.id.tvCCExpiry;
      TextView tvCCExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvCCExpiry == null) {
        break missingId;
      }

      id = R.id.tvCCOwner;
      TextView tvCCOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvCCOwner == null) {
        break missingId;
      }

      id = R.id.tvCardNumber;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new CardItemBinding((MaterialCardView) rootView, btnDelete, ivBlurredNumber, ivCardType,
          tvCCExpiry, tvCCOwner, tvCardNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
