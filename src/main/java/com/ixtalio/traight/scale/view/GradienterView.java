/*
 * Draws a bubble level: a small ring at the dial centre, an outer ring and a filled bubble that
 * follows the tilt given to setTilt. onMeasure fixes the centre and ring radius, setTilt maps the
 * tilt to a point, pulls it back inside the ring if needed and requests a redraw, and onDraw
 * paints the result. No bubble is drawn until setTilt has been called.
 */
package com.ixtalio.traight.scale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水平仪
 */
public class GradienterView extends View {

    public GradienterView(Context context) {
        super(context);
        initPaints();
    }

    public GradienterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public GradienterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public void setTilt(double x, double y) {
        // The limit is the ring radius minus 50, the bubble's own drawn radius, so the whole
        // bubble stays inside the outer ring.
        float r = radius - 50.0F;
        // Uses the centre and radius from the last measure; before any measure they are (0, 0) and
        // 300.
        bubblePosition = pointAt(x, y, radius);
        if (isOutside(bubblePosition, r)) {
            // 沿半径方向移动最大距离
            clampToRadius(bubblePosition, r);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        updateCenter(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        bubblePaint.setColor(0xFFFFFFFF);
        ringPaint.setColor(0xFFFFFFFF);

        canvas.drawCircle(center.x, center.y, 40.0F, centerRingPaint);
        canvas.drawCircle(center.x, center.y, radius, ringPaint);

        // Drawn last so the bubble sits on top of both rings.
        drawBubble(canvas);
    }

    private void initPaints() {
        bubblePaint = new Paint();
        bubblePaint.setColor(0xFFFFFFFF);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xFFFFFFFF);
        ringPaint.setStrokeWidth(15.0F);
        ringPaint.setAntiAlias(true);

        centerRingPaint = new Paint();
        centerRingPaint.setColor(0xFFFFFFFF);
        centerRingPaint.setStyle(Paint.Style.STROKE);
        centerRingPaint.setStrokeWidth(10.0F);
        centerRingPaint.setAntiAlias(true);
    }

    private void updateCenter(int widthMeasureSpec, int heightMeasureSpec) {
        // Halves the smaller of the two spec values; values 800 and 1000 give length 400, centre
        // (400, 400) and ring radius 360.
        int length = Math.min(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.UNSPECIFIED), MeasureSpec
                .makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED)) / 2;
        center.set(length, length);
        radius = length - 40.0F;

    }

    private void drawBubble(Canvas canvas) {
        if (bubblePosition != null) {
            canvas.drawCircle(bubblePosition.x, bubblePosition.y, 50.0F,
                    bubblePaint);
        }
    }

    private PointF pointAt(double x, double y, double radius) {
        double maxAngle = Math.toRadians(90);
        // Scales so a tilt of π/2 moves the bubble one full radius; with radius 300 a unit of tilt
        // is about 191 pixels, so x = 0.5 lands about 95 pixels right of centre.
        double r = radius / maxAngle;
        return new PointF(
                (float) (center.x - (-1 * x * r)),
                (float) (center.y - (-1 * y * r))
        );
    }

    private boolean isOutside(PointF p, float radius) {
        // Compares squared distances to avoid a square root; a point exactly on the circle counts
        // as inside.
        return ((center.x - p.x) * (center.x - p.x)
                + (center.y - p.y) * (center.y - p.y)
                - radius * radius) > 0;
    }

    // 沿半径方向移动最大距离
    private void clampToRadius(PointF p, double radius) {
        double angle = Math.atan2(p.y - center.y, p.x - center.x);
        // Moving the angle into 0 to 2π leaves its cosine and sine unchanged.
        if (angle < 0) {
            angle += 2 * Math.PI;
        }
        // Keeps the point's direction from the centre but sets its distance to exactly the given
        // radius.
        p.set((float) (center.x + Math.cos(angle) * (radius)),
                (float) (center.y + Math.sin(angle) * (radius)));
    }

    private Paint bubblePaint;
    private Paint ringPaint;
    private Paint centerRingPaint;

    // 当前气泡位置
    private PointF bubblePosition;
    /**
     * Default used only until the first measure replaces it.
     */
    private float radius = 300;
    private final PointF center = new PointF();
}
