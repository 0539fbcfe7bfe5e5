/*
 * Shows one player's profile, passed in from the search list as a serialized LookForBean.Data, and
 * lets the viewer invite or chat with that player. initView must run before initData, because
 * initData fills the widgets that initView looks up. initData copies each profile field into its
 * widget, using a "无" placeholder when a field is empty, and lays out honor badges through
 * addHonorRows and createHonorView. The invite button sends a request whose reply comes back
 * through data() or error(), while the chat button opens a private RongIM conversation.
 */
package com.valnoto.activity;

import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valnoto.bean.LeadingGameBean;
import com.valnoto.bean.LookForBean;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LookForDetailsActivity extends BaseActivity implements OnClickListener,ResponseCallback{

	private ImageView headView;
	private ImageView backView;
	private LinearLayout honorLayout;
	private EditText nickNameView;
	private EditText signatureView;
	private EditText emailView;
	private EditText qqView;
	
	private TextView masterGameView;
	private TextView goodGameView;
	private TextView areaView;
	
	private TextView inviteView;
	private TextView chatView;
	
	/**
	 * Profile being shown; it is set once in initData from the launching intent and read again by
	 * onClick for the invite and chat actions.
	 */
	LookForBean.Data person;
	
	/**
	 * Builds one fixed-width honor badge about four ems wide on a single line, so a long honor
	 * name is shortened in the middle instead of wrapping.
	 */
	public TextView createHonorView(String text){
		TextView textView = new TextView(this);
		textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.kuang_on));
		textView.setText(text);
		textView.setTextColor(getResources().getColor(R.color.chec_color));
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(16);
		textView.setPadding(2, 3, 2, 3);
		textView.setEms(4);
		textView.setEllipsize(TruncateAt.MIDDLE);
		textView.setSingleLine();
		return textView;
	}
	
	/**
	 * Lays out honors in at most two rows of three badges, so no more than six are shown; for
	 * example, seven honors give rows of three and three, and the seventh is not added.
	 */
	public void addHonorRows(LinearLayout parent,ArrayList<String> names){
		// Works on a copy because each badge removes its name from the front of the list, and the
		// caller's list must stay unchanged.
		ArrayList<String> name=new ArrayList<String>();
		name.addAll(names);
		
		
		for(int rowCount=0;rowCount<2&&name.size()!=0;rowCount++){
			LinearLayout rowView=new LinearLayout(this);
			LinearLayout.LayoutParams rowParam=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams honorParam=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			honorParam.setMargins(0, 0, 10, 0);
			
			for(int itemCount=0;itemCount<3&&name.size()!=0;itemCount++){
				TextView textView = createHonorView(name.get(0));
				name.remove(0);
				rowView.addView(textView,honorParam);		
			}
			
			rowParam.setMargins(0, 5, 0, 5);
			parent.addView(rowView,rowParam);
		}
		
	}
	
	@Override
	public void data(String result, int requestCode) {
		removeProgressDialog();
		JSONObject obj;
		try {
			obj = new JSONObject(result);
			String status = obj.getString("status");
			// Any status other than "ok" is shown to the user as it stands, as the failure
			// message.
			if(status.equals("ok")){
				AppUtils.showToast("邀请成功");
			}else{
				AppUtils.showToast(status);
			}				
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToast("数据异常");
		}
		
	}

	@Override
	public void error(VolleyError obj, int requestCode) {
		removeProgressDialog();
		AppUtils.showToast("网络异常");
		
	}

	@Override
	protected void initData() {
		helper.setResponseCallback(this);
		// The bundle and key names must match what LookForPersonActivity.onItemClick puts into the
		// intent, or person is not found here.
		person=(LookForBean.Data) getIntent().getBundleExtra("bundle").getSerializable("bean");

		//头像
		String headImgUrl;
		// The stored head image is a path relative to the site, so the host is prefixed only when
		// there is a path; an empty path passes an empty URL to the image loader.
		if(AppUtils.isEmpty(person.getHead_img())){
			headImgUrl="";
		}else{
			headImgUrl="http://www.teamfinder.example"+person.getHead_img();
		}
		AppUtils.getImageLoader().displayImage(headImgUrl, headView, AppUtils.getDisplayOptions(R.drawable.head_del, 360));
		
		//昵称
		if(AppUtils.isEmpty(person.getUser_name())){
			nickNameView.setText("无");
		}else{
			nickNameView.setText(person.getUser_name());
		}
		//主玩游戏
		String masterGame=person.getMaster_games();
		if(!AppUtils.isEmpty(masterGame)){
			// master_games must hold an integer string here, since Integer.parseInt throws on
			// anything else; the number is mapped to a name through the cached game list.
			int game=Integer.parseInt(masterGame);
			LeadingGameBean games = userPreferences.getLeadingGame();
			// The game name can only be resolved if the cached game list loaded with status "ok";
			// otherwise the placeholder is shown.
			if(games!=null && games.getStatus().equals("ok")){
				masterGameView.setText(AppUtils.getGameName(game,games.getData()));
			}else{
				masterGameView.setText("无");
			}	
		}else{
			masterGameView.setText("无");
		}
		
		//擅玩角色
		if(!AppUtils.isEmpty(person.getGoodgamerole())){
			goodGameView.setText(person.getGoodgamerole());
		}else{
			goodGameView.setText("无");
		}
		
		//个性签名
		if(!AppUtils.isEmpty(person.getSignature())){
			signatureView.setText(person.getSignature());
		}else{
			signatureView.setText("无");
		}
		
		//email
		if(!AppUtils.isEmpty(person.getEmail())){
			emailView.setText(person.getEmail());
		}else{
			emailView.setText("无");
		}
		//区域
		if(!AppUtils.isEmpty(person.getArea())){
			areaView.setText(person.getArea());
		}else{
			areaView.setText("无");
		}
		//qq
		if(!AppUtils.isEmpty(person.getQq())){
			qqView.setText(person.getQq());;
		}else{
			qqView.setText("无");
		}
		
		//添加荣誉
		ArrayList<String> names=new ArrayList<String>();
		LinearLayout.LayoutParams textParam=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		if(!AppUtils.isEmpty(person.getHonors())){
			String honorString = person.getHonors();
			// Honors arrive as one comma-separated string, so "a,b,c" becomes three badges;
			// addHonorRows then limits how many are laid out.
			String[] honors = honorString.split(",");
			for(int i=0;i<honors.length;i++){
				names.add(honors[i]);
			}
			addHonorRows(honorLayout,names);
		}else{
			TextView honorView=createHonorView("暂无荣誉");
			honorLayout.addView(honorView,textParam);
		}
		backView.setOnClickListener(new LookForDetailsCloseListener(this));
	}

	@Override
	protected void initView() {
		headView=(ImageView) findViewById(R.id.head);
		backView=(ImageView) findViewById(R.id.back);
		honorLayout=(LinearLayout) findViewById(R.id.team_honor);
		nickNameView=(EditText) findViewById(R.id.nick_name);
		signatureView=(EditText) findViewById(R.id.person_q_e);
		emailView=(EditText) findViewById(R.id.email_e);
		qqView=(EditText) findViewById(R.id.qq_e);
		
		// The profile is shown in EditText widgets, but they are disabled so the viewer cannot
		// edit them.
		nickNameView.setEnabled(false);
		signatureView.setEnabled(false);
		emailView.setEnabled(false);
		qqView.setEnabled(false);
		
		masterGameView=(TextView) findViewById(R.id.zhu_game);
		goodGameView=(TextView) findViewById(R.id.sw);
		areaView=(TextView) findViewById(R.id.areasw);
		
		inviteView=(TextView) findViewById(R.id.invite);
		chatView=(TextView) findViewById(R.id.chat);
		
		inviteView.setOnClickListener(this);
		chatView.setOnClickListener(this);
		
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.look_for_details;
	}

	@Override
	public void onClick(View v) {
		String[] inviteParams ;
		String jsonData;
		switch (v.getId()) {
		case R.id.invite:
			// The invite sends the viewed player's id followed by the current user's id; the
			// request code given to sendJsonRequest is what data() receives back.
			inviteParams=new String[]{person.getId(),userPreferences.getUserId()};
			jsonData=AppUtils.buildRequestData(inviteParams, "ajax_Invite");
			helper.sendJsonRequest("http://www.teamfinder.example/ShowPage/Seek.aspx", jsonData, false, false, 246542);
			showProgressDialog("gank中...");
			break;
		case R.id.chat:
			// Chat needs no server call here; it opens the conversation directly using the
			// profile's id and display name.
			RongIM.getInstance().startPrivateChat(this, person.getId(), person.getUser_name());
			break;
		}
	}
	

}
