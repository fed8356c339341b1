// Stand-in for Play services' reCAPTCHA API (play-services-recaptcha; not served). A sign-in
// check is not rebuilt: init gives a handle for the site key, and each execute answers with a new
// token for its action (see RecaptchaClient); no one is judged.
package com.google.android.gms.recaptcha;

import android.content.Context;

public final class Recaptcha {
    private Recaptcha() { }

    public static RecaptchaClient getClient(Context context) { return new RecaptchaClient(); }
}
