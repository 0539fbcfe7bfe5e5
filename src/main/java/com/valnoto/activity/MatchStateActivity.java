/*
 * Lists the current user's appeal results. initData creates an empty list and binds it to the
 * adapter, then sends one "appealresult" socket request. onResponse appends the parsed items to
 * that same list and refreshes the adapter.
 */
package com.valnoto.activity;

import android.widget.ImageView;
import android.widget.ListView;

import com.valnoto.adapter.StateAdapter;
import com.valnoto.bean.StateBean;
import com.valnoto.net.ResponseListener;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.pulltorefresh.PullToRefreshBase;
import com.valnoto.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.valnoto.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 约战申诉结果界面
 */
public class MatchStateActivity extends BaseActivity implements ResponseListener, OnRefreshListener2<ListView> {
	private ImageView backButton;
	private PullToRefreshListView listView;
	private StateAdapter adapter;
	/**
	 * Shared with StateAdapter, so adding to this list and calling notifyDataSetChanged is enough
	 * to update the rows.
	 */
	private ArrayList<StateBean.Data> stateList;

	@Override
	public void onError() {
		AppUtils.showToast("网络异常。。");
		removeProgressDialog();
	}

	@Override
	public void onResponse(String result, int requestCode) {
		removeProgressDialog();
		StateBean stateBean = JsonUtils.fromJson(result, StateBean.class);
		if (stateBean == null) {
			AppUtils.showToast("数据异常");
		} else {
			// Items are appended, not replacing earlier ones, so a repeated reply would show
			// duplicates.
			stateList.addAll(stateBean.getData());
			if (stateList.size() == 0)
				AppUtils.showToast("暂无数据..");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initView() {
		backButton = (ImageView) findViewById(R.id.back);
		listView = (PullToRefreshListView) findViewById(R.id.list);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(new MatchStateCloseListener(this));
		stateList = new ArrayList<StateBean.Data>();
		adapter = new StateAdapter(this, stateList);
		listView.setAdapter(adapter);

		JSONStringer jst = new JSONStringer();
		try {
			jst.object();
			jst.key("order");
			jst.value("appealresult");

			// The user id is nested inside a "parameter" object:
			// {"order":"appealresult","parameter":{"UserId":...}}, sent with request code 1011.
			jst.key("parameter");
			jst.object();

			jst.key("UserId");
			jst.value(userPreferences.getUserId());
			jst.endObject();

			jst.endObject();
			socketHelper.requestAsync(jst.toString(), 1011);
			socketHelper.setCallback(this);
			showProgressDialog("请稍候...");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.match_state_activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
}
