/*
 * Draws a bubble level gauge: a horizontal and a vertical rounded bar, three rings around a centre
 * point, a bitmap marker in each bar that follows the bubble, and a larger copy of that bitmap on
 * the bubble itself. Measuring sizes everything from the smaller measured side and puts the bubble
 * back at the centre. setAngle then maps two tilt values to a bubble position, clamps it inside
 * the tolerance ring and requests a redraw. onDraw reads only the geometry and bitmaps computed
 * during measuring, so a measure pass must happen before drawing or setAngle give meaningful
 * results.
 */
package com.ixtalio.traight.scale.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixtalio.traight.scale.R;

public class LevelView extends View {
    //中心点位置
    private final PointF mCenterPoint = new PointF();
    //限定圆圈半径(在此半径内为合格)
    private float mLimitRadius;
    //水泡半径
    private float mBubbleRadius;
    //水泡圆心
    private final PointF mBubblePoint = new PointF();
    //限定画笔
    private Paint mLimitPaint;
    //水泡画笔
    private Paint mBubblePaint;
    private Paint mBubbleRulePaint;
    private Paint mLevelPaint;
    private Paint mLevelCenterPaint;
    /**
     * Scale matrix for the bar marker bitmap; drawBarImg later reuses it with setTranslate, which
     * discards the scale, so from then on it only positions the already scaled bitmap.
     */
    private Matrix mMatrix;
    /**
     * Same role as mMatrix, but for the bubble bitmap drawn at the bubble centre.
     */
    private Matrix mMatrix1;
    private Bitmap scaleBitMap;
    private Bitmap centerBitmap;
    /**
     * Width in pixels of the source icon, multiplied by scaleSize or centerBallScaleSize to get
     * the drawn marker sizes.
     */
    private int bitmapSize;
    private float scaleSize;
    private float centerBallScaleSize;
    //水平仪矩形位置
    private final RectF mTopRect = new RectF();
    private final RectF mLeftRect = new RectF();
    //圆角半径
    private float mLevelRadius = 0;

