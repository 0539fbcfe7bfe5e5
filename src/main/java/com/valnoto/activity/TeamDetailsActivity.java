/*
 * Shows one team's details and lets the user ask to join it. initData picks a source by the "tag"
 * intent extra: "banner" fetches the team by id from the server (request 10231021), while every
 * other tag reads a serialized bean from the "bundle" extra and fills the header views at once.
 * Every path ends in showHonors, which lays out honor tags and then requests the member list
 * (1023101). data() routes each reply by request id to fill the header, build two-member rows, or
 * report a join request (1023102). The join button sends the current teamId with the user id.
 */
package com.valnoto.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valnoto.bean.HomeTeamBean;
import com.valnoto.bean.InviteBean;
import com.valnoto.bean.TeamPersonsBean;
import com.valnoto.bean.Teambean;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

//战队详情

public class TeamDetailsActivity extends BaseActivity implements View.OnClickListener, ResponseCallback{

	/**
	 * Set from the bean on each entry path, and replaced by the server id when the banner reply
	 * arrives; onClick sends it in the join request.
	 */
	private String teamId;
	private TextView dissolveButton;
	private ImageView logoImage,backButton;
	private TextView gameText,teamName,createTimeText,areaText,leaderText,pointsText,joinButton;
	private LinearLayout personsLayout,honorLayout;
	private EditText infoEdit;
	/**
	 * Value of the "tag" intent extra; showHonors reads it to decide which bean class to cast to,
	 * so it must be set before any bean reaches that method.
	 */
	private String tag;

	//创建荣誉标签TextView
	public TextView makeTag(String name,int colorHonor){
		// The width is fixed at five ems and the text is kept to one line with the middle cut out,
		// so long honor names shrink to a short tag instead of wrapping.
		TextView teamView = new TextView(this);
		teamView.setText(name);
		teamView.setBackgroundDrawable(getResources().getDrawable(R.drawable.kuang_on));
		teamView.setTextColor(colorHonor);
		teamView.setGravity(Gravity.CENTER);
		teamView.setTextSize(18f);
		teamView.setPadding(8, 3, 12, 3);
		teamView.setEms(5);
		teamView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		teamView.setSingleLine(true);
		return teamView;
	}


	//拼接两段不同颜色的HTML文字
	public String buildLabel(String before,String after){
		// String.valueOf turns a null value into the text "null". htmlEncode escapes both parts so
		// that values from the server render as text rather than as markup inside the coloured
		// font tags.
		String first = "<font color=#FFFFFF>"+TextUtils.htmlEncode(String.valueOf(before))+"</font>";
		String second = "<font color=#0894cc>"+TextUtils.htmlEncode(String.valueOf(after))+"</font>";
		return first+second;
	}


	<T> void showHonors(T bean) {
		String honors;
		// This local shadows the field; only the member request below uses it.
		String teamId;
		int colorHonor = getResources().getColor(R.color.chec_color);
		// Each of these two LayoutParams objects is shared by every view added below, and its
		// margins are set again before each addView.
		RadioGroup.LayoutParams parentLayout = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
		RadioGroup.LayoutParams childLayout = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
		if(tag.equals("team")){
			Teambean.Data data = (Teambean.Data) bean;
			honors = data.getHonors();
			teamId = data.getId();
		}else if(tag.equals("invite")){
			InviteBean.Data data = (InviteBean.Data) bean;
			honors = data.getHonors1();
			teamId = data.getId2();
		}else{
			HomeTeamBean.Data data = (HomeTeamBean.Data) bean;
			honors = data.getHonors();
			teamId = data.getId();
		}
		/***********************【荣誉】**********************************/
		if(!AppUtils.isEmpty(honors)){//不为空
			String[] honorsArray = honors.split(",");
			int honorSum;
			// The row count is the ceiling of the count divided by three. For example, 7 honors
			// give 7/3 = 2 with a remainder, so 3 rows of 3, 3 and 1.
			if(honorsArray.length%3==0){//正好整除3
				honorSum = honorsArray.length/3;
			}else{//余下的再占一行
				honorSum = honorsArray.length/3+1;
			}
			/*******************【每排三个】*************************************/
			ArrayList<String> strings = new ArrayList<String>();
			for(int i=0;i<honorsArray.length;i++){
				strings.add(honorsArray[i]);	
			}
			/***************【设置每一行的荣誉标签】************************************/

			for(int i=0;i<honorSum;i++){
				LinearLayout honorsLinear = new LinearLayout(this);
				honorsLinear.setOrientation(LinearLayout.HORIZONTAL);
				honorsLinear.setGravity(Gravity.CENTER_VERTICAL);
				// Up to three entries are taken from the front of the list and removed, so the
				// last row holds whatever remains.
				for(int j=0;j<3;j++){
					if(strings.size()!=0){
						childLayout.setMargins(6, 0, 6, 0);
						honorsLinear.addView(makeTag(strings.get(0),colorHonor),childLayout);
						strings.remove(0);
					}
				}
				parentLayout.setMargins(0, 0, 0, 10);
				honorLayout.addView(honorsLinear,parentLayout);
			} 
		}else{
			// With no honors, a single placeholder tag is added, using childLayout before any
			// margins have been set on it.
			honorLayout.addView(makeTag("暂无荣誉",colorHonor),childLayout);
		}

		// The member list is requested after the honors are laid out on every path; its reply is
		// handled as case 1023101 in data().
		helper.sendJsonRequest("http://www.gamehub.example/ShowPage/TeamHome.aspx", AppUtils.buildRequestData(teamId,"ajax_ClansMember"), false,false, 1023101);

	}

