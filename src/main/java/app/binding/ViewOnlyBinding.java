package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import java.util.Objects;

/**
 * Minimal binding whose root is the supplied view itself.
 */
public final class ViewOnlyBinding implements ViewBinding {
    public final View rootView;

    public ViewOnlyBinding(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Creates a new binding wrapper for the provided {@link View}.
     *
     * @param root top-level view of the binding.
     * @return binding instance exposing the supplied {@code root} view.
     * @throws NullPointerException if {@code root} is {@code null}.
     */
    public static ViewOnlyBinding bind(View root) {
        // A null root is rejected here with the message "rootView". The public constructor stores
        // its argument unchecked, so only bind guarantees a non-null root.
        return new ViewOnlyBinding(Objects.requireNonNull(root, "rootView"));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
