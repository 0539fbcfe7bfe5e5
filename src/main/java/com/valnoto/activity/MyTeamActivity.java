/*
 * Shows the current user's teams or pending team applications in a pull-to-refresh list, switched
 * by two radio buttons. Each switch clears the shared teamList, installs a fresh MyTeamAdapter of
 * type "team" or "apply" and posts a request, and onResume repeats the request for whichever mode
 * isMyTeam records. Both list requests use response id 102312 and append into teamList in data().
 * Cancelling an application arrives through onAction, stores the row in the position field and
 * posts request 102313, whose success removes that row. Tapping a row opens TeamManageActivity
 * with the row's bean.
 */
package com.valnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.valnoto.adapter.MyTeamAdapter;
import com.valnoto.bean.MyteamBean;
import com.valnoto.bean.MyteamBean.Data;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.pulltorefresh.PullToRefreshBase;
import com.valnoto.view.pulltorefresh.PullToRefreshBase.Mode;
import com.valnoto.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.valnoto.view.pulltorefresh.PullToRefreshListView;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamActivity extends BaseActivity implements  View.OnClickListener,
		OnItemClickListener,MyTeamAdapter.TeamActionListener,ResponseCallback,OnRefreshListener2<ListView>{

	private ImageView backButton;
	private TextView addButton;
	private RadioButton myTeamRadio;
	private RadioButton applyRadio;
	private PullToRefreshListView listView;
	private MyTeamAdapter adapter;
	/**
	 * Shared by every adapter created here, so clearing it and calling notifyDataSetChanged
	 * empties whichever list is showing.
	 */
	private LinkedList<Data> teamList = new LinkedList<MyteamBean.Data>();
	private int page = 1;
	private boolean isLoadingMore = false;
	/**
	 * Decides which request onResume sends; initData sets it true, so the team list is what first
	 * appears.
	 */
	private boolean isMyTeam = false;




	@Override
	protected int setContentViewResId() {
		return R.layout.my_team;
	}

	@Override
	protected void initView() {
		listView = (PullToRefreshListView)findViewById(R.id.list);
		addButton = (TextView)findViewById(R.id.add);
		backButton = (ImageView)findViewById(R.id.back);
		myTeamRadio = (RadioButton)findViewById(R.id.my_t);
		applyRadio = (RadioButton)findViewById(R.id.my_apply);

		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		myTeamRadio.setOnClickListener(this);
		applyRadio.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		isMyTeam = true;
		// BOTH lets the user pull from the top and from the bottom, which reach
		// onPullDownToRefresh and onPullUpToRefresh.
		listView.setMode(Mode.BOTH); 
		// This first adapter gets no action listener; only the adapter built for the apply tab has
		// setListener called on it.
		adapter = new MyTeamAdapter(this, teamList, "team");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			MyTeamActivity.this.finish();
			break;
		case R.id.add:
			Intent toCreateTeam = new Intent(MyTeamActivity.this,CreateTeamActivity.class);
			toCreateTeam.putExtra("tag", "myteam");
			startActivity(toCreateTeam);
			break;
		case R.id.my_t:
			isMyTeam = true;
			teamList.clear();
			// A new adapter is built rather than reused, because the type string given to the
			// constructor fixes how its rows behave.
			adapter = new MyTeamAdapter(MyTeamActivity.this, teamList, "team");
			listView.setAdapter(adapter);
			//sendrequest
			String infoString = AppUtils.buildRequestData(userPreferences.getUserId(), "ajax_ShowClans");
			// Id 102312 sends the reply to the list branch of data(), which appends it to the list
			// cleared just above.
			helper.sendJsonRequest("http://www.teamsite.example/ShowPage/personCentre.aspx", infoString, false, false, 102312);
			showProgressDialog("gank中....");
			break;
		case R.id.my_apply:
			isMyTeam = false;
			teamList.clear();
			adapter = new MyTeamAdapter(MyTeamActivity.this, teamList, "apply");
			listView.setAdapter(adapter);
			// Only apply rows can trigger onAction, so cancel requests can come only from this
			// tab.
			adapter.setListener(this);
			//sendrequest
			String appInfoString = AppUtils.buildRequestData(userPreferences.getUserId(), "ajax_NoteClans");
			helper.sendJsonRequest("http://www.teamsite.example/ShowPage/note.aspx", appInfoString, false, false, 102312);
			showProgressDialog("gank中....");
			break;
		}
	}

	/*
	 * 跳转到队伍管理页面TeamManageActivity*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(MyTeamActivity.this,TeamManageActivity.class);
		Bundle bundle = new Bundle();
		// List positions are one above adapter indexes here, so tapping position 1 reads adapter
		// item 0.
		Data teamBean = (Data) adapter.getItem(position-1);
		String teamId = adapter.getTeamId(position-1);
		// The id is copied onto the bean so TeamManageActivity gets it inside the serialized bean.
		teamBean.setClans_id(teamId);
		bundle.putSerializable("bean", teamBean);
		intent.putExtra("bundle", bundle);
		
		// Passes "team" or "apply" so the next screen knows which list the row came from.
		intent.putExtra("tag", adapter.type);
		startActivity(intent);
	}

	/**
	 * Row awaiting a cancel reply; it stays set until the 102313 response comes back, and a later
	 * onAction overwrites it.
	 */
	int position;
	
	/*
	 * 撤销队伍申请, 成功后从列表中移除
	 */
	@Override
	public void onAction(int position,String value) {
		this.position = position;
		// The request carries the adapter-supplied value together with the user id.
		String infoString = AppUtils.buildRequestData(new String[]{value,userPreferences.getUserId()}, "ajax_undo");
		helper.sendJsonRequest("http://www.teamsite.example/ShowPage/note.aspx", infoString, false, false, 102313);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		isLoadingMore = true;
		page++;
	}

	@Override
	public void data(String str, int responseId) {
		removeProgressDialog();
		switch(responseId){
		case 102312:
			MyteamBean myteambean = JsonUtils.fromJson(str, MyteamBean.class);
			if(myteambean != null && myteambean.getStatus().equals("ok")){
				// Appends rather than replaces; the caller clears teamList before each request so
				// the list is not doubled.
				teamList.addAll(myteambean.getData());
				adapter.notifyDataSetChanged();
			}else{
				AppUtils.showToast("数据异常..");
			}
			break;
		case 102313:
			if(parseStatus(str).equals("ok")){
				// Removes the row index saved in onAction.
				teamList.remove(position);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void error(VolleyError error, int responseId) {
		removeProgressDialog();
		AppUtils.showToast("网络异常..");
	}
	
	/**
	 * Returns "ok" only when the reply's status field is "ok", and shows a toast in every case;
	 * any other status is shown to the user and turned into "", as is a reply that is not valid
	 * JSON, so callers can compare against "ok" without a null check.
	 */
	public String parseStatus(String str){
		String status = "";
		try {
			status = new JSONObject(str).getString("status");
			
			if(status.equals("ok")){
				AppUtils.showToast("操作成功");
			}else {
				AppUtils.showToast(status);
				status = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToast("数据异常");
			status = "";
		}
		return status;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the analytics onResume call below so session time is recorded.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The list is cleared and reloaded each time the screen returns, so teams created or
		// changed on other screens show up.
		teamList.clear();
		adapter.notifyDataSetChanged();
		if(isMyTeam){
			String infoString = AppUtils.buildRequestData(userPreferences.getUserId(), "ajax_ShowClans");
			helper.sendJsonRequest("http://www.teamsite.example/ShowPage/personCentre.aspx", infoString, false, false, 102312);
		}else{
			String infoString = AppUtils.buildRequestData(userPreferences.getUserId(), "ajax_NoteClans");
			helper.sendJsonRequest("http://www.teamsite.example/ShowPage/note.aspx", infoString, false, false, 102312);
		}
		
		// Registered before responses arrive, so replies to the requests above reach data() and
		// error().
		helper.setResponseCallback(this);
		showProgressDialog("gank中....");
	}
}
