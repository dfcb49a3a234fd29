package com.vellatra.wordimagetrick.luckyWheelView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vellatra.wordimagetrick.luckyWheelView.model.LuckyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Prize wheel with one equal slice per item and a fixed pointer at the top. Only the drawing
 * angle turns, so the pointer stays put while the slices spin under it.
 */
public class LuckyWheelView extends View {

    /**
     * Called once the wheel has stopped, with the index of the slice under the pointer.
     */
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final List<LuckyItem> items = new ArrayList<>();
    private final List<Drawable> icons = new ArrayList<>();
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path pointer = new Path();
    private LuckyRoundItemSelectedListener listener;
    private int round = 5;
    // Clockwise rotation of the slices in degrees; 0 puts the start of item 0 under the pointer.
    private float angle;

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        pointerPaint.setStrokeWidth(3);
        pointerPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Replaces the slices. Icons are loaded once here; an icon id of 0 means no icon.
     */
    public void setData(List<LuckyItem> data) {
        items.clear();
        icons.clear();
        if (data != null) {
            for (LuckyItem item : data) {
                items.add(item);
                icons.add(item.icon != 0 ? ContextCompat.getDrawable(getContext(), item.icon) : null);
            }
        }
        invalidate();
    }

    /**
     * Number of full turns made before the wheel settles on its target.
     */
    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Spins clockwise for round full turns and stops with the centre of the target slice under
     * the pointer, then reports the index. Duration is round * 300 ms, kept between 1 and 6 seconds.
     */
    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / items.size();
        // Normalise so a second spin starts from 0..360 and lands the same way as the first.
        float start = ((angle % 360f) + 360f) % 360f;
        float target = ((360f - (index + 0.5f) * sweep) % 360f + 360f) % 360f;
        float end = 360f * round + target;
        if (end <= start) end += 360f;
        angle = start;
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(Math.max(1000L, Math.min(round * 300L, 6000L)));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                angle = target;
                invalidate();
                if (listener != null) listener.LuckyRoundItemSelected(index);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (half <= 0) return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = half * 0.9f;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int count = items.size();
        if (count > 0) {
            float sweep = 360f / count;
            float maxTextWidth = (float) (2 * radius * 0.78f * Math.sin(Math.toRadians(sweep / 2))) * 0.85f;
            for (int i = 0; i < count; i++) {
                LuckyItem item = items.get(i);
                arcPaint.setColor(item.color);
                // Canvas angle -90 is the top, where the pointer sits.
                canvas.drawArc(rect, -90f + angle + i * sweep, sweep, true, arcPaint);
                canvas.save();
                // After this rotation the slice's centre line points straight up.
                canvas.rotate(angle + (i + 0.5f) * sweep, cx, cy);
                if (item.topText != null) {
                    textPaint.setColor(isLight(item.color) ? Color.BLACK : Color.WHITE);
                    textPaint.setTextSize(radius * 0.13f);
                    float width = textPaint.measureText(item.topText);
                    if (width > maxTextWidth) textPaint.setTextSize(radius * 0.13f * maxTextWidth / width);
                    canvas.drawText(item.topText, cx, cy - radius * 0.78f, textPaint);
                }
                Drawable icon = icons.get(i);
                if (icon != null) {
                    int s = (int) Math.min(radius * 0.2f, maxTextWidth * 0.8f) / 2;
                    int iy = (int) (cy - radius * 0.5f);
                    icon.setBounds((int) cx - s, iy - s, (int) cx + s, iy + s);
                    icon.draw(canvas);
                }
                canvas.restore();
            }
        }
        // Fixed pointer: a triangle above the rim pointing down into the top slice.
        float p = half * 0.12f;
        pointer.reset();
        pointer.moveTo(cx - p, cy - half + 2);
        pointer.lineTo(cx + p, cy - half + 2);
        pointer.lineTo(cx, cy - half + p * 1.8f);
        pointer.close();
        // White fill with a dark outline stays visible on light and dark slices alike.
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setColor(Color.WHITE);
        canvas.drawPath(pointer, pointerPaint);
        pointerPaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, pointerPaint);
    }

    /**
     * Perceived brightness check used to pick black or white text on a slice.
     */
    private static boolean isLight(int color) {
        return Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114 > 170;
    }
}
