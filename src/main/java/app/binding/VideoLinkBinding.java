/*
 * Binds a LinearLayout root and the EditText with id etVideoLink; bind throws a
 * NullPointerException carrying that id's resource name if it is absent.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class VideoLinkBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final EditText videoLinkInput;

    public VideoLinkBinding(@NonNull LinearLayout rootLayout, @NonNull EditText videoLinkInput) {
        this.rootLayout = rootLayout;
        this.videoLinkInput = videoLinkInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static VideoLinkBinding bind(@NonNull View rootView) {
        // With a single lookup, a failure can only name etVideoLink.
        int id;
        missingId: {
            id = R.id.etVideoLink;
            EditText etVideoLink = ViewBindings.findChildViewById(rootView, id);
            if (etVideoLink == null) {
                break missingId;
            }

            // The root is cast, not searched for, and must be a LinearLayout or a
            // ClassCastException follows.
            return new VideoLinkBinding((LinearLayout) rootView, etVideoLink);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
