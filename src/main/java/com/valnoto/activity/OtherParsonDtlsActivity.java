/*
 * Displays another player's profile read-only, using a layout whose edit and account rows are
 * hidden. initView binds and disables the fields, and initData, which relies on those views, fills
 * them from the serialized Data bean passed in the intent's "bundle" extra under "bean". Any empty
 * field shows the placeholder "无". Honors are split on commas and laid out as boxed tags, at most
 * three per row and two rows. The back and chat buttons get listener objects, and the chat one
 * also receives the person's bean.
 */
package com.valnoto.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnoto.bean.LeadingGameBean;
import com.valnoto.bean.TeamPersonsBean.Data;
import com.valnoto.util.AppUtils;

import java.util.ArrayList;

public class OtherParsonDtlsActivity  extends BaseActivity{

	private RelativeLayout headLayout;
	private RelativeLayout alterPwdLayout;
	private RelativeLayout phoneLayout;
	private LinearLayout honorLayout;
	private ImageView headImage;
	private ImageView backButton;
	private EditText nickNameEdit;
	private EditText signatureEdit;
	private EditText emailEdit;
	private EditText qqEdit;
	private TextView addButton;
	private TextView masterGamesText;
	private TextView goodGameRoleText;
	private TextView areaText;
	private TextView chatButton;

