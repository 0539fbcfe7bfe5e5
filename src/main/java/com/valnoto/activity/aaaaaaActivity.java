/*
 * Screen that lists the user's matches under three tabs, kept in state as "0" (wait), "1" (ing)
 * and "2" (end). Tab clicks and each resume clear the rows and send a socket request with code
 * 4513789; the reply comes back through onResponse, which refills the shared list. Quitting a
 * match from the adapter sends a request with code 4513781 and remembers the row, which is removed
 * when a successful reply arrives. Requests show the progress dialog, and each reply or network
 * error closes it.
 */
package com.valnoto.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.valnoto.adapter.MatchAdapter2;
import com.valnoto.bean.MatchBean;
import com.valnoto.net.ResponseListener;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.pulltorefresh.PullToRefreshBase;
import com.valnoto.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class aaaaaaActivity extends BaseActivity implements View.OnClickListener, ResponseListener, MatchAdapter2.MatchActionListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView listView;
    private ImageView backButton;
    private RadioButton waitRadio;
    private RadioButton endRadio;
    private RadioButton ingRadio;

    /**
     * Rows shown by the adapter. They are changed in place rather than replaced, and
     * notifyDataSetChanged follows each change.
     */
    private ArrayList<MatchBean.Data> dataList;
    MatchAdapter2 adapter;
    /**
     * Row whose quit request is pending, set in onApply and read when reply 4513781 arrives. A
     * second quit before the first reply overwrites it.
     */
    private int position;
    /**
     * Selected tab. "0" sends the "mytour" order, while "1" and "2" send "mylist" with this value
     * as State.
     */
    String state = "0";


    @Override
    public void onError() {
        removeProgressDialog();
        AppUtils.showToast("网络异常");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The dialog is closed for every reply, whatever its code.
        removeProgressDialog();
        switch (requestCode) {
            // Reply to a list request: it replaces the rows, so the reply of a tab left before its
            // reply came is replaced by the current tab's, which comes after it.
            case 4513789:
                MatchBean matchBean = JsonUtils.fromJson(response, MatchBean.class);
                // An unparsable reply only shows a toast, and the list stays as it was before the
                // request.
                if (matchBean == null) {
                    AppUtils.showToast("数据异常");
                } else {
                    List<MatchBean.Data> data = matchBean.getData();
                    dataList.clear();
                    dataList.addAll(data);
                    // An empty result still refreshes the list and adds a toast, so the user sees
                    // why it is blank.
                    if (dataList.size() == 0) {
                        AppUtils.showToast("暂无数据..");
                    }
                    adapter.notifyDataSetChanged();
                }

                break;
            case 4513781:
                // A "result" of "false" means failure; any other value counts as success. A reply
                // without "result" throws, which is only logged, so no toast appears.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    if (result.equals("false")) {
                        AppUtils.showToast("操作失败");
                    } else {
                        AppUtils.showToast("操作成功");
                        // Drops the row whose index onApply saved, without reloading the tab.
                        dataList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                break;

        }

    }

    /**
     * Builds the query for the "ing" and "end" tabs. For example, state "1" gives
     * {"order":"mylist","UserId":<id>,"State":"1"}. It also shows the progress dialog, so callers
     * don't. If building fails, "" is returned and no dialog is shown.
     */
    public String buildStateQuery() {
        JSONStringer jsonStringer = new JSONStringer();
        String jsonString = "";
        try {
            jsonStringer.object();
            jsonStringer.key("order");
            jsonStringer.value("mylist");
            jsonStringer.key("UserId");
            jsonStringer.value(userPreferences.getUserId());
            jsonStringer.key("State");
            jsonStringer.value(state);
            jsonStringer.endObject();
            jsonString = jsonStringer.toString();
            showProgressDialog("请稍候..");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }



    @Override
    public void onApply(String tourId, int position) {
        // Saved before sending so the reply handler knows which row to remove.
        this.position = position;
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            jsonStringer.key("order");
            jsonStringer.value("quitcorps");
            jsonStringer.key("UserId");
            jsonStringer.value(userPreferences.getUserId());
            jsonStringer.key("TourId");
            jsonStringer.value(tourId);
            jsonStringer.endObject();
            socketHelper.requestAsync(jsonStringer.toString(), 4513781);
            showProgressDialog("请稍候..");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        state = "0";
        // Registers this screen so socket replies reach onResponse and onError.
        socketHelper.setCallback(this);
        dataList = new ArrayList<>();
        adapter = new MatchAdapter2(this, dataList, "my");
        listView.setAdapter(adapter);
        adapter.setListener(this);
        listView.setOnItemClickListener(new MatchListItemClickListener(this));

    }

    @Override
    protected void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.list);
        backButton = (ImageView) findViewById(R.id.back);
        waitRadio = (RadioButton) findViewById(R.id.wait);
        endRadio = (RadioButton) findViewById(R.id.end);
        ingRadio = (RadioButton) findViewById(R.id.ing);
        backButton.setOnClickListener(this);
        waitRadio.setOnClickListener(this);
        endRadio.setOnClickListener(this);
        ingRadio.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        dataList.clear();
        adapter.notifyDataSetChanged();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.wait:
                // The wait tab uses the "mytour" order with no State field, unlike the other two
                // tabs.
                state = "0";
                JSONStringer jsonStringer = new JSONStringer();
                String jsonString = "";
                try {
                    jsonStringer.object();
                    jsonStringer.key("order");
                    jsonStringer.value("mytour");
                    jsonStringer.key("UserId");
                    jsonStringer.value(userPreferences.getUserId());
                    jsonStringer.endObject();
                    jsonString = jsonStringer.toString();
                    showProgressDialog("请稍候..");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // If building failed above, the empty string is still sent.
                socketHelper.requestAsync(jsonString, 4513789);
                break;
            case R.id.ing:
                state = "1";
                // buildStateQuery shows the dialog itself before this request is sent.
                socketHelper.requestAsync(buildStateQuery(), 4513789);
                break;
            case R.id.end:
                state = "2";
                socketHelper.requestAsync(buildStateQuery(), 4513789);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {

        // Reloads the current tab each time the screen comes back, for example from another
        // screen, so the rows match the server; the old rows are cleared first.
        super.onResume();
        dataList.clear();
        adapter.notifyDataSetChanged();


        // Same request as a click on the wait tab. Other tabs go through buildStateQuery with the
        // kept state.
        if (state.equals("0")) {
            state = "0";
            JSONStringer jsonStringer = new JSONStringer();
            String jsonString = "";
            try {
                jsonStringer.object();
                jsonStringer.key("order");
                jsonStringer.value("mytour");
                jsonStringer.key("UserId");
                jsonStringer.value(userPreferences.getUserId());
                jsonStringer.endObject();
                jsonString = jsonStringer.toString();
                showProgressDialog("请稍候..");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            socketHelper.requestAsync(jsonString, 4513789);
        } else {
            socketHelper.requestAsync(buildStateQuery(), 4513789);
        }


    }

    @Override
    protected int setContentViewResId() {
        return R.layout.my_match_activity;
    }
}
