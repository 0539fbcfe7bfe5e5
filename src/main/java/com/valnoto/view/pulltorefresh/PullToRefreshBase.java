/*
 * Decides, from the child's edge checks and the finger's travel, whether a drag belongs to the
 * child or becomes a pull. onInterceptTouchEvent watches the gesture and, once the drag passes the
 * touch slop at a ready edge, takes the rest of it; onTouchEvent then starts the refresh on
 * release and calls the listener for the pull's direction. The refreshing flag blocks new pulls
 * until onRefreshComplete clears it.
 */
package com.valnoto.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one scrolling view; a drag past its start or end, once released, starts a refresh that
 * lasts until onRefreshComplete. Pulls do nothing until a mode and a listener are set.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        DISABLED, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T refreshableView;
    /**
     * Distance in px a move must exceed to count as a pull, so taps and small jitters still reach
     * the child.
     */
    private final int touchSlop;
    private Mode mode = Mode.DISABLED;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;
    /** 1 while pulling down from the start, -1 while pulling up from the end, else 0. */
    private int pull;

    protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.refreshableView = refreshableView;
        addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * True when the child is at its very start, so a downward drag should pull rather than scroll.
     */
    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Shows whether a refresh is running. */
    protected abstract void showRefreshing(boolean refreshing);

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        showRefreshing(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves every event to the child view.
        if (mode != Mode.BOTH || listener == null || refreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pull = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && isReadyForPullStart()) {
                pull = 1;
            } else if (dy < -touchSlop && isReadyForPullEnd()) {
                pull = -1;
            }
        }
        // Once pull is set this returns true, and the rest of the gesture comes to onTouchEvent
        // instead of the child.
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pull == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The direction is read before pull is cleared; a cancel clears it without refreshing.
            boolean down = pull > 0;
            pull = 0;
            if (action == MotionEvent.ACTION_UP) {
                refreshing = true;
                showRefreshing(true);
                if (down) {
                    listener.onPullDownToRefresh(this);
                } else {
                    listener.onPullUpToRefresh(this);
                }
            }
        }
        return true;
    }
}
