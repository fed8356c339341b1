/*
 * A ScrollView that reports each scroll change, as the horizontal and vertical distance moved, to
 * every listener in scrollListeners in list order.
 */
package com.rendarel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

public class ObservableScrollView extends ScrollView {

    /**
     * Listeners are added to and removed from this list directly. Changing it from inside a
     * callback makes the for-each loop below throw ConcurrentModificationException.
     */
    public ArrayList<OnScrollChangedListener> scrollListeners = new ArrayList<>();

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollChangedListener {

        void onScrolled(int deltaX, int deltaY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        //pass to subscribers how much the view was scrolled horizontally and vertically
        for (OnScrollChangedListener listener : scrollListeners) {
            // For example, a vertical move from 120 to 150 reports deltaY 30. Scrolling back up
            // gives negative values.
            listener.onScrolled(l - oldL, t - oldT);
        }
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();

    }
}
