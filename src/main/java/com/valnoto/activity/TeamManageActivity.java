/*
 * Team management screen that shows a team's details passed in through the intent bundle and
 * reloads its member list from the server each time it resumes. A leader can edit the team,
 * dissolve it, manage applications, or promote or remove a member through a bottom dialog; others
 * can leave the team or withdraw a pending application. Each server call goes through
 * helper.sendJsonRequest with one of the request-code constants, and data() or error() dispatches
 * on that code. Successful remove and promote responses trigger a fresh member load (GETMEMBER).
 * That load rebuilds the member grid, updates the leader label and the action button text, and
 * keeps the RongIM discussion membership in line with the member list.
 */
package com.valnoto.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.valnoto.bean.MyteamBean;
import com.valnoto.bean.TeamPersonsBean;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.dialog.BottomDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamManageActivity extends BaseActivity implements View.OnClickListener,
        ResponseCallback {

    private ImageView logoImage;// 战队logo
    private TextView nameText;// 战队名字
    private TextView gameText;// 所玩游戏
    private TextView compileView;//编辑资料
    private TextView areaText;// 地区
    private TextView personText;// 队长
    private TextView pointsText;// 积分
    private ImageView backImage;// back图标
    private TextView titleText;//标题
    private TextView chatGroupText;//聊天组
    private TextView applyText;//申请
    private TextView dissolveText;//解散战队
    private TextView createTimeText;// 创建时间
    private LinearLayout personLayout;// 战队人员布局
    private LinearLayout honorLayout;// 战队荣誉布局
    private EditText infoEdit;// 战队简介信息
    /**
     * Member the bottom dialog's delete action works on; it must be set before the delete button
     * is pressed, or the delete branch of onClick fails.
     */
    TeamPersonsBean.Data memberData;
    MyteamBean.Data teamData;
    /**
     * Value of the "tag" extra; "apply" puts the screen into pending-application mode, with the
     * chat entry hidden and the action button reading as a withdrawal.
     */
    private String tag;
    private View dialogView;
    BottomDialog dialog;
    private ViewGroup dialogContainer;
    private Button promoteButton;
    private Button deleteMemberButton;
    /**
     * Keeps the removed member's user id from the moment the delete request is sent until the
     * REMOVEMEMBER response, when it is taken out of the RongIM discussion.
     */
    private String targetMemberId;
    private Button cancelButton;
    /**
     * Request codes that tell data() which response it is handling; EDITEAM and DISSOLVETEAM are
     * used as startActivityForResult codes instead and are handled in onActivityResult.
     */
    private final int UNDO = 10231011;// 取消申请
    private final int DROP = 1023104;// 退出战队
    private final int PROMOTION = 1023103; // 提升队长
    private final int REMOVEMEMBER = 1023102; // 删除
    private final int GETMEMBER = 1023101; // 获取成员列表
    private final int EDITEAM = 10231013;//修改战队
    private final int DISSOLVETEAM = 102310114;//解散战队
    /**
     * Member user ids from the most recent member load, replaced on each load; used to sync the
     * discussion and to remove everyone when the team is dissolved.
     */
    ArrayList<String> memberIds = new ArrayList<String>();
    /**
     * Set when a promotion succeeds and consumed by the next member load, which then takes the new
     * leader's id into teamData.
     */
    boolean isTransferringLeader = false;

    /**
     * Builds one bordered honor label: a single line, 5 ems wide, with long names shortened in the
     * middle so rows of three stay aligned.
     */
    public TextView createHonorView(String str, int color) {
        TextView tv = new TextView(this);
        tv.setText(str);
        tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.kuang_on));
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        tv.setPadding(8, 3, 12, 3);
        tv.setEms(5);
        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        tv.setSingleLine(true);
        return tv;
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.team_details_activity;
    }

    @Override
    protected void initData() {
        // Uses the views looked up in initView, so it depends on initView having run first; the
        // intent must carry a "bundle" holding the team bean and a non-null "tag" extra.
        titleText.setText("战队管理");
        compileView.setText("编辑资料");
        chatGroupText.setVisibility(View.VISIBLE);
        applyText.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        teamData = (MyteamBean.Data) bundle.getSerializable("bean");
        tag = intent.getStringExtra("tag");
        if (tag.equals("apply")) {
            applyText.setText("取消申请");
            chatGroupText.setVisibility(View.GONE);
        } else {
            chatGroupText.setVisibility(View.VISIBLE);
            // A non-leader gets the leave-team label; for the leader the button keeps its layout
            // text until the member load sets it to the manage-applications label.
            if (!teamData.getLeader_id().equals(userPreferences.getUserId())) {
                applyText.setText("退出战队");
            }
        }
        showTeamInfo(teamData);
    }

    @Override
    protected void initView() {
        logoImage = (ImageView) findViewById(R.id.team_img);
        backImage = (ImageView) findViewById(R.id.back);
        compileView = (TextView) findViewById(R.id.compile);
        gameText = (TextView) findViewById(R.id.team_game);
        nameText = (TextView) findViewById(R.id.team_name);
        createTimeText = (TextView) findViewById(R.id.c_time);
        areaText = (TextView) findViewById(R.id.area);
        personText = (TextView) findViewById(R.id.person);
        pointsText = (TextView) findViewById(R.id.jifen);
        titleText = (TextView) findViewById(R.id.title);
        chatGroupText = (TextView) findViewById(R.id.chat_group);
        applyText = (TextView) findViewById(R.id.shenqing);
        dissolveText = (TextView) findViewById(R.id.dissolve);
        personLayout = (LinearLayout) findViewById(R.id.team_person);
        honorLayout = (LinearLayout) findViewById(R.id.team_honor);
        infoEdit = (EditText) findViewById(R.id.team_info);
        backImage.setOnClickListener(this);
        compileView.setOnClickListener(this);
        applyText.setOnClickListener(this);
        dissolveText.setOnClickListener(this);
        /************************* 弹出框 *************************/
        dialog = new BottomDialog(this);
        // Reuses the picture-chooser dialog layout; its two buttons are relabelled as
        // promote-to-leader and remove-member and both route to onClick.
        dialogView = getLayoutInflater().inflate(
                R.layout.dialog_choose_pic, null);
        dialogContainer = (ViewGroup) dialogView.findViewById(R.id.container);
        dialog.setContentView(dialogView);
        promoteButton = (Button) dialogContainer.findViewById(R.id.photo);
        deleteMemberButton = (Button) dialogContainer.findViewById(R.id.img);
        cancelButton = (Button) dialogContainer.findViewById(R.id.cancel_btn);
        promoteButton.setText("提升队长");
        deleteMemberButton.setText("删除成员");
        deleteMemberButton.setOnClickListener(this);
        promoteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        chatGroupText.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // CreateTeamActivity hands back the edited bean in the same "bundle"/"bean" shape
                // used to open this screen, so the header is simply redrawn from it.
                case EDITEAM:
                    Bundle bundle = intent.getBundleExtra("bundle");
                    teamData = (MyteamBean.Data) bundle.getSerializable("bean");
                    showTeamInfo(teamData);
                    break;
                case DISSOLVETEAM:
                    // Once the code check succeeds, every member id from the last load is removed
                    // from the discussion, then the current user quits it and the screen closes;
                    // with an empty list, only the quit is sent.
                    for (int i = 0; i < memberIds.size(); i++) {
                        RongIM.getInstance().removeMemberFromDiscussion(teamData.getDiscussionid(), memberIds.get(i), new TeamManageEmptyRongCallback());
                    }
                    RongIM.getInstance().getRongIMClient().quitDiscussion(teamData.getDiscussionid(), new TeamManageQuietRongCallback());
                    finish();
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        String params;
        switch (v.getId()) {
            case R.id.back:// 返回
                finish();
                break;
            case R.id.photo:// 提升队长
                // The actual transfer happens only when the user confirms, inside
                // TeamManageLeaderConfirmListener, which gets this activity.
                new AlertDialog.Builder(this)
                        .setMessage("是否转让队长..")
                        .setPositiveButton("确定", new TeamManageLeaderConfirmListener(this))
                        .setNegativeButton("取消", new TeamManageEmptyDialogListener())
                        .show();
                break;
            case R.id.img:// 删除成员
                //获取队长是否是自己，是否可以执行删除操作。
                if (teamData.getLeader_id().equals(userPreferences.getUserId())) {
                    if (teamData.getLeader_id().equals(memberData.getMenber_id())) {
                        AppUtils.showToast("队长不能删除自己");
                    } else {
                        targetMemberId = memberData.getMenber_id();
                        params = AppUtils.buildRequestData(memberData.getId(),
                                "ajax_delectMenber");
                        helper.sendJsonRequest("http://www.gamesite.example/ShowPage/teams.aspx", params, false,
                                false, REMOVEMEMBER);
                    }
                } else {
                    AppUtils.showToast("你不是队长不能操作");
                }

                // The dialog is dismissed in every branch, including refusals.
                dialog.dismiss();
                break;
            case R.id.cancel_btn:// 取消
                dialog.dismiss();
                break;
            case R.id.dissolve://解散战队
                if (teamData.getLeader_id().equals(userPreferences.getUserId())) {
                    // Dissolving is not sent from here: CodeActivity gets the clan id, and the
                    // cleanup runs in onActivityResult only if it returns RESULT_OK.
                    Intent intent = new Intent(this, CodeActivity.class);
                    intent.putExtra("clansid", teamData.getClans_id());
                    startActivityForResult(intent, DISSOLVETEAM);
                } else {
                    AppUtils.showToast("你不是队长");
                }
                break;
            case R.id.compile://编辑战队
                if (teamData.getLeader_id().equals(userPreferences.getUserId())) {
                    // The current bean and tag "manager" open the create screen in edit mode; the
                    // result comes back under EDITEAM.
                    Intent intent = new Intent(this, CreateTeamActivity.class);
                    intent.putExtra("tag", "manager");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", teamData);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, EDITEAM);
                } else {
                    AppUtils.showToast("你不是队长不能操作");
                }
                break;
            case R.id.shenqing://申请、
                String params1;
                // One button, three actions: a pending applicant withdraws (keyed by the team's
                // id), the leader opens the application list (keyed by clan id), and any other
                // member sends a leave request (clan id plus user id).
                if ((tag.equals("apply"))) {
                    params1 = AppUtils.buildRequestData(new String[]{teamData.getId(), userPreferences.getUserId()}, "ajax_undo");
                    helper.sendJsonRequest("http://www.gamesite.example/ShowPage/note.aspx", params1, false, false, UNDO);
                } else {
                    if (teamData.getLeader_id().equals(userPreferences.getUserId())) {
                        Intent intent = new Intent(this, ApplyTeamActivity.class);

                        intent.putExtra("id", teamData.getClans_id());
                        startActivity(intent);
                    } else {

                        params1 = AppUtils.buildRequestData(new String[]{teamData.getClans_id(), userPreferences.getUserId()}, "ajax_drop");
                        helper.sendJsonRequest("http://www.gamesite.example/ShowPage/personCentre.aspx", params1, false, false, DROP);
                    }
                }

                break;
            case R.id.chat_group:
                RongIM.getInstance().startDiscussionChat(this, teamData.getDiscussionid(), teamData.getName());
                break;
            default:
                break;

        }
    }

    /**
     * 获取回调数据
     *
     * @param data        回调数据
     * @param requestCode 请求码
     */
    @Override
    public void data(String data, int requestCode) {
        // The progress dialog is removed first for every response, including ones this switch
        // ignores.
        removeProgressDialog();
        switch (requestCode) {
            case GETMEMBER:// 获取成员列表
                TeamPersonsBean bean = JsonUtils.fromJson(data, TeamPersonsBean.class);
                if ((bean != null) && bean.getStatus().equals("ok")) {
                    LinkedList<TeamPersonsBean.Data> persons = new LinkedList<TeamPersonsBean.Data>();
                    persons.addAll(bean.getData());
                    // The list is rebuilt rather than appended to, so a dissolve right after a
                    // reload acts on the current members only.
                    memberIds = new ArrayList<String>();
                    for (int j = 0; j < persons.size(); j++) {
                        memberIds.add(persons.get(j).getMenber_id());
                        //update leader id
                        if (!AppUtils.isEmpty(persons.get(j).getPosition())) {
                            // The member whose position is "队长" drives the header: their name
                            // fills the leader label, and the button becomes manage-applications
                            // if that member is the current user, otherwise leave-team. After a
                            // successful promotion, the new leader's id1 is written into teamData
                            // and the flag is cleared.
                            if (persons.get(j).getPosition().equals("队长")) {
                                personText.setText(Html.fromHtml(formatLabel("队长     ", persons.get(j).getUser_name())));
                                if (tag.equals("apply")) {
                                    applyText.setText("取消申请");
                                } else {
                                    if (persons.get(j).getId1().equals(userPreferences.getUserId())) {
                                        applyText.setText("管理申请");
                                    } else {
                                        if (isTransferringLeader) {
                                            teamData.setLeader_id(persons.get(j).getId1());
                                            isTransferringLeader = false;
                                            applyText.setText("退出战队");
                                        } else {
                                            applyText.setText("退出战队");
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Checked after the loop, so it sees a leader id the loop may have just
                    // changed. After a promotion, the new leader no longer matches the current
                    // user, who then stops pushing the member list into the discussion.
                    if (teamData.getLeader_id().equals(userPreferences.getUserId())) {
                        RongIM.getInstance().getRongIMClient().addMemberToDiscussion(teamData.getDiscussionid(), memberIds, new TeamManageSilentRongCallback());
                    }
                    // showPersons removes entries from the list it is given, so it gets its own
                    // copy.
                    LinkedList<TeamPersonsBean.Data> temp = new LinkedList<>();
                    temp.addAll(persons);
                    showPersons(temp);
                } else {
                    AppUtils.showToast("数据异常");
                }
                break;
            case REMOVEMEMBER: {//删除成员
                // parseResponseStatus has already shown a toast; only on "ok" is the member
                // dropped from the discussion and the list reloaded.
                if (parseResponseStatus(data).equals("ok")) {
                    RongIM.getInstance().removeMemberFromDiscussion(teamData.getDiscussionid(), targetMemberId, new TeamManageNoOpRongCallback());
                    String params = AppUtils.buildRequestData(teamData.getClans_id(),
                            "ajax_ClansMember");
                    helper.sendJsonRequest("http://www.gamesite.example/ShowPage/TeamHome.aspx", params, false, false,
                            GETMEMBER);
                    showProgressDialog("gank中...");
                }
                break;
            }
            case PROMOTION: {// 提升队长
                // Promotion success is signalled by that exact status text rather than "ok". The
                // flag makes the reload below update teamData's leader id.
                if (parseResponseStatus(data).equals("更换队长成功")) {
                    isTransferringLeader = true;
                    String params = AppUtils.buildRequestData(teamData.getClans_id(),
                            "ajax_ClansMember");
                    helper.sendJsonRequest("http://www.gamesite.example/ShowPage/TeamHome.aspx", params, false, false,
                            GETMEMBER);
                    showProgressDialog("gank中...");
                }
                break;
            }
            case DROP:
                if (parseResponseStatus(data).equals("ok")) {
                    // The discussion is left only after the server confirms the departure;
                    // TeamManageQuitRongCallback receives this activity.
                    RongIM.getInstance().getRongIMClient().quitDiscussion(teamData.getDiscussionid(), new TeamManageQuitRongCallback(this));
                }
                break;
            case UNDO:// 取消申请
                // Called only for its toast: the screen closes whatever status comes back.
                parseResponseStatus(data);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 网络异常回调
     *
     * @param volleyError:异常信息
     * @param requestCode:请求码
     */
    @Override
    public void error(VolleyError volleyError, int requestCode) {
        // Every request code gets the same handling: no retry, and state such as
        // isTransferringLeader stays as it was.
        removeProgressDialog();
        AppUtils.showToast("网络异常");
    }

    /*
     * 解析操作返回的状态并提示，失败时返回空串
     */
    public String parseResponseStatus(String data) {
        // Returns the status only when it is "ok" or "更换队长成功"; any other status is shown as a
        // toast and returned as "", and invalid JSON or a missing status key also gives "". For
        // example, {"status":"full"} shows "full" and returns "", so callers comparing with equals
        // never get null.
        String status = "";
        try {
            JSONObject json = new JSONObject(data);
            status = json.getString("status");
            if ((status.equals("更换队长成功")) || status.equals("ok")) {
                AppUtils.showToast("操作成功");
            } else {
                AppUtils.showToast(status);
                status = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast("数据异常");
        }
        return status;
    }


    public String formatLabel(String label, String text) {
        // Produces markup for Html.fromHtml, with the label in white and the value in blue; for
        // example ("地区 ", "X") gives <font color=#FFFFFF>地区 </font><font color=#0894cc>X</font>.
        StringBuffer sb = new StringBuffer("<font color=#FFFFFF>");
        sb.append(label);
        sb.append("</font>");
        sb.append("<font color=#0894cc>");
        sb.append(text);
        sb.append("</font>");
        return sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause calls in pairs.
        MobclickAgent.onResume(this);
        // The member list is fetched again on every resume, so changes made in screens opened from
        // here, such as accepted applications, show up on return.
        String params = AppUtils.buildRequestData(teamData.getClans_id(), "ajax_ClansMember");
        helper.sendJsonRequest("http://www.gamesite.example/ShowPage/TeamHome.aspx", params, false, false, GETMEMBER);
        helper.setResponseCallback(this);
        showProgressDialog("gank中...");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 显示成员信息
     *
     * @param persons 成员队列
     */
    void showPersons(LinkedList<TeamPersonsBean.Data> persons) {
        // Lays members out two per row, with ceil(n/2) rows; for example, 5 members give 3 rows:
        // two full pairs, then one member with the right half and divider hidden. Each pass takes
        // its members from the front of the list and removes them, so get(0) is always the next
        // member to place.
        personLayout.removeAllViews();
        int rowLength = 0;
        if (persons.size() % 2 == 0) {
            rowLength = persons.size() / 2;
        } else {
            rowLength = persons.size() / 2 + 1;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < rowLength; i++) {
            if (persons.size() == 0) {
                break;
            }
            final View view = inflater.inflate(R.layout.person_item, null);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.person_head);
            ImageView biIcon = (ImageView) view.findViewById(R.id.bi);
            TextView tvName = (TextView) view.findViewById(R.id.person_name);
            TextView tvRole = (TextView) view.findViewById(R.id.person_place);
            TextView tvScore = (TextView) view.findViewById(R.id.person_jifen);
            RelativeLayout relativeLayout1 = (RelativeLayout) view
                    .findViewById(R.id.rl1);
            // ----------right
            ImageView ivIcon1 = (ImageView) view.findViewById(R.id.person_head1);
            ImageView biIcon1 = (ImageView) view.findViewById(R.id.bi1);
            TextView tvName1 = (TextView) view
                    .findViewById(R.id.person_name1);
            TextView tvRole1 = (TextView) view
                    .findViewById(R.id.person_place1);
            TextView tvScore1 = (TextView) view
                    .findViewById(R.id.person_jifen1);
            View line = view.findViewById(R.id.line);
            RelativeLayout relativeLayout2 = (RelativeLayout) view
                    .findViewById(R.id.rl2);
            if (persons.size() == 1) {
                String imgUrlleft = "http://www.gamesite.example" + persons.get(0).getHead_img();
                bindPersonView(imgUrlleft, ivIcon, tvName, tvRole, tvScore, persons.get(0));
                relativeLayout2.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else if (i == rowLength - 1) {// 不成双的特殊处理
                if (persons.size() % 2 != 0) {
                    String imgUrlleft = "http://www.gamesite.example" + persons.get(0).getHead_img();
                    bindPersonView(imgUrlleft, ivIcon, tvName, tvRole, tvScore, persons.get(0));
                    relativeLayout2.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    String imgUrlleft = "http://www.gamesite.example" + persons.get(0).getHead_img();
                    bindPersonView(imgUrlleft, ivIcon, tvName, tvRole, tvScore, persons.get(0));
                    // bindPersonView builds the image URL from the person it is given, so this URL
                    // argument does not change which head image appears on the right.
                    String imgUrlright = "http://www.gamesite.example" + persons.get(0).getHead_img();
                    bindPersonView(imgUrlright, ivIcon1, tvName1, tvRole1, tvScore1, persons.get(1));
                }
            } else {
                String imgUrlleft = "http://www.gamesite.example" + persons.get(0).getHead_img();
                bindPersonView(imgUrlleft, ivIcon, tvName, tvRole, tvScore, persons.get(0));
                String imgUrlright = "http://www.gamesite.example" + persons.get(0).getHead_img();
                bindPersonView(imgUrlright, ivIcon1, tvName1, tvRole1, tvScore1, persons.get(1));
            }
            biIcon.setVisibility(View.VISIBLE);
            biIcon1.setVisibility(View.VISIBLE);
            // Left-side listeners are bound to the member shown on the left of this row.
            final TeamPersonsBean.Data personLefttemp = persons.get(0);
            biIcon.setOnClickListener(new TeamManageSelectMemberListener(this, personLefttemp));
            relativeLayout1.setOnClickListener(new TeamManageProfileClickListener(this,personLefttemp));
            // When a single member is left, get(1) throws and is only logged, so the hidden right
            // half gets no listeners.
            try {
                final TeamPersonsBean.Data personRighttemp = persons.get(1);
                biIcon1.setOnClickListener(new TeamManageShowDialogListener(this, personRighttemp));
                relativeLayout2.setOnClickListener(new TeamManageOpenPersonListener(this,personRighttemp));
            } catch (Exception e) {
                Log.e("throw", "throw:数组越界");
            }
            // Index 1 is removed before index 0; the other order would shift the list and remove
            // the third member instead of the second.
            if (persons.size() != 1) {
                persons.remove(1);
            }
            persons.remove(0);
            personLayout.addView(view);
        }
    }

    /**
     * 显示成员信息
     *
     * @param personHead   成员头像地址（未使用）
     * @param ivIcon       成员头像
     * @param tvName       成员名字
     * @param tvScore      成员积分
     * @param tvRole       成员角色
     * @param person 成员数据
     */
    void bindPersonView(String personHead, ImageView ivIcon, TextView tvName, TextView tvRole, TextView tvScore, TeamPersonsBean.Data person) {
        // Empty name, role or points each show "无" instead of blank text.
        String imgUrl = "http://www.gamesite.example" + person.getHead_img();
        AppUtils.getImageLoader().displayImage(imgUrl, ivIcon,
                AppUtils.getDisplayOptions(R.drawable.team_person_del, 20));
        if (AppUtils.isEmpty(person.getUser_name())) {
            tvName.setText("无");
        } else {
            tvName.setText(person.getUser_name());
        }
        if (AppUtils.isEmpty(person.getGoodgamerole())) {
            tvRole.setText("无");
        } else {
            tvRole.setText(person.getGoodgamerole());
        }
        if (AppUtils.isEmpty(person.getIntegral())) {
            tvScore.setText("无");
        } else {
            tvScore.setText(person.getIntegral());
        }
    }

    /**
     * 显示战队信息
     *
     * @param data 解析战队数据
     */
    void showTeamInfo(MyteamBean.Data data) {
        // 战队头像
        String imgUrl;
        // A null logo turns into an empty URL rather than the host prefix alone; the loader
        // options name team_def as the fallback drawable.
        if (data.getLogo() == null) {
            imgUrl = "";
        } else {
            imgUrl = "http://www.gamesite.example" + data.getLogo();
        }
        AppUtils.getImageLoader().displayImage(imgUrl, logoImage,
                AppUtils.getDisplayOptions(R.drawable.team_def, 10));
        // 战队名字
        nameText.setText(data.getName());
        // 主玩游戏
        String gameId = data.getGame_id();
        if (!AppUtils.isEmpty(gameId)) {
            // A non-empty game id must be numeric, or parseInt throws; the name comes from the
            // leading-game list stored in user preferences.
            String gameName = AppUtils.getGameName(Integer.parseInt(gameId),
                    userPreferences.getLeadingGame().getData());
            gameText.setText(Html.fromHtml(formatLabel("主玩游戏    ",
                    gameName)));
        } else {
            gameText.setText(Html
                    .fromHtml(formatLabel("主玩游戏    ", "无")));
        }
        // 所在地区
        areaText.setText(Html.fromHtml(formatLabel("地区     ",
                data.getArea())));
        // 积分
        pointsText.setText(Html.fromHtml(formatLabel("积分     ",
                data.getPoints())));
        // 简介信息
        infoEdit.setEnabled(false);
        // The summary field is disabled, so the EditText shows the text read-only.
        infoEdit.setText(data.getSummary());
        // 解析荣誉字符串
        int color = getResources().getColor(R.color.chec_color);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        RadioGroup.LayoutParams lp2 = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        //清除原来数据
        honorLayout.removeAllViews();
        // Honors come as one comma-separated string, shown three per row, with ceil(n/3) rows; for
        // example "a,b,c,d" gives the rows a,b,c and d. The lp2 and lp objects are shared by all
        // labels and all rows, so they all get the same margins.
        if (!AppUtils.isEmpty(data.getHonors())) {
            String[] honor = data.getHonors().split(",");
            int rowLength;
            if (honor.length % 3 == 0) {
                rowLength = honor.length / 3;
            } else {
                rowLength = honor.length / 3 + 1;
            }
            ArrayList honorList = new ArrayList();
            for (int i = 0; i < honor.length; i++) {
                honorList.add(honor[i]);
            }
            for (int i = 0; i < rowLength; i++) {
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER_VERTICAL);
                for (int j = 0; j < 3; j++) {
                    if (honorList.size() == 0) {
                        break;
                    }
                    //设置边距
                    lp2.setMargins(6, 0, 6, 0);
                    TextView tv = createHonorView((String) honorList.get(0), color);
                    ll.addView(tv, lp2);
                    honorList.remove(0);
                }
                //设置边距
                lp.setMargins(0, 0, 0, 10);
                honorLayout.addView(ll, lp);
            }
        } else {
            // The placeholder is added with lp2 before any margins are set on it, so it has none.
            TextView tv = createHonorView("暂无荣誉", color);
            honorLayout.addView(tv, lp2);
        }
        // ------创建时间
        if (data.getAttime() != null) {
            // Values of 10 or more characters are cut to their first 10; shorter values appear
            // unchanged, and a null value leaves the previous text in place.
            if (data.getAttime().length() < 10) {
                createTimeText.setText(Html.fromHtml(formatLabel("创建时间     ",
                        data.getAttime())));
            } else {
                createTimeText.setText(Html.fromHtml(formatLabel("创建时间     ",
                        data.getAttime().substring(0, 10))));
            }
        }
    }
}
