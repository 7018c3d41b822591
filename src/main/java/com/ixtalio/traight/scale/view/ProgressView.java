/*
 * Draws a filled bar from the left edge whose width is a percentage of the view width, in a
 * settable colour. The size comes from onSizeChanged and the percentage from setProgress, which
 * redraws immediately.
 */
package com.ixtalio.traight.scale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    private Paint mPaint;
    /**
     * Percentage, expected 0–100; it is not clamped, so values above 100 extend past the right
     * edge and are clipped by the view bounds.
     */
    private int progress;
    private int mWidth, mHeight;

    public ProgressView(Context context) {
        this(context, null);
    }


    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mPaint = new Paint();
        //防抖动
        mPaint.setDither(true);
        //抗锯齿
        mPaint.setAntiAlias(true);
        //笔宽
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.RED);

    }

    public void setColor(int color) {
        // There is no invalidate here, so the new colour shows on the next redraw, for example
        // after setProgress.
        mPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a width of 300 and progress 40 give a bar 120 px wide; the 100.0F divisor keeps
        // the fraction, and before the first size change mWidth is 0, so nothing shows.
        canvas.drawRect(0, 0, mWidth * progress / 100.0F, mHeight, mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldW, oldH);
    }


    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }


}
