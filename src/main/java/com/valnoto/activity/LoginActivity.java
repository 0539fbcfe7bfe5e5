/*
 * Runs the login screen. A phone-and-password login, or the credentials sent back by the
 * registration screen, are filled into a blank user_info template and posted to the login endpoint
 * under flag 10101. data() then receives the reply: on success it stores the account details in
 * userPreferences, asks the helper for a chat token and registers LoginResultCallback, and flag
 * 10108111 hands a token reply to handleLoginToken, which connects RongIM. QQ and Weibo logins
 * start from their own buttons and report back through listener objects. The helper and
 * userPreferences fields are shared by all these paths.
 */
package com.valnoto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valnoto.bean.AndriodModels;
import com.valnoto.bean.LoginBean;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;

import io.rong.imkit.RongIM;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class LoginActivity extends BaseActivity implements OnClickListener,
		ResponseCallback {
	private EditText userNameEdit, pwEdit;
	private TextView loginButton, forgetText, registText, qqLoginText, sinaText;
	private ImageView backImage;
	/**
	 * Created anew by loginWithQq on each QQ click; saveQqToken and loadQqUserInfo read it, so
	 * loginWithQq must have run before either is called.
	 */
	Tencent tencent;
	/**
	 * Passed to tencent.login as the listener for the QQ login result.
	 */
	IUiListener qqListener = new LoginJsonCallback(this, this);
	private UserInfo qqUserInfo;
	/**
	 * The "launcher" extra from the starting intent; the value "launcher" hides the back image.
	 */
	String launcher;

	public LoginActivity() {
	}

	/**
	 * Wraps the current QQ token in a UserInfo and requests the profile, which arrives at a
	 * LoginShareListener; tencent must already be set.
	 */
	final void loadQqUserInfo() {
		LoginShareListener listener = new LoginShareListener();
		qqUserInfo = new UserInfo(this, tencent.getQQToken());
		qqUserInfo.getUserInfo(listener);
	}

	/**
	 * Logging out before the isSessionValid check clears any earlier QQ session, so login with the
	 * "all" scope normally runs and reports to qqListener.
	 */
	public void loginWithQq() {
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", LoginActivity.this);
		tencent.logout(this);
		if (!tencent.isSessionValid())
			tencent.login(this, "all", qqListener);

	}

	public <T> void startActivityOf(Class<T> activity) {
		startActivity(new Intent(this, activity));
	}

	/**
	 * Takes the "token" field from the reply, stores it as the Rong token and connects RongIM with
	 * it. A body that is not JSON or lacks "token" lands in the catch, which shows a toast and
	 * drops the progress dialog.
	 */
	void handleLoginToken(String data) {
		try {
			final JSONObject json = new JSONObject(data);
			String token = json.getString("token");
			userPreferences.saveRongToken(token);
			RongIM.connect(token, new RongConnectLoginCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast("数据异常");
			removeProgressDialog();
		}

	}

	/**
	 * 保存qq登录时的token值
	 * 
	 * @param json
	 */
	public void saveQqToken(JSONObject json) {
		// getString throws when any of the three keys is missing, and the empty catch then leaves
		// the Tencent token unchanged; the token is also left unchanged unless all three values
		// are non-empty.
		try {
			String token = json.getString("access_token");
			String expires = json.getString("expires_in");
			String openId = json.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				tencent.setAccessToken(token, expires);
				tencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Routes a reply by the flag its request was sent with; flags other than the three handled
	 * here are ignored.
	 */
	@Override
	public void data(String data, int flag) {
		switch (flag) {
		// Flag used by the Weibo profile request in WeiboLoginListener.onComplete; its reply is
		// only logged.
		case 10102:
			Log.e("SINA_LOGIN-----", data);
			break;
		// Flag used by both login requests, the one from the login button and the one after
		// registration.
		case 10101:
			LoginBean bean = JsonUtils.fromJson(data, LoginBean.class);
			if (bean != null) {
				// Only the status "ok" counts as success; any other status text is shown to the
				// user as it is.
				if (bean.getStatus().equals("ok")) {
					userPreferences.saveLoginData(data);
					userPreferences.saveAccount(userNameEdit.getText().toString().trim());
					// The id, head picture and user name are read from the Value of each field
					// object in the reply.
					userPreferences.saveUserId(bean.getData().getid().getValue());
					// An empty head picture stays empty, so the default picture below is used.
					userPreferences.saveHeadImage(AppUtils.isEmpty(bean.getData().gethead_img().getValue()) ? ""
							: "http://www.service.example" + bean.getData().gethead_img().getValue());
					userPreferences.saveUserName(bean.getData().getuser_name().getValue());
					// If the stored head picture is empty, for example after an empty head_img,
					// the default picture URL is sent; otherwise the stored URL is used.
					String userHead;
					String tempHead = userPreferences.getHeadImage();
					if (AppUtils.isEmpty(tempHead)) {
						userHead = "http://service.example/Showpage/aspx/Picture.jpg";
					} else {
						userHead = userPreferences.getHeadImage();
					}

					// Records the current version name under "version" in the "versionCode"
					// preferences; commit writes it synchronously.
					SharedPreferences prefs = getSharedPreferences(
							"versionCode",
							Context.MODE_PRIVATE);
					Editor editor = prefs.edit();
					String versionName = getVersionName();
					editor.putString("version", versionName);
					editor.commit();
					// Builds {"order":"GetToken","UserId":…,"UserName":…,"UserHead":…} from the
					// values just stored.
					JSONStringer jsonStringer = new JSONStringer();
					try {
						jsonStringer.object().key("order").value("GetToken")
								.key("UserId")
								.value(userPreferences.getUserId())
								.key("UserName")
								.value(userPreferences.getUserName())
								.key("UserHead")
								.value(userHead)
								.endObject();
						// The progress dialog is shown only once the token request has gone out; a
						// JSONException from the builder skips both steps.
						helper.requestToken(jsonStringer.toString());
						showProgressDialog("请稍候...");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Registered on every successful login, even when building the request failed.
					helper.setTokenCallback(new LoginResultCallback(this));

				} else {

					// Both failure branches drop the dialog shown when the login request was sent.
					removeProgressDialog();
					AppUtils.showToast(bean.getStatus());
				}
			} else {

				removeProgressDialog();
				AppUtils.showToast("数据异常...");
			}

			break;
		// Token replies are handed to handleLoginToken.
		case 10108111:
			handleLoginToken(data);
			break;
		default:
			break;
		}
	}

	/**
	 * Every failed request, whatever its flag, gets the same toast and closes the progress dialog.
	 */
	@Override
	public void error(VolleyError error, int flag) {
		removeProgressDialog();
		AppUtils.showToast("网络异常..");
	}

	/**
	 * Reads backImage, so initView must already have run.
	 */
	@Override
	protected void initData() {
		launcher = getIntent().getStringExtra("launcher");
		if (launcher.equals("launcher")) {
			backImage.setVisibility(View.GONE);
		} else {
			backImage.setVisibility(View.VISIBLE);
		}

		// Weibo app key, redirect page and requested scopes; ssoHandler is built from them and is
		// needed by the Weibo button in onClick.
		authInfo=new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,"
		                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
		                + "follow_app_official_microblog,invitation_write");
		ssoHandler = new SsoHandler(this, authInfo); 
	}

	/**
	 * Binds the six views and makes this activity the click handler for all of them.
	 */
	@Override
	protected void initView() {
		userNameEdit = (EditText) findViewById(R.id.user);
		pwEdit = (EditText) findViewById(R.id.pw);
		loginButton = (TextView) findViewById(R.id.login);
		forgetText = (TextView) findViewById(R.id.forget);
		registText = (TextView) findViewById(R.id.user_regist);
		qqLoginText = (TextView) findViewById(R.id.qq_login);
		sinaText=(TextView) findViewById(R.id.sina);
		backImage = (ImageView) findViewById(R.id.back);
		loginButton.setOnClickListener(this);
		forgetText.setOnClickListener(this);
		registText.setOnClickListener(this);
		qqLoginText.setOnClickListener(this);
		sinaText.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}

	/**
	 * Acts only on RESULT_OK with the registration request code 101081123, which is the code used
	 * by the register button.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 101081123:
				// The registration screen returns the new account as the "name" and "pw" extras,
				// and they are shown in the input fields.
				String userName = data.getExtras().getString("name");
				String pw = data.getExtras().getString("pw");
				userNameEdit.setText(userName);
				pwEdit.setText(pw);
				// Template for the user record in which every Value is empty; only phone, password
				// and phone_is are filled in before it is sent.
				AndriodModels.user_info user = JsonUtils.fromJson(
						"{\"id\":{\"en_name\":\"id\",\"ch_name\":\"用户编号\",\"itemType\":\"4\",\"isKey\":\"1\",\"maxLength\":\"10\",\"isNull\":\"\",\"Value\":\"\"},"
								+ "\"email\":{\"en_name\":\"email\",\"ch_name\":\"邮箱\",\"itemType\":\"25\",\"isKey\":\"0\",\"maxLength\":\"25\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"password\":{\"en_name\":\"password\",\"ch_name\":\"密码\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"user_name\":{\"en_name\":\"user_name\",\"ch_name\":\"昵称\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"name\":{\"en_name\":\"name\",\"ch_name\":\"真实姓名\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"card_id\":{\"en_name\":\"card_id\",\"ch_name\":\"身份证号码\",\"itemType\":\"18\",\"isKey\":\"0\",\"maxLength\":\"18\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"phone\":{\"en_name\":\"phone\",\"ch_name\":\"电话号码\",\"itemType\":\"11\",\"isKey\":\"0\",\"maxLength\":\"11\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"phone_is\":{\"en_name\":\"phone_is\",\"ch_name\":\"电话是否验证 1 未验证，2 已验证\",\"itemType\":\"20\",\"isKey\":\"0\",\"maxLength\":\"20\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"integral\":{\"en_name\":\"integral\",\"ch_name\":\"小美币\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"battlepoint_user\":{\"en_name\":\"battlepoint_user\",\"ch_name\":\"个人战斗力\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"head_img\":{\"en_name\":\"head_img\",\"ch_name\":\"头像\",\"itemType\":\"200\",\"isKey\":\"0\",\"maxLength\":\"200\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"signature\":{\"en_name\":\"signature\",\"ch_name\":\"个性签名\",\"itemType\":\"100\",\"isKey\":\"0\",\"maxLength\":\"100\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"qq\":{\"en_name\":\"qq\",\"ch_name\":\"qq号码\",\"itemType\":\"20\",\"isKey\":\"0\",\"maxLength\":\"20\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"master_games\":{\"en_name\":\"master_games\",\"ch_name\":\"电竞项目编号\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"honors\":{\"en_name\":\"honors\",\"ch_name\":\"获得荣誉\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"status\":{\"en_name\":\"status\",\"ch_name\":\"状态    1正常   2 不可用\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"role_id\":{\"en_name\":\"role_id\",\"ch_name\":\"角色编号\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"goodgamerole\":{\"en_name\":\"goodgamerole\",\"ch_name\":\"擅长游戏角色\",\"itemType\":\"100\",\"isKey\":\"0\",\"maxLength\":\"100\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"age\":{\"en_name\":\"age\",\"ch_name\":\"年龄\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"addtime\":{\"en_name\":\"addtime\",\"ch_name\":\"\",\"itemType\":\"8\",\"isKey\":\"0\",\"maxLength\":\"23\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"is_email\":{\"en_name\":\"is_email\",\"ch_name\":\"是否验证邮箱\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"area\":{\"en_name\":\"area\",\"ch_name\":\"地区\",\"itemType\":\"150\",\"isKey\":\"0\",\"maxLength\":\"150\",\"isNull\":\"1\",\"Value\":\"\"}}",
						AndriodModels.user_info.class);
				// This path sends the credentials without the format and length checks made in
				// onClick.
				user.getphone().setValue(userName);
				user.getpassword().setValue(pw);
				// phone_is carries the literal "android" in login requests.
				user.getphone_is().setValue("android");
				String userString = AppUtils
						.buildRequestData(JsonUtils.toJson(user), "ajax_Login");
				// The reply is delivered to data() with flag 10101; the response callback is set
				// right after sending.
				helper.sendJsonRequest("http://www.service.example/ShowPage/UserLogin.aspx", userString, false, false,
						10101);
				helper.setResponseCallback(LoginActivity.this);
				showProgressDialog("登录中,请稍候...");
				break;

			default:
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Loaded on every click but played only by the QQ and Weibo buttons.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
		switch (v.getId()) {
		// Both launcher branches are empty, so the back button always just closes the screen.
		case R.id.back:
			if (launcher.equals("launcher")) {
			} else {
			}
			finish();
			break;
		case R.id.login:
			// The input is trimmed before checking, and the checks run in order: empty account,
			// phone format, empty password, then length. For example, " abc12 " becomes "abc12",
			// which has 5 characters and fails the 6-character minimum.
			String account = userNameEdit.getText().toString().trim();
			String password = pwEdit.getText().toString().trim();
			if (AppUtils.isEmpty(account)) {
				AppUtils.showToast("请输入手机号码!");
			} else if (!AppUtils.isPhoneNumber(account)) {
				AppUtils.showToast("请输入正确的手机号码!");
			} else if (AppUtils.isEmpty(password)) {
				AppUtils.showToast("请输入密码!");

			} else if (password.length() < 6) {
				AppUtils.showToast("密码长度不能小于6位!");

			} else {
				// Same blank template as in onActivityResult, filled with the typed account and
				// password.
				AndriodModels.user_info user = JsonUtils.fromJson(
						"{\"id\":{\"en_name\":\"id\",\"ch_name\":\"用户编号\",\"itemType\":\"4\",\"isKey\":\"1\",\"maxLength\":\"10\",\"isNull\":\"\",\"Value\":\"\"},"
								+ "\"email\":{\"en_name\":\"email\",\"ch_name\":\"邮箱\",\"itemType\":\"25\",\"isKey\":\"0\",\"maxLength\":\"25\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"password\":{\"en_name\":\"password\",\"ch_name\":\"密码\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"user_name\":{\"en_name\":\"user_name\",\"ch_name\":\"昵称\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"name\":{\"en_name\":\"name\",\"ch_name\":\"真实姓名\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"card_id\":{\"en_name\":\"card_id\",\"ch_name\":\"身份证号码\",\"itemType\":\"18\",\"isKey\":\"0\",\"maxLength\":\"18\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"phone\":{\"en_name\":\"phone\",\"ch_name\":\"电话号码\",\"itemType\":\"11\",\"isKey\":\"0\",\"maxLength\":\"11\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"phone_is\":{\"en_name\":\"phone_is\",\"ch_name\":\"电话是否验证 1 未验证，2 已验证\",\"itemType\":\"20\",\"isKey\":\"0\",\"maxLength\":\"20\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"integral\":{\"en_name\":\"integral\",\"ch_name\":\"小美币\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"battlepoint_user\":{\"en_name\":\"battlepoint_user\",\"ch_name\":\"个人战斗力\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"head_img\":{\"en_name\":\"head_img\",\"ch_name\":\"头像\",\"itemType\":\"200\",\"isKey\":\"0\",\"maxLength\":\"200\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"signature\":{\"en_name\":\"signature\",\"ch_name\":\"个性签名\",\"itemType\":\"100\",\"isKey\":\"0\",\"maxLength\":\"100\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"qq\":{\"en_name\":\"qq\",\"ch_name\":\"qq号码\",\"itemType\":\"20\",\"isKey\":\"0\",\"maxLength\":\"20\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"master_games\":{\"en_name\":\"master_games\",\"ch_name\":\"电竞项目编号\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"honors\":{\"en_name\":\"honors\",\"ch_name\":\"获得荣誉\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"status\":{\"en_name\":\"status\",\"ch_name\":\"状态    1正常   2 不可用\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"role_id\":{\"en_name\":\"role_id\",\"ch_name\":\"角色编号\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"goodgamerole\":{\"en_name\":\"goodgamerole\",\"ch_name\":\"擅长游戏角色\",\"itemType\":\"100\",\"isKey\":\"0\",\"maxLength\":\"100\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"age\":{\"en_name\":\"age\",\"ch_name\":\"年龄\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"addtime\":{\"en_name\":\"addtime\",\"ch_name\":\"\",\"itemType\":\"8\",\"isKey\":\"0\",\"maxLength\":\"23\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"is_email\":{\"en_name\":\"is_email\",\"ch_name\":\"是否验证邮箱\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},"
								+ "\"area\":{\"en_name\":\"area\",\"ch_name\":\"地区\",\"itemType\":\"150\",\"isKey\":\"0\",\"maxLength\":\"150\",\"isNull\":\"1\",\"Value\":\"\"}}",
						AndriodModels.user_info.class);
				user.getphone().setValue(account);
				user.getpassword().setValue(password);
				user.getphone_is().setValue("android");
				String userString = AppUtils
						.buildRequestData(JsonUtils.toJson(user), "ajax_Login");
				helper.sendJsonRequest("http://www.service.example/ShowPage/UserLogin.aspx", userString, false, false,
						10101);
				helper.setResponseCallback(LoginActivity.this);
				showProgressDialog("登录中,请稍候...");
			}

			break;
		case R.id.forget:

			Intent forgetIntent = new Intent(LoginActivity.this,
					ForgetActivity.class);
			// The "tag" extra "login" is passed to ForgetActivity.
			forgetIntent.putExtra("tag", "login");
			startActivity(forgetIntent);
			break;
		case R.id.user_regist:
			Intent registIntent = new Intent(LoginActivity.this,
					RegistActivity.class);
			// Request code 101081123 routes the registration result to onActivityResult.
			LoginActivity.this.startActivityForResult(registIntent,
					101081123);
			break;
		case R.id.qq_login:
			v.startAnimation(animation);
			loginWithQq();
			break;
		case R.id.sina:
			v.startAnimation(animation);
			// Needs ssoHandler from initData; the result arrives at weiboListener.
			ssoHandler.authorize(weiboListener);
			break;

		default:
			break;
		}
	}
	/*******************************************新浪登录******************************/
	/** 授权认证所需要的信息 */
	private AuthInfo authInfo;
	private SsoHandler ssoHandler;
	private WeiboLoginListener weiboListener = new WeiboLoginListener();
	/**
	 * Handles the result of Weibo authorization.
	 */
	private class WeiboLoginListener implements WeiboAuthListener{

		@Override
		public void onCancel() {
			Log.e("----onCancel-----", "onCancel");
		}

		@Override
		public void onComplete(Bundle bundle) {
			// Only a token that parses and still has a valid session goes on to fetch the profile;
			// cancel and exception are only logged.
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
			if (accessToken != null && accessToken.isSessionValid()) {
				// Long.parseLong throws NumberFormatException if the uid is not numeric.
				long uid = Long.parseLong(accessToken.getUid());
				String url = "https://api.weibo.com/2/users/show.json?access_token=" + accessToken.getToken() + "&uid=" + uid;
				// The show.json reply returns to data() under flag 10102.
				helper.get(url, 10102);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Log.e("----WeiboException-----", e.toString());
		}
		
	}

	/**
	 * Treats a null result or an empty JSON object as a failed login and hands any other result to
	 * onJsonComplete, which does nothing here.
	 */
	class QqLoginListener implements IUiListener {

		protected void onJsonComplete(JSONObject data) {
		}

		@Override
		public void onCancel() {
			System.out.println("-------------");
		}

		@Override
		public void onComplete(Object result) {
			if (result == null) {
				AppUtils.showToast("登录失败");
			} else {
				JSONObject jsonResponse = (JSONObject) result;
				if (jsonResponse != null && jsonResponse.length() == 0) {
					AppUtils.showToast("登录失败");
				} else {
					onJsonComplete((JSONObject) result);
				}
			}
		}

		@Override
		public void onError(UiError e) {
			System.out.println("onError: " + e.errorDetail);
		}
	}

	/**
	 * Back closes the activity and still passes the event on to the default handling; any other
	 * key returns false without reaching it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.login_activity;
	}

}
