/*
 * Builds and submits a request from a team screen with two modes, chosen by the "flag" intent
 * extra: with "accept" it answers an existing match identified by "TourId", and otherwise it
 * starts a new one with game, score and start/end time. initView binds the views and click
 * handlers, and initData then fills them from the serialized PublishBean in the "bundle" extra.
 * onClick handles the option popups and date pickers and checks the form before building JSON. The
 * JSON goes to a confirm dialog, and the server reply comes back through onResponse or onError.
 */
package com.valnoto.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valnoto.adapter.PersonAdapter2;
import com.valnoto.app.MyApplication;
import com.valnoto.bean.PublishBean;
import com.valnoto.net.ResponseListener;
import com.valnoto.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class PublishActivity extends BaseActivity implements
		OnClickListener, ResponseListener {
	
	private ImageView backImage;
	private TextView titleText, submitText;
	TextView teamText, pointText, gameText;

	private RelativeLayout chooseTeamLayout, pointLayout, gameLayout;

	ImageView teamImage, pointImage, gameImage;
	
	private GridView teamGrid;
	
	private LinearLayout  formLayout;

	Handler handler = new Handler();
	
	/**
	 * Working copy of the first team's members shown in the grid; each member's choose flag is
	 * reset to false on load.
	 */
	ArrayList<PublishBean.Person>  persons;
	
	PersonAdapter2 personAdapter;
	
	/**
	 * Records which dropdown was opened last ("team", "point" or "game"); showPopup uses it to
	 * pick the anchor row.
	 */
	String selectedCategory = "";
	private String tourId;
	/**
	 * Ids of the chosen teammates; submit is refused unless it holds exactly 5 entries.
	 */
	ArrayList<String>  selectedUserIds;
	
	PublishBean  publishBean;
	
	/**
	 * Team id sent in both request kinds, taken at load from the first data entry.
	 */
	String  corpsId;
	
	/**
	 * Mode read from the "flag" extra; "accept" drops the time, game and score fields and adds
	 * TourId instead.
	 */
	String  action;
	
	TextView startTimeText, endTimeText;

	/**
	 * Builds a dropdown of two-column options below the row matching selectedCategory, then
	 * disables the triggering row while it is shown.
	 */
	@SuppressLint("NewApi")
	private void showPopup(final ArrayList<String> optionList,
			final TextView target, final ImageView indicator,
			final RelativeLayout layout) {

		View content = LayoutInflater.from(this).inflate(
				R.layout.popwendow_view, null);

		View viewBg = content.findViewById(R.id.view);

		ScrollView sv = (ScrollView) content.findViewById(R.id.sv);
		LinearLayout.LayoutParams svParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		svParams.width = LayoutParams.MATCH_PARENT;
		// More than 10 options caps the scroll area at 260 scaled units; shorter lists wrap their
		// content.
		if (optionList.size() > 10) {
			svParams.height = (int) (260 * MyApplication.widthScale);
		} else {
			svParams.height = LayoutParams.WRAP_CONTENT;
		}
		sv.setLayoutParams(svParams);

		PopupWindow win = null;

		LinearLayout optionsLayout = null;

		if (win == null) {
			optionsLayout = (LinearLayout) content.findViewById(R.id.layout);
			win = new PopupWindow(content, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// The window is passed to each option's click listener, so picking an option has
			// access to this popup.
			fillOptions(target, optionList, optionsLayout ,win);
	    			win.setBackgroundDrawable(new BitmapDrawable());
			win.setOutsideTouchable(true);
			win.setFocusable(false);
			// The triggering row, target text and arrow image are handed to the dismiss listener.
			win.setOnDismissListener(new PopupDismissListener(this,layout,target,indicator));
		}

		viewBg.setOnClickListener(new TabResetClickListener(this,win));

		if(selectedCategory.equals("point")){
			win.showAsDropDown(pointLayout);
		}else if(selectedCategory.equals("game")){
			win.showAsDropDown(gameLayout);
		}else{
		// Any category other than "point" or "game", including "team", anchors under the team row.
		win.showAsDropDown(chooseTeamLayout);
		}

		layout.setEnabled(false);
		}

	/**
	 * Lays out options two per row, taking them in order from a copy so the caller's list is left
	 * intact. Example: 5 options give rowCount 3, rows of 2, 2 and 1.
	 */
	void fillOptions(final TextView target, ArrayList<String> str,
			LinearLayout optionsLayout, final PopupWindow win) {
		int rowCount = 0;

		if (str.size() % 2 == 0) {
			rowCount = str.size() / 2;
		} else {
			rowCount = str.size() / 2 + 1;
		}

		ArrayList<String> tempStringList = new ArrayList<String>();
		tempStringList.addAll(str);


		RadioGroup.LayoutParams rowLayoutParams = new RadioGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		RadioGroup.LayoutParams lineBtnParams = new RadioGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
		// The inner break stops a row early once the copy is empty, so a short last row gets one
		// button.
		for (int i = 0; i < rowCount; i++) {
			LinearLayout rowLayout = new LinearLayout(this);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowLayout.setGravity(Gravity.CENTER_VERTICAL);

			int btnNumber = 2;

			for (int j = 0; j < btnNumber; j++) {
				
				if(tempStringList.size()==0){
					break;
				}
				
				// With an odd count, the last row's single button gets row params half the screen
				// wide instead of the full width.
				if (str.size() % 2 != 0) {
					if(i==rowCount-1){
						if(tempStringList.size()==1){
							int scrWidth=MyApplication.screenWidth;
							rowLayoutParams=new RadioGroup.LayoutParams(scrWidth / 2,LayoutParams.WRAP_CONTENT);
						}
					}
				}
				
				TextView lineBtn = new TextView(this);
				lineBtn.setText(tempStringList.get(0));
				lineBtn.setTextColor(getResources().getColor(R.color.white));
				lineBtn.setGravity(Gravity.CENTER);
				lineBtn.setTextSize(18);
				lineBtn.setPadding(8, 3, 12, 3);
				// One params object is shared by every button, so the margins and weight are the
				// same for all of them.
				lineBtnParams.setMargins(6, 0, 6, 0);
				lineBtn.setEms(6);
				lineBtn.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				lineBtn.setSingleLine(true);
				lineBtn.setOnClickListener(new CorpsSelectClickListener(this,target,lineBtn,win));
					
				

				rowLayout.addView(lineBtn, lineBtnParams);
				// Removing the head after adding it moves the next option to index 0 for the
				// following button.
				tempStringList.remove(0);
			}
			rowLayoutParams.setMargins(0, 0, 0, 10);
			optionsLayout.addView(rowLayout, rowLayoutParams);
		}

	}

	@Override
	protected int setContentViewResId() {
		return R.layout.publish_activity;
	}


	@Override
	protected void initData() {
		action = this.getIntent().getStringExtra("flag");
		if(action.equals("accept")){
			titleText.setText("申请约战");
			submitText.setText("申请约战");	
			tourId=this.getIntent().getStringExtra("TourId");
			formLayout.setVisibility(View.GONE);
		} else{
			titleText.setText("发布约战");
			submitText.setText("发布约战");
			formLayout.setVisibility(View.VISIBLE);
		}
		
		selectedUserIds=new ArrayList<String>();
		
		Bundle bundle=this.getIntent().getBundleExtra("bundle");
		
		persons=new ArrayList<PublishBean.Person>();
		publishBean=(PublishBean)bundle.getSerializable("bean");
		persons.addAll(publishBean.getData().get(0).getPerson());
		for(int i=0;i<persons.size();i++){
			persons.get(i).setChoose(false);
		}
		teamText.setText(publishBean.getData().get(0).getName());
		corpsId=publishBean.getData().get(0).getId();
		
		// These defaults match the first entries of the point and game option lists built in
		// onClick.
		pointText.setText("100");
		gameText.setText("DOTA2");
		
		personAdapter=new PersonAdapter2(persons, this);
		teamGrid.setAdapter(personAdapter);
		
		teamGrid.setOnItemClickListener(new PersonItemClickListener(this));
		
	}

	@Override
	protected void initView() {
		
		teamGrid=(GridView)findViewById(R.id.grid);

		teamText = (TextView) findViewById(R.id.team);
		pointText = (TextView) findViewById(R.id.point);
		gameText = (TextView) findViewById(R.id.game);
		
		submitText = (TextView) findViewById(R.id.submit);
		titleText = (TextView) findViewById(R.id.title);

		teamImage = (ImageView) findViewById(R.id.img_team);
		pointImage = (ImageView) findViewById(R.id.img_point);
		gameImage = (ImageView) findViewById(R.id.img_game);
		
		backImage=(ImageView)findViewById(R.id.back);

		chooseTeamLayout = (RelativeLayout) findViewById(R.id.choose_team);
		pointLayout = (RelativeLayout) findViewById(R.id.point_layout);
		gameLayout = (RelativeLayout) findViewById(R.id.game_layout);
		
		formLayout=(LinearLayout)findViewById(R.id.layout);

		startTimeText = (TextView) findViewById(R.id.star_time);
		endTimeText = (TextView) findViewById(R.id.end_time);

		backImage.setOnClickListener(this);
		submitText.setOnClickListener(this);
		chooseTeamLayout.setOnClickListener(this);
		pointLayout.setOnClickListener(this);
		gameLayout.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		startTimeText.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		final Calendar c = Calendar.getInstance();

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
			
		case R.id.submit:
			// Checks run in order: teammate count first, then, outside accept mode only, a start
			// time and an end time.
			if(selectedUserIds.size()!=5){
				AppUtils.showToast("请选择5个队友");
				break;
			}
			
			if(!action.equals("accept")){
			if(AppUtils.isEmpty(startTimeText.getText().toString())){
				AppUtils.showToast("请选择开始时间");
				break;
			}
			
			if(AppUtils.isEmpty(endTimeText.getText().toString())){
				AppUtils.showToast("请选择结束时间");
				break;
			}
			}
			
			JSONStringer  stringer=new JSONStringer();
			try {
				// Each branch opens the root object with its own fields; the shared tail then
				// appends the PerSon array and closes the object.
				if(action.equals("accept")){
					stringer.object();
					stringer.key("order");
					stringer.value("responseresv");

					stringer.key("UserId");
					stringer.value(userPreferences.getUserId());
					
					stringer.key("TourId");
					stringer.value(tourId);
					
					stringer.key("CorpsId");
					stringer.value(corpsId);
				}else{
				stringer.object();
				stringer.key("order");
				stringer.value("launchcorps");

				stringer.key("UserId");
				stringer.value(userPreferences.getUserId());
				
				stringer.key("CorpsId");
				stringer.value(corpsId);
				
				stringer.key("CorpsType");
				stringer.value(gameText.getText().toString());
					
				stringer.key("Score");
				stringer.value(pointText.getText().toString());
				
				stringer.key("Time");
				// Each parsed time is divided by 1000 and the two are joined with a comma. For
				// example, 90000 and 180000 give "90,180".
				stringer.value(AppUtils.parseTime(startTimeText.getText().toString())/1000+","+AppUtils.parseTime(endTimeText.getText().toString())/1000);
				
				}
				
				stringer.key("PerSon");
				stringer.array();
				// One {"UserId": id} object per selected teammate, in selection order.
				for(int i=0;i<selectedUserIds.size();i++){
					stringer.object();
					stringer.key("UserId");
					stringer.value(selectedUserIds.get(i));
					stringer.endObject();
				}
				stringer.endArray();
				
				stringer.endObject();
				
				final String json=stringer.toString();
				
				String  message="悬赏的小美币将由5位队员分摊,获得胜利后5位队员也将平分赢得的悬赏(悬赏额的80%).";
				
				// Accept mode drops the first sentence of the notice and keeps only the
				// reward-split part.
				if(action.equals("accept")){
					message="获得胜利后5位队员也将平分赢得的悬赏(悬赏额的80%).";
				}
				
				// Nothing is sent here; the JSON is only passed to the confirm button's listener.
				new AlertDialog.Builder(this).setTitle("温馨提示:").setMessage(message).setPositiveButton("确定", 
						new ConfirmClickListener(this,json))
				.setNegativeButton("取消", new DismissClickListener()).show();
				
				// Registers this activity as the socket callback so the reply reaches onResponse
				// or onError.
				socketHelper.setCallback(this);
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

			

			break;

		case R.id.choose_team:
			selectedCategory = "team";
			teamText.setTextColor(getResources().getColor(R.color.chec_color));
			teamImage.setBackgroundResource(R.drawable.up);
			ArrayList<String> teamList = new ArrayList<String>();
			// Team options are the names of every data entry, in bean order.
			for(int i=0;i<publishBean.getData().size();i++){
				teamList.add(publishBean.getData().get(i).getName());
			}
			
			showPopup(teamList, teamText, teamImage, chooseTeamLayout);
			break;
		case R.id.point_layout:
			selectedCategory = "point";
			pointText.setTextColor(getResources().getColor(R.color.chec_color));
			pointImage.setBackgroundResource(R.drawable.up);
			ArrayList<String> pointList = new ArrayList<String>();
			pointList.add("100");
			pointList.add("300");
			pointList.add("500");
			pointList.add("700");
			pointList.add("1000");
			showPopup(pointList, pointText, pointImage, pointLayout);
			break;
		case R.id.game_layout:
			selectedCategory = "game";
			gameText.setTextColor(getResources().getColor(R.color.chec_color));
			gameImage.setBackgroundResource(R.drawable.up);
			ArrayList<String> gameList = new ArrayList<String>();
			gameList.add("DOTA2");
			gameList.add("英雄联盟");
			showPopup(gameList, gameText, gameImage, gameLayout);
			break;
		case R.id.star_time:
			// pickerTarget tells the shared date listener which text field the chosen value
			// belongs to; the picker starts at the current date.
			pickerTarget = "star_time";
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);

			datePickerDialog = new DatePickerDialog(PublishActivity.this,
					dateSetListener, year, month, day);

			datePickerDialog.show();
			break;
		case R.id.end_time:
			// An end time can only be picked once a start time exists.
			if(AppUtils.isEmpty(startTimeText.getText().toString())){
				AppUtils.showToast("请先选择开始时间");
				break;
			}
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);
			pickerTarget = "end_time";

			datePickerDialog = new DatePickerDialog(PublishActivity.this,
					dateSetListener, year, month, day);
			datePickerDialog.show();

			break;
		default:
			break;
		}
	}

	/**
	 * State shared between onClick and the date and time listeners: the field being edited and the
	 * picker's starting date and time.
	 */
	String pickerTarget;
	int year, month, day, hour, minute;
	TimePickerDialog timePickerDialog;
	DatePickerDialog datePickerDialog;

	/**
	 * Both fields are initialized with this activity, so the listeners can reach its picker fields
	 * and text views.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new PublishDateSetListener(this);

	TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickCallback(
			this);

	@Override
	public void onError() {
		// Closes any progress dialog before showing the network error, so the screen is not left
		// blocked.
		this.removeProgressDialog();
		AppUtils.showToast("网络异常");
	}

	@Override
	public void onResponse(String response, int  what) {
		// The dialog is removed before parsing, so it also closes when the reply is malformed.
		removeProgressDialog();
		try{
			JSONObject  json=new JSONObject(response);
			// A "result" of "false" shows the server's "msg". Any other result counts as success
			// and closes the screen. A reply that is not JSON or lacks "result" shows an error,
			// and the screen stays open.
			if(json.getString("result").equals("false")){
				AppUtils.showToast(json.getString("msg"));
			}else{
				AppUtils.showToast("操作成功");
				finish();
			}
		}catch(JSONException  e){
			e.printStackTrace();
			AppUtils.showToast("数据异常");
		}
	}
}
