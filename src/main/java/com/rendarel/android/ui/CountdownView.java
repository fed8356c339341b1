/*
 * Inflates a timer layout with hour, minute and second texts, a circular progress ring and a
 * two-page flipper. It then runs a CountDownTimer that ticks every 200 ms to update the texts and
 * the ring. Flipper page 0 is the running countdown, and page 1 is a finished page with a message
 * and a spinner. startTimer switches to page 0, while the timer's end, showAuctionEnded and
 * showAuctionExtended switch to page 1. countDownTimer is set while a countdown runs and cleared
 * when it finishes or is cancelled, and an optional TimerUpdateListener hears progress
 * percentages, the finish and, on request, cancellation.
 */
package com.rendarel.android.ui;

import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.rendarel.android.R;

import app.click.ClickBinder;
import listeners.TimerUpdateListener;

public class CountdownView extends FrameLayout {

    public TextView hoursText;
    public TextView minutesText;
    public TextView secondsText;
    public ImageView closeButton;
    public CircularProgressIndicator progressIndicator;
    @Nullable
    public TimerUpdateListener timerUpdateListener;
    @Nullable
    public CountDownTimer countDownTimer;
    /**
     * The denominator of the progress ratio. It is stored in a field so that the tick callback
     * reads the value from the latest startTimer call.
     */
    public long totalDuration;
    public ViewFlipper flipper;
    public ProgressBar resultsProgressBar;
    public TextView messageText;

    public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching and then added explicitly, so the findViewById lookups below
        // run only after the children are part of this view.
        View view = inflater.inflate(R.layout.auction_countdown_timer_layout, this, false);
        addView(view);

        hoursText = findViewById(R.id.tv_hours_left);
        minutesText = findViewById(R.id.tv_minutes_left);
        secondsText = findViewById(R.id.tv_seconds_left);
        closeButton = findViewById(R.id.iv_timer_close);
        progressIndicator = findViewById(R.id.pb_countdown);
        flipper = findViewById(R.id.vf_timer);
        resultsProgressBar = findViewById(R.id.cpb_timer_results);
        messageText = findViewById(R.id.tv_timer_message);

