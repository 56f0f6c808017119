/*
 * Draws a three-quarter ring with a fixed green stroke, and start() spins it with the rote
 * animation. The ring's size follows the view's width and height at every draw.
 */
package com.elravan.cleaner2018forandroid.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.elravan.cleaner2018forandroid.R;

/**
 * A loading sign: an open ring that turns once start() is called.
 */
public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
    }

    public void start() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rote));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the width, and the ring is inset by it on every side so the
        // stroke stays inside the view; a width of 100 gives a stroke of 10 and a box from 10 to
        // 90.
        float stroke = getWidth() / 10f;
        paint.setStrokeWidth(stroke);
        ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Sweeps 270 degrees clockwise from the right-hand side, leaving a quarter gap.
        canvas.drawArc(ring, 0, 270, false, paint);
    }
}
