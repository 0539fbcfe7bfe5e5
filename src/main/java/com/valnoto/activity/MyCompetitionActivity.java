/*
 * Shows the competitions the current user has registered for and opens a competition's details on
 * tap. initData sends one HTTP JSON request built from the user id and the "ajax_ShowRegistered"
 * action. data receives the reply, appends its items to competitionList and rebinds the list.
 * Pull-to-refresh only changes the paging counters here.
 */
package com.valnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.valnoto.adapter.CompetitionAdapter2;
import com.valnoto.bean.CompetitionBean;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.pulltorefresh.PullToRefreshBase;
import com.valnoto.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.valnoto.view.pulltorefresh.PullToRefreshListView;

import java.util.LinkedList;

public class MyCompetitionActivity extends BaseActivity implements AdapterView.OnItemClickListener, ResponseCallback,
		OnRefreshListener2<ListView> {
	private ImageView backButton;
	private CompetitionAdapter2 adapter;
	LinkedList<CompetitionBean.Data> competitionList;
	private PullToRefreshListView listView;
	/**
	 * Page numbers start at 1; pull-down resets the page to 1 and pull-up increments it.
	 */
	private int pageIndex = 1;
	private boolean isLoadingMore = false;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		isLoadingMore = true;
		pageIndex++;
	}

	@Override
	public void data(String result, int requestCode) {
		CompetitionBean competitionBean = JsonUtils.fromJson(result, CompetitionBean.class);
		// A reply counts as valid only if it parses and its status is exactly "ok"; anything else
		// shows a toast and leaves the list unchanged.
		if (competitionBean == null || !(competitionBean.getStatus().equals("ok"))) {
			AppUtils.showToast("数据异常...");
		} else {
			competitionList.addAll(competitionBean.getData());
			// A new adapter is created around the same growing list on every reply, and the
			// refresh indicator is stopped only on this success path.
			adapter = new CompetitionAdapter2(this, competitionList);
			listView.setAdapter(adapter);
			listView.onRefreshComplete();
		}
	}

	@Override
	public void error(VolleyError error, int requestCode) {
	}

	@Override
	protected void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new MyCompetitionCloseListener(this));
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.my_copetition;
	}

	@Override
	protected void initData() {
		String params = AppUtils.buildRequestData(userPreferences.getUserId(), "ajax_ShowRegistered");
		helper.sendJsonRequest("http://www.matchapp.example/ShowPage/note.aspx", params, false, false,
				102461);
		helper.setResponseCallback(this);
		// The list is created here, after the request is sent, and data() appends to it when the
		// reply arrives.
		competitionList = new LinkedList<CompetitionBean.Data>();
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, CompetitionDetailsActivity.class);
		Bundle bundle = new Bundle();
		// Row positions are shifted by one, so position 1 maps to adapter item 0. The chosen item
		// is passed as "bean" with tag "com".
		bundle.putSerializable("bean", (CompetitionBean.Data) adapter.getItem(position - 1));
		intent.putExtra("bundle", bundle);
		intent.putExtra("tag", "com");
		startActivity(intent);
	}
}
