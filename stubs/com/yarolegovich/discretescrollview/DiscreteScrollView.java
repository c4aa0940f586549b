// Stand-in for the DiscreteScrollView library: a horizontal RecyclerView pager showing one item
// per page. When the page settles on a new item (after a drag or fling, smoothScrollToPosition or
// scrollToPosition) it reports the change to its scroll and item-changed listeners.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DiscreteScrollView extends RecyclerView {

    /** Hears a page change: offset is +1 forward or -1 back, with old and new positions and holders. */
    public interface ScrollListener<T extends ViewHolder> {
        void onScroll(float offset, int currentPosition, int newPosition, T currentHolder, T newCurrent);
    }

    /** Hears the item that became current. */
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T holder, int adapterPosition);
    }

    private final LinearLayoutManager layout;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int current = NO_POSITION;
    private ScrollListener scrollListener;
    private OnItemChangedListener itemListener;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layout);
        snapHelper.attachToRecyclerView(this);
    }

    public void addScrollListener(ScrollListener<?> listener) {
        scrollListener = listener;
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            settle();
        }
    }

    /** scrollToPosition lays the list out again; the page it lands on is checked after that layout. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        post(this::settle);
    }

    /**
     * Reports the page now shown if it differs from the current one. The first page shown only
     * becomes current (OnItemChangedListener), as there was no page to scroll from.
     */
    private void settle() {
        if (getScrollState() != SCROLL_STATE_IDLE) {
            return;
        }
        View view = snapHelper.findSnapView(layout);
        int position = view == null ? NO_POSITION : getChildAdapterPosition(view);
        if (position == NO_POSITION || position == current) {
            return;
        }
        int old = current;
        current = position;
        ViewHolder holder = getChildViewHolder(view);
        if (old != NO_POSITION && scrollListener != null) {
            scrollListener.onScroll(Integer.signum(position - old), old, position, findViewHolderForAdapterPosition(old), holder);
        }
        if (itemListener != null) {
            itemListener.onCurrentItemChanged(holder, position);
        }
    }
}
