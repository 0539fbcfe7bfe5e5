/*
 * Registers a new account by phone number. The user first asks for a verification code: AsyncSend
 * fetches it off the UI thread and keeps it in yzm, while a Timer drives a countdown task and
 * getCode stays disabled. Code requests are limited to one per minute, using the last send time
 * saved in userPreferences. The form is then submitted through helper, and data() handles the
 * REGIST reply by handing the phone and password back to the caller. initView must run before
 * initData, because initData writes to the views and registers this activity as the helper's
 * response callback.
 */
package com.valnoto.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valnoto.bean.AndriodModels;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {
	/**
	 * Request code attached to the registration request so that data() can tell its reply apart.
	 */
	private static final int REGIST = 201021;
	private static final int SEND_CODE = 201022;

	private EditText userName;
	private EditText password;
	private EditText code;

	TextView getCode;
	private TextView clause;
	private TextView title;
	private TextView rigest;
	private ImageView back;
	private ImageView clauseImg;

	/**
	 * Whether the terms box is ticked; it starts true, the clause image toggles it, and
	 * registration is refused while it is false.
	 */
	private boolean isSelect = true;

	Handler handler;
	int cont = 60;
	/**
	 * Code returned by the server, compared with the typed code before registering. It stays empty
	 * until a send succeeds, and typed codes shorter than 6 characters are rejected first, so an
	 * empty yzm never matches.
	 */
	String yzm = "";
	/**
	 * timer and task are created together by lanuchRealTimeTrackTime and cleared together by
	 * cancleTask.
	 */
	private Timer timer;
	private TimerTask task;

	/**
	 * Nulls both fields even when only one was set, so the next launch builds a fresh Timer and
	 * task; a cancelled java.util.Timer cannot schedule again, and a TimerTask can be scheduled
	 * only once.
	 */
	final void cancleTask() {
		if (timer != null && task != null) {
			task.cancel();
			timer.cancel();
			timer.purge();
		}
		timer = null;
		task = null;
	}

	/**
	 * Disabling getCode first stops a second tap from scheduling the same task again. The task
	 * runs at once and then every 1000 ms until cancleTask.
	 */
	private void lanuchRealTimeTrackTime() {
		getCode.setEnabled(false);
		if (timer == null) {
			timer = new Timer();
		}
		if (task == null) {
			task = new CountdownTask(this);
		}
		timer.schedule(task, 0, 1000);
	}

	@Override
	public void data(String value, int requestCode) {
		removeProgressDialog();
		switch (requestCode) {
		case REGIST:
			try {
				JSONObject json = new JSONObject(value);
				if (json.getString("status").equals("ok")) {
					AppUtils.showToast("注册成功..");
					String name = userName.getText().toString().trim();
					String pw = password.getText().toString().trim();
					Intent intent = new Intent();
					intent.putExtra("name", name);
					intent.putExtra("pw", pw);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					AppUtils.showToast(json.getString("data"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.showToast("网络异常");
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void error(VolleyError error, int requestCode) {
		removeProgressDialog();
		AppUtils.showToast("网络异常..");
	}

	@Override
	protected void initData() {
		title.setText("用户注册");
		rigest.setText("注册");
		helper.setResponseCallback(this);
		// Once registered, helper delivers replies to data() and failures to error().
		handler = new CountdownHandler(this);
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.back);
		clauseImg = (ImageView) findViewById(R.id.clause);

		userName = (EditText) findViewById(R.id.user);
		password = (EditText) findViewById(R.id.pw);
		code = (EditText) findViewById(R.id.code);

		getCode = (TextView) findViewById(R.id.getcode);
		clause = (TextView) findViewById(R.id.clause_txt);
		title = (TextView) findViewById(R.id.title);
		rigest = (TextView) findViewById(R.id.regist);

		back.setOnClickListener(this);
		getCode.setOnClickListener(this);
		clause.setOnClickListener(this);
		rigest.setOnClickListener(this);
		clauseImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.getcode:
			// The phone is checked for emptiness and format, then throttled. Example: last send at
			// 100000 ms and now 150000 gives 50000, which is not above 60000, so it is refused; at
			// 160001 it is allowed. The send time is saved only on an "ok" reply, so a failed send
			// does not start the interval.
			String phone = userName.getText().toString().trim();
			if (AppUtils.isEmpty(phone)) {
				AppUtils.showToast("请输入手机号码!");
			} else {
				boolean istel = AppUtils.isPhoneNumber(phone);
				if (istel) {
					Date date = new Date();
					long newtime = date.getTime();
					long time = userPreferences.getSendCodeTime();
					// times are in milliseconds; at most one code per minute
					if ((newtime - time) > 60 * 1000L) {
						// buildRequestData receives the phone followed by fixed argument values,
						// with "ajax_SendCode" as the method name.
						String request = AppUtils.buildRequestData(new String[] { phone, "", "1", "0", "" }, "ajax_SendCode");
						AsyncSend sendTask = new AsyncSend();
						sendTask.execute(new String[] { "http://www.app-server.example/ShowPage/UserRegistration.aspx", request });
						// 倒计时
						lanuchRealTimeTrackTime();
					} else {
						AppUtils.showToast("时间间隔小于1分钟");
					}
				} else {
					AppUtils.showToast("请输入正确的手机号码!");
				}
			}
			break;

		case R.id.clause_txt:// 条款
			Intent intent = new Intent(this, ClauseActivity.class);
			startActivity(intent);
			break;
		case R.id.clause:
			if (isSelect) {
				clauseImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.clause_off));
				isSelect = false;
			} else {
				clauseImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.clause_on));
				isSelect = true;
			}
			break;
		case R.id.regist:
			// Checks run in this order: empty phone, phone format, empty password, password of at
			// least 6 characters, empty code, code of at least 6 characters, code equal to yzm,
			// terms accepted. The first check that fails shows its toast and stops; for example,
			// password "12345" stops at the length check.
			String user = userName.getText().toString().trim();
			String pwd = password.getText().toString().trim();
			String cd = code.getText().toString().trim();
			if (AppUtils.isEmpty(user)) {
				AppUtils.showToast("请输入手机号码!");
			} else {
				boolean istel = AppUtils.isPhoneNumber(user);
				if (istel) {
					if (AppUtils.isEmpty(pwd)) {
						AppUtils.showToast("请输入密码!");
					} else {
						if (pwd.length() < 6) {
							AppUtils.showToast("密码长度不能小于6位!");
						} else {
							if (AppUtils.isEmpty(cd)) {
								AppUtils.showToast("请输入验证码!");
							} else {
								if (cd.length() < 6) {
									AppUtils.showToast("请输入正确的验证码!");
								} else {
									if (yzm.equals(cd)) {
										if (!isSelect) {
											AppUtils.showToast("请同意条款!");
										} else {
											// Field template in which every entry has an empty
											// Value. Parsing it into user_info and filling only
											// phone, password, email and phone_is sends the full
											// set of fields, with the rest left blank.
											String json = "{\"id\":{\"en_name\":\"id\",\"ch_name\":\"用户编号\",\"itemType\":\"4\",\"isKey\":\"1\",\"maxLength\":\"10\",\"isNull\":\"\",\"Value\":\"\"},\"email\":{\"en_name\":\"email\",\"ch_name\":\"邮箱\",\"itemType\":\"25\",\"isKey\":\"0\",\"maxLength\":\"25\",\"isNull\":\"1\",\"Value\":\"\"},\"password\":{\"en_name\":\"password\",\"ch_name\":\"密码\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},\"user_name\":{\"en_name\":\"user_name\",\"ch_name\":\"昵称\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},\"name\":{\"en_name\":\"name\",\"ch_name\":\"真实姓名\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},\"card_id\":{\"en_name\":\"card_id\",\"ch_name\":\"身份证号码\",\"itemType\":\"18\",\"isKey\":\"0\",\"maxLength\":\"18\",\"isNull\":\"1\",\"Value\":\"\"},\"phone\":{\"en_name\":\"phone\",\"ch_name\":\"电话号码\",\"itemType\":\"11\",\"isKey\":\"0\",\"maxLength\":\"11\",\"isNull\":\"1\",\"Value\":\"\"},\"phone_is\":{\"en_name\":\"phone_is\",\"ch_name\":\"电话是否验证 1 未验证，2 已验证\",\"itemType\":\"20\",\"isKey\":\"0\",\"maxLength\":\"20\",\"isNull\":\"1\",\"Value\":\"\"},\"integral\":{\"en_name\":\"integral\",\"ch_name\":\"小美币\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"battlepoint_user\":{\"en_name\":\"battlepoint_user\",\"ch_name\":\"个人战斗力\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"head_img\":{\"en_name\":\"head_img\",\"ch_name\":\"头像\",\"itemType\":\"200\",\"isKey\":\"0\",\"maxLength\":\"200\",\"isNull\":\"1\",\"Value\":\"\"},\"signature\":{\"en_name\":\"signature\",\"ch_name\":\"个性签名\",\"itemType\":\"100\",\"isKey\":\"0\",\"maxLength\":\"100\",\"isNull\":\"1\",\"Value\":\"\"},\"qq\":{\"en_name\":\"qq\",\"ch_name\":\"qq号码\",\"itemType\":\"20\",\"isKey\":\"0\",\"maxLength\":\"20\",\"isNull\":\"1\",\"Value\":\"\"},\"master_games\":{\"en_name\":\"master_games\",\"ch_name\":\"电竞项目编号\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},\"honors\":{\"en_name\":\"honors\",\"ch_name\":\"获得荣誉\",\"itemType\":\"50\",\"isKey\":\"0\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},\"status\":{\"en_name\":\"status\",\"ch_name\":\"状态    1正常   2 不可用\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"role_id\":{\"en_name\":\"role_id\",\"ch_name\":\"角色编号\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"goodgamerole\":{\"en_name\":\"goodgamerole\",\"ch_name\":\"擅长游戏角色\",\"itemType\":\"100\",\"isKey\":\"0\",\"maxLength\":\"100\",\"isNull\":\"1\",\"Value\":\"\"},\"age\":{\"en_name\":\"age\",\"ch_name\":\"年龄\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"addtime\":{\"en_name\":\"addtime\",\"ch_name\":\"\",\"itemType\":\"8\",\"isKey\":\"0\",\"maxLength\":\"23\",\"isNull\":\"1\",\"Value\":\"\"},\"is_email\":{\"en_name\":\"is_email\",\"ch_name\":\"是否验证邮箱\",\"itemType\":\"4\",\"isKey\":\"0\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"area\":{\"en_name\":\"area\",\"ch_name\":\"地区\",\"itemType\":\"150\",\"isKey\":\"0\",\"maxLength\":\"150\",\"isNull\":\"1\",\"Value\":\"\"}}";
											AndriodModels.user_info userInfo = JsonUtils.fromJson(json, AndriodModels.user_info.class);
											userInfo.getphone().setValue(user);
											userInfo.getpassword().setValue(pwd);
											userInfo.getemail().setValue("");
											// phone_is is given the literal value "android".
											userInfo.getphone_is().setValue("android");
											String request = AppUtils.buildRequestData(JsonUtils.toJson(userInfo), "ajax_ZhuChe");
											// Tagged with REGIST so the reply reaches data()'s
											// REGIST case; the dialog shown next is removed there
											// or in error().
											helper.sendJsonRequest("http://www.app-server.example/ShowPage/UserRegistration.aspx", request, false, false, REGIST);
											showProgressDialog("注册中,请稍候...");
										}
									} else {
										AppUtils.showToast("请输入正确的验证码!");
									}
									
								}
							}
						}
					}
				} else {
					AppUtils.showToast("请输入正确的手机号码!");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the timer here keeps the countdown task from firing after the activity is gone.
		cancleTask();
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.regist_activity;
	}

	/**
	 * params[0] is the URL and params[1] the request body, posted synchronously on the background
	 * thread. onPostExecute runs on the UI thread: on "ok" it stores the code in yzm and records
	 * the send time for the one-minute check; otherwise it shows the server's "data" text.
	 */
	public class AsyncSend extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return helper.postJsonSync(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject json = new JSONObject(result);
				if (json.getString("status").equals("ok")) {
					yzm = json.getString("data");
					Date date = new Date();
					userPreferences.setSendCodeTime(date.getTime());
				} else {
					AppUtils.showToast(json.getString("data"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.showToast("网络异常");
			}
		}
	}

}
