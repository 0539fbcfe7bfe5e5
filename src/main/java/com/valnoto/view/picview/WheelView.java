/*
 * Draws a vertical list picker: onMeasure sizes it to visibleItems rows of 36 dp, onDraw paints
 * the grey middle band and the labels around the current item, and onTouchEvent turns drags and
 * taps into setCurrentItem calls. Only setCurrentItem changes currentItem and notifies listeners,
 * so drags, taps and outside callers all pass through its range and repeat checks.
 */
package com.valnoto.view.picview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a few labels of its adapter with the current one in the middle band. Dragging moves the
 * current item one row per row height; a tap on a row makes it current. A new adapter has no
 * current item until setCurrentItem, so the first setCurrentItem always tells the listeners.
 */
public class WheelView extends View {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private WheelAdapter<?> adapter;
    private int visibleItems = 5;
    /**
     * -1 means no choice yet; drawing and touch treat it as item 0, so the wheel starts on the
     * first label.
     */
    private int currentItem = -1;
    /**
     * Finger y at the last whole-row step; the leftover part of a row is kept, so slow drags add
     * up.
     */
    private float lastY;
    /**
     * Set once a move shifts a row, so lifting the finger after a drag does not also count as a
     * tap.
     */
    private boolean dragged;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (36 * density);
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Resets to none, so the next setCurrentItem, even with index 0, reaches the listeners.
        currentItem = -1;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** Makes index current and tells the listeners, if it is in range and not current already. */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, center - itemHeight / 2f, getWidth(), center + itemHeight / 2f, paint);
        if (adapter == null) {
            return;
        }
        paint.setColor(Color.BLACK);
        // Shifts the baseline by half the text height (ascent is negative), so each label is
        // centred vertically on its row.
        float baseline = center - (paint.descent() + paint.ascent()) / 2;
        int current = Math.max(currentItem, 0);
        // With the default 5 rows this draws rows -2 to 2 around the current item, skipping
        // indexes past either end of the list.
        for (int row = -visibleItems / 2; row <= visibleItems / 2; row++) {
            int index = current + row;
            if (index >= 0 && index < adapter.getItemsCount()) {
                canvas.drawText(adapter.getItem(index), getWidth() / 2f, baseline + row * itemHeight, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true below claims the gesture, so the move and up events keep coming here.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            dragged = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // A finger moving up gives positive rows, a later item; the cast truncates, so at
            // itemHeight 108 px a 230 px move gives 2 rows and lastY keeps the 14 px remainder.
            int rows = (int) ((lastY - event.getY()) / itemHeight);
            if (rows != 0) {
                dragged = true;
                lastY -= rows * itemHeight;
                setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, Math.max(currentItem, 0) + rows)));
            }
            break;
        case MotionEvent.ACTION_UP:
            if (!dragged) {
                // A tap picks the row under the finger: with height 540 and itemHeight 108, y 400
                // is 1.2 rows below centre, rounded to 1, the next item; taps past the list ends
                // are ignored by setCurrentItem.
                setCurrentItem(Math.max(currentItem, 0) + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
            }
            break;
        }
        return true;
    }
}
