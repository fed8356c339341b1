/*
 * Binds a single separator view under a LinearLayout root; the one lookup throws a
 * NullPointerException naming colorSeparator when the child is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class ColorSeparatorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View separator;

    public ColorSeparatorBinding(@NonNull LinearLayout rootView, @NonNull View separator) {
        this.rootView = rootView;
        this.separator = separator;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorSeparatorBinding bind(@NonNull View rootView) {
        // With one child there is no labelled block; R.id.colorSeparator is used both for the
        // search and for the error name.
        View separator = ViewBindings.findChildViewById(rootView, R.id.colorSeparator);
        if (separator == null) {
            String missingId = rootView.getResources().getResourceName(R.id.colorSeparator);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new ColorSeparatorBinding((LinearLayout) rootView, separator);
    }
}
