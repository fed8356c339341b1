// Stand-in for reCAPTCHA's RecaptchaHandle (see Recaptcha): what init gives for a site key.
package com.google.android.gms.recaptcha;

public class RecaptchaHandle {
    private final String siteKey;

    RecaptchaHandle(String siteKey) { this.siteKey = siteKey; }

    public String getSiteKey() { return siteKey; }
}
