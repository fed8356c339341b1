/*
 * Keeps typed, final references to the three views of the chat bottom-sheet layout so callers skip
 * repeated id lookups. A caller either uses inflate, which builds the layout and passes its root
 * to bind, or calls bind on a view that is already inflated. bind finds each child in a fixed
 * order and either builds the binding or throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.rendarel.android.R;

public final class BasicChatBottomSheetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView btnArrowDown;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    public BasicChatBottomSheetBinding(@NonNull LinearLayout rootView,
                                       @NonNull ImageView btnArrowDown,
                                       @NonNull TabLayout tabLayout,
                                       @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnArrowDown = btnArrowDown;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the call returns the layout root itself, and adds it to
     * parent by hand only when asked; parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static BasicChatBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_basic_chat_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BasicChatBottomSheetBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so a break leaves it on the first view not found: if
        // tabLayout is absent, the message names R.id.tabLayout and viewPager is never searched.
        int id;
        missingId:
        {
            id = R.id.btnArrowDown;
            ImageView btnArrowDown = ViewBindings.findChildViewById(rootView, id);
            if (btnArrowDown == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout whose top view has another type fails
            // here with ClassCastException rather than with the missing-view message.
            return new BasicChatBottomSheetBinding((LinearLayout) rootView, btnArrowDown, tabLayout,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The arrow that closes the sheet. */
    @NonNull
    public ImageView getCloseButton() {
        // This is the same object as the public btnArrowDown field, so both routes reach one view.
        return btnArrowDown;
    }
}
