/*
 * Binds a payment view whose LinearLayout root holds four buttons, a loading progress bar, a card
 * spinner and a text view. There is no inflate, so callers pass an already inflated root to bind.
 * bind looks up the seven ids in order; at the first one absent it leaves the labeled block and
 * throws a NullPointerException naming that id. Otherwise it casts the root and builds the binding
 * from the seven views found.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class PaymentBinding implements ViewBinding {
	@NonNull
	public final LinearLayout rootView;

	@NonNull
	public final Button btnAddCreditCard;

	@NonNull
	public final Button btnPay;

	@NonNull
	public final Button btnSendInvoiceViaEmail;

	@NonNull
	public final Button btnSendInvoiceViaSms;

	@NonNull
	public final ProgressBar pbLoadingCards;

	@NonNull
	public final Spinner spCreditCards;

	@NonNull
	public final TextView tvInvoicePaymentsDisabled;

	public PaymentBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddCreditCard,
			@NonNull Button btnPay, @NonNull Button btnSendInvoiceViaEmail,
			@NonNull Button btnSendInvoiceViaSms, @NonNull ProgressBar pbLoadingCards,
			@NonNull Spinner spCreditCards, @NonNull TextView tvInvoicePaymentsDisabled) {
		this.rootView = rootView;
		this.btnAddCreditCard = btnAddCreditCard;
		this.btnPay = btnPay;
		this.btnSendInvoiceViaEmail = btnSendInvoiceViaEmail;
		this.btnSendInvoiceViaSms = btnSendInvoiceViaSms;
		this.pbLoadingCards = pbLoadingCards;
		this.spCreditCards = spCreditCards;
		this.tvInvoicePaymentsDisabled = tvInvoicePaymentsDisabled;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * Example: with a layout lacking both btnSendInvoiceViaSms and spCreditCards, the lookups stop
	 * at btnSendInvoiceViaSms, the fourth id, so only that name appears in the message.
	 * spCreditCards is reported only once the fourth id is present.
	 */
	@NonNull
	public static PaymentBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the exception.
		int id;
		// The labeled block lets every failed lookup jump to the one shared throw below, with id
		// telling which lookup failed.
		missingId: {
			id = R.id.btnAddCreditCard;
			Button btnAddCreditCard = ViewBindings.findChildViewById(rootView, id);
			if (btnAddCreditCard == null) {
				break missingId;
			}

			id = R.id.btnPay;
			Button btnPay = ViewBindings.findChildViewById(rootView, id);
			if (btnPay == null) {
				break missingId;
			}

			id = R.id.btnSendInvoiceViaEmail;
			Button btnSendInvoiceViaEmail = ViewBindings.findChildViewById(rootView, id);
			if (btnSendInvoiceViaEmail == null) {
				break missingId;
			}

			id = R.id.btnSendInvoiceViaSms;
			Button btnSendInvoiceViaSms = ViewBindings.findChildViewById(rootView, id);
			if (btnSendInvoiceViaSms == null) {
				break missingId;
			}

			id = R.id.pbLoadingCards;
			ProgressBar pbLoadingCards = ViewBindings.findChildViewById(rootView, id);
			if (pbLoadingCards == null) {
				break missingId;
			}

			id = R.id.spCreditCards;
			Spinner spCreditCards = ViewBindings.findChildViewById(rootView, id);
			if (spCreditCards == null) {
				break missingId;
			}

			id = R.id.tvInvoicePaymentsDisabled;
			TextView tvInvoicePaymentsDisabled = ViewBindings.findChildViewById(rootView, id);
			if (tvInvoicePaymentsDisabled == null) {
				break missingId;
			}

			// The root cast to LinearLayout runs only after all seven views are found. A root of
			// another class fails here with ClassCastException.
			return new PaymentBinding((LinearLayout) rootView, btnAddCreditCard, btnPay,
					btnSendInvoiceViaEmail, btnSendInvoiceViaSms, pbLoadingCards, spCreditCards,
					tvInvoicePaymentsDisabled);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
