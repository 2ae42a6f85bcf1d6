/*
 * Makes a RelativeLayout that measures its height with the same constraint as its width, so it
 * comes out square when the width is fixed.
 */
package com.eltefen.translate.englishtohausa.init_application.view;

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
	
	public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed twice on purpose, and the given height spec is ignored.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}	

}
