/*
 * Binds the cover-fee dialog layout: a LinearLayout root with cancel and confirm Buttons, a
 * cover-fees CheckBox and a fee-price TextView. inflate builds the layout and delegates to bind,
 * which looks up the four children in order and throws on the first one missing. The constructor
 * takes parameters named after the layout ids and stores them in fields with other names, and the
 * root is kept in a field named root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class PromoCoverFeeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final CheckBox coverFeesCheckBox;
    @NonNull
    public final TextView coverFeePriceText;

    public PromoCoverFeeBinding(@NonNull LinearLayout rootView,
                                @NonNull Button btnCancel,
                                @NonNull Button btnConfirmPayment,
                                @NonNull CheckBox cbCoverFees,
                                @NonNull TextView tvCoverFeePrice) {
        // Each parameter is stored in a field with a different name: btnCancel becomes
        // cancelButton, btnConfirmPayment becomes confirmButton, cbCoverFees becomes
        // coverFeesCheckBox and tvCoverFeePrice becomes coverFeePriceText.
        this.root = rootView;
        this.cancelButton = btnCancel;
        this.confirmButton = btnConfirmPayment;
        this.coverFeesCheckBox = cbCoverFees;
        this.coverFeePriceText = tvCoverFeePrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PromoCoverFeeBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent only supplies layout parameters; adding to it happens by hand below when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_promo_cover_fee, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromoCoverFeeBinding bind(@NonNull View rootView) {
        // Holds the id being searched, so a break reports the first missing child; for example,
        // R.id.cbCoverFees when both buttons exist but the checkbox does not.
        int id;
        missingId:
        {
            // Locals keep the layout id names; only the fields use the renamed forms.
            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnConfirmPayment;
            Button btnConfirmPayment = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmPayment == null) {
                break missingId;
            }

            id = R.id.cbCoverFees;
            CheckBox cbCoverFees = ViewBindings.findChildViewById(rootView, id);
            if (cbCoverFees == null) {
                break missingId;
            }

            id = R.id.tvCoverFeePrice;
            TextView tvCoverFeePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvCoverFeePrice == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the root must be a LinearLayout or the
            // cast throws.
            return new PromoCoverFeeBinding((LinearLayout) rootView, btnCancel, btnConfirmPayment,
                    cbCoverFees, tvCoverFeePrice);
        }
        // getResourceName turns the id into the name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
