// Stand-in for reCAPTCHA's RecaptchaAction (see Recaptcha): the action a token is asked for.
package com.google.android.gms.recaptcha;

public class RecaptchaAction {
    private final RecaptchaActionType action;

    public RecaptchaAction(RecaptchaActionType action) { this.action = action; }

    public RecaptchaActionType getAction() { return action; }
}
