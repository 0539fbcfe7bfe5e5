/*
 * Lists pending applications to a clan and lets the user agree or refuse each one over HTTP
 * through the inherited helper. initData posts ajax_ShowApplication for the "id" extra under code
 * 1024567, and data() builds a PersonAdapter on the reply with this activity as its action
 * listener. onAction sends an agree request (1024568) or an ajax_editPosition request (1024569)
 * and remembers the tapped row, so that an ok reply to either removes that row. The
 * pull-to-refresh callbacks do nothing.
 */
package com.valnoto.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.valnoto.adapter.PersonAdapter;
import com.valnoto.bean.AndriodModels;
import com.valnoto.bean.TeamPersonsBean;
import com.valnoto.bean.TeamPersonsBean.Data;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.pulltorefresh.PullToRefreshBase;
import com.valnoto.view.pulltorefresh.PullToRefreshListView;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyTeamActivity extends BaseActivity implements PersonAdapter.PersonActionListener, ResponseCallback, PullToRefreshBase.OnRefreshListener2<ListView> {
    private ImageView backButton;
    private PullToRefreshListView listView;
    private PersonAdapter adapter;
    /**
     * Holds the row of the most recent action; whichever value it has when a reply arrives is the
     * row that gets removed.
     */
    int selectedPosition;
    /**
     * The same list is handed to the adapter, so removing from it and calling notifyDataSetChanged
     * updates the rows.
     */
    LinkedList<Data> applyList;

    @Override
    protected int setContentViewResId() {
        return R.layout.apply_team_activity;
    }

    @Override
    public void onAction(int position, String action) { // 同意或者拒绝申请
        selectedPosition = position;
        String beareUserId = ((Data) adapter.getItem(position)).getId();
        String json = "{\"id\":{\"en_name\":\"id\",\"ch_name\":\"战队成员编号\",\"itemType\":\"4\",\"isKey\":\"\",\"maxLength\":\"10\",\"isNull\":\"\",\"Value\":\"\"},\"clans_id\":{\"en_name\":\"clans_id\",\"ch_name\":\"战队编号\",\"itemType\":\"4\",\"isKey\":\"\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"menber_id\":{\"en_name\":\"menber_id\",\"ch_name\":\"用户编号\",\"itemType\":\"4\",\"isKey\":\"\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"},\"position\":{\"en_name\":\"position\",\"ch_name\":\"职务\",\"itemType\":\"40\",\"isKey\":\"\",\"maxLength\":\"20\",\"isNull\":\"1\",\"Value\":\"\"},\"member_state\":{\"en_name\":\"member_state\",\"ch_name\":\"成员状态(0 申请加入  1  同意通过  )\",\"itemType\":\"4\",\"isKey\":\"\",\"maxLength\":\"10\",\"isNull\":\"1\",\"Value\":\"\"}}";

        AndriodModels.clans_member clans_member = JsonUtils.fromJson(json, AndriodModels.clans_member.class);
        // Only the id value is filled from the row; the other fields keep the template's empty
        // values unless set below.
        clans_member.getid().setValue(beareUserId);
        // The action string "agree" sets member_state to "1" and posts ajax_operateApplication;
        // any other string posts ajax_editPosition with member_state left empty.
        if (action.equals("agree")) {
            clans_member.getMember_state().setValue("1");// 同意
            String request = AppUtils.buildRequestData(JsonUtils.toJson(clans_member), "ajax_operateApplication");
            helper.sendJsonRequest("http://www.gamehub.example/ShowPage/teams.aspx", request, false, false, 1024568);

        } else {
            String request = AppUtils.buildRequestData(JsonUtils.toJson(clans_member), "ajax_editPosition");
            helper.sendJsonRequest("http://www.gamehub.example/ShowPage/teams.aspx", request, false, false, 1024569);
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void data(String json, int requestCode) { // 接收网络数据，可以进行分类处理
        removeProgressDialog();
        JSONObject jo;
        switch (requestCode) {
            case 1024567:
                TeamPersonsBean bean = JsonUtils.fromJson(json, TeamPersonsBean.class);
                // A null bean or a status other than "ok" stops here, before any adapter exists.
                if (bean == null || !bean.getStatus().equals("ok")) {
                    AppUtils.showToast("数据异常..");
                    return;
                }
                applyList = bean.getData();
                // A new adapter is made for each list reply and the listener is attached after it
                // is set on the list view.
                adapter = new PersonAdapter(this, applyList);
                listView.setAdapter(adapter);
                adapter.setListener(this);
                break;
            case 1024568:
                try {
                    jo = new JSONObject(json);
                    if (jo.getString("status").equals("ok")) {
                        AppUtils.showToast("同意申请");
                        // Removes by the remembered position, e.g. an agree on row 2 deletes
                        // applyList element 2 and the rows below shift up.
                        applyList.remove(selectedPosition);
                        adapter.notifyDataSetChanged();

                    } else {
                        // A status other than "ok" is shown to the user as it came from the
                        // server.
                        AppUtils.showToast(jo.getString("status"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showToast("数据异常");
                }

                break;
            case 1024569:
                try {
                    jo = new JSONObject(json);
                    if (jo.getString("status").equals("ok")) {
                        AppUtils.showToast("拒绝申请");
                        applyList.remove(selectedPosition);
                        adapter.notifyDataSetChanged();

                    } else {
                        AppUtils.showToast(jo.getString("status"));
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
    public void error(VolleyError error, int requestCode) {
        // Clears the dialog shown by initData so a failed request does not leave it up.
        removeProgressDialog();

        AppUtils.showToast("网络异常..");

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String clanId = intent.getStringExtra("id");
        // The clan id from the "id" extra is the request payload.
        String request = AppUtils.buildRequestData(clanId, "ajax_ShowApplication");
        helper.sendJsonRequest("http://www.gamehub.example/ShowPage/teams.aspx", request, false, false, 1024567);
        // Registering after sending still catches the reply, which is delivered later through the
        // callback.
        helper.setResponseCallback(this);
        showProgressDialog("gank中...");

    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.back);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        backButton.setOnClickListener(new ApplyTeamFinishListener(this));
    }

}
