package app.util2;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Glide's entry point for the app's module, as Glide's annotation processor names it: the request
 * managers are GlideRequests.
 */
public final class GlideApp {
    private GlideApp() { }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
