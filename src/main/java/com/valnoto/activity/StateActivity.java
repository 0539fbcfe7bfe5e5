/*
 * Collects a QQ number, email, phone number and appeal text for one tour, then sends them as an
 * "appeal" order through socketHelper with tag 101. The tour id comes from the launching intent in
 * initData. On submit, onClick checks the inputs in order and builds the nested JSON request. The
 * reply arrives in onResponse, or in onError on failure, and both first remove the progress dialog
 * shown at send time.
 */
package com.valnoto.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnoto.net.ResponseListener;
import com.valnoto.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class StateActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	private ImageView backView;
	private TextView submitView;
	private EditText qqInput;
	private EditText emailInput;
	private EditText phoneInput;
	private EditText contentInput;
	private String tourId;
	
	@Override
	public void onError() {
		removeProgressDialog();
		AppUtils.showToast("网络异常...");
	}

	@Override
	public void onResponse(String json, int tag) {
		removeProgressDialog();
		try {
			// The screen closes only when the reply parses and has a "msg" key, whose text is
			// shown. A malformed reply shows a toast and leaves the form open so the user can
			// retry.
			JSONObject obj = new JSONObject(json);
			AppUtils.showToast(obj.getString("msg"));
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToast("数据异常");
		}
	}

	@Override
	protected void initData() {
		Intent data = getIntent();
		// Holds the "TourId" extra as a string and is sent unchanged as the TourId parameter.
		tourId = data.getStringExtra("TourId");
	}

	@Override
	protected void initView() {
		backView = (ImageView)findViewById(R.id.back);
		submitView = (TextView) findViewById(R.id.add);
		qqInput = (EditText) findViewById(R.id.qq);
		emailInput = (EditText) findViewById(R.id.eml);
		phoneInput = (EditText) findViewById(R.id.phone);
		contentInput = (EditText) findViewById(R.id.content);
		
		backView.setOnClickListener(this);
		submitView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.add:
			// The checks run in order: QQ, email presence, email format, phone presence, phone
			// format, content. The first one that fails shows its toast and returns, so no request
			// is built.
			if (AppUtils.isEmpty(qqInput.getText().toString())) {
				AppUtils.showToast("请输入QQ号码");
				return;
			}
			if (AppUtils.isEmpty(emailInput.getText().toString())) {
				AppUtils.showToast("请输入邮箱");
				return;
			}
			if (!AppUtils.isEmail(emailInput.getText().toString())) {
				AppUtils.showToast("请输入正确的邮箱");
				return;
			}
			if (AppUtils.isEmpty(phoneInput.getText().toString())) {
				AppUtils.showToast("请输入电话号码");
				return;
			}
			if (!AppUtils.isPhoneNumber(phoneInput.getText().toString())) {
				AppUtils.showToast("请输入正确的电话号码");
				return;
			}
			if (AppUtils.isEmpty(contentInput.getText().toString())) {
				AppUtils.showToast("请输入申述内容");
				return;
			}

			// The result has the shape
			// {"order":"appeal","parameter":{UserId,TourId,Phone,QQ,Email,Remark}}, with every
			// input sent as raw text.
			JSONStringer js = new JSONStringer();
			try {
				js.object();
				js.key("order");
				js.value("appeal");
				js.key("parameter");
				js.object();
				js.key("UserId");
				js.value(userPreferences.getUserId());
				js.key("TourId");
				js.value(tourId);
				js.key("Phone");
				js.value(phoneInput.getText().toString());
				js.key("QQ");
				js.value(qqInput.getText().toString());
				js.key("Email");
				js.value(emailInput.getText().toString());
				js.key("Remark");
				js.value(contentInput.getText().toString());

				// The first endObject closes "parameter" and the second closes the outer object.
				// toString needs both before it gives the full request.
				js.endObject();
				js.endObject();

				String request = js.toString();

				socketHelper.requestAsync(request, 101);
				socketHelper.setCallback(this);
				showProgressDialog("请稍候...");
			} catch (JSONException e) {
				// If building the JSON fails, it is only logged: no request is sent and no
				// progress dialog appears.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.state_activity;
	}
}
