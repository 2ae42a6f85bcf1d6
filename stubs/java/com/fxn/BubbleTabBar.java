// Stand-in for the BubbleTabBar library's tab bar (com.fxn, not served here). The tabs are the
// bar's child views (the layout gives them the menu ids); a tap selects the tab and reports its id,
// and setupBubbleTabBar makes the selected tab follow a ViewPager (page i is child i).
package com.fxn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class BubbleTabBar extends LinearLayout {

    private OnBubbleClickListener listener;

    public BubbleTabBar(Context context) {
        super(context);
    }

    public BubbleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            select(indexOfChild(v));
            if (listener != null) listener.onBubbleClick(v.getId());
        });
    }

    public void addBubbleListener(OnBubbleClickListener listener) {
        this.listener = listener;
    }

    public void setupBubbleTabBar(ViewPager viewPager) {
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == index);
    }
}
