// Stand-in for the consumer SDK's base payment screen: a progress dialog and an error dialog.
package com.bralavan.consumersdk.views.payment;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class PaymentBaseActivity extends AppCompatActivity {
    private ProgressDialog progress;

    protected void showProgress() {
        if (progress == null) progress = ProgressDialog.show(this, null, null, true);
    }

    protected void hideProgress() {
        if (progress != null) progress.dismiss();
        progress = null;
    }

    protected void showError(int titleRes, String message) {
        new AlertDialog.Builder(this).setTitle(titleRes).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
