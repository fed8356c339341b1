/*
 * Wraps one content child and slides two banners down over its top edge: a countdown banner and a
 * no-connection banner. After inflation the first child becomes the content and both banners are
 * inflated and added; the first layout records the content height and parks the banners above the
 * top. Requests made before then are kept in fields and replayed on the first pre-draw. Each
 * banner has its own AlertState; a 250 ms slide moves the banner to translation 0 and pushes the
 * content down, and end listeners move the state on only if it still matches. Once a banner has
 * settled, the content is shortened by that banner's height, and the height is restored when
 * banners leave.
 */
package com.rendarel.android.ui;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rendarel.android.R;

import listeners.TimerUpdateListener;

import app.util2.AppUtils;

/**
 * Has only the XML constructor and needs its content as the first child in the layout file.
 */
public class TopAlertView extends FrameLayout {
    /**
     * First child from the layout; it is moved down while a banner shows and its height is changed
     * to fit.
     */
    private View contentView;
    private View noInternetView;
    /**
     * Null until initViews runs, so public methods check it and store their request instead.
     */
    private CountdownView timerView;

    /**
     * Each banner uses its own four values; SHOWING and DISMISSING last only while a 250 ms slide
     * runs.
     */
    public enum AlertState {
        NO_INTERNET_SHOWING, NO_INTERNET_DISMISSING, NO_INTERNET_SHOWED, NO_INTERNET_HIDDEN,
        TIMER_SHOWING, TIMER_DISMISSING, TIMER_SHOWED, TIMER_HIDDEN
    }
    private AccelerateDecelerateInterpolator interpolator;

    //status flags
    private boolean noInternetRequested = false;
    /**
     * String resource id shown in the no-connection banner, kept so a request made before init can
     * be replayed.
     */
    private int noInternetMessageRes = R.string.no_internet_warning;
    /**
     * Stored by setTimerTime while the banner does not exist; the pre-draw replays it only when it
     * is above 0.
     */
    private long pendingTimeMillis;
    private long pendingTotalMillis;
    private boolean showTimerPending = false;
    /**
     * Set by the banner's close button; while true, showTimer and hideTimer only set pending
     * flags, setTimerTime skips the slide-in and the pre-draw does not show the banner.
     */
    private boolean closedByUser = false;
    private boolean hideTimerPending = false;

    /**
     * Full content height from the first layout; 0 means not measured yet.
     */
    private int contentHeight;
    private AlertState timerState = AlertState.TIMER_HIDDEN;
    private AlertState noInternetState = AlertState.NO_INTERNET_HIDDEN;
    private TimerUpdateListener timerUpdateListener;
    /**
     * Held only until the banner exists, then passed to it on the first pre-draw.
     */
    private boolean extendedBidding;

