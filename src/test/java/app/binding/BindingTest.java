/*
 * Builds a row by hand from plain views carrying the ids that BidHistoryItemBinding looks up. With
 * one id left out, bind() must throw a NullPointerException that names the missing id by its full
 * resource name. Once that view is added, bind() must succeed, and both its field and its root
 * must be the very views that were put in.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendarel.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    /**
     * Sets the id before adding the view, so bind's lookup by id under the parent finds it. The
     * view is returned so a test can compare identity later.
     */
    private static View child(View view, int id, LinearLayout parent) {
        view.setId(id);
        parent.addView(view);
        return view;
    }

    @Test
    public void bindNamesTheMissingViewAndFindsTheRest() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout row = new LinearLayout(context);
        child(new ImageView(context), R.id.ivBidHistoryUserLogo, row);
        child(new TextView(context), R.id.tvBidDate, row);
        child(new TextView(context), R.id.tvBidTime, row);
        child(new TextView(context), R.id.tvBidUserName, row);
        try {
            BidHistoryItemBinding.bind(row);
            fail("bind() accepted a row without tvItemPrice");
        } catch (NullPointerException e) {
            // The message names the resource as package:id/entry, which is how a maintainer sees
            // which view a layout lacks.
            assertEquals("Missing required view with ID: com.rendarel.android:id/tvItemPrice",
                    e.getMessage());
        }

        // The missing view is added last, so the second bind sees all five ids.
        View price = child(new TextView(context), R.id.tvItemPrice, row);
        BidHistoryItemBinding binding = BidHistoryItemBinding.bind(row);
        assertSame(price, binding.tvItemPrice);
        assertSame(row, binding.getRoot());
    }
}
