// Stand-in for reCAPTCHA's client (see Recaptcha): a handle per site key, a fresh token per call.
package com.google.android.gms.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class RecaptchaClient {
    public Task<RecaptchaHandle> init(String siteKey) {
        if (siteKey == null || siteKey.isEmpty()) return Tasks.forException(new IllegalArgumentException("No site key"));
        return Tasks.forResult(new RecaptchaHandle(siteKey));
    }

    public Task<RecaptchaResultData> execute(RecaptchaHandle handle, RecaptchaAction action) {
        if (handle == null) return Tasks.forException(new IllegalArgumentException("No reCAPTCHA handle"));
        String token = action.getAction().getName() + "." + UUID.randomUUID();
        return Tasks.forResult(new RecaptchaResultData(token));
    }
}
