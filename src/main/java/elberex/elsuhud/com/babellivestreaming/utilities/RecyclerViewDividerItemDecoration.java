/*
 * Reserves space after each row and draws the theme's list divider in it. getItemOffsets adds the
 * divider's intrinsic thickness below each row in vertical lists, or to its right in horizontal
 * ones. onDraw paints the drawable in that gap, inset from the parent's padding by a margin
 * converted from dp.
 */
package elberex.elsuhud.com.babellivestreaming.utilities;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elberex.elsuhud.com.babellivestreaming.helpers.FontHelper;

/**
 * @Description a divider line between the rows of a RecyclerView, inset by a margin in dp.
 */
public class RecyclerViewDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;
    private final int mMargin;

    public RecyclerViewDividerItemDecoration(Context context, int orientation, int margin) {
        // Reads the drawable from the theme's listDivider attribute. The TypedArray must be
        // recycled once the value is taken.
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = attributes.getDrawable(0);
        attributes.recycle();
        mOrientation = orientation;
        // The margin is given in dp: 16 dp at density 2 gives a 32 px inset at each end of the
        // line.
        mMargin = FontHelper.dpToPixel(context, margin);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = mOrientation == LinearLayoutManager.VERTICAL;
        // Stops one short of the child count, so the last visible row gets no line under it.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // Vertical lists get a horizontal line starting at the child's bottom edge, spanning
            // the width minus padding and margin. Horizontal lists get a vertical line at the
            // child's right edge, spanning the height minus padding and margin.
            if (vertical)
                mDivider.setBounds(parent.getPaddingLeft() + mMargin, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - mMargin, child.getBottom() + mDivider.getIntrinsicHeight());
            else
                mDivider.setBounds(child.getRight(), parent.getPaddingTop() + mMargin,
                        child.getRight() + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom() - mMargin);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL)
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        else
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
    }
}
