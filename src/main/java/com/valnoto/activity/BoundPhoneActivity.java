/*
 * Reuses the registration layout as a phone-binding screen: it relabels the title and button and
 * hides the code row and password field. Get-code checks the phone number, posts ajax_SendCode and
 * starts a countdown driven by a Timer and a BoundPhoneCountdownTask. The reply to that request
 * stores the expected code, and confirm succeeds only when the typed code matches it, returning
 * the phone number to the caller through setResult. onDestroy stops the timer.
 */
package com.valnoto.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BoundPhoneActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {
    /**
     * Request code given to the code-sending request; data() does not check it and treats every
     * reply the same way.
     */
    private static final int SEND_CODE = 201023;
    private ImageView backButton;
    private EditText phoneInput, passwordInput;
    private TextView titleText, registButton;
    private EditText codeInput;
    private LinearLayout codeLayout;
    TextView getCodeButton;
    int countdownSeconds = 60;
    // 验证码保存
    private String expectedCode = "";
    private Timer countdownTimer;
    private TimerTask countdownTask;
    Handler handler;

    @Override
    protected int setContentViewResId() {
        // regist界面作为绑定手机界面
        return R.layout.regist_activity;
    }

    /**
     * The button is disabled first so it cannot be pressed again while the countdown runs.
     */
    private void startCountdown() {
        getCodeButton.setEnabled(false);
        // Timer and task are created lazily; after stopCountdown both are null, so a new pair is
        // built.
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new BoundPhoneCountdownTask(this);
        }
        // Zero delay and a 1000 ms period give an immediate first tick and then one tick per
        // second.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both references are cleared and
     * startCountdown builds new ones.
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
    public void data(String json, int requestCode) // 接收網絡數據
    {
        removeProgressDialog();
        try {
            JSONObject reply = new JSONObject(json);
            // On "ok" the data field is kept as the expected code; otherwise the data field is
            // treated as a message and shown.
            if (reply.getString("status").equals("ok")) {
                expectedCode = reply.getString("data");
            } else {
                AppUtils.showToast(reply.getString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast("网络异常");
        }
    }

    @Override
    public void error(VolleyError error, int requestCode) {
        removeProgressDialog();
        AppUtils.showToast("网络异常...");
    }

    @Override
    protected void initData() {
        titleText.setText("手机绑定");
        registButton.setText("确认");
        codeLayout.setVisibility(View.GONE);
        passwordInput.setVisibility(View.GONE);
        // The handler is created before any countdown can start, because a countdown only begins
        // from a click.
        handler = new BoundPhoneHandler(this);
        // Every reply from the helper, whatever its request code, goes to data().
        helper.setResponseCallback(this);
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.back);
        phoneInput = (EditText) findViewById(R.id.user);
        passwordInput = (EditText) findViewById(R.id.pw);
        codeInput = (EditText) findViewById(R.id.code);
        getCodeButton = (TextView) findViewById(R.id.getcode);
        codeLayout = (LinearLayout) findViewById(R.id.layout_c);
        titleText = (TextView) findViewById(R.id.title);
        registButton = (TextView) findViewById(R.id.regist);
        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        codeLayout.setOnClickListener(this);
        registButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getcode:
                String phone = phoneInput.getText().toString().trim();
                if (AppUtils.isEmpty(phone)) {
                    AppUtils.showToast("请输入手机号码!");
                    return;
                }
                if (!AppUtils.isPhoneNumber(phone)) {
                    AppUtils.showToast("请输入正确的手机号码!");
                    return;
                }
                // Five positional fields: the phone number, then fixed values.
                String request = AppUtils.buildRequestData(new String[] { phone, "", "1", "0", "" }, "ajax_SendCode");
                // The countdown starts as soon as the request is sent, without waiting for the
                // reply.
                helper.sendJsonRequest("http://www.app-server.example/ShowPage/UserRegistration.aspx", request, false, false, SEND_CODE);
                // 开始计时
                startCountdown();
                break;
            case R.id.regist:
                phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                if (AppUtils.isEmpty(phone)) {
                    AppUtils.showToast("请输入手机号码!");
                    return;
                }
                if (!AppUtils.isPhoneNumber(phone)) {
                    AppUtils.showToast("请输入正确的手机号码!");
                    return;
                }
                if (AppUtils.isEmpty(code)) {
                    AppUtils.showToast("请输入验证码!");
                    return;
                }
                // The expected code starts empty, so nothing matches until an ok reply arrives; a
                // typed code shorter than six characters is rejected even if it would match.
                if (code.length() < 6 || !expectedCode.equals(code)) {
                    AppUtils.showToast("请输入正确的验证码!");
                    return;
                }
                Intent i = new Intent();
                i.putExtra("phone", phone);
                // Hands the verified phone number back under the "phone" extra with RESULT_OK.
                setResult(RESULT_OK, i);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no ticks run after the screen is gone.
        stopCountdown();
    }
}
