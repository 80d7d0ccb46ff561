// Stand-in for Matthew Tamlin's Sliding Intro Screen library (DotIndicator), which no registry
// here serves; written from the app's callers with only the members they use.
package com.matthewtamlin.sliding_intro_screen_library.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, one per item, the selected one larger and opaque. */
public class DotIndicator extends View {
    private static final float DOT_RADIUS_DP = 4;
    private static final float SELECTED_DOT_RADIUS_DP = 6;
    private static final float SPACING_DP = 8;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int numberOfItems;
    private int selectedItemIndex;

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        dotPaint.setColor(Color.argb(128, 255, 255, 255));
        selectedDotPaint.setColor(Color.WHITE);
    }

    public void setNumberOfItems(int numberOfItems) {
        this.numberOfItems = Math.max(0, numberOfItems);
        selectedItemIndex = Math.max(0, Math.min(selectedItemIndex, this.numberOfItems - 1));
        requestLayout();
        invalidate();
    }

    public int getNumberOfItems() {
        return numberOfItems;
    }

    /** Selects the dot at index; an index out of range is ignored. The change is not animated. */
    public void setSelectedItem(int index, boolean animate) {
        if (index < 0 || index >= numberOfItems) {
            return;
        }
        selectedItemIndex = index;
        invalidate();
    }

    public int getSelectedItemIndex() {
        return selectedItemIndex;
    }

    public void setVisibility(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    private float cellWidth() {
        return (2 * SELECTED_DOT_RADIUS_DP + SPACING_DP) * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(numberOfItems * cellWidth()) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(2 * SELECTED_DOT_RADIUS_DP * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellWidth();
        float left = (getWidth() - numberOfItems * cell) / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < numberOfItems; i++) {
            boolean selected = i == selectedItemIndex;
            float radius = (selected ? SELECTED_DOT_RADIUS_DP : DOT_RADIUS_DP) * density;
            canvas.drawCircle(left + (i + 0.5f) * cell, centerY, radius, selected ? selectedDotPaint : dotPaint);
        }
    }
}
