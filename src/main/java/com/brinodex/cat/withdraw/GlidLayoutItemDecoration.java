/*
 * Gives each grid cell RecyclerView spacing so outer edges get the full mItemSpace and each inner
 * gap is split in integer halves between its two neighbors, with an optional header and footer
 * left out of the grid.
 */
package com.brinodex.cat.withdraw;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GlidLayoutItemDecoration extends RecyclerView.ItemDecoration {

    public int mItemSpace = 0;
    public int mSpaceCount = 0;
    public boolean hasHeadView = false;
    public boolean hasFootView = false;

    public GlidLayoutItemDecoration(int itemSpace, int spaceCount, boolean hasHeadView, boolean hasFootView) {
        this.mItemSpace = itemSpace;
        this.mSpaceCount = spaceCount;
        this.hasHeadView = hasHeadView;
        this.hasFootView = hasFootView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // A zero column count keeps the default offsets and avoids the modulo by zero below.
        if (mSpaceCount == 0) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        //当前位置
        int itemPosition = parent.getChildAdapterPosition(view);
        // The header gets no offsets, and later positions shift down by one so columns count from
        // the first grid item.
        if (hasHeadView) {
            if (itemPosition == 0) {
                return;
            } else {
                itemPosition--;
            }
        }

        int itemCount = parent.getAdapter().getItemCount();
        if (hasFootView) {
            if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                return;
            }
        }

        int spacingColumn = itemPosition % mSpaceCount;//当前列数的位置
        outRect.left = spacingColumn != 0 ? mItemSpace / 2 : mItemSpace;//左侧和中部间距减半
        outRect.right = spacingColumn == mSpaceCount - 1 ? mItemSpace : mItemSpace / 2;
        outRect.top = itemPosition < mSpaceCount ? mItemSpace : mItemSpace / 2; //上侧和中部间距减半
        // With 3 columns and 7 items, tail is 6 and endStart is 6, so only position 6 gets the
        // full bottom; with 6 items endStart is 3, so positions 3 to 5 do.
        int tail = itemCount / mSpaceCount * mSpaceCount;
        int endStart = itemCount == tail ? tail - mSpaceCount : tail;
        outRect.bottom = itemPosition > endStart - 1 ? mItemSpace : mItemSpace / 2;
    }
}
