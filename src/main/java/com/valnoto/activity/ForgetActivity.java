/*
 * Lets a user reset a password by phone, reusing the registration layout: it asks the server to
 * send a verification code, then submits the new password once the typed code matches the one the
 * server returned. A tap on the get-code button checks the phone number and a one-minute gap
 * against the send time stored in user preferences. It then runs SendCodeTask off the main thread
 * and starts a one-second Timer; the task's result fills verifyCode and records the send time. A
 * tap on the confirm button checks every input and posts a user_info request through helper, whose
 * response arrives in data or error.
 */
package com.valnoto.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ForgetActivity extends BaseActivity implements View.OnClickListener,
		ResponseCallback {
	TextView getCodeButton;
	private ImageView backButton;

	private EditText phoneInput, passwordInput, codeInput;
	private TextView titleView, registButton;
	private LinearLayout codeLayout;
	private Timer countdownTimer;
	private TimerTask countdownTask;
	/**
	 * Starts at 60, the same one-minute span as the send interval checked in onClick.
	 */
	int countdownSeconds = 60;
	// verification code returned by the server for the last send request
	private String verifyCode = "";

	@Override
	protected void initView() {
		backButton = (ImageView) findViewById(R.id.back);
		phoneInput = (EditText) findViewById(R.id.user);
		getCodeButton = (TextView) findViewById(R.id.getcode);
		passwordInput = (EditText) findViewById(R.id.pw);
		codeInput = (EditText) findViewById(R.id.code);
		codeLayout = (LinearLayout) findViewById(R.id.layout_c);
		titleView = (TextView) findViewById(R.id.title);
		registButton = (TextView) findViewById(R.id.regist);
		backButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		codeLayout.setOnClickListener(this);
		registButton.setOnClickListener(this);
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.regist_activity;
	}

	@Override
	public void error(VolleyError e, int requestCode) {
		// The dialog shown when the password request is sent is closed on both the failure and the
		// success path.
		removeProgressDialog();
		AppUtils.showToast("网络异常...");
	}

	@Override
	public void data(String response, int requestCode) {
		removeProgressDialog();
		try {
			JSONObject obj = new JSONObject(response);
			String status = obj.getString("status");
			// A missing status or malformed body throws JSONException and falls into the
			// network-error toast instead.
			if (status.equals("ok")) {
				AppUtils.showToast("修改成功..");
				finish();
			} else {
				AppUtils.showToast(obj.getString("data"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToast("网络异常");
		}
	}

	@Override
	protected void initData() {
		// The title depends on the caller's tag extra: login gives the forgot-password title, any
		// other value the change-password title.
		if (getIntent().getStringExtra("tag").equals("login")) {
			titleView.setText("忘记密码");
		} else {
			titleView.setText("修改密码");
		}
		registButton.setText("确认");
		passwordInput.setHint("请输入新密码");
		codeLayout.setVisibility(View.GONE);
		// Assigned here, after the views exist, rather than at field declaration.
		handler = new CountdownHandler2(this);
	}

	Handler handler;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.getcode: {
			String phone = phoneInput.getText().toString().trim();

			if (AppUtils.isEmpty(phone)) {
				AppUtils.showToast("请输入手机号码!");
				return;
			}

			if (!AppUtils.isPhoneNumber(phone)) {
				AppUtils.showToast("请输入正确的手机号码!");
				return;
			}
			long now = new Date().getTime();
			// The stored time is written only after a successful send, so a failed send does not
			// block a retry. Example: last send at 0 ms and a tap at 45,000 ms gives 45,000, which
			// is not above 60,000, so the tap is refused.
			long lastSendTime = userPreferences.getSendCodeTime();
			// times are in milliseconds; allow one request per minute
			if (now - lastSendTime > 60 * 1000L) {
				// Five positional fields for ajax_SendCode; only the first carries data, the phone
				// number.
				String[] datas = new String[] { phone, "", "0", "0", "" };
				String request = AppUtils.buildRequestData(datas,
						"ajax_SendCode");
				String[] params = new String[] {
						"http://www.gamecenter.example/ShowPage/UserRegistration.aspx",
						request };
				// The String[] becomes the varargs array itself, which is what doInBackground
				// casts back.
				new SendCodeTask().execute(params);

				// The countdown starts at once, before the server has answered.
				startCountdown();
			} else {
				AppUtils.showToast("时间间隔小于1分钟");
			}
			break;
		}
		case R.id.regist: {
			// Inputs are trimmed first, so spaces around them do not count toward the length
			// checks below.
			String phone = phoneInput.getText().toString().trim();
			String pw = passwordInput.getText().toString().trim();
			String code = codeInput.getText().toString().trim();

			if (AppUtils.isEmpty(phone)) {
				AppUtils.showToast("请输入手机号码!");
				return;
			}

			if (!AppUtils.isPhoneNumber(phone)) {
				AppUtils.showToast("请输入正确的手机号码!");
				return;
			}

			if (AppUtils.isEmpty(pw)) {
				AppUtils.showToast("请输入密码!");
				return;
			}

			if (pw.length() < 6) {
				AppUtils.showToast("密码长度不能小于6位!");
				return;
			}

			if (AppUtils.isEmpty(code)) {
				AppUtils.showToast("请输入验证码!");
				return;
			}

			if (code.length() < 6) {
				AppUtils.showToast("请输入正确的验证码!");
				return;
			}

			// Compared with the code saved from the last successful send response, not checked by
			// the server here.
			if (verifyCode.equals(code)) {
				// Field template for user_info: each entry carries name, type and length metadata
				// with an empty Value, so only the values set below are filled in.
				String json = "{\"id\":{\"en_name\":\"id\",\"ch_name\":\"用户编号\",\"itemType\":\"4\",\"isKey\":\"\",\"maxLength\":\"10\",\"isNull\":\"\",\"Value\":\"\"},\"email\":{\"en_name\":\"email\",\"ch_name\":\"邮箱\",\"itemType\":\"25\",\"isKey\":\"\",\"maxLength\":\"25\",\"isNull\":\"1\",\"Value\":\"\"},\"password\":{\"en_name\":\"password\",\"ch_name\":\"密码\",\"itemType\":\"50\",\"isKey\":\"\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},\"user_name\":{\"en_name\":\"user_name\",\"ch_name\":\"用户名\",\"itemType\":\"50\",\"isKey\":\"\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},\"name\":{\"en_name\":\"name\",\"ch_name\":\"真实姓名\",\"itemType\":\"50\",\"isKey\":\"\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},\"card_id\":{\"en_name\":\"card_id\",\"ch_name\":\"身份证号码\",\"itemType\":\"18\",\"isKey\":\"\",\"maxLength\":\"18\",\"isNull\":\"1\",\"Value\":\"\"},\"phone\":{\"en_name\":\"phone\",\"ch_name\":\"电话号码\",\"itemType\":\"11\",\"isKey\":\"\",\"maxLength\":\"11\",\"isNull\":\"1\",\"Value\":\"\"},\"phone_is\":{\"en_name\":\"phone_is\",\"ch_name\":\"电话是否验证 1 未验证，2 已验证\",\"itemType\":\"4\",\"isKey\":\"\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"integral\":{\"en_name\":\"integral\",\"ch_name\":\"星游币\",\"itemType\":\"4\",\"isKey\":\"\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"battlepoint_user\":{\"en_name\":\"battlepoint_user\",\"ch_name\":\"个人战斗力\",\"itemType\":\"4\",\"isKey\":\"\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"head_img\":{\"en_name\":\"head_img\",\"ch_name\":\"头像\",\"itemType\":\"16\",\"isKey\":\"\",\"maxLength\":\"2147483647\",\"isNull\":\"1\",\"Value\":\"\"},\"signature\":{\"en_name\":\"signature\",\"ch_name\":\"个性签名\",\"itemType\":\"16\",\"isKey\":\"\",\"maxLength\":\"2147483647\",\"isNull\":\"1\",\"Value\":\"\"},\"qq\":{\"en_name\":\"qq\",\"ch_name\":\"qq号码\",\"itemType\":\"20\",\"isKey\":\"\",\"maxLength\":\"20\",\"isNull\":\"1\",\"Value\":\"\"},\"master_games\":{\"en_name\":\"master_games\",\"ch_name\":\"主玩游戏\",\"itemType\":\"50\",\"isKey\":\"\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},\"honor\":{\"en_name\":\"honor\",\"ch_name\":\"获得荣誉\",\"itemType\":\"50\",\"isKey\":\"\",\"maxLength\":\"50\",\"isNull\":\"1\",\"Value\":\"\"},\"status\":{\"en_name\":\"status\",\"ch_name\":\"状态    1正常   2 不可用\",\"itemType\":\"4\",\"isKey\":\"\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"role_id\":{\"en_name\":\"role_id\",\"ch_name\":\"角色编号\",\"itemType\":\"4\",\"isKey\":\"\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"}}";
				AndriodModels.user_info user_info = JsonUtils.fromJson(json,
						AndriodModels.user_info.class);
				user_info.getphone().setValue(phone);
				user_info.getpassword().setValue(pw);
				user_info.getphone_is().setValue("android");
				String jdata = JsonUtils.toJson(user_info);
				String request = AppUtils.buildRequestData(jdata, "ajax_Pwd");
				// Request code 101020 tags this call, though data and error handle every response
				// the same way.
				helper.sendJsonRequest(
						"http://www.gamecenter.example/ShowPage/User_Password.aspx",
						request, false, false, 101020);
				helper.setResponseCallback(this);
				showProgressDialog("请稍候...");
			} else {
				AppUtils.showToast("请输入正确的验证码!");
			}
			break;
		}
		}

	}

	/**
	 * Cancels the task, the timer and its queue only when both exist, then clears both fields so
	 * the next startCountdown builds fresh objects.
	 */
	final void stopCountdown() {
		if (countdownTimer != null && countdownTask != null) {
			countdownTask.cancel();
			countdownTimer.cancel();
			countdownTimer.purge();
		}

		countdownTimer = null;
		countdownTask = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer thread so it does not keep firing after the screen is gone.
		stopCountdown();
	}

	/**
	 * A raw AsyncTask: the network call runs on a background thread, and the parsing runs back on
	 * the main thread where toasts can be shown.
	 */
	public class SendCodeTask extends AsyncTask {
		protected String requestServer(String... params) {
			String url = params[0];
			String request = params[1];
			return helper.postJsonSync(url, request);
		}

		protected void handleResult(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jsonObj = new JSONObject(result);
				String status = jsonObj.getString("status");
				if (status.equals("ok")) {
					// The server returns the code itself in data; it is kept for the comparison in
					// onClick.
					verifyCode = jsonObj.getString("data");
					Date date = new Date();
					userPreferences.setSendCodeTime(date.getTime());
				} else {
					AppUtils.showToast(jsonObj.getString("data"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.showToast("网络异常");
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Safe here because execute was given a String[], so the varargs array really is one.
			return requestServer((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}
	}

	/**
	 * Disables the get-code button, reuses any existing timer and task, and otherwise creates
	 * them.
	 */
	private void startCountdown() {
		getCodeButton.setEnabled(false);
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		if (countdownTask == null) {
			countdownTask = new CountdownTask2(this);
		}
		// A delay of 0 and a period of 1000 ms run the task immediately and then once a second.
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

}
