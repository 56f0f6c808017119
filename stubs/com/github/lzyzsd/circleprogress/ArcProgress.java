// Stand-in for the circleprogress library's ArcProgress: a view that draws an arc filled to the
// progress (0 to 100), the percent in its middle and the bottom text under it.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int progress;
    private String bottomText = "";
    private float bottomTextSize = 32;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // The value is kept as given; the library wraps a value above max by taking it modulo max.
        this.progress = progress;
        invalidate();
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    public void setBottomTextSize(float bottomTextSize) {
        this.bottomTextSize = bottomTextSize;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 15f;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        arc.set((getWidth() - size) / 2, stroke / 2, (getWidth() + size) / 2, stroke / 2 + size);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The colours are fixed here; the library reads them from its arc_ attributes.
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(arc, 135, 270, false, paint);
        paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        canvas.drawArc(arc, 135, 270 * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 4);
        canvas.drawText(progress + "%", arc.centerX(), arc.centerY() + size / 12, paint);
        paint.setTextSize(bottomTextSize);
        canvas.drawText(bottomText, arc.centerX(), arc.bottom - stroke, paint);
    }
}
