/*
 * Draws a white, round-capped arc of 270 degrees that turns once a second while running.
 * setRunning records the start time only when the drawable starts running, and draw derives the
 * arc's start angle from the time since then. While running, each draw schedules the next one, so
 * the spin keeps going until stop clears the flag.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Loading spinner: an arc that turns once a second while running.
 */
public final class LoadingDrawable extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private boolean running;
    private long startTime;

    public LoadingDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFFFFFFFF);
    }

    public void setRunning(boolean running) {
        if (running && !this.running) {
            // Only the change from stopped to running resets the clock, so a repeated start keeps
            // the arc where it is.
            startTime = SystemClock.uptimeMillis();
        }
        this.running = running;
    }

    @Override
    public void start() {
        setRunning(true);
        invalidateSelf();
    }

    @Override
    public void stop() {
        setRunning(false);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        // Half the stroke lies outside the arc's path, so insetting by the full width keeps the
        // stroke inside the bounds.
        float inset = paint.getStrokeWidth();
        arcBounds.set(getBounds());
        arcBounds.inset(inset, inset);
        long elapsed = running ? SystemClock.uptimeMillis() - startTime : 0L;
        // Example: 2250 ms elapsed gives 250 ms into the turn, so the arc starts at 90 degrees.
        float angle = (elapsed % 1000L) * 360f / 1000f;
        canvas.drawArc(arcBounds, angle, 270f, false, paint);
        // Redrawing from inside draw drives each frame; once stopped, the arc freezes at angle 0.
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
