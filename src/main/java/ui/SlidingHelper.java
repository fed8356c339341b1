/*
 * Puts a SlidingPanelLayout between the window's decor view and its first child, and passes panel
 * events on to the config's optional callbacks. It returns a ScreenLock that locks or unlocks the
 * panel. The decor view must already have a child at index 0. Closing the panel finishes the
 * activity with no exit animation.
 */
package ui;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import model.ScreenLock;
import model.SlidingConfig;

import widget.SlidingPanelLayout;

/**
 * Wraps an activity's content view in a sliding panel; closing the panel finishes the activity.
 */
public class SlidingHelper {

    public static ScreenLock attach(final Activity activity, final SlidingConfig config) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final View decorChild = decor.getChildAt(0);

        // The child has to leave the decor before the container can adopt it, because a view has
        // only one parent. The container then takes index 0, where the child was.
        decor.removeViewAt(0);
        final SlidingPanelLayout mContainer = new SlidingPanelLayout(activity, decorChild, config);
        mContainer.setId(SlidingIds.contentId);
        decorChild.setId(SlidingIds.containerId);
        mContainer.addView(decorChild);
        decor.addView(mContainer, 0);
        mContainer.setOnPanelSlideListener(new SlidingPanelLayout.PanelSlideListener() {

            public final ArgbEvaluator evaluator = new ArgbEvaluator();
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPanelSlide(float v) {

                if (config.isStatusBarTinted()) {
                    // Blends the from and to colours by the slide fraction, so v = 0.5 gives the
                    // colour halfway between them. setStatusBarColor needs Lollipop or later.
                    int color = (int) evaluator.evaluate(v,
                            config.getStatusBarFromColor(),
                            config.getStatusBarToColor());
                    activity.getWindow().setStatusBarColor(color);
                }
                if (config.getCallbacks() != null)
                    config.getCallbacks().onPanelSlide(v);
            }

            @Override
            public void onPanelStateChanged(int scrollState) {
                if (config.getCallbacks() != null)
                    config.getCallbacks().onPanelStateChanged(scrollState);
            }

            @Override
            public void onPanelClosed() {
                if (config.getCallbacks() != null)
                    config.getCallbacks().onPanelClosed();
                activity.finish();
                // Passing 0, 0 removes the window transition, so the activity disappears without
                // an animation once the panel has slid away.
                activity.overridePendingTransition(0, 0);
            }

            @Override
            public void onPanelOpened() {
                if (config.getCallbacks() != null)
                    config.getCallbacks().onPanelOpened();
            }
        });
        return new ScreenLock() {
            @Override
            public void lock() {
                mContainer.lockPanel();
            }

            @Override
            public void unlock() {
                mContainer.unlockPanel();
            }
        };
    }
}
