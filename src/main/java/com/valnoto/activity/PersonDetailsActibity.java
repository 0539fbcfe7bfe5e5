/*
 * Shows and edits the signed-in user's profile. initData fills the form from the stored login
 * JSON, and onClick handles taps on the form, the photo-source dialog and the pickers. A new head
 * picture goes from the camera or the gallery through onActivityResult to the system crop screen,
 * then is PNG-encoded, Base64-encoded and uploaded, and onUploaded stores the returned path in
 * headPath. Saving validates the form, fills a field-description template with the current values
 * and sends it under request code 101013; on success data() stores the reply and sends a token
 * request under code 1010131. The honors list is shared by the row layout, joinList and the honor
 * dialog listeners, and it always ends with the add placeholder entry.
 */
package com.valnoto.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valnoto.bean.AndriodModels;
import com.valnoto.bean.LeadingGameBean;
import com.valnoto.bean.LoginBean;
import com.valnoto.net.PicUploadTask;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;
import com.valnoto.util.BitmapUtils;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.dialog.BottomDialog;
import com.valnoto.view.picview.WheelAdapter;
import com.valnoto.view.picview.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own click listener, upload listener and network response callback, so user
 * actions, the picture upload and the network replies all come back into onClick, onUploaded, data
 * and error.
 */
public class PersonDetailsActibity extends BaseActivity implements OnClickListener, PicUploadTask.UploadListener, ResponseCallback{

	private ImageView headImage,backImage;
	private EditText nickNameEdit,signatureEdit,emailEdit,qqEdit;
	private RelativeLayout headLayout,alterPwdLayout,phoneLayout;
	TextView mainGameText,goodRoleText,areaText;
	private TextView addHonorText;
	private TextView phoneText;
	/**
	 * Game catalogue read from preferences; the game and role pickers open only when it is
	 * non-null and its status is "ok".
	 */
	LeadingGameBean gameBean;
	LinearLayout honorLayout;
	/**
	 * Honor strings in display order. The last entry is always the add placeholder, which joinList
	 * leaves out when saving and layoutHonorRows shows as the final cell.
	 */
	ArrayList<String> honors;
	
	/**
	 * The photo-source dialog is built once in initView and shown again each time the head image
	 * or head row is tapped.
	 */
	private BottomDialog photoDialog;
	private View photoDialogView;
	private ViewGroup dialogContainer;
	private Button photoButton,imgButton,cancelButton;
	
	/**
	 * Server-relative path of the head picture. It is prefixed with the server address for display
	 * and sent without the prefix when saving; empty means no picture.
	 */
	String headPath = "";
	
	String tempText = "";
	String cachedValue = "";
	
	/**
	 * Target file handed to the camera. It is set just before the camera starts and read back when
	 * result 1010124 arrives.
	 */
	File photoFile;
	@Override
	protected int setContentViewResId(){
		return R.layout.person_details;
	}
	
