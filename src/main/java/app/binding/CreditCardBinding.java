/*
 * Binds the credit-card page layout: a root ConstraintLayout, an add-card button and an Epoxy
 * list. inflate creates the tree from R.layout.fragment_page_credit_card and defers to bind. bind
 * resolves both children or throws, naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

public final class CreditCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddCard;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  public CreditCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddCard, @NonNull EpoxyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnAddCard = btnAddCard;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. With attachToParent true the view is added
    // manually, and a null parent would then fail at addView.
    View root = inflater.inflate(R.layout.fragment_page_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditCardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so a break here reports exactly the child that was
    // not found.
    missingId: {
      id = R.id.btnAddCard;
      MaterialButton btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Checked second, so when both children are absent the error names btnAddCard.
      EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A non-ConstraintLayout root throws ClassCastException here rather than the missing-view
      // exception.
      return new CreditCardBinding((ConstraintLayout) rootView, btnAddCard, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // instead of a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
