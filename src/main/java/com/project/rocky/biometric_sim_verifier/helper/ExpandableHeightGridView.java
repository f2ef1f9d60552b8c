/*
 * Whether the grid grows to full height depends on one flag that every measure pass reads;
 * setExpanded does not request a layout, so set it before the grid is first laid out.
 */
package com.project.rocky.biometric_sim_verifier.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView for a scrolling parent: once expanded it measures tall enough to show every cell
 * instead of scrolling itself.
 */
public class ExpandableHeightGridView extends GridView {
    private boolean expanded = false;

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The largest size a MeasureSpec holds, so every row fits.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        }
        // Given AT_MOST with that size, GridView adds up its rows' heights instead of cutting them
        // off at the parent's height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