	@Override
	protected void initData() {
		// Uses views found in initView, so initView must already have run. The login JSON's data
		// block holds each profile field as an object whose text is read with getValue.
		LoginBean bean = JsonUtils.fromJson(userPreferences.getLoginData(), LoginBean.class);
		gameBean = userPreferences.getLeadingGame();
		// The phone row is tappable only while no phone is bound; once a number exists it is shown
		// read-only.
		if (AppUtils.isEmpty(bean.getData().getphone().getValue())) {
			phoneLayout.setClickable(true);
		}else{
			phoneLayout.setClickable(false);
			String phoneNum = bean.getData().getphone().getValue();
			phoneText.setText(phoneNum);
		}
		if (AppUtils.isEmpty(bean.getData().gethead_img().getValue())) {
			headPath = "";
		}else{
			headPath = bean.getData().gethead_img().getValue();
		}
		// The stored path is relative, so it is prefixed with the server address; with no path,
		// the bare address is requested.
		AppUtils.getImageLoader().displayImage("http://www.gamer.example" + headPath, headImage , AppUtils.getDisplayOptions(R.drawable.head_del, 360));
		if (!AppUtils.isEmpty(bean.getData().getuser_name().getValue())) {
			nickNameEdit.setText(bean.getData().getuser_name().getValue());
		}
		String gameid = bean.getData().getmaster_games().getValue();
		if (!AppUtils.isEmpty(gameid)) {
			// master_games holds the numeric game id, and parseInt throws NumberFormatException if
			// it is not a decimal number. The name is resolved only when the catalogue is loaded
			// with status ok; otherwise the text stays empty.
			int leadingGameIndex = Integer.parseInt(gameid);
			if (gameBean !=null&&gameBean.getStatus().equals("ok")) {
				String leadingGameName=AppUtils.getGameName(leadingGameIndex, gameBean.getData());
				mainGameText.setText(leadingGameName);
			}
		}
		if (!AppUtils.isEmpty(bean.getData().getgoodgamerole().getValue())) {
			goodRoleText.setText(bean.getData().getgoodgamerole().getValue());
		}
		if (!AppUtils.isEmpty(bean.getData().getArea().getValue())) {
			areaText.setText(bean.getData().getArea().getValue());
		}
		if (!AppUtils.isEmpty(bean.getData().getsignature().getValue())) {
			signatureEdit.setText(bean.getData().getsignature().getValue());
		}
		if (!AppUtils.isEmpty(bean.getData().getemail().getValue())) {
			emailEdit.setText(bean.getData().getemail().getValue());
		}
		if (!AppUtils.isEmpty(bean.getData().getqq().getValue())) {
			qqEdit.setText(bean.getData().getqq().getValue());
		}
		honors = new ArrayList<String>();
		if (!AppUtils.isEmpty(bean.getData().gethonors().getValue())) {
			// Honors are stored as one comma-joined string. For example "A,B" becomes [A, B, 添加荣誉]
			// once the placeholder is appended.
			String derHonors[] = bean.getData().gethonors().getValue().split(",");
			for(int i=0;i<derHonors.length;i++){
				honors.add(derHonors[i]);
			}
			honors.add("添加荣誉");
			layoutHonorRows(honorLayout,honors);
		}else{
			honors.add("添加荣誉");
			TextView honorText = createHonorView("添加荣誉");
			android.widget.LinearLayout.LayoutParams layParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			honorLayout.addView(honorText, layParams);
			honorText.setOnClickListener(new PersonDetailsConfirmListener(this));
		}
	}
	
