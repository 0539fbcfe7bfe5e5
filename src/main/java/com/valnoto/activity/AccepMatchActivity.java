/*
 * Shows the entries returned for one tour and lets the user agree to an application or quit, all
 * through the inherited socket helper. initData builds the adapter over dataList, sends a
 * mytourdetail order for the TourId extra and registers this activity as the helper's callback.
 * onResponse then branches on the request code: 81234 fills the list, and 81234213 handles both
 * the agree and the quit reply, closing the screen on success. Tapping a row opens
 * MatchDetailsActivity with that row's data.
 */
package com.valnoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnoto.adapter.MatchAdapter;
import com.valnoto.bean.MatchBean;
import com.valnoto.bean.MatchBean.Data;
import com.valnoto.net.ResponseListener;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class AccepMatchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ResponseListener, MatchAdapter.MatchApplyListener {

    private ImageView backButton;
    private TextView finishButton;
    private PullToRefreshListView listView;
    private MatchAdapter adapter;
    private ArrayList<Data> dataList;
    /**
     * Read once from the TourId extra in initData and reused by the quit order sent from onClick.
     */
    private String tourId;

    @Override
    public void onError() {
        // Called by the socket helper when a reply comes back empty; the progress dialog shown
        // before each request is cleared first so it does not stay on screen.
        removeProgressDialog();
        AppUtils.showToast("网络异常");
    }

    @Override
    public void onResponse(String json, int requestCode) {
        Log.e("----json----", json);
        removeProgressDialog();
        switch (requestCode) {
            case 81234:
                // A reply that cannot be parsed into MatchBean gives null and stops here, leaving
                // the list unchanged.
                MatchBean bean = JsonUtils.fromJson(json, MatchBean.class);
                if (bean == null) {
                    AppUtils.showToast("数据异常");
                    return;
                }

                // Appends to the same list object the adapter was built on, so
                // notifyDataSetChanged is enough to show the new rows.
                dataList.addAll(bean.getData());
                // The check runs after the append, so the toast appears only when the list is
                // still empty overall.
                if (dataList.size() == 0) {
                    AppUtils.showToast("暂无数据..");
                }
                adapter.notifyDataSetChanged();
                break;
            // One code serves both the agree order from onApply and the quit order from onClick; a
            // result field equal to the string "false" is a failure, and any other value shows
            // success and closes the screen.
            case 81234213:
                try {
                    JSONObject jo = new JSONObject(json);
                    if (jo.getString("result").equals("false")) {
                        AppUtils.showToast("操作失败");

                    } else {
                        AppUtils.showToast("操作成功");
                        finish();
                    }

                } catch (JSONException e) {
                    // A reply without a result field lands here: the dialog is already gone and
                    // nothing else is shown.
                    e.printStackTrace();

                }
                break;
        }

    }

    @Override
    public void onApply(String applyTourId, String clanId) { // 发送同意请求
        JSONStringer js = new JSONStringer();
        String request = "";
        try {
            js.object();
            js.key("order");
            js.value("publishagree");
            js.key("TourId");
            js.value(applyTourId);
            js.key("ClanId");
            js.value(clanId);
            js.endObject();
            request = js.toString();
            showProgressDialog("请稍候..");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply returns through onResponse under the shared agree/quit code.
        socketHelper.requestAsync(request, 81234213);

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.accep_match_activity;
    }

    @Override
    protected void initData() {
        // listView must already be set by initView, since the adapter is attached to it here.
        dataList = new ArrayList<Data>();
        adapter = new MatchAdapter(this, dataList);
        adapter.setApplyListener(this);
        listView.setAdapter(adapter);
        tourId = getIntent().getStringExtra("TourId");
        JSONStringer js = new JSONStringer();
        String request = "";
        try {
            js.object();
            js.key("order");
            js.value("mytourdetail");
            js.key("TourId");
            js.value(tourId);
            js.endObject();
            request = js.toString();
            showProgressDialog("请稍候..");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        socketHelper.requestAsync(request, 81234);
        // Setting the callback after sending still catches the reply, because the task's result is
        // delivered on the main thread only after initData has returned.
        socketHelper.setCallback(this);
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.back);
        finishButton = (TextView) findViewById(R.id.finish);
        listView = (PullToRefreshListView) findViewById(R.id.list);

        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.finish:
                // Builds a quitcorps order carrying the user id from userPreferences and the tour
                // id from the intent.
                JSONStringer js = new JSONStringer();
                String request = "";
                try {
                    js.object();
                    js.key("order");
                    js.value("quitcorps");
                    js.key("UserId");
                    js.value(userPreferences.getUserId());
                    js.key("TourId");
                    js.value(tourId);
                    js.endObject();
                    request = js.toString();
                    // The quit reply shares the agree request code, so a success also finishes
                    // this screen.
                    socketHelper.requestAsync(request, 81234213);
                    showProgressDialog("请稍候..");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the clicked position to get the adapter index, so position 1 reads
        // item 0.
        Data data = (Data) adapter.getItem(position - 1);
        // Sets state "6" on the row object itself, which is also the element held in dataList,
        // before it is serialized into the bundle.
        data.setState("6");
        Bundle b = new Bundle();
        b.putSerializable("bean", data);
        Intent intent = new Intent(this, MatchDetailsActivity.class);
        intent.putExtra("bundle", b);

        startActivity(intent);

    }
}
