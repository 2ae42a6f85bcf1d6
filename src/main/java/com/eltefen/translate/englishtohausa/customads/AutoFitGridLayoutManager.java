/*
 * Grid layout manager that can work out its column count from a fixed column width just before
 * laying out children, then lays them out as a normal GridLayoutManager.
 */
package com.eltefen.translate.englishtohausa.customads;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager
        extends GridLayoutManager {

    protected AutoFitGridLayoutManager() {
        super(null, 1);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Vertical (orientation 1) measures width. Width 1080, left and right padding 20 each and
        // columnWidth 300 give (1060 - 20) / 300 = 3 spans. Math.max keeps at least one span when
        // a column doesn't fit, and the flag stops further recounts.
        if (needsSpanCountUpdate && columnWidth > 0) {
            int availableSpace, padding;
            if (getOrientation() == 1) {
                availableSpace = getWidth() - getPaddingRight();
                padding = getPaddingLeft();
            } else {
                availableSpace = getHeight() - getPaddingTop();
                padding = getPaddingBottom();
            }
            int spanCount = Math.max(1, (availableSpace - padding) / columnWidth);
            setSpanCount(spanCount);
            needsSpanCountUpdate = false;
        }
        super.onLayoutChildren(recycler, state);
    }

    private boolean needsSpanCountUpdate;
    private int columnWidth;
}
