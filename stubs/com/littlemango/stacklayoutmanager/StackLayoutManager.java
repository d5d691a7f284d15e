// Stand-in for com.littlemango.stacklayoutmanager.StackLayoutManager (not served here): shows the
// current card with the next ones stacked behind it, each shifted by the item offset; moves to a
// position on scrollToPosition, smoothScrollToPosition or a swipe past half the width (one card a
// swipe, however quick), and tells its ItemChangedListener whenever the current card changes.
package com.littlemango.stacklayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class StackLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Only one orientation exists here, while the library's enum also offers left-to-right,
     * top-to-bottom and bottom-to-top.
     */
    public enum ScrollOrientation { RIGHT_TO_LEFT }

    public interface ItemChangedListener {
        void onItemChanged(int position);
    }

    private final int visibleCount;
    private int itemOffset;
    private int current;
    private int dragged;
    private boolean moved;
    private ItemChangedListener itemChangedListener;

    public StackLayoutManager(ScrollOrientation orientation, int visibleCount) {
        // The orientation argument is ignored, so cards always stack to the right and scroll
        // horizontally, as with RIGHT_TO_LEFT.
        this.visibleCount = visibleCount;
    }

    public void setItemOffset(int offset) {
        itemOffset = offset;
    }

    public void setItemChangedListener(ItemChangedListener listener) {
        itemChangedListener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int last = Math.min(current + visibleCount, state.getItemCount()) - 1;
        // back cards first, so that the current card is drawn on top
        for (int position = last; position >= current; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int left = (position - current) * itemOffset - (position == current ? dragged : 0);
            layoutDecorated(view, left, 0, left + getDecoratedMeasuredWidth(view), getDecoratedMeasuredHeight(view));
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (moved) {
            return 0; // one swipe moves one card: the rest of its drag or fling is not taken, so a fling stops
        }
        dragged += dx;
        if (Math.abs(dragged) > getWidth() / 2) {
            moveTo(current + Integer.signum(dragged));
            moved = true;
        }
        onLayoutChildren(recycler, state);
        // a card that left the stack stays scrapped until the next layout pass: recycle it now
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        return dx;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_SETTLING) {
            moved = false; // a new swipe begins, or the last one has settled
        }
        if (state == RecyclerView.SCROLL_STATE_IDLE && dragged != 0) {
            dragged = 0;
            requestLayout();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        moveTo(position);
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The jump is immediate, with no animation, and the recycler view and state are ignored,
        // whereas the library animates a smooth scroll to the card.
        scrollToPosition(position);
    }

    private void moveTo(int position) {
        int target = Math.max(0, Math.min(position, getItemCount() - 1));
        dragged = 0;
        if (target != current) {
            current = target;
            if (itemChangedListener != null) {
                itemChangedListener.onItemChanged(current);
            }
        }
    }
}
