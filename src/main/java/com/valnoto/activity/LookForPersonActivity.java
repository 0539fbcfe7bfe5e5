/*
 * Lists players that can be filtered by game, role and area, and opens a player's details when a
 * row is tapped. initData sends two requests through the shared helper: one for the filter options
 * and one for the first page of ten players. Both replies come back through data() and are told
 * apart by request code. Each filter tab opens a drop-down popup built by showFilterPopup and
 * fillFilterOptions. Pulling up asks for the next page with the same filter string, and the
 * results are appended to persons, which backs the adapter. The role tab depends on the game tab's
 * current text, and the area tab depends on the filter-option reply having arrived.
 */
package com.valnoto.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valnoto.adapter.LookForAdapter;
import com.valnoto.app.MyApplication;
import com.valnoto.bean.LeadingGameBean;
import com.valnoto.bean.LookForBean;
import com.valnoto.bean.SearchBean;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.pulltorefresh.PullToRefreshBase;
import com.valnoto.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 找人Activity
 */
public class LookForPersonActivity extends BaseActivity implements
		OnClickListener,OnItemClickListener,ResponseCallback,
		PullToRefreshBase.OnRefreshListener2<ListView>{

	private ImageView backButton;
	private LinearLayout gameLayout;
	private LinearLayout placeLayout;
	private LinearLayout areaLayout;
	ImageView gameIcon;
	ImageView placeIcon;
	ImageView areaIcon;
	TextView gameText;
	TextView placeText;
	TextView areaText;
	
	private PullToRefreshListView listView;

	/**
	 * Cached game list from preferences; the game and role tabs only open when it loaded with
	 * status "ok".
	 */
	private LeadingGameBean leadingGame;//游戏列表
	ArrayList<LookForBean.Data> persons;//人员数据列表
	LookForAdapter adapter;//人员列表适配器
	/**
	 * Page of the next player request; it starts at 1, rises on each pull-up, and error() lowers
	 * it again when that request fails.
	 */
	int page=1;//请求的页码
	/**
	 * Area options with "全部" at index 0; it stays null until the filter-option reply arrives, and
	 * the area tab refuses to open until then.
	 */
	String[] areaNames;//区域数据列表
	/**
	 * The four filters are joined as "game,level,place,area" in every player request, so when all
	 * are empty the string sent is ",,,".
	 */
	String gameFilter="";//游戏筛选
	String levelFilter="";//等级筛选
	String areaFilter="";//区域筛选
	String placeFilter="";//职业筛选
	/**
	 * Set to "game", "place" or "area" when the matching tab is opened.
	 */
	String filterType="";//标知当前正在显示的项
	private boolean loading=false;//标知当前是否正在加载数据
	Handler uiHandler=new Handler();
	
	@SuppressLint("NewApi")
	private void showFilterPopup(final String[] datas,final TextView text,final LinearLayout layout){
		View view =LayoutInflater.from(this).inflate(R.layout.popwendow_view, null);
		final PopupWindow filterPopup=null;
		if(filterPopup==null){
			View backView = view.findViewById(R.id.view);
			ScrollView scrollView=(ScrollView) view.findViewById(R.id.sv);
			LinearLayout.LayoutParams layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.width=LayoutParams.MATCH_PARENT;
			// With more than ten options the scroll area is capped at 264 units scaled by the
			// screen width; otherwise it wraps its content.
			if(datas.length>10){
				layoutParams.height= (int) (264.0*MyApplication.widthScale);
			}else{
				layoutParams.height=LayoutParams.WRAP_CONTENT;
			}
			scrollView.setLayoutParams(layoutParams);
			
			LinearLayout gridLayout=(LinearLayout) view.findViewById(R.id.layout);
			final PopupWindow popup=new PopupWindow(view,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			fillFilterOptions(text, datas, gridLayout,popup);
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setOutsideTouchable(true);
			popup.setFocusable(false);
			popup.setOnDismissListener(new LookForPersonDismissListener(this,layout));
			backView.setOnClickListener(new PopupOptionClickListener(this,popup));
			popup.showAsDropDown(findViewById(R.id.search_layout));
			layout.setEnabled(false);
		}else{
			filterPopup.dismiss();
		}
	}
	
	/**
	 * Returns a tab to its closed look; picking "全部" puts back the tab's default label, and any
	 * other choice shows the chosen text.
	 */
	void resetFilterTab(ImageView icon,String selectedData,TextView text,String extString){
		icon.setBackgroundResource(R.drawable.down);
		text.setTextColor(getResources().getColor(R.color.white));
		if(selectedData.equals("全部")){
			text.setText(extString);
		}else{
			text.setText(selectedData);
		}
	}
	/**
	 * Lays out options two per row, and each option gets a click listener tied to the tab text and
	 * the popup.
	 */
	void fillFilterOptions(TextView text,String[] itemDatas,
			LinearLayout parent,final PopupWindow popup){
			int rowNum=0;
			// Row count is the item count divided by two and rounded up; for example, 5 options
			// give 3 rows, with one option in the last row.
			if(itemDatas.length%2==0){
				rowNum=itemDatas.length/2;
			}else{
				rowNum=itemDatas.length/2+1;
			}
			ArrayList<String> datas=new ArrayList<String>();
			for (int i = 0; i < itemDatas.length; i++) {
				datas.add(itemDatas[i]);
			}
			LinearLayout rowLayout=null;
			LinearLayout.LayoutParams rowParams=new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT,1.0f);
			
			for (int j = 0; j < rowNum; j++) {
				rowLayout=new LinearLayout(this);
				
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setGravity(Gravity.CENTER_VERTICAL);
				for (int i = 0; i < 2&&datas.size()!=0; i++) {
					// For an odd count, the last row holds a single option, so that row's params
					// are replaced with half the screen width.
					if(itemDatas.length%2!=0){
						if(j==rowNum-1&&datas.size()==1){
							rowParams=new LayoutParams(MyApplication.screenWidth/2, LayoutParams.WRAP_CONTENT);
						}
					}
					TextView textView=new TextView(this);
					textView.setText(datas.get(0));
					textView.setTextColor(getResources().getColor(R.color.white));
					textView.setGravity(Gravity.CENTER);
					textView.setTextSize(18);
					textView.setPadding(8, 3, 12, 3);
					params.setMargins(6, 0, 6, 0);
					textView.setEms(6);
					textView.setEllipsize(TruncateAt.MIDDLE);
					textView.setSingleLine();
					textView.setOnClickListener(new FilterOptionClickListener(this,text,textView,popup));
					rowLayout.addView(textView,params);
					datas.remove(0);
				}
				rowParams.setMargins(0, 0, 0, 10);
				parent.addView(rowLayout,rowParams);
			}
		
	}
	
	@Override
	protected int setContentViewResId() {
		return R.layout.look_for_activity;
	}

	@Override
	protected void initData() {
	    // Read once here, so changes to the stored game list after this point are not seen by this
	    // screen.
	    leadingGame=userPreferences.getLeadingGame();
	    helper.setResponseCallback(this);
	    persons=new ArrayList<LookForBean.Data>();
	    adapter=new LookForAdapter(this, persons);
	    listView.setAdapter(adapter);
	    //获取筛选数据的接口
	    String json=AppUtils.buildRequestData("", "ajax_AppData");//拿到JSON串
	    helper.sendJsonRequest("http://www.teamfinder.example/ShowPage/Seek.aspx", json, false, false, 263451112);
	    //获取数据的接口
	    page=1;
	    // The parameters are page, page size 10, an empty field, and the joined filter string;
	    // onPullUpToRefresh builds the same array.
	    String[] seekParams=new String[]{page+"","10",
	    		"",gameFilter+","+levelFilter+","+placeFilter+","+areaFilter};
	    json=AppUtils.buildRequestData(seekParams, "ajax_userdata");//拿到JSON串
	    helper.sendJsonRequest("http://www.teamfinder.example/ShowPage/Seek.aspx", json, false, false, 2634511);
	    showProgressDialog("gank中...");

	    // Pull is enabled in both directions, but only pull-up loads more, because pull-down just
	    // ends the refresh.
	    listView.setMode(PullToRefreshBase.Mode.BOTH);
	    listView.setOnRefreshListener(this);
	    listView.setOnItemClickListener(this);
	}

	@Override
	protected void initView() {
		backButton=(ImageView) findViewById(R.id.back);
		gameIcon=(ImageView) findViewById(R.id.img_game);
		placeIcon=(ImageView) findViewById(R.id.img_place);
		areaIcon=(ImageView) findViewById(R.id.img_area);
		
		gameText=(TextView) findViewById(R.id.game);
		placeText=(TextView) findViewById(R.id.place);
		areaText=(TextView) findViewById(R.id.area);
		
		gameLayout=(LinearLayout) findViewById(R.id.game_layout);
		placeLayout=(LinearLayout) findViewById(R.id.place_layout);
		areaLayout=(LinearLayout) findViewById(R.id.area_layout);
		
		listView=(PullToRefreshListView) findViewById(R.id.list);
		
		gameLayout.setOnClickListener(this);
		placeLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.game_layout:
				// Opening one tab highlights it and resets the other two, so only one tab looks
				// open at a time.
				if(leadingGame!=null&&leadingGame.getStatus().equals("ok")){
					gameText.setTextColor(getResources().getColor(R.color.chec_color));
					gameIcon.setBackgroundResource(R.drawable.up);
					
					placeText.setTextColor(getResources().getColor(R.color.white));
					placeIcon.setBackgroundResource(R.drawable.down);
					
					areaText.setTextColor(getResources().getColor(R.color.white));
					areaIcon.setBackgroundResource(R.drawable.down);
					filterType="game";
					
					String[] gameNames= AppUtils.getGameNames(leadingGame.getData());
					// Prefixes "全部" so the first option clears the game filter; the game names
					// follow in order, from index 1.
					String[] nameAndAllArray=new String[gameNames.length+1];
					nameAndAllArray[0]="全部";
					for (int i = 1; i <=gameNames.length; i++) {
						nameAndAllArray[i]=gameNames[i-1];
					}
					showFilterPopup(nameAndAllArray, gameText,gameLayout);
				}else{
					AppUtils.showToast("数据异常");
				}
				break;
			case R.id.place_layout:
				if(leadingGame!=null&&leadingGame.getStatus().equals("ok")){
					// The game tab still showing its default label means no game was chosen, and
					// roles depend on the game, so the role tab will not open yet.
					if(gameText.getText().toString().equals("主玩游戏")){
						AppUtils.showToast("请先选择主玩游戏");
					}else{
						// Roles come back as a comma-separated string for the chosen game name;
						// prefixing "全部," makes "all" the first option after the split.
						String[] roles=AppUtils.splitToArray("全部,"+AppUtils.getRolesByGame(gameText.getText().toString(),leadingGame.getData()));
						placeText.setTextColor(getResources().getColor(R.color.chec_color));
						placeIcon.setBackgroundResource(R.drawable.up);
						
						gameText.setTextColor(getResources().getColor(R.color.white));
						gameIcon.setBackgroundResource(R.drawable.down);
						
						areaText.setTextColor(getResources().getColor(R.color.white));
						areaIcon.setBackgroundResource(R.drawable.down);
						filterType="place";
						
						showFilterPopup(roles,placeText,placeLayout);
					}
				}else{
					AppUtils.showToast("数据异常");
				}
				break;
			case R.id.area_layout:
				// areaNames is filled only by the filter-option reply, so a tap before it arrives
				// only shows a loading message.
				if(areaNames==null){
					AppUtils.showToast("数据正在加载");
					return;
				}
				areaText.setTextColor(getResources().getColor(R.color.chec_color));
				areaIcon.setBackgroundResource(R.drawable.up);
				
				placeText.setTextColor(getResources().getColor(R.color.white));
				placeIcon.setBackgroundResource(R.drawable.down);
				
				gameText.setTextColor(getResources().getColor(R.color.white));
				gameIcon.setBackgroundResource(R.drawable.down);
				filterType="area";
				showFilterPopup(areaNames,areaText,areaLayout);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent=new Intent(this,LookForDetailsActivity.class);
		Bundle bundle=new Bundle();
		// The tapped position is treated as one more than the adapter index, so the first player
		// is at position 1.
		bundle.putSerializable("bean", (LookForBean.Data) adapter.getItem(position-1));//此处位置-1
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}

	@Override
	public void data(String result, int requestCode) {
		removeProgressDialog();
		LookForBean datas=null;
		switch(requestCode){
			// Builds the area options from the reply; any area that is empty or already seen is
			// skipped, so each area appears once.
			case 263451112://筛选数据的结果
				SearchBean areaResult=JsonUtils.fromJson(result, SearchBean.class);
				if(areaResult==null || !areaResult.getStatus().equals("ok")){
					AppUtils.showToast("数据异常..");
					return;
				}
				ArrayList<SearchBean.Data> areaDatas=areaResult.getData();
				ArrayList<String> areaModels=new ArrayList<String>();
				for (int i = 0; i < areaDatas.size(); i++) {
					if(areaModels.contains(areaDatas.get(i).getArea())){
						//就不再加进去
					}else{
						if(!AppUtils.isEmpty(areaDatas.get(i).getArea())){
							areaModels.add(areaDatas.get(i).getArea());
						}
					}
				}
				// One slot larger than the distinct areas, so "全部" sits at index 0; for example, 3
				// areas give an array of 4.
				areaNames=new String[areaModels.size()+1];
				areaNames[0]="全部";
				for (int i = 1; i <=areaModels.size(); i++) {
					areaNames[i]=areaModels.get(i-1);
				}
				break;
			case 2634511://获取查找人员的结果
				datas=JsonUtils.fromJson(result, LookForBean.class);
				// The player reply's status is read as an integer, and a negative value counts as
				// failure; the status must therefore be numeric, or parseInt throws.
				if(datas==null || Integer.parseInt(datas.getStatus())<0){
					AppUtils.showToast("数据异常");
				}else{
					// New pages are appended rather than replacing the list, so persons grows with
					// each successful pull-up.
					persons.addAll(datas.getData());
					if(persons.size()<=0){
						AppUtils.showToast("暂无相关数据");
					}
					adapter.notifyDataSetChanged();
				}
				// Runs after both success and failure so the pull indicator always stops.
				listView.onRefreshComplete();
				break;
		}
	}

	@Override
	public void error(VolleyError obj, int requestCode) {
		removeProgressDialog();
		AppUtils.showToast("网络异常");
		// A page that failed is asked for again by the next pull-up.
		if(requestCode==2634511&&page>1){
			page--;
		}
		listView.onRefreshComplete();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads nothing; it only ends the refresh gesture.
		listView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loading=true;
		// The page goes up before the request is sent; error() takes it back when the request
		// fails, so the next pull asks for that page again.
		page+=1;
		String[] seekParams=new String[]{page+"","10",
	    		"",gameFilter+","+levelFilter+","+placeFilter+","+areaFilter};
	    String json=AppUtils.buildRequestData(seekParams, "ajax_userdata");//拿到JSON串
	    helper.sendJsonRequest("http://www.teamfinder.example/ShowPage/Seek.aspx", json, false, false, 2634511);
	}
}