        // The spinner stays hidden until showFinishedState makes it visible.
        resultsProgressBar.setVisibility(GONE);
        // A maximum of 100 lets the percentages from updateProgress be used directly.
        progressIndicator.setMaxProgress(100);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
       ClickBinder.bind(closeButton, listener);
    }

    public void setExtendedBidding(boolean extendedBidding) {
    }

    public void showAuctionEnded(boolean animate) {
        // Skipping the switch when page 1 is already shown avoids replaying the flip. The message
        // and spinner lines come afterwards so that they override what showFinishedState sets.
        if (flipper.getDisplayedChild() != 1) {
            showFinishedState(animate);
        }
        messageText.setText(R.string.auction_has_ended);
        resultsProgressBar.setVisibility(GONE);
    }

    public void showAuctionExtended(boolean animate) {
        if (flipper.getDisplayedChild() != 1) {
            showFinishedState(animate);
        }
        messageText.setText(R.string.auction_extended_mode);
        resultsProgressBar.setVisibility(GONE);
    }

    public final void startBlinking() {
        // One animation instance is shared by all three texts. It fades between full and 0.4 alpha
        // once a second, reversing forever until cancelTimer clears it.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.4f);
        animation.setDuration(1000);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        hoursText.startAnimation(animation);
        minutesText.startAnimation(animation);
        secondsText.startAnimation(animation);
    }

    public void cancelTimer(boolean notify) {
        // The listener is notified only when a timer was actually running and notify is true. The
        // blinking is cleared in every case.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            if (timerUpdateListener != null && notify) {
                timerUpdateListener.onTimerCancelled();
            }
        }

        hoursText.clearAnimation();
        minutesText.clearAnimation();
        secondsText.clearAnimation();
    }

    public void startTimer(long timerDuration, long totalDuration) {

        // If a timer is already running, stopTimer cancels it (which notifies the listener of a
        // cancellation) and the method calls itself once; the second call finds no timer. For
        // example, a timerDuration of 30000 with a totalDuration of 120000 starts the ring at 25%.
        if (countDownTimer == null) {
            if (flipper.getDisplayedChild() != 0) {
                showRunningState(false);
            }
            this.totalDuration = totalDuration;
            countDownTimer = new CountDownTimer(timerDuration, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                    updateTimeText(millisUntilFinished);
                    updateProgress(CountdownView.this.totalDuration, millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // The last tick can fire above zero, so the seconds text and the ring are set
                    // to their final values explicitly.
                    secondsText.setText(String.valueOf(0));
                    progressIndicator.setCurrentProgress((double) 0);

                    // Cleared before the listener runs, so inside onTimerFinished isRunning is
                    // false and startTimer can begin a new countdown.
                    countDownTimer = null;

                    if (timerUpdateListener != null) {
                        timerUpdateListener.onTimerFinished();
                    }

                    // If the listener started a new timer, countDownTimer is no longer null and
                    // the finished page is not shown.
                    if (countDownTimer == null && flipper.getDisplayedChild() != 1) {
                        showFinishedState(true);
                    }
                }
            }.start();

        } else {
            stopTimer();
            startTimer(timerDuration, totalDuration);
        }
    }

    public void showRunningState(boolean animate) {
        int inAnimId = animate ? R.anim.slide_in_from_bottom : 0;
        int outAnimId = animate ? R.anim.slide_out_to_top : 0;
        if (animate) {
            flipper.setInAnimation(getContext(), inAnimId);
            flipper.setOutAnimation(getContext(), outAnimId);
        } else {
            // Without animation, all in and out animations are removed so the flip is immediate.
            flipper.clearAnimation();
            flipper.setInAnimation(null);
            flipper.setOutAnimation(null);
        }
        flipper.setDisplayedChild(0);
    }

    public void showFinishedState(boolean animate) {
        int inAnimId = animate ? R.anim.slide_in_from_top : 0;
        int outAnimId = animate ? R.anim.slide_out_to_bottom : 0;
        if (animate) {
            flipper.setInAnimation(getContext(), inAnimId);
            flipper.setOutAnimation(getContext(), outAnimId);
        } else {
            flipper.clearAnimation();
            flipper.setInAnimation(null);
            flipper.setOutAnimation(null);
        }
        flipper.setDisplayedChild(1);
        messageText.setText(R.string.count_down_finished);
        resultsProgressBar.setVisibility(VISIBLE);
    }

    public final void updateProgress(long totalDuration, long millisUntilFinished) {
        // For example, 6000 ms left of 120000 gives 5%. That reaches the threshold and starts
        // blinking; the animation check keeps it from being restarted on every 200 ms tick. The
        // listener receives the value truncated to an int.
        float progress = (millisUntilFinished / (float) totalDuration) * 100f;
        if (progress <= 5 && (hoursText.getAnimation() == null || !hoursText.getAnimation().isInitialized())) {
            startBlinking();
        }

        progressIndicator.setProgress(progress, 100);

        if (timerUpdateListener != null) {
            timerUpdateListener.onProgressChanged((int) progress);
        }
    }

    public final void updateTimeText(long millisUntilFinished) {
        // For example, 3723000 ms shows 1 hour, 62 minus 60 = 2 minutes and 3723 minus 3720 = 3
        // seconds. Hours are not wrapped at 24.
        hoursText.setText(String.valueOf(MILLISECONDS.toHours(millisUntilFinished)));
        minutesText.setText(String.valueOf(MILLISECONDS.toMinutes(millisUntilFinished) - HOURS.toMinutes(MILLISECONDS
                .toHours(millisUntilFinished))));
        secondsText.setText(String.valueOf(MILLISECONDS.toSeconds(millisUntilFinished) - MINUTES.toSeconds(MILLISECONDS
                .toMinutes(
                        millisUntilFinished))));
    }

    @Override
    public void onDetachedFromWindow() {
        // Passing false means detaching from the window stops the timer and blinking without
        // reporting a cancellation.
        cancelTimer(false);
        super.onDetachedFromWindow();
    }

    public boolean isRunning() {
        return countDownTimer != null;
    }

    public void stopTimer() {
        cancelTimer(true);
    }

    public void setTimerUpdateListener(@Nullable TimerUpdateListener timerUpdateListener) {
        this.timerUpdateListener = timerUpdateListener;
    }
}
