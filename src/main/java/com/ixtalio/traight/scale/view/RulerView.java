/*
 * Draws a ruler on the left edge from the top down, ten ticks per unit. onDraw works out the tick
 * spacing from xdpi each time it runs. setUnitType only stores the unit and asks for a redraw,
 * while the paints are built once in init.
 */
package com.ixtalio.traight.scale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 直尺：沿左边缘从上往下画刻度，按屏幕真实密度（DisplayMetrics.xdpi）换算，1厘米 = xdpi / 2.54 像素。
 * 单位 0 = 厘米（每格1毫米），1 = 英寸（每格1/10英寸）。
 */
public class RulerView extends View {
    private int unitType = 0;
    private Paint linePaint;
    private Paint textPaint;

    public RulerView(Context context) {
        super(context);
        init();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.BLACK);
        // The stroke is 1dp, so it has the same visual width on every density.
        linePaint.setStrokeWidth(density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        // scaledDensity makes the 14 units follow the user's font size setting.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param unitType 0 厘米，1 英寸
     */
    public void setUnitType(int unitType) {
        this.unitType = unitType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 一个单位（1厘米或1英寸）的像素数，分10格
        float unitPx = unitType == 0 ? metrics.xdpi / 2.54f : metrics.xdpi;
        float stepPx = unitPx / 10;
        float longLine = 30 * metrics.density;
        float middleLine = 22 * metrics.density;
        float shortLine = 14 * metrics.density;
        // Includes the tick at y 0 and stops at the view's height. Example: a 1000 px view with
        // 17.32 px steps draws ticks 0 to 57.
        for (int i = 0; i * stepPx <= getHeight(); i++) {
            float y = i * stepPx;
            // Every tenth tick is long, every fifth is medium, and the rest are short.
            float length = i % 10 == 0 ? longLine : (i % 5 == 0 ? middleLine : shortLine);
            canvas.drawLine(0, y, length, y, linePaint);
            if (i % 10 == 0) {
                // The label is the whole unit count. The baseline is moved down a third of the
                // text size so the digits sit roughly centered on the tick.
                canvas.drawText(String.valueOf(i / 10), longLine + 4 * metrics.density,
                        y + textPaint.getTextSize() / 3, textPaint);
            }
        }
        // The unit name sits 24dp past the long ticks, clear of the "0" label. Its baseline at the
        // text size keeps it inside the top of the view.
        canvas.drawText(unitType == 0 ? "cm" : "inch", longLine + 24 * metrics.density,
                textPaint.getTextSize(), textPaint);
    }
}
