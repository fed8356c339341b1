package app.util2;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Entry points to Glide returning the app's typed request managers.
 */
public final class GlideHelper {

    /**
     * Get Glide singleton instance.
     *
     * @param context Context to use
     * @return Glide
     */
    public static Glide getGlide(Context context) {
        return Glide.get(context);
    }

    /**
     * Get Glide request manager related to context.
     *
     * @param context Context to use
     * @return GlideRequests
     */
    public static GlideRequests getGlideRequests(android.content.Context context) {
        return (GlideRequests) Glide.with(context);
    }

    /**
     * Get Glide request manager related to View.
     *
     * @param view View to use
     * @return GlideRequests
     */
    public static GlideRequests getGlideRequestsForView(android.view.View view) {
        return (GlideRequests) Glide.with(view);
    }

    /**
     * Get Glide request manager related to a fragment component.
     *
     * @param fragment component to use
     * @return GlideRequests
     */
    public static GlideRequests getGlideRequestsForFragment(androidx.fragment.app.FragmentActivity fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
