// Stand-in for CircularProgressIndicator (antonkozyriatskyi; the library is not served): a ring
// whose arc shows current / max, set at once or animated from one value to another.
package antonkozyriatskyi.circularprogressindicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressIndicator extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private double max = 100;
    private double current;
    private ValueAnimator animator;

    public CircularProgressIndicator(Context context) { this(context, null); }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (Paint p : new Paint[] {track, arc}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        }
        track.setColor(Color.parseColor("#DDDDDD"));
        arc.setColor(Color.parseColor("#1565C0"));
    }

    public void setMaxProgress(double max) { this.max = max; invalidate(); }

    public double getMaxProgress() { return max; }

    public void setCurrentProgress(double current) {
        if (animator != null) animator.cancel();
        this.current = current;
        invalidate();
    }

    public double getProgress() { return current; }

    public void setProgress(double current, double max) {
        this.max = max;
        setCurrentProgress(current);
    }

    /** Moves the arc from one value to another over a short animation. */
    public void animateProgress(double from, double to) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat((float) from, (float) to);
        animator.addUpdateListener(a -> { current = (float) a.getAnimatedValue(); invalidate(); });
        animator.start();
    }

    public void setProgressColor(int color) { arc.setColor(color); invalidate(); }

    /**
     * Only the track and arc are drawn. The library's indicator also draws its progress text in
     * the centre, which this stub leaves out.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float inset = arc.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, track);
        float sweep = max > 0 ? (float) (360 * Math.max(0, Math.min(current, max)) / max) : 0f;
        canvas.drawArc(oval, -90, sweep, false, arc);
    }
}