	@Override
	protected void initView(){
		headImage = (ImageView) findViewById(R.id.head);
		backImage = (ImageView) findViewById(R.id.back);
		headLayout = (RelativeLayout) findViewById(R.id.head_layout);
		alterPwdLayout = (RelativeLayout) findViewById(R.id.alter_pwd_layout);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
		honorLayout = (LinearLayout) findViewById(R.id.team_honor);
		nickNameEdit = (EditText) findViewById(R.id.nick_name);
		signatureEdit = (EditText) findViewById(R.id.person_q_e);
		emailEdit = (EditText) findViewById(R.id.email_e);
		qqEdit = (EditText) findViewById(R.id.qq_e);
		phoneText = (TextView) findViewById(R.id.phone_text);
		mainGameText = (TextView) findViewById(R.id.zhu_game);
		goodRoleText = (TextView) findViewById(R.id.sw);
		areaText = (TextView) findViewById(R.id.areasw);
		addHonorText = (TextView) findViewById(R.id.add);
		// Each of these views routes through onClick by id; the head image and the head row both
		// open the photo dialog.
		headImage.setOnClickListener(this);
		backImage.setOnClickListener(this);
		headLayout.setOnClickListener(this);
		alterPwdLayout.setOnClickListener(this);
		addHonorText.setOnClickListener(this);
		mainGameText.setOnClickListener(this);
		goodRoleText.setOnClickListener(this);
		areaText.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		
		// The photo-source dialog is inflated once, and its three buttons also route through
		// onClick.
		photoDialog = new BottomDialog(PersonDetailsActibity.this);
		photoDialogView = getLayoutInflater().inflate(R.layout.dialog_choose_pic, null);
		dialogContainer = (ViewGroup) photoDialogView.findViewById(R.id.container);
		photoDialog.setContentView(photoDialogView);
		photoButton = (Button) dialogContainer.findViewById(R.id.photo);
		imgButton = (Button) dialogContainer.findViewById(R.id.img);
		cancelButton = (Button) dialogContainer.findViewById(R.id.cancel_btn);
		imgButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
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
		// getString returns null when no camera shot was pending, and photoFile is then left as it
		// is.
		if (savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored for every request code. The codes are 1010123 crop,
		// 1010124 camera, 1010125 gallery and 1010126 phone binding.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
                //截图后的结果
			case 1010123:
			    if (data != null) {
                    // 上传头像
                    uploadCroppedAvatar(data);
                }
				break;
			case 1010124:
				// insertImage copies the camera's file into the media store and returns a content
				// URI string, which the crop screen then opens. FileNotFoundException means the
				// file the camera was told to write is not there.
				try {
                    //保存拍照的照片到相册
                    Uri imgUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), photoFile.getAbsolutePath(), null, null));
                    cropImage(imgUri);
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    AppUtils.showToast("无法保存照片");
                }
				break;
			case 1010125:
			    // The gallery result's data URI goes straight to the crop screen, which answers
			    // under 1010123.
			    Uri uri = data.getData();
                cropImage(uri);
				break;
			case 1010126:
				// BoundPhoneActivity returns the bound number in the "phone" extra. Once it is set
				// the phone row stops being clickable, the same as in initData.
				Bundle bundle = data.getExtras();
				String newPhone = bundle.getString("phone", "");
				phoneText.setText(newPhone);
				phoneLayout.setClickable(false);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Reads the cropped bitmap from the "data" extra, which is present because cropImage asks for
	 * return-data. The bitmap goes through BitmapUtils.prepareForUpload and is encoded as PNG at
	 * quality 100, then as Base64. The upload URL and the Base64 string are PicUploadTask's two
	 * arguments. The reply arrives in onUploaded, which removes the progress dialog shown here.
	 * Without extras nothing happens.
	 */
	private void uploadCroppedAvatar(Intent data) {
	    Bundle extras = data.getExtras();  
	    if (extras != null) {  
	        Bitmap photo = extras.getParcelable("data");  
	        try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();  
                photo = BitmapUtils.prepareForUpload(photo);
                photo.compress(Bitmap.CompressFormat.PNG, 100, baos);  
                byte[] imgBytes = baos.toByteArray();  
                String imgStr = Base64.encodeToString(imgBytes, 0, imgBytes.length, Base64.DEFAULT);
                
                PicUploadTask task = new PicUploadTask();
                task.setListener(this);
                task.execute(new String[]{"http://www.gamer.example/ShowPage/uploadFile.aspx",imgStr});
                showProgressDialog("头像上传中..");
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

	    }
	}

	// 调用系统裁剪，输出 180x180 的正方形图片
	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		// return-data makes the crop screen put the bitmap into the result's "data" extra, where
		// uploadCroppedAvatar reads it.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1010123);
	}

	@Override
	public void onClick(View v) {
		// One handler serves every clickable view and dialog button; the view id picks the action.
		Intent intent;
		AlertDialog.Builder alterDialog;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.head:
			photoDialog.show();
			break;
		case R.id.alter_pwd_layout:
			intent = new Intent(PersonDetailsActibity.this,ForgetActivity.class);
			intent.putExtra("tag", "details");
			startActivity(intent);
			break;
		case R.id.phone_layout:
			// The bound number comes back through onActivityResult under 1010126.
			startActivityForResult(new Intent(PersonDetailsActibity.this, BoundPhoneActivity.class), 1010126);
			break;
		case R.id.cancel_btn:
			photoDialog.dismiss();
			break;
		case R.id.photo:
		    // The picture is written under a gamer folder on external storage. If storage is not
		    // mounted, rootDir stays null and path is empty, so only a toast is shown and the
		    // dialog stays open.
		    File rootDir = null;
            //判断sd卡是否存在
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                // 先判断目录是否存在，没有就创建
                rootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/gamer/");
                if (!rootDir.exists()) {
                    rootDir.mkdirs();
                }
            }
            String path = rootDir == null ? "" : rootDir.getAbsolutePath();
            if (TextUtils.isEmpty(path)) {
                AppUtils.showToast("无法保存照片，请检查SD卡是否挂载");
            } else {
                // A millisecond timestamp names each file, so photos taken at different moments
                // get different names.
                photoFile = new File(path, System.currentTimeMillis() + ".png");

                // EXTRA_OUTPUT gets a file URI, so the camera writes its picture into photoFile,
                // which case 1010124 then reads.
                Uri uri = Uri.fromFile(photoFile);
                //指定照相保存的位置
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                //调用照相机
                startActivityForResult(intent, 1010124);
                photoDialog.dismiss();
            }
			break;
		case R.id.img:
			//选择相册，得到这张图片
			intent = new Intent();
		    intent.setType("image/*");
		    intent.setAction(Intent.ACTION_GET_CONTENT);
		    startActivityForResult(intent, 1010125);
		    photoDialog.dismiss();
			break;
		case R.id.head_layout:
			photoDialog.show();
			break;
		case R.id.areasw:
			showCityPicker();
			break;
		case R.id.zhu_game: 
			// Lists every game name from the catalogue. A tap on an entry is handled by
			// PersonDetailsPickAreaListener, which gets the same array.
			if (gameBean !=null&&gameBean.getStatus().equals("ok")) {
				final String[] leadingGameArry=AppUtils.getGameNames(gameBean.getData());
				alterDialog = new AlertDialog.Builder(PersonDetailsActibity.this);
				alterDialog.setItems(leadingGameArry, new PersonDetailsPickAreaListener(PersonDetailsActibity.this, leadingGameArry));
				alterDialog.show();
			}else{
				AppUtils.showToast("数据异常");
			}
			break;
		case R.id.sw:
			//职业
			if (gameBean !=null&&gameBean.getStatus().equals("ok")) {
				// Roles depend on the main game, so a main game must be chosen first. The role
				// list comes as one string that AppUtils.splitToArray turns into dialog items.
				String leadingGameName = mainGameText.getText().toString();
				if (AppUtils.isEmpty(leadingGameName)) {
					AppUtils.showToast("请先选择主玩游戏");
					return;
				}
				final String[] specialtyArray = AppUtils.splitToArray(AppUtils.getRolesByGame(leadingGameName, gameBean.getData()));
				alterDialog = new AlertDialog.Builder(PersonDetailsActibity.this);
				alterDialog.setItems(specialtyArray, new PersonDetailsPickTextListener(PersonDetailsActibity.this, specialtyArray));
				alterDialog.show();
			}else{
				AppUtils.showToast("数据异常");
			}
			break;
		case R.id.add:
			// Checks run in this order and stop at the first failure: phone, nickname, main game,
			// role, area, then the email format only if an email was typed. Signature, QQ and
			// honors may be empty.
			if (AppUtils.isEmpty(phoneText.getText().toString().trim())) {
				AppUtils.showToast("请绑定手机号码");
			}else if (AppUtils.isEmpty(nickNameEdit.getText().toString().trim())) {
				AppUtils.showToast("请输入昵称");
			}else if (AppUtils.isEmpty(mainGameText.getText().toString().trim())) {
				AppUtils.showToast("请设置主玩游戏");
			}else if (AppUtils.isEmpty(goodRoleText.getText().toString().trim())) {
				AppUtils.showToast("请设置擅长位置");
			}else if (AppUtils.isEmpty(areaText.getText().toString().trim())) {
				AppUtils.showToast("请选择地区");
			}else if (!AppUtils.isEmpty(emailEdit.getText().toString().trim())&&!AppUtils.isEmail(emailEdit.getText().toString().trim()) ) {
				AppUtils.showToast("请输入正确的邮箱");
			}else {
				// The template lists each profile field with metadata and an empty Value. It is
				// parsed into a user_info bean so only the values need setting; fields not set
				// below, such as password or name, keep the template's empty Value.
				String jsonStr="{\"id\":{\"en_name\":\"id\",\"ch_name\":\"用户编号\",\"itemType\":\"4\",\"isKey\":\"1\",\"maxLength\":\"10\",\"isNull\":\"\",\"Value\":\"\"},\"email\":{\"en_name\":\"email\",\"ch_name\":\"邮箱\",\"itemType\":\"25\",\"isKey\":\"0\",\"maxLength\":\"25\",\"isNull\":\"1\",\"Value\":\"\"},\"password\":{\"en_name\":\"password\",\"ch_name\":\"密码\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},\"user_name\":{\"en_name\":\"user_name\",\"ch_name\":\"昵称\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},\"name\":{\"en_name\":\"name\",\"ch_name\":\"真实姓名\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},\"card_id\":{\"en_name\":\"card_id\",\"ch_name\":\"身份证号码\",\"itemType\":\"18\",\"isKey\":\"0\",\"maxLength\":\"18\",\"isNull\":\"1\",\"Value\":\"\"},\"phone\":{\"en_name\":\"phone\",\"ch_name\":\"电话号码\",\"itemType\":\"11\",\"isKey\":\"0\",\"maxLength\":\"11\",\"isNull\":\"1\",\"Value\":\"\"},\"phone_is\":{\"en_name\":\"phone_is\",\"ch_name\":\"电话是否验证 1 未验证，2 已验证\",\"itemType\":\"20\",\"isKey\":\"0\",\"maxLength\":\"20\",\"isNull\":\"1\",\"Value\":\"\"},\"integral\":{\"en_name\":\"integral\",\"ch_name\":\"小美币\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"battlepoint_user\":{\"en_name\":\"battlepoint_user\",\"ch_name\":\"个人战斗力\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"head_img\":{\"en_name\":\"head_img\",\"ch_name\":\"头像\",\"itemType\":\"200\",\"isKey\":\"0\",\"maxLength\":\"200\",\"isNull\":\"1\",\"Value\":\"\"},\"signature\":{\"en_name\":\"signature\",\"ch_name\":\"个性签名\",\"itemType\":\"100\",\"isKey\":\"0\",\"maxLength\":\"100\",\"isNull\":\"1\",\"Value\":\"\"},\"qq\":{\"en_name\":\"qq\",\"ch_name\":\"qq号码\",\"itemType\":\"20\",\"isKey\":\"0\",\"maxLength\":\"20\",\"isNull\":\"1\",\"Value\":\"\"},\"master_games\":{\"en_name\":\"master_games\",\"ch_name\":\"电竞项目编号\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},\"honors\":{\"en_name\":\"honors\",\"ch_name\":\"获得荣誉\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},\"status\":{\"en_name\":\"status\",\"ch_name\":\"状态    1正常   2 不可用\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"role_id\":{\"en_name\":\"role_id\",\"ch_name\":\"角色编号\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"goodgamerole\":{\"en_name\":\"goodgamerole\",\"ch_name\":\"擅长游戏角色\",\"itemType\":\"100\",\"isKey\":\"0\",\"maxLength\":\"100\",\"isNull\":\"1\",\"Value\":\"\"},\"age\":{\"en_name\":\"age\",\"ch_name\":\"年龄\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"addtime\":{\"en_name\":\"addtime\",\"ch_name\":\"\",\"itemType\":\"8\",\"isKey\":\"0\",\"maxLength\":\"23\",\"isNull\":\"1\",\"Value\":\"\"},\"is_email\":{\"en_name\":\"is_email\",\"ch_name\":\"是否验证邮箱\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"area\":{\"en_name\":\"area\",\"ch_name\":\"地区\",\"itemType\":\"150\",\"isKey\":\"0\",\"maxLength\":\"150\",\"isNull\":\"1\",\"Value\":\"\"}}";
				AndriodModels.user_info bean = JsonUtils.fromJson(jsonStr, AndriodModels.user_info.class);
				bean.gethead_img().setValue(headPath);
				bean.getid().setValue(userPreferences.getUserId());
				bean.getphone().setValue(phoneText.getText().toString());
				bean.getuser_name().setValue(nickNameEdit.getText().toString());
				bean.getsignature().setValue(signatureEdit.getText().toString());
				Log.e("sPlace.getText().toString().trim():", emailEdit.getText().toString().trim());
				bean.getgoodgamerole().setValue(goodRoleText.getText().toString());
				bean.getemail().setValue(emailEdit.getText().toString());
				bean.getqq().setValue(qqEdit.getText().toString());
				// Honors are saved without the trailing placeholder; see joinList.
				bean.gethonors().setValue(joinList(honors));
				bean.getArea().setValue(areaText.getText().toString());
				// The main game is sent as its numeric id, looked up by name in the catalogue read
				// again from preferences.
				int gameIndex = AppUtils.getGameId(mainGameText.getText().toString().trim(), userPreferences.getLeadingGame().getData());
				bean.getmaster_games().setValue(gameIndex+"");
				final String loginJson=AppUtils.buildRequestData(JsonUtils.toJson(bean), "ajax_Edit");
				// The reply arrives in data() under 101013 and failures arrive in error(). Both
				// remove the progress dialog shown next.
				helper.sendJsonRequest("http://www.gamer.example/ShowPage/personCentre.aspx", loginJson, false, false, 101013);
				helper.setResponseCallback(PersonDetailsActibity.this);
				showProgressDialog("GANK中,请稍候...");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Joins every entry except the last with commas, because the last is the add placeholder. For
	 * example [A, B, 添加荣誉] gives length 2 and "A,B"; a list holding only the placeholder, or an
	 * empty list, gives "".
	 */
	public String joinList(ArrayList<String> honorList){
		StringBuffer honorBuffer = new StringBuffer();
		int length = honorList.size()>0?honorList.size()-1:0;
		for(int i=0;i<length;i++){
			if (i==0) {
				honorBuffer.append(honorList.get(i));
			}else{
				honorBuffer.append(","+honorList.get(i));
			}
		}
		return honorBuffer.toString();
	}
	/**
	 * Rebuilds honorLayout as up to two rows of up to three cells. It consumes a copy of the list
	 * from the front, so honorList itself is unchanged, and entries past the sixth are not laid
	 * out. Each cell's listener gets its row i, its column j, its text and the original list.
	 */
	public void layoutHonorRows(LinearLayout honorLayout,final ArrayList<String> honorList){
		honorLayout.removeAllViews();
		ArrayList<String> subHonors = new ArrayList<String>();
		subHonors.addAll(honorList);
		for(int i=0;i<2;i++){		
			if (subHonors.size()==0) {
				break;
			}
			LinearLayout honorRows = new LinearLayout(this);
			LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams layParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Cells in a row are 10 px apart; each row gets 5 px above and below.
			layParams2.setMargins(0, 0, 10, 0);
			for(int j=0;j<3;j++){
				if (subHonors.size()==0) {
					break;
				}
				final TextView honorText = createHonorView(subHonors.get(0));
				final String itemText = subHonors.get(0);
				honorText.setOnClickListener(new PersonDetailsEditItemListener(this,i, j, itemText, honorLayout,
                        honorList));
				subHonors.remove(0);
				honorRows.addView(honorText, layParams2);
			}
			layParams.setMargins(0, 5, 0, 5);
			honorLayout.addView(honorRows, layParams);
		}
	}
	
	void showCityPicker()
	{
		
		// The area JSON is loaded once through AppUtils.loadCityJson and cached in the private
		// "city" preferences under "json"; later calls read the cache. An empty cached string
		// counts as not cached.
		SharedPreferences city = getSharedPreferences("city", Context.MODE_PRIVATE);
		Type type = new ChinaAreaTypeToken().getType();
		String jsonStr;
		if (city.getString("json", "").equals("")) {
			jsonStr = AppUtils.loadCityJson(this);
			city.edit().putString("json", jsonStr).commit();
		}else{
			jsonStr = city.getString("json", "");
		}
		
    	// Parsed with the type from ChinaAreaTypeToken into a raw list, which feeds the first
    	// wheel under the "country" key.
    	final ArrayList list = (ArrayList) JsonUtils.fromJson(jsonStr, type);
    	
        final BottomDialog dialog = new BottomDialog(this);
        dialog.show();
        View view = getLayoutInflater().inflate(R.layout.dialog_choose_picview, null);
        ViewGroup container = (ViewGroup) view.findViewById(R.id.container);
        dialog.setContentView(view);
        final WheelView wheel = (WheelView) container.findViewById(R.id.country);
        wheel.setVisibleItems(5);
        wheel.setAdapter(new WheelAdapter<>(list,"country"));
        WheelView wheel2 = (WheelView) container.findViewById(R.id.city);
        wheel2.setVisibleItems(9);
        // Only the first wheel gets an adapter here. Its changes go to WheelAreaChangeListener,
        // which receives this activity and that wheel.
        wheel.addChangingListener(new WheelAreaChangeListener(this, wheel));
        wheel.setCurrentItem(0);
        TextView sure = (TextView) container.findViewById(R.id.sure);
        TextView esc = (TextView) container.findViewById(R.id.esc);
        // Both confirm and cancel receive the dialog; the confirm listener also receives this
        // activity.
        sure.setOnClickListener(new WheelConfirmListener(this, dialog));
        esc.setOnClickListener(new PersonDetailsDismissListener(dialog));
    }

	/**
	 * inputText labels the positive button and picks the title: "确定" gives the add title, and any
	 * other text gives the edit/delete title. delText labels the negative button. Both listeners
	 * receive the honor list, the layout and the entry's position.
	 */
	void showHonorDialog(final LinearLayout honorLayout,
			final ArrayList<String> honorList,final String inputText,
			final String delText,int position){
		View textEntryView = LayoutInflater.from(this).inflate(R.layout.honors_edit,null);
		final EditText text = (EditText)textEntryView.findViewById(R.id.e);
		new AlertDialog.Builder(this)
		.setTitle(
				inputText.equals("确定") ? "添加荣誉" : "修改删除荣誉")
		.setView(textEntryView)
		.setPositiveButton(inputText,
				new PersonDetailsSaveItemListener(this,text,inputText,
                        honorList, honorLayout, position))
		.setNegativeButton(delText,
				new PersonDetailsDeleteItemListener(this,delText,
                        honorList, position, honorLayout)).show();
	}
	
	public TextView createHonorView(String honor){
		TextView honorText = new TextView(this);
		honorText.setBackgroundDrawable(getResources().getDrawable(R.drawable.kuang_on));
		honorText.setText(honor);
		honorText.setTextColor(getResources().getColor(R.color.chec_color));
		honorText.setGravity(Gravity.CENTER);
		honorText.setTextSize(16);
		honorText.setPadding(2, 3, 2, 3);
		honorText.setEms(4);
		honorText.setEllipsize(TruncateAt.MIDDLE);
		honorText.setSingleLine(true);
		return honorText;
	}

	/**
	 * Maps a cell's row and column from layoutHonorRows to its index in the honor list. Row 0
	 * gives the column, row 1 gives column + 3, and any other row gives 0. Example: row 1, column
	 * 2 gives 5, the sixth entry.
	 */
	public int combineCode(int row,int column){
		int position = 0;
		if (row==1) {
			position = column+3;
		}else if (row==0) {
			position = row+column;
		}
		return position;
	}

	@Override
	public void onUploaded(String response) {
		removeProgressDialog();
		try {
			JSONObject json = new JSONObject(response);
			if (json.getString("status").equals("ok")) {
				headPath = json.getString("data");
				AppUtils.showToast("上传成功,请提交修改完成头像绑定");
				AppUtils.getImageLoader().displayImage("http://www.gamer.example" + headPath, headImage , AppUtils.getDisplayOptions(R.drawable.head_del, 360));
			} else {
				AppUtils.showToast("上传失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToast("数据异常");
		}
		
		
	}
	@Override
	public void data(String response,int requestCode) {
		removeProgressDialog();
		JSONObject json;
		switch (requestCode) {
		case 101013:
			try {
				json = new JSONObject(response);
				if (json.getString("status").equals("ok")) {
					// The whole reply is stored as the new login data, which initData parses the
					// next time. The head picture URL and the user name are also copied into
					// preferences.
					userPreferences.saveLoginData(response);
					AppUtils.showToast("修改成功");
					LoginBean bean = JsonUtils.fromJson(response, LoginBean.class);
					// An empty head picture stays empty, so the default picture below is used.
					userPreferences.saveHeadImage(AppUtils.isEmpty(bean.getData().gethead_img().getValue()) ? ""
							: "http://www.gamer.example" + bean.getData().gethead_img().getValue());
					userPreferences.saveUserName(bean.getData().getuser_name().getValue());
					String headturl="";
					// When the user has no head picture, a fixed default picture on the server is
					// sent instead.
					if (AppUtils.isEmpty(userPreferences.getHeadImage())) {
						headturl = "http://gamer.example/Showpage/aspx/Picture.jpg";
					}else{
						headturl =userPreferences.getHeadImage();
					}
					Log.e(headturl, headturl);
					// The token request carries the user name, the user id and the head URL, in
					// that order; its reply comes back here under 1010131.
					String[] strings = {userPreferences.getUserName(),userPreferences.getUserId(),headturl};
					String jsonStr=AppUtils.buildRequestData(strings, "ajax_setToken");
					helper.sendJsonRequest("http://www.gamer.example/ShowPage/setToken.aspx", jsonStr, false, false, 1010131);
					helper.setResponseCallback(PersonDetailsActibity.this);
    				showProgressDialog("请稍候...");
				}else{
					// On a status other than ok, the status text itself is shown.
					AppUtils.showToast(json.getString("status"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.showToast("数据异常");
			}
			break;
		case 1010131:
			try {
				json = new JSONObject(response);
				// A reply without a token key throws JSONException and shows the data-error toast.
				String token=json.getString("token");
				userPreferences.saveRongToken(token);
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.showToast("数据异常");
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void error(VolleyError error, int requestCode) {
		removeProgressDialog();
		AppUtils.showToast("网络异常");
	}
}
