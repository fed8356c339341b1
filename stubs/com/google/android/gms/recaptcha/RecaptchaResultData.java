// Stand-in for reCAPTCHA's RecaptchaResultData (see Recaptcha): the token of one call.
package com.google.android.gms.recaptcha;

public class RecaptchaResultData {
    private final String tokenResult;

    RecaptchaResultData(String tokenResult) { this.tokenResult = tokenResult; }

    public String getTokenResult() { return tokenResult; }
}