    public LevelView(Context context) {
        super(context);
        init();
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 计算居中
     */
    private void calculateCenter(int widthMeasureSpec, int heightMeasureSpec) {

        int w = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED);
        // The smaller side decides the gauge, so the drawing occupies a square anchored at the
        // top-left of the view.
        float size = Math.min(w, h);
        final float halfSize = size / 2.0f;
        mCenterPoint.set(halfSize, halfSize);
        mBubblePoint.set(halfSize, halfSize);
        //限定圆圈半径为中心点坐标的一半
        mLimitRadius = halfSize / 2;
        //水泡半径
        mBubbleRadius = mLimitRadius / 4;
        //设置矩形位置
        mTopRect.left = mLimitRadius;
        // With halfSize 400: limit radius is 200 and bubble radius 50, so the top bar spans x
        // 200–600 and y 100–150, and the left bar spans x 50–100 and y 200–600.
        mTopRect.top = mLimitRadius - mBubbleRadius * 2;
        mTopRect.right = mLimitRadius + halfSize;
        mTopRect.bottom = mTopRect.top + mBubbleRadius;
        mLeftRect.left = mBubbleRadius;
        mLeftRect.top = mLimitRadius;
        mLeftRect.right = mBubbleRadius * 2;
        mLeftRect.bottom = mLimitRadius + halfSize;
        // Half the top bar's height, 25 in that example, so the bar ends become full semicircles.
        mLevelRadius = (mTopRect.bottom - mTopRect.top) / 2;
        //bitmap
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_level_img);
        // The icon's width is used as both crop sizes below, so the icon must be at least as tall
        // as it is wide.
        bitmapSize = bitmap.getWidth();
        // Scales the image to the bar thickness (2 * mLevelRadius, 50 px when halfSize = 400), so the bar
        // markers fit inside the bars.
        scaleSize = (mLevelRadius * 2) / bitmapSize;
        //水泡直径为中心大球2分之一
        centerBallScaleSize = (mBubbleRadius * 2) / bitmapSize;
        mMatrix = new Matrix();
        mMatrix.postScale(scaleSize, scaleSize);
        scaleBitMap = Bitmap.createBitmap(bitmap, 0, 0, bitmapSize, bitmapSize, mMatrix, true);
        mMatrix1 = new Matrix();
        mMatrix1.postScale(centerBallScaleSize, centerBallScaleSize);
        // Scaled to the bubble diameter, 100 px when halfSize is 400.
        centerBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapSize, bitmapSize, mMatrix1, true);

    }

    /**
     * 转换角度弧度为坐标
     *
     * @param xRadian 水平弧度
     * @param yRadian 垂直弧度
     * @param radius  限定半径
     */
    private void convertCoordinate(double xRadian, double yRadian, double radius) {
        //计算每弧度占坐标的比例
        double perPixel = radius / Math.toRadians(90);
        //计算水泡圆心
        double centerX = mCenterPoint.x - (-(xRadian) * perPixel);
        // perPixel makes a quarter turn (π/2) reach exactly radius; with radius 200, perPixel ≈
        // 127.3, so 0.5 on x moves the bubble right by about 63.7 px, and positive y moves it
        // down, as the double negation reduces to adding the offset.
        double centerY = mCenterPoint.y - (-(yRadian) * perPixel);

        //水泡当前坐标
        mBubblePoint.set((float) centerX, (float) centerY);
    }

    /**
     * 绘画image
     */
    private void drawBarImg(Canvas canvas) {
        // Each bar marker is bitmapSize * scaleSize wide (50 px in the example) and is centred on
        // the bubble's coordinate along its bar; topMarkerTop equals mTopRect.top and
        // leftMarkerLeft equals mLeftRect.left, so the markers sit flush inside the bars.
        float topMarkerLeft = mBubblePoint.x - (bitmapSize * scaleSize) / 2;
        float topMarkerTop = mTopRect.bottom - mLevelRadius * 2;
        float leftMarkerLeft = mLeftRect.right - mLevelRadius * 2;
        float leftMarkerTop = mBubblePoint.y - (bitmapSize * scaleSize) / 2;
        // 指定图片绘制位置
        mMatrix.setTranslate(topMarkerLeft, topMarkerTop);
        // 绘制图片 上
        canvas.drawBitmap(scaleBitMap, mMatrix, mLimitPaint);
        //指定图片绘制位置
        mMatrix.setTranslate(leftMarkerLeft, leftMarkerTop);
        //绘制图片 左
        canvas.drawBitmap(scaleBitMap, mMatrix, mLimitPaint);
        //指定图片位置 下
        mMatrix.setTranslate(topMarkerLeft, topMarkerTop);
        //绘制图片
        canvas.drawBitmap(scaleBitMap, mMatrix, mLimitPaint);
        //绘制中心点图片
        float centerLeft = mBubblePoint.x - (bitmapSize * centerBallScaleSize) / 2;
        // Same centring for the bubble bitmap, whose drawn size is its diameter, 2 *
        // mBubbleRadius.
        float centerTop = mBubblePoint.y - (bitmapSize * centerBallScaleSize) / 2;
        //设置中心图片位置
        mMatrix1.setTranslate(centerLeft, centerTop);
        //绘制图片
        canvas.drawBitmap(centerBitmap, mMatrix1, mLimitPaint);
    }

    /**
     * Creates the paints once per instance; sizes are not known yet, so geometry and bitmaps wait
     * for onMeasure.
     */
    private void init() {
        mBubblePaint = new Paint();
        mBubblePaint.setAntiAlias(true);
        mBubblePaint.setStyle(Paint.Style.FILL);
        mBubblePaint.setColor(Color.parseColor("#605CFF"));
        mLimitPaint = new Paint();
        mLimitPaint.setStrokeWidth(5);
        mLimitPaint.setAntiAlias(true);
        mLimitPaint.setStyle(Paint.Style.STROKE);
        mLimitPaint.setColor(Color.parseColor("#D4D4D4"));
        //中心外围水泡颜色
        mBubbleRulePaint = new Paint();
        mBubbleRulePaint.setStrokeWidth(5);
        mBubbleRulePaint.setAntiAlias(true);
        mBubbleRulePaint.setStyle(Paint.Style.STROKE);
        mBubbleRulePaint.setColor(Color.parseColor("#605CFF"));
        //水平仪背景
        mLevelPaint = new Paint();
        mLevelPaint.setAntiAlias(true);
        mLevelPaint.setStyle(Paint.Style.FILL);
        mLevelPaint.setStrokeWidth(5);
        mLevelPaint.setColor(Color.parseColor("#B0D98F"));
        //水平仪中心球颜色
        mLevelCenterPaint = new Paint();
        mLevelCenterPaint.setAntiAlias(true);
        mLevelCenterPaint.setStyle(Paint.Style.FILL);
        mLevelCenterPaint.setColor(Color.parseColor("#DDDCFB"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //水平仪背景
        canvas.drawRoundRect(mTopRect, mLevelRadius, mLevelRadius, mLevelPaint);
        //水平仪侧视图
        canvas.drawRoundRect(mLeftRect, mLevelRadius, mLevelRadius, mLevelPaint);
        //水泡外围未合格线条、
        //中心外层大球
        mLimitPaint.setColor(Color.parseColor("#D4D4D4"));
        // The colour is reset here because the same paint is switched to green for the limit ring
        // below, and that change would otherwise carry into the next frame; these rings have radii
        // of 2 and 3 bubble radii, 100 and 150 px in the example.
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mBubbleRadius * 2, mLimitPaint);
        //中心外层柱球
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mBubbleRadius * 3, mLimitPaint);
        //绘制合格区域圆 限定区域
        mLimitPaint.setColor(Color.parseColor("#B0D98F"));
        // Tolerance ring at mLimitRadius; setAngle keeps the bubble centre within mLimitRadius -
        // mBubbleRadius, so the whole bubble stays inside this ring.
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mLimitRadius, mLimitPaint);
        //绘制image
        drawBarImg(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Geometry is recomputed after every measure pass, which also puts the bubble back at the
        // centre until the next setAngle call.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //计算中心点坐标
        calculateCenter(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置角度变化 刷新界面
     *
     * @param xAngle X轴角度
     * @param yAngle Y轴角度
     */
    public void setAngle(double xAngle, double yAngle) {
        // Clamp radius for the bubble centre, 150 px in the example, so the bubble's edge can
        // touch the tolerance ring but never cross it.
        float bubbleLimitRadius = mLimitRadius - mBubbleRadius;
        //计算当前水泡坐标
        convertCoordinate(xAngle, yAngle, mLimitRadius);
        //判斷是否超过水泡极限
        if (outLimit(mBubblePoint, bubbleLimitRadius)) {
            // Example: a computed point 300 px right of centre is pulled back along the same
            // direction to 150 px right of centre.
            onCirclePoint(mBubblePoint, bubbleLimitRadius);
        }
        // Only requests a redraw; onDraw then reads the updated mBubblePoint.
        invalidate();
    }

    /**
     * 判斷點是否在限制範圍之外
     *
     * @param pointF 判斷點
     * @param radius 半徑
     */
    private boolean outLimit(PointF pointF, float radius) {
        // Compares squared distance against squared radius, avoiding a square root; a point
        // exactly on the circle counts as inside.
        return ((pointF.x - mCenterPoint.x) * (pointF.x - mCenterPoint.x)
                + (mCenterPoint.y - pointF.y) * (mCenterPoint.y - pointF.y)
                - radius * radius) > 0;
    }

    /**
     * 將坐標轉換到指定半徑的圓上
     *
     * @param pointF 需要画的点
     * @param radius 半径
     */
    private void onCirclePoint(PointF pointF, double radius) {
        // atan2 gives the direction from the centre to the point, and the point is replaced by the
        // one at that direction and the given radius; adding 2π to a negative angle leaves cos and
        // sin unchanged.
        double angle = Math.atan2(pointF.y - mCenterPoint.y, pointF.x - mCenterPoint.x);
        if (angle < 0) {
            angle += Math.PI * 2;
        }
        pointF.set((float) (mCenterPoint.x + radius * Math.cos(angle)), (float) (mCenterPoint.y + radius * Math.sin(angle)));
    }

}
