// Stand-in for reCAPTCHA's RecaptchaActionType (see Recaptcha): an action's name.
package com.google.android.gms.recaptcha;

public class RecaptchaActionType {
    private final String name;

    public RecaptchaActionType(String name) { this.name = name; }

    public String getName() { return name; }
}