	/**
	 * Builds one boxed honor tag four ems wide on a single line, so a long honor is cut in the
	 * middle with an ellipsis instead of wrapping.
	 */
	public TextView createHonorTag(String name) {
		TextView tv = new TextView(this);
		tv.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.kuang_on));
		tv.setText(name);
		tv.setTextColor(this.getResources().getColor(R.color.chec_color));
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(16);
		tv.setPadding(2, 3, 2, 3);
		tv.setEms(4);
		tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		tv.setSingleLine(true);
		return tv;
	}

	/**
	 * Fills at most two rows of three tags, so only the first six honors appear. For
	 * "a,b,c,d,e,f,g" row one gets a, b, c, row two gets d, e, f, and g is not shown.
	 */
	public void addHonorRows(LinearLayout layout,
			ArrayList<String> honorList) {
		// Works on a copy, because taking tags off the front would otherwise empty the caller's
		// list.
		ArrayList<String> copyList = new ArrayList<String>();
		copyList.addAll(honorList);
		// The size check stops early, so three honors make a single row and no empty second row is
		// added.
		for(int i=0;i<2 && (copyList.size() != 0) ;i++){

			LinearLayout rowLayout = new LinearLayout(this);
			LinearLayout.LayoutParams rowlp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The right margin sets the gap between tags in a row.
			lp.setMargins(0, 0, 10, 0);

			for (int j = 0; j < 3 && (copyList.size() != 0); j++) {
				TextView tv = createHonorTag(copyList.get(0));
				copyList.remove(0);
				rowLayout.addView(tv, lp);
			}
			rowlp.setMargins(0, 5, 0, 5);
			layout.addView(rowLayout, rowlp);
		}
	}
	
	@Override
	protected int setContentViewResId() {
		return R.layout.person_details;
	}

	@Override
	protected void initData() {
		Data personBean = (Data) getIntent().getBundleExtra("bundle").getSerializable("bean");
		
		// Stored image paths are relative, so the site host is put in front; an empty path gives
		// an empty string to the loader instead of a bare host.
		String headStr = AppUtils.isEmpty(personBean.getHead_img()) ? ""
				: ("http://www.teamsite.example" + personBean.getHead_img());
		AppUtils.getImageLoader()
				.displayImage(
						headStr,
						headImage,
						AppUtils.getDisplayOptions(R.drawable.head_del,
								360));
		
		if(!AppUtils.isEmpty(personBean.getUser_name())){
			nickNameEdit.setText(personBean.getUser_name());
		}else{
			nickNameEdit.setText("无");
		}
		if(!AppUtils.isEmpty(personBean.getMaster_games())){
			// The stored value is a game id, which is turned into a name by looking it up in the
			// leading-game list cached in userPreferences.
			int master_games = Integer.parseInt(personBean.getMaster_games());
			LeadingGameBean leadingBean = userPreferences.getLeadingGame();
			// If that cached list is missing or its status is not "ok", the game shows as "无" even
			// though an id is present.
			if(leadingBean != null && leadingBean.getStatus().equals("ok")){
				masterGamesText.setText(AppUtils.getGameName(master_games,leadingBean.getData()));
			}else{
				masterGamesText.setText("无");
			}
		}else {
			masterGamesText.setText("无");
		}
		
		if(!AppUtils.isEmpty(personBean.getGoodgamerole())){
			goodGameRoleText.setText(personBean.getGoodgamerole());
		}else {
			goodGameRoleText.setText("无");
		}
		
		if(!AppUtils.isEmpty(personBean.getSignature())){
			signatureEdit.setText(personBean.getSignature());
		}else{
			signatureEdit.setText("无");
		}
		
		if(!AppUtils.isEmpty(personBean.getEmail())){
			emailEdit.setText(personBean.getEmail());
		}else{
			emailEdit.setText("无");
		}
		
		if(!AppUtils.isEmpty(personBean.getArea())){
			areaText.setText(personBean.getArea());
		}else{
			areaText.setText("无");
		}
		
		if(!AppUtils.isEmpty(personBean.getQq())){
			qqEdit.setText(personBean.getQq());
		}else{
			qqEdit.setText("无");
		}
		
		ArrayList<String> honorList = new ArrayList<String>();
		if(!AppUtils.isEmpty(personBean.getHonors())){
			// Honors come as one comma-separated string; each part becomes one tag.
			String[] strs = personBean.getHonors().split(",");
			for(int i=0;i< strs.length ;i++){
				honorList.add(strs[i]);
			}
			addHonorRows(honorLayout, honorList);
		}else{
			LinearLayout.LayoutParams rowlp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// With no honors, a single tag saying none is shown so the area is not blank.
			honorLayout.addView(createHonorTag("暂无荣誉"), rowlp);
		}
		backButton.setOnClickListener(new OtherPersonCloseListener(OtherParsonDtlsActivity.this));
		chatButton.setOnClickListener(new OtherPersonChatListener(OtherParsonDtlsActivity.this, personBean));
	}

	
	@Override
	protected void initView() {
		headImage = (ImageView)findViewById(R.id.head);
		backButton = (ImageView)findViewById(R.id.back);
		headLayout = (RelativeLayout)findViewById(R.id.head_layout);
		alterPwdLayout = (RelativeLayout)findViewById(R.id.alter_pwd_layout);
		phoneLayout = (RelativeLayout)findViewById(R.id.phone_layout);
		honorLayout = (LinearLayout)findViewById(R.id.team_honor);
		nickNameEdit = (EditText)findViewById(R.id.nick_name);
		signatureEdit = (EditText)findViewById(R.id.person_q_e);
		emailEdit = (EditText)findViewById(R.id.email_e);
		qqEdit = (EditText)findViewById(R.id.qq_e);
		// Disabled so the other person's profile cannot be edited here.
		nickNameEdit.setEnabled(false);
		signatureEdit.setEnabled(false);
		emailEdit.setEnabled(false);
		qqEdit.setEnabled(false);
		masterGamesText = (TextView)findViewById(R.id.zhu_game);
		goodGameRoleText = (TextView)findViewById(R.id.sw);
		areaText = (TextView)findViewById(R.id.areasw);
		chatButton = (TextView)findViewById(R.id.chat);
		((TextView)findViewById(R.id.title)).setText("个人资料");
		
		addButton = (TextView)findViewById(R.id.add);
		View line = findViewById(R.id.line);
		View line1 = findViewById(R.id.line1);
		// The layout is shared with the user's own profile; add, password and phone parts are
		// hidden and chat is shown.
		addButton.setVisibility(View.GONE);
		chatButton.setVisibility(View.VISIBLE);
		line.setVisibility(View.GONE);
		line1.setVisibility(View.GONE);
		alterPwdLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
	}

}
