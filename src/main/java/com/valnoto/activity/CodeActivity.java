/*
 * Confirms dissolving a clan with a verification code. Get-code posts ajax_SendCode on a
 * background SendCodeTask at most once per 60 seconds, measured against the send time kept in
 * userPreferences, and starts a one-second countdown. SendCodeTask stores the returned code in
 * verifyCode, and submit compares the typed code with it; on a match it posts ajax_Dissolution
 * through the helper. data() closes with RESULT_OK when that reply's status is "ok".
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
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {
    private ImageView backButton;
    private EditText codeInput;
    TextView getCodeButton;
    int countdownSeconds = 60;
    /**
     * Empty until a send succeeds; submit rejects empty input first, so an empty code can never
     * match it.
     */
    String verifyCode = "";
    private Timer countdownTimer;
    private TimerTask countdownTask;
    Handler handler;
    private TextView submitButton;
    private String clanId;

    @Override
    protected int setContentViewResId() {
        return R.layout.code_activity;
    }

    /**
     * Disables the button, builds the Timer and task lazily and schedules ticks every second
     * starting at once.
     */
    private void startCountdown() {
        getCodeButton.setEnabled(false);
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new CodeCountdownTask(this);
        }
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Clears both references because a cancelled Timer cannot be scheduled again.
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
    public void data(String json, int requestCode) {
        removeProgressDialog();
        try {
            JSONObject jo = new JSONObject(json);
            String status = jo.getString("status");
            if (status.equals("ok")) {
                AppUtils.showToast("操作成功");
                setResult(RESULT_OK, new Intent());
                finish();

            } else {
                AppUtils.showToast(status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast("数据异常");
        }

    }

    /**
     * Posts synchronously off the main thread; onPostExecute then runs on the main thread, where
     * it can touch the views and fields.
     */
    public class SendCodeTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the URL and params[1] the request body.
            return helper.postJsonSync(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            removeProgressDialog();
            try {
                JSONObject jo = new JSONObject(result);
                String status = jo.getString("status");
                if (status.equals("ok")) {
                    // On "ok" the data field is the code; the send time is recorded only here, so
                    // a failed send does not start the 60-second wait.
                    verifyCode = jo.getString("data");
                    Date d = new Date();
                    userPreferences.setSendCodeTime(d.getTime());
                } else {
                    AppUtils.showToast(jo.getString("data"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToast("网络异常");
            }

        }

    }

    @Override
    public void error(VolleyError error, int requestCode) {
        removeProgressDialog();
        AppUtils.showToast("网络异常");

    }

    @Override
    protected void initData() {
        clanId = getIntent().getStringExtra("clansid");
        handler = new CodeHandler(this);

    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.back);
        codeInput = (EditText) findViewById(R.id.code);
        getCodeButton = (TextView) findViewById(R.id.getcode);
        submitButton = (TextView) findViewById(R.id.submit);
        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Elapsed whole seconds must exceed 60: 61000 ms gives 61 and sends, while 60500 ms
            // gives 60 and shows the interval toast.
            case R.id.getcode:
                // 开始计时
                if (((new Date().getTime() - userPreferences.getSendCodeTime()) / 1000) > 60) {
                    // Fields are the account from userPreferences, fixed values and the clan id
                    // from the intent.
                    String request = AppUtils.buildRequestData(new String[] { userPreferences.getAccount(), "", "2", "", clanId }, "ajax_SendCode");
                    new SendCodeTask().execute("http://www.gamehub.example/ShowPage/UserRegistration.aspx", request);
                    showProgressDialog("验证码发送中...");
                    startCountdown();
                } else {
                    AppUtils.showToast("时间间隔小于1分钟");
                }

                break;
            case R.id.submit:
                if (AppUtils.isEmpty(codeInput.getText().toString())) {
                    AppUtils.showToast("验证码不能为空");
                    return;
                }
                // Compares the raw typed text, without trimming, with the stored code.
                if (verifyCode.equals(codeInput.getText().toString())) {
                    String dissolution = AppUtils.buildRequestData(new String[] { clanId, userPreferences.getAccount(), verifyCode, "android" }, "ajax_Dissolution");
                    helper.sendJsonRequest("http://www.gamehub.example/ShowPage/teams.aspx", dissolution, false, false, 1020293);
                    // The callback is registered only here, just after sending; the reply comes
                    // back later through the callback.
                    helper.setResponseCallback(this);
                    showProgressDialog("ganking...");
                } else {
                    AppUtils.showToast("请输入正确的验证码");
                }

                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the timer does not tick after the screen is destroyed.
        stopCountdown();
    }
}
