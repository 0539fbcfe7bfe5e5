/*
 * Shows a paged, pull-to-refresh list of teams that can be narrowed by three dropdown filters or a
 * keyword search, and sends requests to join a team. Requests go out through requestManager and
 * come back to data() or error() tagged by a request code: 201021 for a list page, 101051, 101061
 * and 101071 for the filters' option lists, and 201022 for a join reply. List pages are appended
 * to teamList, so each path that restarts at page 1 clears the list first, while pull-up only
 * advances page. Option lists are kept as raw JSON in static caches after a good reply.
 */
package com.valnoto.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.valnoto.activity.R;
import com.valnoto.activity.TeamDetailsActivity;
import com.valnoto.adapter.TeamAdapter;
import com.valnoto.adapter.TeamAdapter.TeamSelectListener;
import com.valnoto.app.MyApplication;
import com.valnoto.bean.AreaBean;
import com.valnoto.bean.GamingBean;
import com.valnoto.bean.Integralbean;
import com.valnoto.bean.Teambean;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.pulltorefresh.PullToRefreshBase;
import com.valnoto.view.pulltorefresh.PullToRefreshBase.Mode;
import com.valnoto.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.valnoto.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamFragment extends BaseFragment implements OnClickListener,OnItemClickListener,TeamSelectListener,ResponseCallback,OnRefreshListener2<ListView>{
	
	private TextView searchTextView;// 搜索图片
	private EditText searchEdit;// 搜索输入文本框
	private PullToRefreshListView listView;
	TeamAdapter teamAdapter;
	
	/**
	 * Holds every row loaded so far across pages. initData creates it, and pull-down and search
	 * clear it before asking for page 1.
	 */
	LinkedList<Teambean.Data> teamList;
	private LinearLayout placeLayout;//第二个选项布局
	private LinearLayout gameLayout;//第一个选项布局
	private LinearLayout areaLayout;//第三个选项布局
	private LinearLayout searchLayout;//搜索栏布局

	TextView gameText;
	TextView placeText;// 第二个选项文本
	TextView areaText; 
	ImageView gameIcon;// 第一个箭头icon
	ImageView placeIcon;// 第二个选项箭头图标
	ImageView areaIcon;// 第三个选项箭头图标

	
	/**
	 * The 1-based number of the last list page asked for; each request asks for 10 teams.
	 */
	int page = 1;
	/**
	 * These are sent as the fourth list field in the order project, mode, area, joined by commas;
	 * with all three empty that field is ",,".
	 */
	String modeFilter = "";
	String areaFilter = "";
	String projectFilter = "";
	/**
	 * Names the filter whose popup was opened last: the loaders set "project" for the game tab,
	 * "point" for the place tab and "area" for the area tab.
	 */
	String filterType = "";
	/**
	 * Static, so the raw JSON of each filter's option list outlives this fragment instance; an
	 * empty string means not fetched yet (or refused), and onClick then goes to the network.
	 */
	private static String gameFilterCache = "";
	private static String pointsFilterCache = "";
	private static String areaFilterCache = "";
	/**
	 * Sent with every pull-down and pull-up. A search sets it, and tapping any filter tab clears
	 * it.
	 */
	String keyword = "";

	Handler handler = new Handler();

	@Override
	protected int getLayoutId() {
		return R.layout.team_activity;
	}

	@Override
	protected void initView(View inflate) {
		searchTextView = (TextView) inflate.findViewById(R.id.search_txt);
		searchTextView.setOnClickListener(this);
		searchEdit = (EditText) inflate.findViewById(R.id.search);
		listView = (PullToRefreshListView) inflate.findViewById(R.id.list);
		gameIcon = (ImageView) inflate.findViewById(R.id.img_game);
		placeIcon = (ImageView) inflate.findViewById(R.id.img_place);
		areaIcon = (ImageView) inflate.findViewById(R.id.img_area);
		gameText = (TextView) inflate.findViewById(R.id.game);
		placeText = (TextView) inflate.findViewById(R.id.place);
		areaText = (TextView) inflate.findViewById(R.id.area);
		gameText.setText("战队项目");
		placeText.setText("战队积分");
		areaText.setText("战队地区");
		gameLayout = (LinearLayout) inflate.findViewById(R.id.game_layout);
		placeLayout = (LinearLayout) inflate.findViewById(R.id.place_layout);
		areaLayout = (LinearLayout) inflate.findViewById(R.id.area_layout);
		searchLayout = (LinearLayout) inflate.findViewById(R.id.search_layout);

		placeLayout.setOnClickListener(this);
		gameLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);

	}

	/**
	 * Restarts the query at page 1 with no keyword or filters and sends that first request.
	 * teamList is created before the send, so data() has a list to append the 201021 reply to.
	 */
	@Override
	protected void initData() {
		modeFilter = "";
		areaFilter = "";
		projectFilter = "";
		filterType = "";
		keyword = "";
		page = 1;
		// ajax_Show,{页数},{数量},{关键字},{项目分类,比赛形式,区域} 获取战队列表
		String postData = AppUtils.buildRequestData(new String[] { page + "",
				10 + "", "", ",,", }, "ajax_Show");
		teamList = new LinkedList<Teambean.Data>();
		requestManager.sendJsonRequest("http://www.site.example/ShowPage/TeamCenter.aspx", postData, false, false, 201021);
		requestManager.setResponseCallback(this);
		
		showLoading("请稍候...");
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		teamAdapter = new TeamAdapter(context,teamList);
		listView.setAdapter(teamAdapter);
		teamAdapter.setTeamSelectListener(this);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads the first page of the query shown, with the keyword and filters a later
		// pull-up sends too.
		teamList.clear();
		teamAdapter.notifyDataSetChanged();
		page = 1;
		String postData = AppUtils.buildRequestData(new String[] { page + "",
				 "10", keyword, projectFilter + "," + modeFilter + "," + areaFilter, }, "ajax_Show");
		requestManager.sendJsonRequest("http://www.site.example/ShowPage/TeamCenter.aspx", postData, false, false, 201021);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// page is incremented before the request goes out; error() takes it back when the load
		// fails, so the next pull-up asks for that page again.
		page++;
		// ajax_Show,{页数},{数量},{关键字},{项目分类,比赛形式,区域}
		String postData = AppUtils.buildRequestData(new String[] { page + "",
				10 + "", keyword, projectFilter + "," + modeFilter + "," + areaFilter }, "ajax_Show");
		requestManager.sendJsonRequest("http://www.site.example/ShowPage/TeamCenter.aspx", postData, false, false, 201021);
	}

	@Override
	public void data(String result, int request) {
		dismissLoading();
		switch (request) {
		// The three option codes answer the fetches onClick makes for a tab whose cache is empty,
		// and they lead straight to that tab's popup.
		case 101051:// 项目选项
			// Each loader keeps the reply as its cache only when it reads as "ok".
			loadGameFilter(result,gameLayout);
			break;
		case 101061:// 积分选项
			loadPointsFilter(result,placeLayout);
			break;
		case 101071:// 地区选项
			loadAreaFilter(result,areaLayout);
			break;
		case 201021://列表数据
			Teambean bean = JsonUtils.fromJson(result, Teambean.class);
			// getStatus() must parse as an integer or this throws; negative values count as
			// failure. Either way the pull indicator stops.
			if(null != bean && Integer.parseInt(bean.getStatus())>=0){
				// addAll appends, so a pull-up page lands below the rows already shown. The
				// no-data toast shows only when the whole list is still empty, not when a later
				// page adds nothing.
				teamList.addAll(bean.getData());
				if(teamList.size() == 0){
					AppUtils.showToast("暂无数据..");
				}
				teamAdapter.notifyDataSetChanged();
			}else{
				AppUtils.showToast("数据异常...");
			}
			listView.onRefreshComplete();

			break;
			
		case 201022://////////加入战队
			try{
				JSONObject object = new JSONObject(result);
				// Status "ok" means the application went through. Any other status text is shown
				// to the user as it is, and unparsable JSON gives a generic error toast.
				if (object.getString("status").equals("ok")) {
					AppUtils.showToast("申请加入战队成功");
				}else{
					AppUtils.showToast(object.getString("status"));
				}
			}catch(JSONException e){
				e.printStackTrace();
				AppUtils.showToast("数据异常");
			}
			
			break;
		}

	}

	/**
	 * Inflates a dropdown for typeList with two options per row and shows it under the search bar.
	 * It then disables the tab layout, so the tab takes no clicks while the popup is up.
	 */
	@SuppressLint("NewApi")
	private void showFilterPopup(final ArrayList<String> typeList,
			final TextView filterName, final ImageView filterImg,
			final LinearLayout filterLayout) {
		
		View inflate = LayoutInflater.from(context).inflate(R.layout.popwendow_view, null);
		View vBottom = inflate.findViewById(R.id.view);
		ScrollView sv = (ScrollView) inflate
				.findViewById(R.id.sv);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);		
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		// More than 10 entries give the scroll area a fixed height of 260 times
		// MyApplication.widthScale, so it scrolls. For example, 10 server options plus "全部" make
		// 11 and get the fixed height.
		if (typeList.size() > 10) {
			layoutParams.height = (int) (260.0 * MyApplication.widthScale);
		} else {
			layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		}
		sv.setLayoutParams(layoutParams);
		
		PopupWindow modPWindow = null;
		if (modPWindow == null) {
			LinearLayout ll = (LinearLayout) inflate.findViewById(R.id.layout);
			modPWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			fillPopupItems(filterName, typeList, ll, modPWindow);
			// A background drawable plus outside touch lets a touch outside the popup close it;
			// with focus off, the popup does not take input focus.
			modPWindow.setBackgroundDrawable(new BitmapDrawable());
			modPWindow.setOutsideTouchable(true);
			modPWindow.setFocusable(false);
			// The dismiss listener is given this tab's layout, label and icon to work on when the
			// popup closes.
			modPWindow.setOnDismissListener(new TeamDismissListener(this, filterLayout, filterName, filterImg));
		}
		
		vBottom.setOnClickListener(new TeamTabResetListener(this, modPWindow));
		
		modPWindow.showAsDropDown(searchLayout);
		filterLayout.setEnabled(false);
	}

	/**
	 * Puts a tab back to its closed look, with a down arrow and white text, and labels it with the
	 * chosen option; "全部" shows defaultLabel instead.
	 */
	void updateFilterLabel(ImageView filterImage, String filterTag,
			TextView mainLabel, String defaultLabel) {
		
		filterImage.setBackgroundResource(R.drawable.down);
		mainLabel.setTextColor(getResources().getColor(R.color.white));
		if (filterTag.equals("全部")) {
			mainLabel.setText(defaultLabel);
		} else {
			mainLabel.setText(filterTag);
		}
	}

	// 加载选项
	void fillPopupItems(final TextView textView, final ArrayList<String> list,
			LinearLayout ll, final PopupWindow pWindow) {
		// rowCount is the option count halved and rounded up: 5 options give 3 rows, 4 give 2, and
		// an empty list adds no rows.
		int rowCount;
		if (list.size() % 2 == 0) {
			rowCount = list.size() / 2;
		} else {
			rowCount = (list.size() / 2) + 1;
		}
		ArrayList<String> tempList = new ArrayList<String>();
		tempList.addAll(list);

		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);

		RadioGroup.LayoutParams textParams = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, 1);

		// With 5 options, rows 0 and 1 each take two and tempList goes from 5 to 1, then row 2
		// takes the last one. The break ends a row once tempList is empty.
		for (int i = 0; i < rowCount; i++) {
			LinearLayout lineLayout = new LinearLayout(context);
			lineLayout.setOrientation(LinearLayout.HORIZONTAL);
			lineLayout.setGravity(Gravity.CENTER_VERTICAL);
			for (int j = 0; j < 2; j++) {
				if (tempList.size() == 0) {
					break;
				}
				// True only for the lone item in an odd list's last row. The row params become
				// half the screen width, and because layoutParams is reused below, that row is
				// added at that width.
				if (list.size() % 2 != 0 && i == (rowCount - 1)
						&& tempList.size() == 1) {
					layoutParams = new RadioGroup.LayoutParams(MyApplication.screenWidth / 2,
							RadioGroup.LayoutParams.WRAP_CONTENT);
				}

				TextView mView = new TextView(context);
				mView.setText(tempList.get(0));
				mView.setTextColor(getResources().getColor(R.color.white));
				mView.setGravity(Gravity.CENTER);
				mView.setTextSize(18);
				mView.setPadding(8, 3, 12, 3);
				// textParams is shared by every item, so setting its margins on each pass is
				// the same for all.
				textParams.setMargins(6, 0, 6, 0);
				mView.setEms(6);
				mView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				mView.setSingleLine(true);
				// Each option gets its own TeamItemClickListener holding the tab label, the option
				// view and the popup.
				mView.setOnClickListener(new TeamItemClickListener(this, textView, mView, pWindow));
				lineLayout.addView(mView, textParams);
				// tempList is a copy consumed from the front so the caller's list is not changed.
				tempList.remove(0);
			}
			layoutParams.setMargins(0, 0, 0, 10);
			ll.addView(lineLayout, layoutParams);
		}
	}

	/**
	 * Parses the project options. On status "ok" it caches the raw reply, puts "全部" first, marks
	 * the game tab as open and shows its popup; otherwise it only shows a toast.
	 */
	void loadGameFilter(String result,final LinearLayout layout) {
		GamingBean bean = JsonUtils.fromJson(result, GamingBean.class);
		if (bean != null && bean.getStatus().equals("ok")) {
			// The cache keeps the raw text rather than the list changed below, so each opening
			// parses it again before "全部" is inserted.
			gameFilterCache = result;
			GamingBean allCleanTypeBean = new GamingBean();
			// Data is an inner class, so an extra GamingBean instance is made just to create the
			// "全部" entry.
			GamingBean.Data allCleanTypeData = allCleanTypeBean.new Data();
			allCleanTypeData.setProject_name("全部");
			
			final LinkedList<GamingBean.Data> typeList = bean.getData();
			typeList.add(0, allCleanTypeData);
			final ArrayList<String> items = new ArrayList<String>();
			for (int i = 0; i < typeList.size(); i++) {
				items.add(typeList.get(i).getProject_name());
			}
			
			gameText.setTextColor(getResources().getColor(R.color.chec_color));
			gameIcon.setBackgroundResource(R.drawable.up);
			// filterType is set before the popup is built, so it names this filter while the
			// options are on screen; the game tab uses "project".
			filterType = "project";
			showFilterPopup(items, gameText, gameIcon,layout);
		} else {
			AppUtils.showToast("数据异常");
		}
		
	}

	/********************* 加载积分选项PopupWindow **********************/
	void loadPointsFilter(String result,LinearLayout layout) {
		// Follows the same flow as loadGameFilter for the points options, cached in
		// pointsFilterCache and shown on the place tab with filterType "point".
		Integralbean bean = JsonUtils.fromJson(result, Integralbean.class);
		if (bean != null && bean.getStatus().equals("ok")) {
			pointsFilterCache = result;
			Integralbean allCleanTypeBean = new Integralbean();
			Integralbean.Data allCleanTypeData = allCleanTypeBean.new Data();
			allCleanTypeData.setPoints("全部");
			
			final LinkedList<Integralbean.Data> typeList = bean.getData();
			typeList.add(0, allCleanTypeData);
			final ArrayList<String> items = new ArrayList<String>();
			for (int i = 0; i < typeList.size(); i++) {
				items.add(typeList.get(i).getPoints());
			}
			
			placeText.setTextColor(getResources().getColor(R.color.chec_color));
			placeIcon.setBackgroundResource(R.drawable.up);
			filterType = "point";
			showFilterPopup(items, placeText, placeIcon,layout);
		} else {
			AppUtils.showToast("数据异常");
		}
	}

	/********************* 加载地区选项PopupWindow **********************/
	void loadAreaFilter(String result,final LinearLayout layout) {
		// Follows the same flow for the area options, cached in areaFilterCache and shown on the
		// area tab with filterType "area".
		AreaBean bean = JsonUtils.fromJson(result, AreaBean.class);
		if (bean != null && bean.getStatus().equals("ok")) {
			areaFilterCache = result;
			final AreaBean allCleanTypeBean = new AreaBean();
			final AreaBean.Data allCleanTypeData = allCleanTypeBean.new Data();
			
			allCleanTypeData.setArea("全部");
			final LinkedList<AreaBean.Data> typeList = bean.getData();
			typeList.add(0, allCleanTypeData);
			final ArrayList<String> items = new ArrayList<String>();
			for (int i = 0; i < typeList.size(); i++) {
				items.add(typeList.get(i).getArea());
			}
			
			areaText.setTextColor(getResources().getColor(R.color.chec_color));
			areaIcon.setBackgroundResource(R.drawable.up);
			filterType = "area";
			showFilterPopup(items, areaText, areaIcon,layout);
			
		} else {
			AppUtils.showToast("数据异常");
		}
		
	}

	/**
	 * Any failed request shows a network toast, hides the loading message and ends the pull
	 * indicator.
	 */
	@Override
	public void error(VolleyError error, int request) {
		AppUtils.showToast("网络异常...");
		dismissLoading();
		// A page that failed is asked for again by the next pull-up.
		if (request == 201021 && page > 1) {
			// For example, a pull-up to page 3 that fails puts page back to 2, while a failed page
			// 1 stays at 1.
			page--;
		}
		listView.onRefreshComplete();
	}
	
	/**
	 * Reached through the TeamSelectListener set on the adapter in initData. It posts the team id
	 * and dbHelper's user id, and the reply is handled as 201022 in data().
	 */
	@Override
	public void joinTeam(String id) {
		showLoading("加入中...");
		String postData = AppUtils.buildRequestData(new String[] { id, dbHelper.getUserId()}, "ajax_jionTeam");
		requestManager.sendJsonRequest("http://www.site.example/ShowPage/TeamHome.aspx", postData, false, false, 201022);
	}

	/**
	 * Each filter tab clears the keyword, then opens its popup from the cache or fetches the
	 * options first. The search text runs a keyword-only search from page 1.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.game_layout:
			//项目
			keyword = "";
			if (!gameFilterCache.equals("")) {
				loadGameFilter(gameFilterCache,gameLayout);
			} else {
				// 获取项目
				String postData = AppUtils.buildRequestData("", "ajax_ShowProject");
				// The reply returns to data() as 101051, which passes it to loadGameFilter.
				requestManager.sendJsonRequest("http://www.site.example/ShowPage/TeamCenter.aspx", postData, false, false, 101051);
				showLoading("gank中...");
			}
			
			break;
		case R.id.place_layout:
			//积分
			keyword = "";
			if (!pointsFilterCache.equals("")) {
				loadPointsFilter(pointsFilterCache,placeLayout);
			} else {
				// 获取积分
				String postData = AppUtils.buildRequestData("", "ajax_Showpoints");		
				requestManager.sendJsonRequest("http://www.site.example/ShowPage/TeamCenter.aspx", postData, false,false, 101061);
				showLoading("gank中...");
			}
			break;
			
		case R.id.area_layout:
			//地区
			keyword = "";
			if (!areaFilterCache.equals("")) {
				loadAreaFilter(areaFilterCache,areaLayout);
			} else {
				// 获取地区分类
				String postData = AppUtils.buildRequestData("", "ajax_ShowArea");
				requestManager.sendJsonRequest("http://www.site.example/ShowPage/TeamCenter.aspx", postData, false, false, 101071);
				showLoading("gank中...");
			}
			break;
		case R.id.search_txt:
			// 关闭软键盘
			try{
				InputMethodManager im = (InputMethodManager) searchEdit.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus() is null when no view has focus. The catch takes any exception
				// here and only logs it, so the search goes on.
				im.hideSoftInputFromWindow(getActivity().getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}catch(Exception e){
				Log.e("thow", "未打开键盘");
			}
			
			// 关键字，搜索文本框
			keyword = searchEdit.getText().toString();
			// {关键字},文本关键字
			if (AppUtils.isEmpty(keyword)) {
				AppUtils.showToast("请输入搜索内容...");
				return;
			} else {
				// ajax_Show,{页数},{数量},{关键字},{项目分类,比赛形式,区域}
				projectFilter = "";
				modeFilter = "";
				areaFilter = "";
				
				teamList.clear();
				teamAdapter.notifyDataSetChanged();
				page = 1;
				String postData = AppUtils.buildRequestData(new String[] { page + "",
						10 + "", keyword, ",,", }, "ajax_Show");
				requestManager.sendJsonRequest("http://www.site.example/ShowPage/TeamCenter.aspx", postData, false, false, 201021);
				showLoading("gank中...");
			}
			break;
		}

		
	}

	/**
	 * position - 1 maps the tapped row to the adapter index; for example, a tap at position 1
	 * opens item 0. That row's bean travels in a bundle under "bean" with the tag "team".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent(context, TeamDetailsActivity.class);
		Bundle bundle = new Bundle();
		Teambean.Data bean = (Teambean.Data) teamAdapter.getItem(position - 1);
		bundle.putSerializable("bean", bean);
		it.putExtra("bundle", bundle);
		it.putExtra("tag","team");
		startActivity(it);
	}
	
	/**
	 * The analytics agent's pause and resume are reported in step with the fragment's own
	 * lifecycle.
	 */
	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }

	@Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
    }
	
	
}
