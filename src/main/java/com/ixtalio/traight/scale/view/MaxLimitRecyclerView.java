/*
 * A RecyclerView that can cap its measured width and height at pixel limits read from XML
 * attributes. The constructors chain to the three-argument one, which reads the attributes once.
 * onMeasure lets RecyclerView measure normally and then shrinks any side that exceeds its limit. A
 * limit of zero or below, including an absent attribute, leaves that side unchanged.
 */
package com.ixtalio.traight.scale.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtalio.traight.scale.R;

public class MaxLimitRecyclerView extends RecyclerView {
    /**
     * Maximum height in pixels; 0 when not set, which onMeasure treats as no limit.
     */
    private int mMaxHeight;
    private int mMaxWidth;

    public MaxLimitRecyclerView(Context context) {
        this(context, null);
    }

    public MaxLimitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }


    private void initAttrs(AttributeSet attrs) {
        // Views created in code pass null attrs, so they keep both limits at 0 and measure like a
        // plain RecyclerView.
        if (getContext() == null || attrs == null) return;
        TypedArray typedArray = null;
        try {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
            if (typedArray.hasValue(R.styleable.MaxLimitRecyclerView_MaxHeight)) {
                // The value is converted to pixels; the -1 default is only a fallback, since
                // hasValue has already confirmed the attribute exists.
                mMaxHeight = typedArray.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_MaxHeight, -1);
            }
            if (typedArray.hasValue(R.styleable.MaxLimitRecyclerView_MaxWidth)) {
                mMaxWidth = typedArray.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_MaxWidth, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                // recycle runs in finally, so the TypedArray is released even when reading fails.
                typedArray.recycle();
            }
        }

    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        //自控制宽高
        boolean hasMaxSize = (mMaxHeight > 0) || (mMaxWidth > 0);
        if (hasMaxSize) {
            int realHeight = getMeasuredHeight();
            int realWidth = getMeasuredWidth();
            // Example: a view measured 900 px high with a 600 px limit is reported as 600, while a
            // 400 px measurement stays 400, because the limit only shrinks.
            if (mMaxHeight > 0 && getMeasuredHeight() > mMaxHeight) {
                realHeight = mMaxHeight;
            }

            if (mMaxWidth > 0 && getMeasuredWidth() > mMaxWidth) {
                realWidth = mMaxWidth;
            }
            // Only reached when a limit exists, and replaces the dimensions super.onMeasure set.
            setMeasuredDimension(realWidth, realHeight);
        }
    }
}
