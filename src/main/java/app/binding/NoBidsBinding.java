/*
 * Binds a layout whose only view is an EpoxyRecyclerView at the root. inflate builds it and passes
 * the root to bind, which checks for null and then casts; there are no child lookups. The list
 * field and rootView are always the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.rendarel.android.R;

public final class NoBidsBinding implements ViewBinding {
    @NonNull
    public final EpoxyRecyclerView rootView;

    @NonNull
    public final EpoxyRecyclerView list;

    public NoBidsBinding(@NonNull EpoxyRecyclerView rootView, @NonNull EpoxyRecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @NonNull
    @Override
    public EpoxyRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static NoBidsBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the recycler itself; it is added to parent
        // only when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_no_bids, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoBidsBinding bind(@NonNull View rootView) {
        // There are no child lookups to fail, so an explicit null check gives a
        // NullPointerException with the parameter name instead of failing at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The list is the root cast to EpoxyRecyclerView, not a searched child; a root of another
        // type throws ClassCastException here.
        EpoxyRecyclerView list = (EpoxyRecyclerView) rootView;

        return new NoBidsBinding((EpoxyRecyclerView) rootView, list);
    }
}
