/*
 * RelativeLayout measured with one spec for both width and height, so it comes out square.
 */
package com.eltefen.translate.englishtohausa.init_application;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class init_SquareRelativeLayout extends RelativeLayout {
    public init_SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Compares the raw measure spec values, mode bits included, and passes the smaller one as
        // both the width and the height spec.
        if (widthMeasureSpec < heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }
}
