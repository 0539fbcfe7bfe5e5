/*
 * Lists the team invitations for the current user and lets the user accept or refuse each one.
 * initData requests the list (2423432), and data() builds an InviteAdapter over it. onAction sends
 * an accept or refuse request and remembers the row; handleResult removes that row when the reply
 * status is "ok". Tapping a row opens TeamDetailsActivity with tag "invite" and that row's bean.
 */
package com.valnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.valnoto.adapter.InviteAdapter;
import com.valnoto.bean.InviteBean;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//邀请列表

public class TeamInviteActivity extends BaseActivity implements
AdapterView.OnItemClickListener,InviteAdapter.InviteActionListener,ResponseCallback{


	private PullToRefreshListView listView;
	private InviteAdapter adapter;
	private ImageView backButton;

	/**
	 * This list backs the adapter; handleResult removes from it and then notifies the adapter.
	 */
	ArrayList<InviteBean.Data> inviteList;

	@Override
	public void onAction(int position, String action) {//同意或者拒绝邀请
		// The position is kept because the reply carries only the request id. A second action sent
		// before the first reply arrives replaces it.
		this.selectedPosition = position;
		// "apply" sends an accept request (24234312), and any other action sends a refuse request
		// (24234322); data() hands both replies to handleResult.
		if(action.equals("apply")){//申请
			helper.sendJsonRequest("http://www.gamehub.example/ShowPage/note.aspx", AppUtils.buildRequestData(((InviteBean.Data) adapter.getItem(position)).getId(), "ajax_GeneralInvitr"),false,false,24234312);
		}else{
			helper.sendJsonRequest("http://www.gamehub.example/ShowPage/note.aspx", AppUtils.buildRequestData(((InviteBean.Data) adapter.getItem(position)).getId(), "ajax_RefuseInvitr"),false,false,24234322);
		}
		showProgressDialog("gank中...");
	}
	int selectedPosition;
	void handleResult(String result){
		try {
			JSONObject object = new JSONObject(result);
			String status = object.getString("status");
			if(status.equals("ok")){
				//如果成功的话
				AppUtils.showToast("操作成功");
				inviteList.remove(selectedPosition);
				adapter.notifyDataSetChanged();
			}else{
				AppUtils.showToast(status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToast("数据异常");
		}

	}
	@Override
	public void data(String json,int requestId) {
		removeProgressDialog();
		switch(requestId){
		case 2423432://邀请列表


			InviteBean bean = JsonUtils.fromJson(json, InviteBean.class);

			if(bean==null||!bean.getStatus().equals("ok")){
				AppUtils.showToast("数据异常...");
				return;
			}
			inviteList = new ArrayList<InviteBean.Data>();
			inviteList.addAll(bean.getData());
			// With an empty list, a toast is shown and no adapter is set.
			if(inviteList.size()<=0){
				AppUtils.showToast("暂无相关数据");
				return;
			}
			adapter = new InviteAdapter(this, inviteList);
			listView.setAdapter(adapter);
			adapter.setListener(this);
			break;
		case 24234312://申请结果
			handleResult(json);
			break;
		case 24234322://拒绝结果
			handleResult(json);
			break;

		}
	}
	@Override
	public void error(VolleyError e,int requestId) {
		removeProgressDialog();
		AppUtils.showToast("网络异常");
	}
	@Override
	protected int setContentViewResId() {
		return R.layout.team_invite_activity;
	}
	@Override
	protected void initView() {
		backButton = (ImageView) findViewById(R.id.back);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(new TeamInviteFinishClickListener(this));

	}
	@Override
	protected void initData() {
		String params = AppUtils.buildRequestData(userPreferences.getUserId(), "ajax_invitr");
		helper.sendJsonRequest("http://www.gamehub.example/ShowPage/note.aspx", params, false, false, 2423432);
		helper.setResponseCallback(this);
		showProgressDialog("gank中...");

	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		// List view positions here are one higher than adapter indexes, so one is subtracted
		// before the lookup.
		InviteBean.Data bean = (InviteBean.Data) adapter.getItem(position-1);
		Intent intent = new Intent(this,TeamDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		intent.putExtra("bundle", bundle);
		// The "invite" tag makes TeamDetailsActivity read InviteBean.Data fields and cast to that
		// class in showHonors.
		intent.putExtra("tag", "invite");
		startActivity(intent);
	}
}
