/*
 * Fits a ListView into the pull base: the header row shows the pull or refreshing label, and the
 * two edge checks tell the base when the list is scrolled fully to its top or bottom.
 */
package com.valnoto.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnoto.activity.R;

/**
 * A ListView that refreshes on a pull. Its first row is always the header, so item positions
 * start at 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private final TextView header;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ListView(context));
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, padding, 0, padding);
        header.setText(R.string.pull_to_refresh_pull_label);
        // Not selectable, so tapping it fires no item click; it is added in the constructor,
        // before any setAdapter.
        refreshableView.addHeaderView(header, null, false);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // An empty list counts as at its top; otherwise the header row must be shown with its top
        // not above the list's.
        return refreshableView.getChildCount() == 0 || refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        int last = refreshableView.getChildCount() - 1;
        // getCount includes the header, so this checks that the last item is shown with its bottom
        // inside the list.
        return last < 0 || refreshableView.getLastVisiblePosition() == refreshableView.getCount() - 1
                && refreshableView.getChildAt(last).getBottom() <= refreshableView.getHeight();
    }

    @Override
    protected void showRefreshing(boolean refreshing) {
        header.setText(refreshing ? R.string.pull_to_refresh_refreshing_label : R.string.pull_to_refresh_pull_label);
    }
}
