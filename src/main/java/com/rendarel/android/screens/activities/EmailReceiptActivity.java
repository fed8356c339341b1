/*
 * Screen for emailing a receipt; on create it fills the address field with the email of the user
 * loaded from SessionPrefs. A public static flag records whether this screen is between onResume
 * and onPause.
 */
package com.rendarel.android.screens.activities;

import android.os.Bundle;

import com.rendarel.android.R;
import com.rendarel.android.ui.EditTextWithOverflowHint;

import app.base.FinishAllActivity;

import app.util2.SessionPrefs;

public class EmailReceiptActivity extends FinishAllActivity {

    /**
     * Static, so other code can check it without an instance; set true in onResume and false in
     * onPause.
     */
    public static boolean isResumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_receipt);

        EditTextWithOverflowHint et = (EditTextWithOverflowHint) findViewById(R.id.et_email_to_send);
        et.setText(SessionPrefs.loadUser().getEmail());
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }
}