	/*******************队员详情绑定数据******************************************/
	void bindPerson(String url,ImageView headView,TextView userName,TextView place,TextView jfTextView,TeamPersonsBean.Data itemPerson){
		// The head image URL is built here from the bean's head_img path. Each empty text field
		// shows "无" instead.
		AppUtils.getImageLoader().displayImage("http://www.gamehub.example"+itemPerson.getHead_img(), headView, AppUtils.getDisplayOptions(R.drawable.team_person_del,20));
		if(AppUtils.isEmpty(itemPerson.getUser_name())){
			userName.setText("无");
		}else{
			userName.setText(itemPerson.getUser_name());
		}
		if(AppUtils.isEmpty(itemPerson.getGoodgamerole())){
			place.setText("无");
		}else{
			place.setText(itemPerson.getGoodgamerole());
		}
		if(AppUtils.isEmpty(itemPerson.getIntegral())){
			jfTextView.setText("无");
		}else{
			jfTextView.setText(itemPerson.getIntegral());
		}
	}
	/*******************队伍详情**********************************************/ 
	@Override
	public void data(String json,int requestId) {
		// The progress dialog is dismissed first, whatever the request id.
		removeProgressDialog();
		switch(requestId){
		case 10231021://战队详情
			HomeTeamBean bean = JsonUtils.fromJson(json, HomeTeamBean.class);
			// As for the members below: a refused or empty reply shows an error.
			if(bean==null||!bean.getStatus().equals("ok")||bean.getData()==null||bean.getData().isEmpty()){
				AppUtils.showToast("数据异常");
				return;
			}
			HomeTeamBean.Data itemBean = bean.getData().get(0);
			// A null logo path becomes an empty URL, so the loader gets no server path to append.
			String logo = itemBean.getLogo()==null?"":"http://www.gamehub.example"+itemBean.getLogo();
			AppUtils.getImageLoader().displayImage(logo, logoImage,AppUtils.getDisplayOptions(R.drawable.team_def, 10));

			// The field is overwritten with the server's id, and the join button uses this value.
			teamId = itemBean.getId();
			teamName.setText(itemBean.getName());

			// parseInt can throw on a non-numeric game id; any exception here leaves gameText
			// unchanged.
			try {//主玩游戏
				String game = AppUtils.getGameName(Integer.parseInt(itemBean.getGame_id()),userPreferences.getLeadingGame().getData());
				gameText.setText(Html.fromHtml(buildLabel("主玩游戏    ", game)));
			} catch (Exception e) {}

			areaText.setText(Html.fromHtml(buildLabel("地区     ", itemBean.getArea())));
			pointsText.setText(Html.fromHtml(buildLabel("积分     ", itemBean.getPoints())));

			infoEdit.setEnabled(false);
			infoEdit.setText(itemBean.getSummary());

			// Only the first 10 characters of the creation time are shown; for example, a
			// 19-character timestamp is cut to 10. Shorter strings are shown whole, and null
			// leaves the field unset.
			if(itemBean.getAttime()!=null){
				if(itemBean.getAttime().length()<10){
					createTimeText.setText(Html.fromHtml(buildLabel("创建时间     ", itemBean.getAttime())));
				}else{
					String attime = itemBean.getAttime().substring(0, 10);
					createTimeText.setText(Html.fromHtml(buildLabel("创建时间     ", attime)));
				}
			}
			// Because tag is "banner" on this path, showHonors falls into its HomeTeamBean branch,
			// which matches this bean.
			showHonors(itemBean);
			break;

		case 1023101://队伍人物
			TeamPersonsBean personsBean = JsonUtils.fromJson(json, TeamPersonsBean.class);

			// Only the status is checked here; the member data is copied as is.
			if(personsBean==null||!personsBean.getStatus().equals("ok")){
				AppUtils.showToast("数据异常");
				return;
			}
			// The copy is consumed from its front as rows are built, while personsBean.getData()
			// stays whole, so index i in the leader loop still lines up with it.
			LinkedList<TeamPersonsBean.Data> tempList = new LinkedList<TeamPersonsBean.Data>();
			tempList.addAll(personsBean.getData());
			/**
			 * 显示队长名字
			 */
			for(int i=0;i<tempList.size();i++){
				if(!AppUtils.isEmpty(tempList.get(i).getPosition())){
					if(tempList.get(i).getPosition().equals("队长")){
						leaderText.setText(Html.fromHtml(buildLabel("队长     ", personsBean.getData().get(i).getUser_name())));
					}
				}
			}

			/**
			 * 每两个放一个布局
			 */
			int sum;
			// There is one row per pair, rounded up. For example, 5 members give 5/2 = 2 with a
			// remainder, so 3 rows.
			if(tempList.size()%2==0){
				sum = tempList.size()/2;
			}else{
				sum = tempList.size()/2+1;
			}
			LayoutInflater inflater = LayoutInflater.from(TeamDetailsActivity.this);
			for(int i=0;i<sum;i++){

				// Stops once every member is placed.
				if(tempList.size()==0){
					break;
				}
				View view =  inflater.inflate(R.layout.person_item,null);
				ImageView headLeft = (ImageView) view.findViewById(R.id.person_head);
				ImageView centerLeft = (ImageView) view.findViewById(R.id.bi);
				TextView name_left = (TextView) view.findViewById(R.id.person_name);
				TextView place_left = (TextView) view.findViewById(R.id.person_place);
				TextView jfTextView_left = (TextView) view.findViewById(R.id.person_jifen);
				RelativeLayout rl_left = (RelativeLayout) view.findViewById(R.id.rl1);

				ImageView headRight = (ImageView) view.findViewById(R.id.person_head1);
				ImageView centerRight= (ImageView) view.findViewById(R.id.bi1);
				TextView name_right = (TextView) view.findViewById(R.id.person_name1);
				TextView place_right = (TextView) view.findViewById(R.id.person_place1);
				TextView jfTextView_right = (TextView) view.findViewById(R.id.person_jifen1);
				View ll = view.findViewById(R.id.line);
				RelativeLayout rl_right = (RelativeLayout) view.findViewById(R.id.rl2);
				// With one member left, only the left half is filled, and the right half and
				// divider are hidden.
				if(tempList.size()==1){//有一个人时
					TeamPersonsBean.Data itemPerson1 = tempList.get(0);
					String url1 = "http://www.gamehub.example"+itemPerson1.getHead_img();
					bindPerson(url1, headLeft, name_left, place_left, jfTextView_left, itemPerson1);
					rl_right.setVisibility(View.GONE);
					ll.setVisibility(View.GONE);
				}else{
					if(i==sum-1){//最后一行
						if(tempList.size()%2!=0){
							TeamPersonsBean.Data itemPerson1 = tempList.get(0);
							String url1 = "http://www.gamehub.example"+itemPerson1.getHead_img();
							bindPerson(url1, headLeft, name_left, place_left, jfTextView_left, itemPerson1);
							rl_right.setVisibility(View.GONE);
							ll.setVisibility(View.GONE);
						}else{
							TeamPersonsBean.Data itemPerson1 = tempList.get(0);
							String url1 = "http://www.gamehub.example"+itemPerson1.getHead_img();
							bindPerson(url1, headLeft, name_left, place_left, jfTextView_left, itemPerson1);
							TeamPersonsBean.Data itemPerson2 = tempList.get(1);
							String url2 = "http://www.gamehub.example"+itemPerson1.getHead_img();
							bindPerson(url2, headRight, name_right, place_right, jfTextView_right, itemPerson2);
						}
					}else{
						// On a middle row, the first two remaining members fill the left and right
						// halves.
						TeamPersonsBean.Data itemPerson1 = tempList.get(0);
						String url1 = "http://www.gamehub.example"+itemPerson1.getHead_img();
						bindPerson(url1, headLeft, name_left, place_left, jfTextView_left, itemPerson1);
						TeamPersonsBean.Data itemPerson2 = tempList.get(1);
						String url2 = "http://www.gamehub.example"+itemPerson1.getHead_img();
						bindPerson(url2, headRight, name_right, place_right, jfTextView_right, itemPerson2);
					}
				}


				// The click listeners take the first two entries before they are removed. With one
				// entry left, get(1) throws IndexOutOfBoundsException, which is caught and logged,
				// and the right half gets no listener.
				TeamPersonsBean.Data item = tempList.get(0);
				rl_left.setOnClickListener(new TeamDetailsPersonClickListener(this, item));
				try {
					TeamPersonsBean.Data item1 = tempList.get(1);
					rl_right.setOnClickListener(new TeamDetailsMemberClickListener(this, item1));
				} catch (Exception e) {
					Log.e("throw", "throw:数组越界");
				}

				// Index 1 is removed before index 0 so that it still points at the second member;
				// removing index 0 first would shift the list and drop the third member instead.
				if(tempList.size()!=1){
					tempList.remove(1);
				}
				tempList.remove(0);
				personsLayout.addView(view);
			}
			break;

		// On "ok" a success toast is shown; any other status string is shown to the user as it is.
		// A reply that is not JSON or has no status shows the generic error toast.
		case 1023102://申请加入

			try {
				JSONObject object = new JSONObject(json);
				if(object.getString("status").equals("ok")){
					AppUtils.showToast("申请加入战队成功");
				}else{
					AppUtils.showToast(object.getString("status"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.showToast("数据异常");
				return;
			}
			break;
		}
	}
	@Override
	public void error(VolleyError e,int requestId) {
		// Any failed request, whatever its id, ends the dialog and shows one network error toast.
		removeProgressDialog();
		AppUtils.showToast("网络异常");
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.team_details_activity;
	}

	@Override
	protected void initView() {
		logoImage = (ImageView) findViewById(R.id.team_img);
		backButton = (ImageView) findViewById(R.id.back);
		joinButton = (TextView) findViewById(R.id.compile);

		gameText = (TextView) findViewById(R.id.team_game);
		teamName = (TextView) findViewById(R.id.team_name);
		createTimeText = (TextView) findViewById(R.id.c_time);
		areaText = (TextView) findViewById(R.id.area);
		leaderText = (TextView) findViewById(R.id.person);
		pointsText = (TextView) findViewById(R.id.jifen);
		personsLayout = (LinearLayout) findViewById(R.id.team_person);
		honorLayout = (LinearLayout) findViewById(R.id.team_honor);
		infoEdit = (EditText) findViewById(R.id.team_info);

		/***************【队伍解散】*****************************************/
		dissolveButton = (TextView) findViewById(R.id.dissolve);
		backButton.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		
		//解散按钮隐藏
		dissolveButton.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		tag = getIntent().getStringExtra("tag");
		if(tag.equals("banner")){//banner进入
			String id = getIntent().getStringExtra("id");
			String request = AppUtils.buildRequestData(id, "ajax_ShowClans");
			// On this path only the request is sent; the header is filled when the 10231021 reply
			// reaches data().
			helper.sendJsonRequest("http://www.gamehub.example/ShowPage/TeamHome.aspx", request, false,false, 10231021);
		}else if(tag.equals("invite")){//邀请进入
			Bundle bundle = getIntent().getBundleExtra("bundle");
			// Invitation beans hold the team fields under suffixed getters such as getId2,
			// getName1 and getArea1.
			InviteBean.Data itemBean = (InviteBean.Data) bundle.getSerializable("bean");
			String logo = itemBean.getLogo()==null?"":"http://www.gamehub.example"+itemBean.getLogo();
			AppUtils.getImageLoader().displayImage(logo, logoImage,AppUtils.getDisplayOptions(R.drawable.team_def, 10));

			teamId = itemBean.getId2();
			teamName.setText(itemBean.getName1());

			try {//主玩游戏
				String game = AppUtils.getGameName(Integer.parseInt(itemBean.getGame_id()),userPreferences.getLeadingGame().getData());
				gameText.setText(Html.fromHtml(buildLabel("主玩游戏    ", game)));
			} catch (Exception e) {}
			areaText.setText(Html.fromHtml(buildLabel("地区     ", itemBean.getArea1())));
			pointsText.setText(Html.fromHtml(buildLabel("积分     ", itemBean.getPoints())));

			infoEdit.setEnabled(false);
			infoEdit.setText(itemBean.getSummary());

			if(itemBean.getAttime()!=null){
				if(itemBean.getAttime().length()<10){
					createTimeText.setText(Html.fromHtml(buildLabel("创建时间     ", itemBean.getAttime())));
				}else{
					String attime = itemBean.getAttime().substring(0, 10);
					createTimeText.setText(Html.fromHtml(buildLabel("创建时间     ", attime)));
				}
			}
			showHonors(itemBean);

		}else if(tag.equals("home")){//首页进入
			Bundle bundle = getIntent().getBundleExtra("bundle");
			HomeTeamBean.Data itemBean = (HomeTeamBean.Data) bundle.getSerializable("bean");
			String logo = itemBean.getLogo()==null?"":"http://www.gamehub.example"+itemBean.getLogo();
			AppUtils.getImageLoader().displayImage(logo, logoImage,AppUtils.getDisplayOptions(R.drawable.team_def, 10));

			teamId = itemBean.getId();
			teamName.setText(itemBean.getName());

			try {//主玩游戏
				String game = AppUtils.getGameName(Integer.parseInt(itemBean.getGame_id()),userPreferences.getLeadingGame().getData());
				gameText.setText(Html.fromHtml(buildLabel("主玩游戏    ", game)));
			} catch (Exception e) {}
			areaText.setText(Html.fromHtml(buildLabel("地区     ", itemBean.getArea())));
			pointsText.setText(Html.fromHtml(buildLabel("积分     ", itemBean.getPoints())));

			infoEdit.setEnabled(false);
			infoEdit.setText(itemBean.getSummary());

			if(itemBean.getAttime()!=null){
				if(itemBean.getAttime().length()<10){
					createTimeText.setText(Html.fromHtml(buildLabel("创建时间     ", itemBean.getAttime())));
				}else{
					String attime = itemBean.getAttime().substring(0, 10);
					createTimeText.setText(Html.fromHtml(buildLabel("创建时间     ", attime)));
				}
			}
			showHonors(itemBean);
		}else{
			// On this path the game label comes straight from project_name, with no lookup in the
			// user's game list.
			Bundle bundle = getIntent().getBundleExtra("bundle");
			Teambean.Data itemBean = (Teambean.Data) bundle.getSerializable("bean");
			String logo = itemBean.getLogo()==null?"":"http://www.gamehub.example"+itemBean.getLogo();
			AppUtils.getImageLoader().displayImage(logo, logoImage,AppUtils.getDisplayOptions(R.drawable.team_def, 0));

			teamId = itemBean.getId();
			teamName.setText(itemBean.getName());
			gameText.setText(Html.fromHtml(buildLabel("主玩游戏    ", itemBean.getProject_name())));
			areaText.setText(Html.fromHtml(buildLabel("地区     ", itemBean.getArea())));
			pointsText.setText(Html.fromHtml(buildLabel("积分     ", itemBean.getPoints())));

			infoEdit.setEnabled(false);
			infoEdit.setText(itemBean.getSummary());
			showHonors(itemBean);
			if(itemBean.getAttime()!=null){
				if(itemBean.getAttime().length()<10){
					createTimeText.setText(Html.fromHtml(buildLabel("创建时间     ", itemBean.getAttime())));
				}else{
					createTimeText.setText(Html.fromHtml(buildLabel("创建时间     ", itemBean.getAttime().substring(0, 10))));
				}
			}

		}
		// The callback is registered and the progress dialog shown after the entry path has run,
		// for every tag.
		helper.setResponseCallback(this);
		showProgressDialog("gank中...");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.compile:
			showProgressDialog("加入中...");
			// Sends the current teamId together with the user id; the reply comes back as case
			// 1023102.
			String request = AppUtils.buildRequestData(new String[]{teamId,userPreferences.getUserId()}, "ajax_jionTeam");
			helper.sendJsonRequest("http://www.gamehub.example/ShowPage/TeamHome.aspx", request, false, false, 1023102);
			break;

		}
	}
}
