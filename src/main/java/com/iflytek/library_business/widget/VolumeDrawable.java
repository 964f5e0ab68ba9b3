package com.iflytek.library_business.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;

/**
 * A recording wave: vertical bars, one per volume reading (0..100), newest on the right; the bars
 * move left as readings come in while started.
 */
public class VolumeDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayDeque<Integer> volumes = new ArrayDeque<>();
    private int lineWidth = 4;
    private int minHeight = 3;
    private int stepWidth = 8;
    private boolean running;

    public VolumeDrawable() {
        paint.setColor(0xFF2F7BFF);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setLineWidth(int lineWidth) { this.lineWidth = lineWidth; invalidateSelf(); }
    public int getLineWidth() { return lineWidth; }
    public void setMinHeight(int minHeight) { this.minHeight = minHeight; invalidateSelf(); }
    public int getMinHeight() { return minHeight; }
    public void setStepWidth(int stepWidth) { this.stepWidth = stepWidth; invalidateSelf(); }
    public int getStepWidth() { return stepWidth; }
    public void setNormalColor(int color) { paint.setColor(color); invalidateSelf(); }
    public int getNormalColor() { return paint.getColor(); }

    /** Adds a volume reading (0..100); ignored while stopped. */
    public void setVolume(int volume) {
        if (!running) return;
        volumes.addLast(Math.max(0, Math.min(100, volume)));
        int max = Math.max(1, getBounds().width() / Math.max(1, stepWidth) + 1);
        while (volumes.size() > max) volumes.removeFirst();
        invalidateSelf();
    }

    /** Clears the readings. */
    public void reset() {
        volumes.clear();
        invalidateSelf();
    }

    @Override public void start() { running = true; }
    @Override public void stop() { running = false; }
    @Override public boolean isRunning() { return running; }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect b = getBounds();
        paint.setStrokeWidth(lineWidth);
        float cy = b.exactCenterY();
        float x = b.right - lineWidth;
        java.util.Iterator<Integer> it = volumes.descendingIterator();
        while (it.hasNext() && x >= b.left) {
            float h = Math.max(minHeight, b.height() * it.next() / 100f);
            canvas.drawLine(x, cy - h / 2, x, cy + h / 2, paint);
            x -= stepWidth;
        }
        if (running) scheduleSelf(this::invalidateSelf, SystemClock.uptimeMillis() + 100);
    }

    @Override public void setAlpha(int alpha) { paint.setAlpha(alpha); }
    @Override public void setColorFilter(@Nullable ColorFilter colorFilter) { paint.setColorFilter(colorFilter); }
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
