/*
 * Wraps a layout whose root is itself a TextView, so there are no children to look up.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class SingleTextBinding implements ViewBinding {
    @NonNull
    public final TextView rootText;
    @NonNull
    public final TextView textView;

    public SingleTextBinding(@NonNull TextView rootText, @NonNull TextView textView) {
        this.rootText = rootText;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootText;
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        // Fails with a NullPointerException whose message is rootView before either cast runs.
        Objects.requireNonNull(rootView, "rootView");
        TextView textView = (TextView) rootView;
        // Both fields get the same TextView, so rootText and textView are interchangeable.
        return new SingleTextBinding((TextView) rootView, textView);
    }
}
