/*
 * Screen for creating a new team or, when the launching intent's "tag" extra is "manager", editing
 * an existing one passed in as a serialized bean. The logo goes through pick-or-capture, then the
 * system crop activity, then a Base64 PNG upload whose returned path is stored in logoUrl.
 * Submitting validates the form, fills a field-descriptor model built from a JSON template, and
 * either starts a chat discussion for a new team or posts an edit request straight away. Server
 * replies come back through data() and error(), keyed by request tag, and the honors list keeps an
 * add-honor placeholder as its last entry.
 */
package com.valnoto.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valnoto.bean.AndriodModels;
import com.valnoto.bean.LeadingGameBean;
import com.valnoto.bean.MyteamBean;
import com.valnoto.net.PicUploadTask;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;
import com.valnoto.util.BitmapUtils;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.dialog.BottomDialog;
import com.valnoto.view.picview.WheelAdapter;
import com.valnoto.view.picview.WheelView;

import io.rong.imkit.RongIM;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建 战队
 */
public class CreateTeamActivity extends BaseActivity implements
		View.OnClickListener, PicUploadTask.UploadListener, ResponseCallback {

	/**
	 * Team slogan; in edit mode copied from the team bean, otherwise left null and sent as is.
	 */
	private String slogan;
	private TextView createButton;
	private ImageView backButton;
	/**
	 * Shows the uploaded logo; it is made visible in edit mode or after a successful upload.
	 */
	private ImageView logoView;
	private ImageView addImgView;
	
	TextView timeView;
	TextView areaView;
	TextView gameView;
	String cityName;
	LinearLayout honorLayout;
	private EditText nameEdit;
	private EditText summaryEdit;
	String discussionId;

	/**
	 * Bottom sheet offering camera, gallery or cancel; built once in initView and reused for every
	 * logo change.
	 */
	private BottomDialog picDialog;
	private View picDialogView;
	private ViewGroup picDialogContainer;
	private Button photoButton;
	private Button imgButton;
	private Button cancelButton;
	/**
	 * Target file for the camera capture; it must survive until the 1010124 result, which reads
	 * the picture from here rather than from the returned intent.
	 */
	private File photoFile;
	/**
	 * Value of the "tag" extra: "manager" means edit an existing team, "myteam" means create one;
	 * submit treats anything other than "myteam" as an edit.
	 */
	private String mode;
	/**
	 * Team being edited; only set in edit mode, updated in place on submit and returned to the
	 * caller on a successful edit.
	 */
	private MyteamBean.Data teamData;
	String provinceName;
	/**
	 * Turns the crop result into an upload: the bitmap returned inline under "data" (because
	 * startCrop asks for return-data) is prepared by BitmapUtils, encoded as lossless PNG,
	 * Base64-encoded and posted by PicUploadTask, whose reply arrives in onUploaded.
	 * Base64.DEFAULT wraps the output with line breaks every 76 characters.
	 */
	private void handleCropData(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap bitmap = extras.getParcelable("data");
			ByteArrayOutputStream baos;
			try {
				baos = new ByteArrayOutputStream();
				BitmapUtils.prepareForUpload(bitmap).compress(Bitmap.CompressFormat.PNG, 100,
						baos);// 参数：图片格式 ,图片质量(0-100), 输出流

				byte[] bytes = baos.toByteArray();
				String photo = Base64.encodeToString(bytes, 0, bytes.length,
						Base64.DEFAULT);

				PicUploadTask task = new PicUploadTask();
				task.setListener(this);
				task.execute(new String[] {
						"http://www.teamapp.example/ShowPage/uploadFile.aspx", photo });
				// Dismissed again in onUploaded.
				showProgressDialog("gank中...");
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Current date captured when the date picker dialog is created; month is zero-based as in
	 * Calendar.
	 */
	int year = 0;
	int month = 0;
	int dayOfMonth = 0;

	/**
	 * Launches the system crop activity for the given image: a 2:1 selection scaled to 180 by 100
	 * pixels, returned as a bitmap in the result extras under request code 1010123.
	 */
	private void startCrop(Uri data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1010123);
	}

	// The camera's picture file is kept across a re-creation of this screen while the camera is open.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Null when no capture was pending when the state was saved, in which case photoFile stays
		// unset.
		if (savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
	}

	/*截图回调结果*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so backing out of the camera, gallery or crop
		// leaves the current logo unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Crop finished: the inline bitmap goes to the upload step.
			case 1010123:
				if (data != null)
					handleCropData(data);
				break;
			// Camera finished: the full-size picture was written to photoFile, so it is copied
			// into the media store to get a content Uri the crop activity can open; insertImage
			// throws FileNotFoundException when the file is missing.
			case 1010124:
				try {
					Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
							getContentResolver(), photoFile.getAbsolutePath(),
							null, null));
					startCrop(uri);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					AppUtils.showToast("无法保存照片");
				}

				break;
			// Gallery pick: the chosen content Uri goes straight to cropping.
			case 1010125:
				startCrop(data.getData());

				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onUploaded(String res) {
		removeProgressDialog();
		try {
			JSONObject json = new JSONObject(res);

			if (json.getString("status").equals("ok")) {
				logoUrl = json.getString("data");
				logoView.setVisibility(View.VISIBLE);
				
				AppUtils.showToast("上传成功");
				AppUtils.getImageLoader().displayImage(
						"http://www.teamapp.example" + logoUrl,
						logoView,
						AppUtils.getDisplayOptions(R.drawable.team_def,
								10));
			} else {
				AppUtils.showToast("上传失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToast("数据异常");
		}
	}

	
	
	@Override
	public void data(String result, int tag) {
		removeProgressDialog();
		String status = "";
		try {
			JSONObject json = new JSONObject(result);
			status = json.getString("status");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		switch (tag) {
		case 1010126:
			if (status.equals("ok")) {
				AppUtils.showToast("创建成功");
				finish();
			}else{
				String user = userPreferences.getUserId();
				List<String> users=new ArrayList<String>();
				users.add(user);
				users.add("0");
				
				for (int i = 0; i < users.size(); i++) {
					
					RongIM.getInstance().removeMemberFromDiscussion(discussionId, users.get(i),new EmptyRongIMCallback());
				}
				
				RongIM.getInstance().getRongIMClient().quitDiscussion(discussionId,new EmptyRongClientCallback());
				AppUtils.showToast(status);
			}
			break;
		case 1010127:
			if (status.equals("ok")) {
				AppUtils.showToast("修改成功");
				 // Edit succeeded: the caller gets the updated bean under "bundle" then "bean"
				 // with RESULT_OK.
				 Intent data=new Intent();
                 Bundle bundle=new Bundle();
                 bundle.putSerializable("bean", teamData);
                 data.putExtra("bundle",bundle);
                 setResult(RESULT_OK,data);
                 finish();
			}else{
				
				AppUtils.showToast(status);
			}
			break;
		}
	}

	@Override
	public void error(VolleyError error, int tag) {
		removeProgressDialog();
		AppUtils.showToast("网络异常");
	}
	/**
	 * Honor texts shown in the form, ending with the "添加荣誉" placeholder; joinHonors drops that
	 * last entry when building the submitted value.
	 */
	ArrayList<String> honors;
	@Override
	protected void initData() {
		mode=getIntent().getStringExtra("tag");
		String[] honors=null;
		if(mode.equals("manager")){
			createButton.setText("确认修改");
			logoView.setVisibility(View.VISIBLE);
			teamData=(MyteamBean.Data) getIntent().getBundleExtra("bundle").getSerializable("bean");
			if(!AppUtils.isEmpty(teamData.getHonors()))
				 honors=teamData.getHonors().split(",");
			slogan=teamData.getSlogan();
			logoUrl=teamData.getLogo();
		   // A null logo yields an empty path rather than the site root alone.
		   String logoPath=teamData.getLogo()==null?"":"http://www.teamapp.example"+teamData.getLogo();
		   AppUtils.getImageLoader().displayImage(logoPath, logoView,AppUtils.getDisplayOptions(R.drawable.team_def,10));
			nameEdit.setText(teamData.getName());
			gameView.setText(teamData.getProject_name());
			areaView.setText(teamData.getArea());
			summaryEdit.setText(teamData.getSummary());
			// Keeps at most the first ten characters, e.g. the "yyyy-MM-dd" part of a date-time
			// value; shorter values are shown whole.
			if(teamData.getAttime()!=null)
				timeView.setText(teamData.getAttime().length()<10?teamData.getAttime():teamData.getAttime().substring(0, 10));
			
		}
		 this.honors=new ArrayList<String>();
		// With existing honors, the list becomes those honors plus the placeholder, e.g. stored
		// "A,B" gives A, B, 添加荣誉, and fillHonorRows lays them out.
		if(honors!=null){
			for (int i = 0; i < honors.length; i++) {
				this.honors.add(honors[i]);
			}
			this.honors.add("添加荣誉");
			fillHonorRows(honorLayout,this.honors);
			return;
		}
		// No honors: only the placeholder, as a single view whose click goes to
		// CreateTeamConfirmClickListener.
		this.honors.add("添加荣誉");
		TextView view = createHonorView("添加荣誉");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		honorLayout.addView(view, params);
		view.setOnClickListener(new CreateTeamConfirmClickListener(this));
	}

	@Override
	protected void initView() {
		backButton = (ImageView) findViewById(R.id.back);
		addImgView = (ImageView) findViewById(R.id.add_img);
		logoView = (ImageView) findViewById(R.id.t_l);
		timeView = (TextView) findViewById(R.id.time);
		areaView = (TextView) findViewById(R.id.shi);
		gameView = (TextView) findViewById(R.id.zhu_game);
		createButton = (TextView) findViewById(R.id.creat);
		nameEdit = (EditText) findViewById(R.id.nick_name);
		summaryEdit = (EditText) findViewById(R.id.feetback);
		honorLayout = (LinearLayout) findViewById(R.id.team_honor);

		createButton.setOnClickListener(this);
		gameView.setOnClickListener(this);
		addImgView.setOnClickListener(this);
		areaView.setOnClickListener(this);
		timeView.setOnClickListener(this);
		backButton.setOnClickListener(this);

		picDialog = new BottomDialog(this);
		picDialogView = getLayoutInflater().inflate(R.layout.dialog_choose_pic,
				null);
		picDialogContainer = (ViewGroup) picDialogView
				.findViewById(R.id.container);
		picDialog.setContentView(picDialogView);
		photoButton = (Button) picDialogContainer.findViewById(R.id.photo);
		imgButton = (Button) picDialogContainer.findViewById(R.id.img);
		cancelButton = (Button) picDialogContainer
				.findViewById(R.id.cancel_btn);

		imgButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.time:
			// Dialog id 0 goes to onCreateDialog; Activity caches managed dialogs, so the starting
			// date is the date of the first opening.
			showDialog(0);
			break;
		case R.id.zhu_game:
			// Game names come from the list stored in userPreferences; if it is missing or its
			// status is not "ok", no picker is shown.
			LeadingGameBean bean = userPreferences.getLeadingGame();
			if (bean != null
					&& bean.getStatus().equals("ok")) {
				final String[] split = AppUtils.getGameNames(bean
						.getData());
				new AlertDialog.Builder(this)
						.setItems(split, new ItemSelectListener(this, split)).show();
			} else
				AppUtils.showToast("数据异常");
			break;
		case R.id.add_img:
			picDialog.show();
			break;
		case R.id.shi:
			showCityPicker();
			break;
		case R.id.creat:
			// Checks run in this order and stop at the first empty field: name, game, uploaded
			// logo, area, creation time.
			if (com.valnoto.util.AppUtils.isEmpty(nameEdit.getText().toString())) {
				AppUtils.showToast("请输入战队名");
				return;
			}
			if (com.valnoto.util.AppUtils.isEmpty(gameView.getText().toString())) {
				AppUtils.showToast("请设置主玩游戏");
				return;
			}
			if (com.valnoto.util.AppUtils.isEmpty(logoUrl)) {
				AppUtils.showToast("请上传战队图片");
				return;
			}
			if (com.valnoto.util.AppUtils.isEmpty(areaView.getText().toString())) {
				AppUtils.showToast("请选择地区");
				return;
			}
			if (com.valnoto.util.AppUtils.isEmpty(timeView.getText().toString())) {
				AppUtils.showToast("请创建时间");
				return;
			}
		    // Template with one descriptor per column, each with an empty Value; only the fields
		    // set below get values, the rest go out empty.
		    AndriodModels.clans model=JsonUtils.fromJson("{\"id\":{\"en_name\":\"id\",\"ch_name\":\"\u6218\u961f\u7f16\u53f7\",\"itemType\":\"4\",\"isKey\":\"1\",\"maxLength\":\"10\",\"isNull\":\"\",\"Value\":\"\"},\"name\":{\"en_name\":\"name\",\"ch_name\":\"\u6218\u961f\u540d\u79f0\",\"itemType\":\"20\",\"isKey\":\"0\",\"maxLength\":\"20\",\"isNull\":\"\",\"Value\":\"\"},\"game_id\":{\"en_name\":\"game_id\",\"ch_name\":\"\u7535\u7ade\u9879\u76ee\u7f16\u53f7\",\"itemType\":\"30\",\"isKey\":\"0\",\"maxLength\":\"30\",\"isNull\":\"1\",\"Value\":\"\"},\"logo\":{\"en_name\":\"logo\",\"ch_name\":\"\u6218\u961flogo\",\"itemType\":\"100\",\"isKey\":\"0\",\"maxLength\":\"100\",\"isNull\":\"1\",\"Value\":\"\"},\"created_id\":{\"en_name\":\"created_id\",\"ch_name\":\"\u521b\u5efa\u4eba\u7f16\u53f7\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"leader_id\":{\"en_name\":\"leader_id\",\"ch_name\":\"\u7528\u6237\u7f16\u53f7\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},\"summary\":{\"en_name\":\"summary\",\"ch_name\":\"\u6218\u961f\u7b80\u4ecb\",\"itemType\":\"500\",\"isKey\":\"0\",\"maxLength\":\"500\",\"isNull\":\"1\",\"Value\":\"\"},\"battlepoint_clans\":{\"en_name\":\"battlepoint_clans\",\"ch_name\":\"\u6218\u961f\u6218\u6597\u529b\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"reting\":{\"en_name\":\"reting\",\"ch_name\":\"\u7b49\u7ea7\",\"itemType\":\"10\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"wins\":{\"en_name\":\"wins\",\"ch_name\":\"\u80dc\u573a\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"negative_field\":{\"en_name\":\"negative_field\",\"ch_name\":\"\u8d1f\u573a\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"flat_field\":{\"en_name\":\"flat_field\",\"ch_name\":\"\u5e73\u573a\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"attime\":{\"en_name\":\"attime\",\"ch_name\":\"\u521b\u5efa\u65f6\u95f4\",\"itemType\":\"8\",\"isKey\":\"0\",\"maxLength\":\"23\",\"isNull\":\"1\",\"Value\":\"\"},\"honors\":{\"en_name\":\"honors\",\"ch_name\":\"\u6218\u961f\u8363\u8a89\",\"itemType\":\"200\",\"isKey\":\"0\",\"maxLength\":\"200\",\"isNull\":\"1\",\"Value\":\"\"},\"slogan\":{\"en_name\":\"slogan\",\"ch_name\":\"\u6218\u961f\u53e3\u53f7\",\"itemType\":\"300\",\"isKey\":\"0\",\"maxLength\":\"300\",\"isNull\":\"1\",\"Value\":\"\"},\"area\":{\"en_name\":\"area\",\"ch_name\":\"\u6240\u5728\u5730\",\"itemType\":\"100\",\"isKey\":\"0\",\"maxLength\":\"100\",\"isNull\":\"1\",\"Value\":\"\"},\"Points\":{\"en_name\":\"Points\",\"ch_name\":\"\u6218\u961f\u79ef\u5206\",\"itemType\":\"100\",\"isKey\":\"0\",\"maxLength\":\"100\",\"isNull\":\"1\",\"Value\":\"\"},\"custom_sort\":{\"en_name\":\"custom_sort\",\"ch_name\":\"\u9996\u9875\u63a8\u8350\u6392\u5e8f 1 \u7b2c\u4e00\u4f4d 2 \u7b2c\u4e8c\u4f4d 3 \u7b2c\u4e09\u4f4d 4 \u7b2c\u56db\u4e3a\",\"itemType\":\"255\",\"isKey\":\"0\",\"maxLength\":\"255\",\"isNull\":\"1\",\"Value\":\"\"},\"status\":{\"en_name\":\"status\",\"ch_name\":\"\u6218\u961f\u72b6\u6001 0\u4e3a\u6b63\u5e38 1 \u4e3a\u505c\u7528\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"discussionid\":{\"en_name\":\"discussionid\",\"ch_name\":\"\u8ba8\u8bba\u7ec4id\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"}}", AndriodModels.clans.class);
			model.getname().setValue(nameEdit.getText().toString());
			model.getattime().setValue(timeView.getText().toString());
			model.getlogo().setValue(logoUrl);
			Log.e("honorStr(al)------", joinHonors(honors));
			model.gethonors().setValue(joinHonors(honors));
			model.getarea().setValue(areaView.getText().toString());
			model.getsummary().setValue(summaryEdit.getText().toString());
			model.getslogan().setValue(slogan);
			LinkedList<LeadingGameBean.Data> gameResult = userPreferences.getLeadingGame().getData();
			// The displayed game name is mapped back to its id through the stored game list; + ""
			// turns it into the string the descriptor holds.
			model.getgame_id().setValue(AppUtils.getGameId(gameView.getText().toString(),gameResult)+"");
			
			// Create: the current user becomes leader and a chat discussion named after the team
			// is started with the user and "0"; DiscussionCreatedListener receives the model for
			// the next step.
			if(mode.equals("myteam")){
				String user = userPreferences.getUserId();
                model.getleader_id().setValue(user);
                List<String> users=new ArrayList<String>();
				users.add(user);
				users.add("0");
                RongIM.getInstance().getRongIMClient().createDiscussion(nameEdit.getText().toString(),users, new DiscussionCreatedListener(this, model));
			}
                else{ 
                	// Edit: the existing id marks which team to change, and the bean is updated in
                	// place so it can be returned on success.
                	model.getid().setValue(teamData.getClans_id());
                	
                	teamData.setArea(areaView.getText().toString());
                	teamData.setName(nameEdit.getText().toString());
                	teamData.setAttime(timeView.getText().toString());
                	teamData.setLogo(logoUrl);
                	teamData.setHonors(joinHonors(honors));
                	teamData.setSummary(summaryEdit.getText().toString());
                	teamData.setProject_name(gameView.getText().toString());
                	teamData.setGame_id(model.getgame_id().getValue());
				    
                	String params = AppUtils.buildRequestData(JsonUtils.toJson(model),
							"ajax_EditClans");
					helper.sendJsonRequest("http://www.teamapp.example/ShowPage/teams.aspx", params, false, false,
							1010127);
                }
			// Registers this activity for helper replies, which data() and error() sort by tag.
			helper.setResponseCallback(this);
			showProgressDialog("gank中...");
			break;
		case R.id.photo:

			// Capture needs mounted external storage; the picture goes to a teamapp folder there,
			// created on demand and named by the current time in milliseconds so earlier captures
			// are not overwritten.
			String fielPath = "";
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				fielPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/teamapp/";
				File fileDir = new File(fielPath);
				if (!fileDir.exists())
					fileDir.mkdirs();
			}
			if (TextUtils.isEmpty(fielPath)) {
				AppUtils.showToast("无法保存照片，请检查SD卡是否挂载");
				return;
			}

			photoFile = new File(fielPath, System.currentTimeMillis() + ".png"); // 图片文件
			Uri u = Uri.fromFile(photoFile);
			i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With this output extra the camera writes the picture to photoFile instead of
			// returning it, which is why the 1010124 result reads the file.
			i.putExtra("output", u);
			startActivityForResult(i, 1010124);
			picDialog.dismiss();
			break;
		case R.id.img:
			i = new Intent();
			i.setType("image/*");
			i.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(i, 1010125);
			picDialog.dismiss();
			break;
		case R.id.cancel_btn:
			picDialog.dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * Server-relative logo path; empty until an upload succeeds or edit mode loads the team's
	 * logo, and required by submit.
	 */
	String logoUrl = "";

	@SuppressLint("SimpleDateFormat")
	@Override
	protected Dialog onCreateDialog(int id) {
		// Every id gets the same date picker, starting at the current date; DateSetListener
		// receives the chosen date.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

		return new DatePickerDialog(this, new DateSetListener(this), year, month, dayOfMonth);
	}

	/**
	 * Shows a bottom dialog with a province wheel and a city wheel. The area JSON comes from the
	 * "city" preferences: when the stored value is empty it is loaded through
	 * AppUtils.loadCityJson and cached there, then parsed into beans for the province wheel.
	 */
	void showCityPicker() {
		ArrayList cityBeans;
		SharedPreferences sp = getSharedPreferences("city",
				Context.MODE_PRIVATE);

		String json;
		if (sp.getString("json", "").equals("")) {
			json = AppUtils.loadCityJson(this);
			sp.edit().putString("json", json).commit();
		} else {
			json = sp.getString("json", "");
		}

		cityBeans = JsonUtils.fromJson(json,
				new ChinaAreaTypeToken2().getType());

		final BottomDialog dialog = new BottomDialog(this);
		dialog.show();
		View dialogView = getLayoutInflater().inflate(
				R.layout.dialog_choose_picview, null);
		ViewGroup dialogContainer = (ViewGroup) dialogView
				.findViewById(R.id.container);
		dialog.setContentView(dialogView);
		final WheelView country = (WheelView) dialogContainer
				.findViewById(R.id.country);
		country.setVisibleItems(5);
		WheelAdapter adapter = new WheelAdapter<>(
				cityBeans, "country");
		country.setAdapter(adapter);
		final WheelView city = (WheelView) dialogContainer.findViewById(R.id.city);
		city.setVisibility(View.VISIBLE);
		city.setVisibleItems(9);
		// Listeners are attached before the first province is selected, so a change notification
		// from setCurrentItem can reach them.
		country.addChangingListener(new ProvinceChangeListener(this,country,city,cityBeans));
		city.addChangingListener(new CityChangeListener(this,city));
		country.setCurrentItem(0);
		TextView esc = (TextView) dialogContainer.findViewById(R.id.esc);
		TextView sure = (TextView) dialogContainer.findViewById(R.id.sure);
		// Confirm and cancel each get the dialog so they can close it.
		sure.setOnClickListener(new ConfirmAreaClickListener(this,dialog));
		esc.setOnClickListener(new CancelDialogClickListener(dialog));
	}
	/**
	 * Maps an honor view's row and column from fillHonorRows back to its list position, three per
	 * row: row 0 column 2 gives 2, row 1 column 2 gives 5. Any other row gives 0.
	 */
	public int calcHonorIndex(int index,int i){
		if(index==1){
			return i+3;
		}else if(index==0){
			return index+i;
		}
		return 0;
	}
	
	/**
	 * Builds one honor chip: a framed, centred single-line label about four characters wide, with
	 * long text shortened in the middle.
	 */
	public TextView createHonorView(String buttonText){
		TextView view = new TextView(this);
		view.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.kuang_on));
		view.setText(buttonText);
		view.setTextColor(getResources().getColor(R.color.chec_color));
		view.setGravity(Gravity.CENTER);
		view.setTextSize(16);
		view.setPadding(2, 3, 2, 3);
		view.setEms(4);
		view.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		 view.setSingleLine(true);
		return view;
	}
	
	/**
	 * Rebuilds the honor area as at most two rows of three views, so only the first six entries
	 * appear; a copy is consumed so the passed list keeps its entries. Each view's listener gets
	 * its row, column, text, the layout and the original list rather than the copy.
	 */
	public void fillHonorRows(LinearLayout layout,ArrayList<String> honors){
		layout.removeAllViews();
		ArrayList<String> honors_=new ArrayList<String>();
		honors_.addAll(honors);
		
		for (int index = 0; index< 2; index++) {
			if(honors_.size()==0){
				break;
			}
			LinearLayout linear = new LinearLayout(this);
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LayoutParams textParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			textParams.setMargins(0, 0, 10, 0);
			for (int i = 0; i < 3; i++) {
				if(honors_.size()==0){
					break;
				}
				TextView view = createHonorView(honors_.get(0));
				final String text=honors_.get(0);
				view.setOnClickListener(new HonorOptionClickListener(this,index,i,text,layout, honors));
				honors_.remove(0);
				linear.addView(view, textParams);
			}
			params.setMargins(0, 5, 0, 5);
			layout.addView(linear, params);
		}
	}
	
	/**
	 * Joins all but the last entry with commas, skipping the trailing placeholder: [A, B,
	 * placeholder] gives "A,B", and a list of one entry or none gives an empty string.
	 */
	public String joinHonors(ArrayList<String> honors){
		StringBuffer sf = new StringBuffer();
		for (int i = 0; i < (honors.size()>0?honors.size()-1:0); i++) {
			if (i == 0) {
				sf.append(honors.get(i));
				continue;
			}
			sf.append("," + honors.get(i));
		}
		return sf.toString();
	}
	
	/**
	 * Shows a text-entry dialog for one honor. A positive label of "确定" selects the add title and
	 * any other label the edit-or-delete title; both button listeners get the list, the layout and
	 * position i.
	 */
	void showHonorDialog(final LinearLayout honorLayout,final ArrayList<String> honors,String title, String negTitle,final int i){
		View view = LayoutInflater.from(this).inflate(R.layout.honors_edit,
				null);
		final EditText edit = (EditText) view.findViewById(R.id.e);
		new AlertDialog.Builder(this)
				.setTitle(title.equals("确定") ? "添加荣誉" : "修改删除荣誉").setView(view)
				.setPositiveButton(title, new HonorEditListener(this,edit,title, honors,honorLayout,i))
				.setNegativeButton(negTitle, new HonorDeleteListener(this,negTitle,honors,i,honorLayout)).show();
	}
	@Override
	protected int setContentViewResId() {
		return R.layout.creat_team;
	}

}