    public TopAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        interpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * Acts only from TIMER_SHOWED with the banner not invisible, so a call during a slide or while
     * hidden does nothing.
     */
    private void dismissTimer() {
        if (timerState == AlertState.TIMER_SHOWED && timerView.getVisibility() != INVISIBLE) {
            timerState = AlertState.TIMER_DISMISSING;
            timerView.animate().translationYBy(-timerView.getMeasuredHeight()).setDuration(250).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The height is set at the start, so the content already has its final
                    // size while it slides back up.
                    if (noInternetView.getVisibility() == VISIBLE) adjustContentHeight();
                    else restoreContentHeight();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Another path, such as dismissAlerts, may already have set the state, and
                    // then the hide step and onTimerHidden are skipped.
                    if (timerState == AlertState.TIMER_DISMISSING) {
                        timerView.setVisibility(INVISIBLE);
                        timerState = AlertState.TIMER_HIDDEN;
                        if (timerUpdateListener != null) timerUpdateListener.onTimerHidden();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
            // The content ends just below the no-connection banner if that is visible, e.g. at 60
            // for a 60 px banner, otherwise at 0.
            contentView.animate().translationY(noInternetView.getVisibility() == VISIBLE ? noInternetView.getMeasuredHeight() : 0).setDuration(250).start();
        }
    }

    /**
     * Called from onFinishInflate; in the layout editor it stops after reading the child, so only
     * the content is drawn there.
     */
    public void initViews() {
        contentView = getChildAt(0);
        if (isInEditMode()) return;
        if(contentView == null)
            throw new NullPointerException("Content view can't be null. Or you are creating this alert from a code " +
                    "which currently unsupported");
        timerView = (CountdownView) LayoutInflater.from(getContext()).inflate(R.layout.countdown_view_layout, this, false);
        noInternetView = LayoutInflater.from(getContext()).inflate(R.layout.no_internet_layout, this, false);
        // Added after the content, so the FrameLayout draws both banners on top of it.
        addView(timerView);
        addView(noInternetView);

        // Registered before the first layout, so the listeners see the banners measured.
        registerLayoutListeners();

        timerView.setOnCloseClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closedByUser = true;
                dismissTimer();
            }
        });
        // A listener set before inflation is passed on here.
        if(timerUpdateListener != null){
            timerView.setTimerUpdateListener(timerUpdateListener);
        }
    }

    /**
     * Gives the content back the full height recorded on the first layout.
     */
    private void restoreContentHeight() {
        // Before the first layout the full height is not known yet (0), and the content keeps its own.
        if (contentHeight == 0) return;
        LayoutParams cvParams = (LayoutParams) contentView.getLayoutParams();
        cvParams.height = contentHeight;
        contentView.setLayoutParams(cvParams);
        contentView.requestLayout();
    }

    /**
     * Shortens the content by one banner's height, taking the no-connection banner when it is
     * visible; e.g. with contentHeight 1000 and a 60 px banner the content gets 940.
     */
    private void adjustContentHeight() {
        LayoutParams cvParams;
        cvParams = (LayoutParams) contentView.getLayoutParams();
        int viewHeight = noInternetView.getVisibility() == VISIBLE ? noInternetView.getMeasuredHeight() :
                timerView.getMeasuredHeight();
        cvParams.height = contentHeight - viewHeight;
        contentView.setLayoutParams(cvParams);
        contentView.requestLayout();
    }

    private void registerLayoutListeners() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                AppUtils.removeLayoutListener(TopAlertView.this, this);

                // Read on the first layout, before any banner has shortened the content, so later
                // restores return to the full size.
                contentHeight = contentView.getMeasuredHeight();
                hideAboveTop(timerView);
                hideAboveTop(noInternetView);
            }
        });

        // Runs once, after layout, so banner heights are known; it replays stored requests in a
        // fixed order: the no-connection banner, the extended flag, the countdown, then the timer
        // banner. Returning true lets the frame draw.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                if (noInternetRequested) {
                    showNoInternet(noInternetMessageRes);
                }
                timerView.setExtendedBidding(extendedBidding);
                if (pendingTimeMillis > 0) {
                    setTimerTime(pendingTimeMillis, pendingTotalMillis);
                }
                // After setTimerTime has shown the banner, this call finds the state no longer
                // TIMER_HIDDEN and does nothing.
                if(timerView.isRunning() && !closedByUser) {
                    showTimerView();
                }
                if (showTimerPending && !closedByUser) {
                    showTimer(false);
                }
                if (hideTimerPending) {
                    hideTimer(false);
                }

                return true;
            }
        });
    }

    /**
     * Moves the view up by its own measured height so its bottom sits at this layout's top, and
     * hides it; this needs a measured view.
     */
    private void hideAboveTop(View v) {
        v.setTranslationY(-v.getMeasuredHeight());
        v.setVisibility(INVISIBLE);
    }

    private void resetCountdown() {
        if(timerView.isRunning()) {
            timerView.cancelTimer(true);
        }
    }

    /**
     * Before init, or after the user closed the banner, only a flag is set and the pre-draw
     * retries it if the banner has not been closed.
     */
    public void showTimer(boolean auctionEnded) {
        if (timerView != null && !closedByUser) {
            resetCountdown();
            showTimerView();
            timerView.showAuctionEnded(auctionEnded);
        }
        else {
            showTimerPending = true;
        }
    }

    /**
     * Cancels the countdown, slides the banner in if hidden and passes the flag to
     * showAuctionExtended; it is deferred in the same cases as showTimer.
     */
    public void hideTimer(boolean gracePeriodEnabled) {
        if (timerView != null && !closedByUser) {
            resetCountdown();
            showTimerView();
            timerView.showAuctionExtended(gracePeriodEnabled);
        }
        else {
            hideTimerPending = true;
        }
    }

    /**
     * The request and message are stored first so a call before init is replayed later; a call
     * while the banner is showing or shown changes neither state nor title.
     */
    public void showNoInternet(int message) {
        noInternetRequested = true;
        noInternetMessageRes = message;
        if (noInternetView == null) {
            return;
        }

        if (noInternetState == AlertState.NO_INTERNET_HIDDEN && noInternetView.getVisibility() != VISIBLE) {
            noInternetView.setVisibility(VISIBLE);
            noInternetRequested = true;
            noInternetState = AlertState.NO_INTERNET_SHOWING;
            setNoInternetTitle(message);

            noInternetView.animate().setInterpolator(interpolator).translationY(0).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (noInternetState == AlertState.NO_INTERNET_SHOWING) {
                        noInternetState = AlertState.NO_INTERNET_SHOWED;
                        // With the timer banner visible, the content was already shortened for it,
                        // so it is left as is.
                        if (timerView.getVisibility() != VISIBLE) {
                            adjustContentHeight();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).setDuration(250).start();

            // The content moves only when the timer banner is not visible; otherwise it already
            // sits below that banner.
            if (timerView.getVisibility() != VISIBLE) {
                contentView.animate().setInterpolator(interpolator).setListener(null).translationYBy(noInternetView.getMeasuredHeight()).setDuration(250).start();
            }
        }
    }

    /**
     * Starts only from TIMER_HIDDEN; the content is pushed by the banner height only when the
     * no-connection banner is fully hidden, otherwise its offset stays the same.
     */
    public void showTimerView() {
        if (timerState == AlertState.TIMER_HIDDEN && timerView.getVisibility() != View.VISIBLE) {
            timerView.setVisibility(View.VISIBLE);
            timerState = AlertState.TIMER_SHOWING;
            timerView.animate().setInterpolator(interpolator).translationY(0).setDuration(250).start();
            contentView.animate()
                    .setInterpolator(interpolator)
                    .translationYBy(noInternetState == AlertState.NO_INTERNET_HIDDEN ? timerView.getMeasuredHeight() : 0)
                    .setDuration(250).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // onTimerShown fires as the slide starts, not when it ends.
                    if (timerState == AlertState.TIMER_SHOWING && timerUpdateListener != null) {
                        timerUpdateListener.onTimerShown();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (timerState == AlertState.TIMER_SHOWING) {
                        timerState = AlertState.TIMER_SHOWED;
                        // If the no-connection banner has settled, the content already has its
                        // shorter height and is left alone.
                        if (timerView.getVisibility() == VISIBLE && noInternetState != AlertState.NO_INTERNET_SHOWED) {
                            adjustContentHeight();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        }
    }

    /**
     * With the banner present it slides in unless closed by the user, then the countdown starts;
     * otherwise both values wait for the first pre-draw.
     */
    public void setTimerTime(long timeInMilliseconds, long maxInMillis) {
        if (timerView != null) {
            if(timerView.getVisibility() != VISIBLE && !closedByUser) showTimerView();
            timerView.startTimer(timeInMilliseconds, maxInMillis);
        } else {
            pendingTimeMillis = timeInMilliseconds;
            pendingTotalMillis = maxInMillis;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        cancelCallbacks();
        super.onDetachedFromWindow();
    }

    private void cancelCallbacks() {
        removeCallbacks(null);
    }

    /**
     * The XML children exist now, so initViews can take child 0 as the content.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * May be called before or after inflation; initViews passes on a listener stored earlier.
     */
    public void setOnTimerUpdateListener(TimerUpdateListener listener) {
        timerUpdateListener = listener;
        if(timerView != null) timerView.setTimerUpdateListener(listener);
    }

    public void setTimerExtendedBidding(boolean extendedBidding) {
        if (timerView != null) {
            timerView.setExtendedBidding(extendedBidding);
        } else {
            this.extendedBidding = extendedBidding;
        }
    }

    /**
     * Chooses by visibility, not state, so a banner that is still sliding in counts as shown.
     */
    public void dismissAlerts() {
        if (noInternetView.getVisibility() == VISIBLE && timerView.getVisibility() == VISIBLE) {
            noInternetView.animate().setInterpolator(interpolator).translationYBy(-noInternetView.getMeasuredHeight()).setDuration(250)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // With both banners up, the timer banner is parked at once without a
                            // slide, and its state is set to hidden without calling onTimerHidden.
                            hideAboveTop(timerView);
                            timerState = AlertState.TIMER_HIDDEN;
                            restoreContentHeight();
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            hideAboveTop(noInternetView);
                            noInternetState = AlertState.NO_INTERNET_HIDDEN;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    }).start();
            contentView.animate().setInterpolator(interpolator).translationY(0).setDuration(250).start();

        } else if (noInternetView.getVisibility() == VISIBLE) {
            hideNoInternet();
        } else if(timerView.getVisibility() == VISIBLE) {
            dismissTimer();
        }

    }

    /**
     * Acts only from NO_INTERNET_SHOWED; clearing the request flag stops the pre-draw from showing
     * it again.
     */
    public void hideNoInternet() {
        if (noInternetView == null) return;

        if(noInternetState == AlertState.NO_INTERNET_SHOWED && noInternetView.getVisibility() != INVISIBLE) {
            noInternetState = AlertState.NO_INTERNET_DISMISSING;
            noInternetRequested = false;
            noInternetView.animate().translationYBy(-noInternetView.getMeasuredHeight()).setDuration(250).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (noInternetState == AlertState.NO_INTERNET_DISMISSING) {
                        noInternetView.setVisibility(INVISIBLE);
                        noInternetState = AlertState.NO_INTERNET_HIDDEN;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
            // When the timer banner is visible, the content stays where that banner put it.
            if(timerView.getVisibility() != VISIBLE) {
                contentView.animate().translationY(0).setDuration(250).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Restored at both start and end so the content is full height for the
                        // whole slide.
                        restoreContentHeight();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hideAboveTop(noInternetView);
                        restoreContentHeight();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
            }
        }
    }

    /**
     * Stops the countdown, then slides the banner away; that slide happens only if the banner has
     * reached TIMER_SHOWED.
     */
    public void resetTimer() {
        if(timerView != null) {
            timerView.stopTimer();
            dismissTimer();
        }
    }

    /**
     * Takes a string resource id, not text.
     */
    private void setNoInternetTitle(int message) {
        ((TextView) noInternetView.findViewById(R.id.tv_no_connection)).setText(message);
    }

    /**
     * Null until initViews has run.
     */
    public View getNoInternetHeader() {
        return noInternetView;
    }

    /**
     * Null until initViews has run.
     */
    public View getTimerHeader() {
        return timerView;
    }

    /**
     * Clearing the flag does not show the banner; it only lets later calls do so.
     */
    public void setIsClosedByUser(boolean closedByUser) {
        this.closedByUser = closedByUser;
    }

    // The names MainActivity calls the banner by.
    public void showAuctionEnded(boolean auctionEnded) { showTimer(auctionEnded); }
    public void showInternetWarning(int message) { showNoInternet(message); }
    public void hideInternetWarning() { hideNoInternet(); }
    public void showBanner() { showTimerView(); }
    public void showExtended(boolean extendedBidding) { setTimerExtendedBidding(extendedBidding); }
    public void setTimer(long timeInMilliseconds, long maxInMillis) { setTimerTime(timeInMilliseconds, maxInMillis); }
    /**
     * Same as hideTimer(false).
     */
    public void hideTimer() { hideTimer(false); }
    public void hideBanner() { dismissAlerts(); }
}
