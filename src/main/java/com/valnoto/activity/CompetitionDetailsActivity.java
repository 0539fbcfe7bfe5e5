/*
 * Shows one competition's details and lets the user sign up for it. initData picks a path from the
 * intent's "tag" extra. "banner" sends a detail request with the intent's "id" and fills the views
 * later in data(). "home" reads a HomeComBean.Data, and any other tag reads a
 * CompetitionBean.Data, from the "bundle" extra and fills the views at once. Each path sets
 * com_id, which the sign-up click sends with the user id. data() picks a handler by the request
 * code passed to sendJsonRequest, and error() handles failures of either request.
 */
package com.valnoto.activity;

import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valnoto.bean.CompetitionBean;
import com.valnoto.bean.HomeComBean;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 比赛(正在进行)中 的详情
 */
public class CompetitionDetailsActivity extends BaseActivity implements
		OnClickListener, ResponseCallback {
	/**
	 * 返回
	 */
	private ImageView back;
	/**
	 * 比赛图片
	 */
	private ImageView comImg;
	/**
	 * 比赛名称
	 */
	private TextView comName;
	/**
	 * 立即报名
	 */
	private TextView apple;
	/**
	 * 比赛项目
	 */
	private TextView comProject;
	/**
	 * 比赛地点
	 */
	private TextView comArea;
	/**
	 * 报名时间
	 */
	private TextView allpyTime;
	/**
	 * 比赛时间
	 */
	private TextView comTime;
	/**
	 * 比赛说明
	 */
	private TextView desc;
	/**
	 * 比赛规则
	 */
	private TextView guize;
	/**
	 * 点击查看更多
	 */
	private TextView more;
	/**
	 * 比赛规则 的点击查看更多
	 */
	private TextView moreZe;
	/**
	 * 一等奖
	 */
	private TextView yi;
	/**
	 * 二等奖
	 */
	private TextView er;
	/**
	 * 三等奖
	 */
	private TextView san;
	/**
	 * 比赛的形式
	 */
	private TextView moudous;

	/**
	 * 键值对
	 */
	public String formatItem(String label, String value) {
		// Builds an HTML string for Html.fromHtml with the label in white and the value in blue;
		// formatItem("A", "B") gives "<font color=#FFFFFF>A  ：     </font><font
		// color=#0894cc>B</font>".
		return "<font color=#FFFFFF>" + label + "  ：     " + "</font>"
				+ "<font color=#0894cc>" + value + "</font>";
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.competition_details;
	}

	@Override
	protected void initView() {
		// initData and data() write to these fields, so the views must be bound before either
		// runs.
		back = (ImageView) findViewById(R.id.back);
		comImg = (ImageView) findViewById(R.id.com_img);
		comName = (TextView) findViewById(R.id.com_name);
		apple = (TextView) findViewById(R.id.apply);
		comProject = (TextView) findViewById(R.id.com_project);
		comArea = (TextView) findViewById(R.id.com_area);
		allpyTime = (TextView) findViewById(R.id.allpy_time);
		comTime = (TextView) findViewById(R.id.com_time);
		desc = (TextView) findViewById(R.id.shuoming);
		guize = (TextView) findViewById(R.id.guize);
		more = (TextView) findViewById(R.id.more);
		moreZe = (TextView) findViewById(R.id.more_ze);
		yi = (TextView) findViewById(R.id.yi);
		er = (TextView) findViewById(R.id.er);
		san = (TextView) findViewById(R.id.san);
		moudous = (TextView) findViewById(R.id.com_modous);

		// All four clickable views share this activity as listener; onClick tells them apart by
		// view id.
		back.setOnClickListener(this);
		apple.setOnClickListener(this);
		more.setOnClickListener(this);
		moreZe.setOnClickListener(this);
	}

	/** 比赛 的id */
	private String com_id = "";

	@Override
	protected void initData() {
		// The intent must carry a "tag" extra; "banner" and "home" are matched exactly, and every
		// other value takes the last branch.
		String tag = getIntent().getStringExtra("tag");
		if (tag.equals("banner")) { // 通过banner 跳转过来的
			// This path only sends the request; the views stay as laid out until data() receives
			// request code 10240611.
			String request = AppUtils.buildRequestData(getIntent().getStringExtra("id"),
					"ajax_Show");
			helper.sendJsonRequest("http://www.sportsite.example/ShowPage/event_details.aspx", request,
					false, false, 10240611);
		} else if (tag.equals("home")) { // 通过 首页 跳转过来的
			// The bean arrives as a Serializable under the key "bean" inside the Bundle extra
			// "bundle".
			HomeComBean.Data data = (HomeComBean.Data) getIntent()
					.getBundleExtra("bundle").getSerializable("bean");
			if (data != null) {
				com_id = data.getId();
				// Subtracting the deadline in milliseconds from now gives a negative number while
				// the deadline is still ahead. For example, now at 1000 and a deadline at 5000
				// gives -4000, so the button reads 立即报名 and stays clickable. A difference of 0 or
				// more disables it and removes its background.
				Date date = new Date();
				// A value shorter than 10 characters is parsed whole as the deadline; of a longer
				// value only the date (first 10 characters) counts.
				if (data.getApply_endTime().length() < 10) {
					if (date.getTime()
							- AppUtils.parseDateMillis(data
									.getApply_endTime()) < 0) {
						apple.setText("立即报名");
						apple.setClickable(true);
						apple.setBackgroundResource(R.drawable.add_bg);
					} else {
						apple.setText("停止报名");
						apple.setClickable(false);
						apple.setBackgroundDrawable(null);
					}
				} else {
					if (date.getTime()
							- AppUtils.parseDateMillis(data
							.getApply_endTime().substring(0,10))<0) {
						apple.setText("立即报名");
						apple.setClickable(true);
						apple.setBackgroundResource(R.drawable.add_bg);
					} else {
						apple.setText("停止报名");
						apple.setClickable(false);
						apple.setBackgroundDrawable(null);
					}
				}

				// An empty image path becomes an empty URI for the loader. The drawable passed to
				// getDisplayOptions is team_def on this path and pager_del on the others.
				String img;
				if (AppUtils.isEmpty(data.getEvent_img())) {
					img = "";
				} else {
					img = "http://www.sportsite.example" + data.getEvent_img();
				}
				AppUtils.getImageLoader().displayImage(img, comImg,
						AppUtils.getDisplayOptions(R.drawable.team_def, 0));
				comName.setText(data.getName());
				// Integer.parseInt throws on a non-numeric game value. Any exception from here on
				// shows the toast, and the views after the failing step keep their layout text.
				try {
					String game = AppUtils.getGameName(
							Integer.parseInt(data.getGame()),
							userPreferences.getLeadingGame().getData());
					comProject.setText(Html.fromHtml(formatItem("比赛项目           ", game)));
					// An empty area is shown as 无 instead of a blank value.
					if (AppUtils.isEmpty(data.getArea())) {
						comArea.setText(Html.fromHtml(formatItem("比赛地点                      ",
								"无")));
					} else {
						comArea.setText(Html.fromHtml(formatItem("比赛地点                      ",
								data.getArea())));
					}
					moudous.setText(Html.fromHtml(formatItem("比赛形式                     ",
							data.getModus())));
					// Only when both times are shorter than 10 characters are they shown whole.
					// Otherwise both are cut to their first 10 characters, and a time shorter than
					// 10 on that branch makes substring throw into the catch below.
					if(data.getApply_startTime().length()<10 && data.getApply_endTime().length()<10){
						allpyTime.setText(Html.fromHtml(formatItem("报名时间         ",data.getApply_startTime()
								+ " ~ " + data.getApply_endTime())));
					}else{
						allpyTime.setText(Html.fromHtml(formatItem("报名时间          ",data.getApply_startTime().substring(0, 10)
								+ " ~ " + data.getApply_endTime().substring(0, 10))));
					}
					// The event time keeps at most its first 10 characters.
					if(data.getEvent_time().length()<10){
						comTime.setText(Html.fromHtml(formatItem("比赛时间           ", data.getEvent_time())));
					}else{
						comTime.setText(Html.fromHtml(formatItem("比赛时间           ", data.getEvent_time().substring(0, 10))));
					}
					
					desc.setText(data.getSummary());
					// Appending "" turns whatever the bonus getters return into text for setText.
					yi.setText(data.getBonus1() + "");
					er.setText(data.getBonus2() + "");
					san.setText(data.getBonus3() + "");
					guize.setText(data.getRule());
				} catch (Exception e) {
					AppUtils.showToast("程序异常...");
				}
			} else {
				// A missing bean leaves every view as laid out and the sign-up button unchanged.
				AppUtils.showToast("程序异常...");
			}
		} else {

			// This branch repeats the home branch step for step with CompetitionBean.Data; only
			// the default drawable differs.
			CompetitionBean.Data data = (CompetitionBean.Data) getIntent()
					.getBundleExtra("bundle").getSerializable("bean");
			if (data != null) {
				com_id = data.getId();
				Date date = new Date();
				if (data.getApply_endTime().length() < 10) {
					if (date.getTime()
							- AppUtils.parseDateMillis(data
									.getApply_endTime()) < 0) {
						apple.setText("立即报名");
						apple.setClickable(true);
						apple.setBackgroundResource(R.drawable.add_bg);
					} else {
						apple.setText("停止报名");
						apple.setBackgroundDrawable(null);
						apple.setClickable(false);
					}
				} else {
					if (date.getTime()
							- AppUtils.parseDateMillis(data
							.getApply_endTime().substring(0, 10)) < 0) {
						apple.setText("立即报名");
						apple.setClickable(true);
						apple.setBackgroundResource(R.drawable.add_bg);
					} else {
						apple.setText("停止报名");
						apple.setClickable(false);
						apple.setBackgroundDrawable(null);
					}
				}
				String img;
				if (AppUtils.isEmpty(data.getEvent_img())) {
					img = "";
				} else {
					img = "http://www.sportsite.example" + data.getEvent_img();
				}
				AppUtils.getImageLoader().displayImage(img, comImg,
						AppUtils.getDisplayOptions(R.drawable.pager_del, 0));
				comName.setText(data.getName());
				try {
					String game = AppUtils.getGameName(
							Integer.parseInt(data.getGame()),
							userPreferences.getLeadingGame().getData());
					comProject.setText(Html.fromHtml(formatItem("比赛项目           ", game)));
					if (AppUtils.isEmpty(data.getArea())) {
						comArea.setText(Html.fromHtml(formatItem("比赛地点                      ",
								"无")));
					} else {
						comArea.setText(Html.fromHtml(formatItem("比赛地点                      ",
								data.getArea())));
					}
					moudous.setText(Html.fromHtml(formatItem("比赛形式                     ",
							data.getModus())));
					if(data.getApply_startTime().length()<10 && data.getApply_endTime().length()<10){
						allpyTime.setText(Html.fromHtml(formatItem("报名时间         ",data.getApply_startTime()
								+ " ~ " + data.getApply_endTime())));
					}else{
						allpyTime.setText(Html.fromHtml(formatItem("报名时间          ",data.getApply_startTime().substring(0, 10)
								+ " ~ " + data.getApply_endTime().substring(0, 10))));
					}
					if(data.getEvent_time().length()<10){
						comTime.setText(Html.fromHtml(formatItem("比赛时间           ", data.getEvent_time())));
					}else{
						comTime.setText(Html.fromHtml(formatItem("比赛时间           ", data.getEvent_time().substring(0, 10))));
					}
					
					desc.setText(data.getSummary());
					yi.setText(data.getBonus1() + "");
					er.setText(data.getBonus2() + "");
					san.setText(data.getBonus3() + "");
					guize.setText(data.getRule());
				} catch (Exception e) {
					AppUtils.showToast("程序异常...");
				}
			} else {
				AppUtils.showToast("程序异常...");
			}
		}
		// The callback is registered here at the end of initData, after whichever path ran.
		helper.setResponseCallback(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: // 返回
			finish();
			break;
		case R.id.apply: // 立即报名
			// The dialog opened here is closed by removeProgressDialog in data() or error().
			showProgressDialog("报名中...");
			// com_id holds whatever a path above stored. On the banner path it is set only when
			// the detail response arrives, so it is still "" before then.
			String request = AppUtils.buildRequestData(new String[] { com_id,
					userPreferences.getUserId() }, "ajax_registrationname");
			helper.sendJsonRequest("http://www.sportsite.example/ShowPage/event_center.aspx", request,
					false, false, 201023);
			break;
		case R.id.more: // 点击查看更多
			// isShow records whether the description is expanded. Expanding lifts the single-line
			// limit, and collapsing sets it back to two lines and restores the prompt text.
			if (!isShow) {
				isShow = true;
				desc.setSingleLine(false);
				more.setText("收起");
			} else {
				isShow = false;
				desc.setLines(2);
				more.setText("点击查看更多");
			}
			break;
		case R.id.more_ze: // 点击查看更多
			// isZe does the same for the rules text, independently of the description toggle.
			if (!isZe) {
				isZe = true;
				guize.setSingleLine(false);
				moreZe.setText("收起");
			} else {
				isZe = false;
				guize.setLines(2);
				moreZe.setText("点击查看更多");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 判断 比赛说明是否是展开的
	 */
	private boolean isShow = false;
	/**
	 * 判断 比赛规则是否是展开的
	 */
	private boolean isZe = false;

	@Override
	public void data(String res, int code) {
		// This runs for every response, including the detail request, which opened no dialog.
		removeProgressDialog();
		// The codes here match those given to sendJsonRequest: 10240611 for the details, 201023
		// for sign-up.
		switch (code) {
		case 10240611: // 获取比赛详情
			HomeComBean bean = JsonUtils.fromJson(res, HomeComBean.class);
			// A status of "ok" with an empty data list is shown as an error, like a refusal.
			if (bean != null && bean.getStatus().equals("ok") && bean.getData() != null
					&& !bean.getData().isEmpty()) {
				// Only the first element of the data list is used; any further entries are
				// ignored.
				com_id = bean.getData().get(0).getId(); // 比赛id
				String img;
				if (AppUtils.isEmpty(bean.getData().get(0).getEvent_img())) {
					img = "";
				} else {
					img = "http://www.sportsite.example"
							+ bean.getData().get(0).getEvent_img();
				}
				AppUtils.getImageLoader().displayImage(img, comImg,
						AppUtils.getDisplayOptions(R.drawable.pager_del, 0));
				// The name is set before the try block, so it shows even when a later step fails.
				comName.setText(bean.getData().get(0).getName());
				// Failures in this block show a toast, as on the intent paths.
				try {
					String game = AppUtils.getGameName(Integer.parseInt(bean
							.getData().get(0).getGame()), userPreferences.getLeadingGame().getData());
					comProject.setText(Html.fromHtml(formatItem("比赛项目           ", game)));
					if (AppUtils.isEmpty(bean.getData().get(0).getArea())) {
						comArea.setText(Html.fromHtml(formatItem("比赛地点                      ",
								"无")));
					} else {
						comArea.setText(Html.fromHtml(formatItem("比赛地点                      ",
								bean.getData().get(0).getArea())));
					}
					moudous.setText(Html.fromHtml(formatItem("比赛形式                     ",
							bean.getData().get(0).getModus())));
					if(bean.getData().get(0).getApply_startTime().length()<10 && bean.getData().get(0).getApply_endTime().length()<10){
						allpyTime.setText(Html.fromHtml(formatItem("报名时间         ",bean.getData().get(0).getApply_startTime()
								+ " ~ " + bean.getData().get(0).getApply_endTime())));
					}else{
						allpyTime.setText(Html.fromHtml(formatItem("报名时间          ",bean.getData().get(0).getApply_startTime().substring(0, 10)
								+ " ~ " + bean.getData().get(0).getApply_endTime().substring(0, 10))));
					}
					if(bean.getData().get(0).getEvent_time().length() <10){
						comTime.setText(Html.fromHtml(formatItem("比赛时间           ", bean.getData().get(0).getEvent_time())));
					}else{
						comTime.setText(Html.fromHtml(formatItem("比赛时间           ", bean.getData().get(0).getEvent_time().substring(0,10))));
					}
					desc.setText(bean.getData().get(0).getSummary());
					yi.setText(bean.getData().get(0).getBonus1() + "");
					er.setText(bean.getData().get(0).getBonus2() + "");
					san.setText(bean.getData().get(0).getBonus3() + "");
					guize.setText(bean.getData().get(0).getRule());
					// Unlike the intent paths, the deadline check runs after the text fields. A
					// failure above it leaves the button with its layout state, so a maintainer
					// should keep this order in mind when moving steps. The same rule applies: a
					// negative difference keeps sign-up open, and 0 or more closes it.
					Date date = new Date();
					if(bean.getData().get(0).getApply_endTime().length()<10){
						if (date.getTime()
								- AppUtils.parseDateMillis(bean.getData().get(0)
										.getApply_endTime()) < 0) {
							apple.setText("立即报名");
							apple.setClickable(true);
							apple.setBackgroundResource(R.drawable.add_bg);
						} else {
							apple.setText("停止报名");
							apple.setClickable(false);
							apple.setBackgroundDrawable(null);

						}
					}else{
						if (date.getTime()
								- AppUtils.parseDateMillis(bean.getData().get(0)
										.getApply_endTime().substring(0,10)) < 0) {
							apple.setText("立即报名");
							apple.setClickable(true);
							apple.setBackgroundResource(R.drawable.add_bg);
						} else {
							apple.setText("停止报名");
							apple.setClickable(false);
							apple.setBackgroundDrawable(null);

						}
					}
					

				} catch (Exception e) {
					AppUtils.showToast("程序异常...");
				}
			} else {
				AppUtils.showToast("数据异常...");
			}
			break;

		// The sign-up reply is parsed with org.json. A "status" of "ok" shows 报名中...., and any
		// other status string is shown as the toast itself.
		case 201023: // 报名
			try {
				JSONObject json = new JSONObject(res);
				if (json.getString("status").equals("ok")) {
					AppUtils.showToast("报名中....");
				} else {
					AppUtils.showToast(json.getString("status"));
				}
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
	public void error(VolleyError error, int code) {
		// Both requests report failures here, so the dialog is removed even when only the detail
		// request was pending.
		removeProgressDialog();
		AppUtils.showToast("网络异常");
	}

}
