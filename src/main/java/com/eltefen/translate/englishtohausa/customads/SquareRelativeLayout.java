package com.eltefen.translate.englishtohausa.customads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass finds the natural size. The second forces both sides to the smaller one
        // with EXACTLY, so children are measured against the square. For example, 400 x 300
        // becomes 300 x 300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Use the smaller dimension (width or height)
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());

        // Now set the width and height to be the same
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        );
    }
}
