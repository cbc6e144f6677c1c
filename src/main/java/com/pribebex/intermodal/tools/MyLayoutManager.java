/*
 * Adds a PagerSnapHelper to a LinearLayoutManager so each scroll settles on one page, and turns
 * layout and scroll events into OnViewPagerListener calls. onInitComplete fires once after the
 * first layout with children while a listener is set. onPageSelected fires each time scrolling
 * goes idle on the snapped view. onPageRelease fires for children detached mid-scroll. The
 * direction in every call comes from drift, the last delta passed to scrollVerticallyBy.
 */
package com.pribebex.intermodal.tools;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.interfaces.OnViewPagerListener;

/**
 * 一次滑动一页，并把页面的选中、释放告诉监听
 */
public class MyLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    private boolean initComplete = false;
    // 最近一次滑动的距离，大于等于 0 为向下一页
    private int drift;

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Kept for onLayoutCompleted and the detach callback, both of which assume the manager is
        // already attached.
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        // Removing first means a second attach does not register this listener twice.
        view.removeOnChildAttachStateChangeListener(this);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // initComplete is never reset, so later layouts such as data refreshes do not fire this
        // again. If the listener is still null at the first layout, the event waits for a later
        // layout.
        if (!initComplete && listener != null && getChildCount() > 0) {
            initComplete = true;
            // The first child is the page at the top of the current layout.
            final int index = getPosition(getChildAt(0));
            // Posted, so the listener runs after the layout pass has finished rather than inside
            // it.
            recyclerView.post(() -> listener.onInitComplete(index, true));
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Fires every time scrolling stops, including when the same page settles again, so the
        // listener can see repeats.
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View view = snapHelper.findSnapView(this);
            if (view != null) {
                listener.onPageSelected(getPosition(view), drift >= 0);
            }
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // 只有滑走的页面才释放，刷新数据时不算
        if (listener != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            listener.onPageRelease(drift >= 0, getPosition(view));
        }
    }
}
