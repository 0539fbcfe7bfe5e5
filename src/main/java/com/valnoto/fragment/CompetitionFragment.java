/*
 * A fragment that lists competitions page by page, with a keyword search, three filter tabs that
 * open option popups, and a sign-up action for each row. Each request goes through requestManager
 * with an int flag, and data() or error() routes the reply by that flag. The flag 201021 is used
 * for list pages, 10105 to 10107 for the three option lists, and 201023 for sign-up. The query
 * state (pageNumber, keyword and the three filter ids) lives in fields shared by the search,
 * refresh and paging methods. The option lists also go into static caches. initData() uses the
 * views that initView() finds, so initView() must run first.
 */
package com.valnoto.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.valnoto.activity.CompetitionDetailsActivity;
import com.valnoto.activity.R;
import com.valnoto.adapter.CompetitionAdapter;
import com.valnoto.app.MyApplication;
import com.valnoto.bean.CompetitionBean;
import com.valnoto.bean.ModalityBean;
import com.valnoto.bean.GamingBean;
import com.valnoto.bean.AreaBean;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;
import com.valnoto.view.pulltorefresh.PullToRefreshBase;
import com.valnoto.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, list item listener, adapter row listener, network
 * callback and pull-to-refresh listener, so each of these events lands in a method below.
 */
public class CompetitionFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, CompetitionAdapter.CompetitionItemListener, ResponseCallback, PullToRefreshBase.OnRefreshListener2<ListView> {
  /**
   * Builds and shows the option popup under the search bar for one filter tab. It inflates the
   * popup layout, sizes its scroll area, fills it through addOptions() and then attaches the
   * dismiss and reset listeners.
   */
  @SuppressLint("NewApi")
  private void showFilterPopup(ArrayList<String> list, TextView tView, ImageView ivImageView,
      LinearLayout layout) {
    View contentView = LayoutInflater.from(context).inflate(R.layout.popwendow_view, null);
    View view = contentView.findViewById(R.id.view);
    ScrollView sv = (ScrollView) contentView.findViewById(R.id.sv);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.width = LayoutParams.MATCH_PARENT;
    // Lists with more than ten options get a fixed scroll height scaled by widthScale, for example
    // 260 px when the scale is 1.0. Shorter lists wrap their content.
    if (list.size() > 10) {
      params.height = (int) (260.0 * MyApplication.widthScale);
    } else {
      params.height = LayoutParams.WRAP_CONTENT;
    }
    sv.setLayoutParams(params);
    PopupWindow popupWindow = null;
    // 判断popupWindow是否已经创建
    if (null == popupWindow) {
      // 初始化popupwindow,加载一个视图（布局文件），设置popupwindow框的宽高
      LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.layout);
      popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      addOptions(tView, list, linearLayout, popupWindow);
      // 点击popupWindow以外的地方时消失，不获取焦点
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
      popupWindow.setOutsideTouchable(true);
      popupWindow.setFocusable(false);
      // 设置popupWindow消失时的监听事件
      popupWindow.setOnDismissListener(new CompetitionDismissListener(this, layout, tView, ivImageView));
    }
    view.setOnClickListener(new CompetitionTabResetListener(this, popupWindow));
    // 在搜索栏下方显示popupWindow
    popupWindow.showAsDropDown(searchLayout);
    // 弹出期间禁用该筛选栏
    layout.setEnabled(false);
  }

  /**
   * Sends a sign-up request for the row at position, using that competition's id and the current
   * user's id. The reply comes back to data() under flag 201023.
   */
  @Override
  public void onApply(int position) {
    showLoading("报名中...");
    // 参数：赛事id，用户id
    String data = AppUtils.buildRequestData(new String[] {((CompetitionBean.Data) competitionAdapter.getItem(position)).getId(),
        dbHelper.getUserId()}, "ajax_registrationname");
    requestManager.sendJsonRequest("http://www.events.example/ShowPage/event_center.aspx", data, false, false, 201023);
  }

  private LinearLayout placeLayout;
  private LinearLayout areaLayout;
  private LinearLayout gameLayout;
  private PullToRefreshListView listView;
  private EditText searchEdit;
  private TextView searchTextView;
  CompetitionAdapter competitionAdapter;
  /**
   * These caches are static, so they outlive this fragment and are shared by every instance; once
   * a readable response is stored, later taps reuse it and never ask the server again.
   */
  private static String modalityCache = "";// 比赛形式
  private static String projectCache = "";// 比赛项目
  private static String areaCache = "";// 比赛地区
  ImageView gameIcon;
  ImageView placeIcon;
  ImageView areaIcon;
  TextView gameText;
  TextView placeText;
  TextView areaText;
  private LinearLayout searchLayout;
  Handler handler = new Handler();

  @Override
  protected void initView(View view) {
    searchTextView = (TextView) view.findViewById(R.id.search_txt);
    searchTextView.setOnClickListener(this);
    searchEdit = (EditText) view.findViewById(R.id.search);
    listView = (PullToRefreshListView) view.findViewById(R.id.list);
    gameIcon = (ImageView) view.findViewById(R.id.img_game);
    placeIcon = (ImageView) view.findViewById(R.id.img_place);
    areaIcon = (ImageView) view.findViewById(R.id.img_area);
    gameText = (TextView) view.findViewById(R.id.game);
    placeText = (TextView) view.findViewById(R.id.place);
    areaText = (TextView) view.findViewById(R.id.area);
    gameText.setText("比赛形式");
    placeText.setText("比赛项目");
    areaText.setText("比赛地区");
    gameLayout = (LinearLayout) view.findViewById(R.id.game_layout);
    placeLayout = (LinearLayout) view.findViewById(R.id.place_layout);
    areaLayout = (LinearLayout) view.findViewById(R.id.area_layout);
    searchLayout = (LinearLayout) view.findViewById(R.id.search_layout);
    gameLayout.setOnClickListener(this);
    placeLayout.setOnClickListener(this);
    areaLayout.setOnClickListener(this);
  }

  /**
   * The page number is 1-based. Pull-up raises it, error() lowers it after a failed later page,
   * and initData(), search and pull-down set it back to 1.
   */
  int pageNumber = 1;
  /**
   * The three filter ids are joined with commas into the fourth request field, so when all three
   * are empty the field is ",,".
   */
  String modusId = "";// 比赛形式
  String areaId = "";// 赛事地区
  String projectId = "";// 比赛项目
  /**
   * Each option handler sets this to "modus", "project" or "area" to record which tab opened the
   * popup last, and initData() clears it.
   */
  String filterType = "";// 筛选类型
  String keyword = "";// 搜索关键字

  @Override
  protected int getLayoutId() {
    return R.layout.team_activity;
  }

  /**
   * Returns a filter tab to its closed look: a down arrow and white text. Choosing "全部" shows the
   * default label source again, and any other choice shows the chosen text instead.
   */
  void resetFilterView(ImageView imageView, String text, TextView textView, String source) {
    imageView.setBackgroundResource(R.drawable.down);
    textView.setTextColor(getResources().getColor(R.color.white));
    if (text.equals("全部")) {
      textView.setText(source);
    } else {
      textView.setText(text);
    }
  }

  /**
   * Holds the rows shown in the list. data() appends to it, search and pull-down clear it, and
   * each change is followed by notifyDataSetChanged() on the adapter built from it.
   */
  LinkedList<CompetitionBean.Data> competitions;

  /**
   * Resets the whole query to page 1 with no keyword or filters, asks for the first page, and
   * wires the list, its refresh modes and the adapter to this fragment.
   */
  @Override
  protected void initData() {
    searchEdit.setHint("请输入赛事名称");
    pageNumber = 1;
    modusId = "";// 比赛形式
    areaId = "";// 赛事地区
    projectId = "";// 比赛项目
    filterType = "";// 筛选类型
    keyword = "";// 搜索关键字
    competitions = new LinkedList<CompetitionBean.Data>();
    // The request fields are page number, page size ("10"), keyword and the comma-joined filter
    // ids, sent under the action name "ajax_projectcontent".
    String data = AppUtils.buildRequestData(new String[] {pageNumber + "", "10", keyword, modusId + "," + projectId + ","
        + areaId}, "ajax_projectcontent");
    requestManager.sendJsonRequest("http://www.events.example/ShowPage/event_center.aspx", data, false, false, 201021);
    requestManager.setResponseCallback(this);
    showLoading("gank中...");
    listView.setMode(PullToRefreshBase.Mode.BOTH);
    listView.setOnRefreshListener(this);
    listView.setOnItemClickListener(this);
    competitionAdapter = new CompetitionAdapter(context, competitions);
    listView.setAdapter(competitionAdapter);
    competitionAdapter.setListener(this);
  }

  @Override
  public void data(String result, int flag) {
    dismissLoading();
    switch (flag) {
      case 201021:
        CompetitionBean bean = JsonUtils.fromJson(result, CompetitionBean.class);
        // The list reply's status is read as an integer, and any value of 0 or more counts as
        // success.
        if (bean != null && Integer.parseInt(bean.getStatus()) >= 0) {
          competitions.addAll(bean.getData());
          // The toast depends on the total after appending. An empty later page adds nothing and
          // shows no toast when earlier rows are already listed.
          if (competitions.size() == 0) {
            AppUtils.showToast("暂无数据..");
          }
          competitionAdapter.notifyDataSetChanged();
        } else {
          AppUtils.showToast("数据异常...");
        }
        // The refresh indicator stops on every reply, refused or not.
        listView.onRefreshComplete();
        break;

      case 10105:
        // Each handler keeps a reply that reads as "ok" as its cache, the raw string as received,
        // so the next tap parses it again and inserts a fresh "全部" entry into a new list.
        handleModalityResponse(result, gameLayout);
        break;
      case 10106:
        handleProjectResponse(result, placeLayout);
        break;
      case 10107:
        handleAreaResponse(result, areaLayout);
        break;
      case 201023:
        try {
          // The sign-up reply is read as JSON. A status other than "ok" is shown to the user as it
          // is, and a reply that is not JSON ends in the generic toast.
          JSONObject json = new JSONObject(result);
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
  public void error(VolleyError error, int flag) {
    // Every failed request shows the same network toast, the option-list and sign-up requests
    // included.
    AppUtils.showToast("网络异常...");
    dismissLoading();
    // A page that failed is asked for again by the next pull-up.
    if (flag == 201021 && pageNumber > 1) {
      pageNumber--;
    }
    listView.onRefreshComplete();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.game_layout:
        // Opening any filter tab clears the search keyword, so later pulls run with the filters
        // and without the old search text.
        keyword = "";
        if (!modalityCache.equals("")) {
          handleModalityResponse(modalityCache, gameLayout);
        } else {
          requestManager.sendJsonRequest("http://www.events.example/ShowPage/event_center.aspx", AppUtils.buildRequestData("", "AJAX_showProject"), false, false,
              10105);
          showLoading("gank中...");
        }
        break;
      case R.id.place_layout:
        keyword = "";
        if (!projectCache.equals("")) {
          handleProjectResponse(projectCache, placeLayout);
        } else {
          requestManager.sendJsonRequest("http://www.events.example/ShowPage/event_center.aspx", AppUtils.buildRequestData("", "AJAX_showProjectname"), false, false,
              10106);
          showLoading("gank中...");
        }
        break;
      case R.id.area_layout:
        keyword = "";
        if (!areaCache.equals("")) {
          handleAreaResponse(areaCache, areaLayout);
        } else {
          requestManager.sendJsonRequest("http://www.events.example/ShowPage/event_center.aspx", AppUtils.buildRequestData("", "AJAX_showarea"), false, false,
              10107);
          showLoading("gank中...");
        }
        break;
      case R.id.search_txt:
        // Hides the soft keyboard. When nothing has focus, getCurrentFocus() returns null, the
        // call throws, and the catch only logs it.
        try {
          InputMethodManager imm = (InputMethodManager) searchEdit.getContext()
              .getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
          Log.e("thow", "未打开键盘");
        }
        keyword = searchEdit.getText().toString();
        // An empty keyword shows a prompt and leaves the current list and query as they are.
        if (AppUtils.isEmpty(keyword)) {
          AppUtils.showToast("请输入搜索内容...");
        } else {
          // A new search starts from page 1 with all three filter ids cleared, so it searches by
          // keyword alone. filterType is left as it was.
          competitions.clear();
          competitionAdapter.notifyDataSetChanged();
          pageNumber = 1;
          modusId = "";// 比赛形式
          areaId = "";// 赛事地区
          projectId = "";// 比赛项目
          // The filter field here is "," + "," + "", which is ",," and matches what empty filter
          // ids would give.
          String data = AppUtils.buildRequestData(new String[] {pageNumber + "", "10", keyword, ","
              + "," + ""}, "ajax_projectcontent");
          requestManager.sendJsonRequest("http://www.events.example/ShowPage/event_center.aspx", data, false, false, 201021);
          showLoading("gank中...");
        }
        break;
      default:
        break;
    }
  }

  /**
   * Parses the competition-form options and, on an "ok" status, caches the raw reply. It prepends
   * a "全部" entry, turns the entries into labels, highlights this tab and resets the other two,
   * then opens the popup.
   */
  void handleModalityResponse(String result, LinearLayout layout) {
    ModalityBean modalityBean = JsonUtils.fromJson(result, ModalityBean.class);
    if (modalityBean != null && modalityBean.getStatus().equals("ok")) {
      modalityCache = result;
      ModalityBean modality = new ModalityBean();
      ModalityBean.Data data = modality.new Data();
      data.setModus("全部");
      LinkedList<ModalityBean.Data> modalities = modalityBean.getData();
      // The "全部" entry goes at index 0, so it is always the first option. A form list of ["A","B"]
      // becomes ["全部","A","B"].
      modalities.add(0, data);
      ArrayList<String> list = new ArrayList<String>();
      for (int i = 0; i < modalities.size(); i++) {
        list.add(modalities.get(i).getModus());
      }
      // Only the active tab gets the highlight color and an up arrow. The other two tabs go back
      // to white with down arrows, so at most one tab looks open.
      gameText.setTextColor(getResources().getColor(R.color.chec_color));
      gameIcon.setBackgroundResource(R.drawable.up);
      placeText.setTextColor(getResources().getColor(R.color.white));
      placeIcon.setBackgroundResource(R.drawable.down);
      areaText.setTextColor(getResources().getColor(R.color.white));
      areaIcon.setBackgroundResource(R.drawable.down);
      filterType = "modus";
      showFilterPopup(list, gameText, gameIcon, layout);

    } else {
      // 数据异常
      AppUtils.showToast("数据异常");
    }
  }

  /**
   * Handles the area options the same way as the form options, using the area name as the label,
   * and marks filterType as "area".
   */
  void handleAreaResponse(String result, LinearLayout layout) {
    AreaBean areaBean = JsonUtils.fromJson(result, AreaBean.class);
    if (areaBean != null && areaBean.getStatus().equals("ok")) {
      areaCache = result;
      AreaBean area = new AreaBean();
      AreaBean.Data data = area.new Data();
      data.setArea("全部");
      LinkedList<AreaBean.Data> areas = areaBean.getData();
      areas.add(0, data);
      ArrayList<String> list = new ArrayList<String>();
      for (int i = 0; i < areas.size(); i++) {
        list.add(areas.get(i).getArea());
      }
      areaText.setTextColor(getResources().getColor(R.color.chec_color));
      areaIcon.setBackgroundResource(R.drawable.up);
      placeText.setTextColor(getResources().getColor(R.color.white));
      placeIcon.setBackgroundResource(R.drawable.down);
      gameText.setTextColor(getResources().getColor(R.color.white));
      gameIcon.setBackgroundResource(R.drawable.down);
      filterType = "area";
      showFilterPopup(list, areaText, areaIcon, layout);

    } else {
      // 数据异常
      AppUtils.showToast("数据异常");
    }
  }

  /**
   * Handles the project options the same way, using project_name as the label, and marks
   * filterType as "project".
   */
  void handleProjectResponse(String result, LinearLayout layout) {
    GamingBean projectBean = JsonUtils.fromJson(result, GamingBean.class);
    // 先实例化ProjectBean，再实例化内部类Data
    if (projectBean != null && projectBean.getStatus().equals("ok")) {
      projectCache = result;
      GamingBean bean = new GamingBean();
      GamingBean.Data data = bean.new Data();
      data.setProject_name("全部");
      LinkedList<GamingBean.Data> projects = projectBean.getData();
      projects.add(0, data);
      ArrayList<String> list = new ArrayList<String>();
      for (int i = 0; i < projects.size(); i++) {
        list.add(projects.get(i).getProject_name());
      }
      placeText.setTextColor(getResources().getColor(R.color.chec_color));
      placeIcon.setBackgroundResource(R.drawable.up);
      gameText.setTextColor(getResources().getColor(R.color.white));
      gameIcon.setBackgroundResource(R.drawable.down);
      areaText.setTextColor(getResources().getColor(R.color.white));
      areaIcon.setBackgroundResource(R.drawable.down);
      filterType = "project";
      showFilterPopup(list, placeText, placeIcon, layout);
    } else {
      // 数据异常
      AppUtils.showToast("数据异常");
    }
  }

  /**
   * Lays out the options two per horizontal row inside linearLayout. It works from a copy of the
   * list that shrinks from the front as each option is placed.
   */
  void addOptions(final TextView textView, ArrayList<String> list,
      LinearLayout linearLayout, final PopupWindow popupWindow) {
    int layoutsNum;
    // The row count is the list size divided by two, rounded up. For example, 5 options give 2 + 1
    // = 3 rows: two full rows and a last row holding one option.
    if (list.size() % 2 == 0) {
      layoutsNum = list.size() / 2;
    } else {
      layoutsNum = list.size() / 2 + 1;
    }
    ArrayList<String> tempList = new ArrayList<String>();
    tempList.addAll(list);
    RadioGroup.LayoutParams layoutV = new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    RadioGroup.LayoutParams textLayout = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT, 1);
    for (int i = 0; i < layoutsNum; i++) {
      LinearLayout layout = new LinearLayout(context);
      layout.setOrientation(LinearLayout.HORIZONTAL);
      layout.setGravity(Gravity.CENTER_VERTICAL);
      for (int j = 0; j < 2; j++) {
        if (tempList.size() == 0) {
          break;
        }
        // With an odd count, the single option in the last row gets row parameters half the screen
        // wide. With 5 options this happens at i = 2, when one option is left.
        if (list.size() % 2 != 0 && i == layoutsNum - 1 && tempList.size() == 1) {
          layoutV = new RadioGroup.LayoutParams(MyApplication.screenWidth / 2,
              LayoutParams.WRAP_CONTENT);
        }
        TextView optionView = new TextView(context);
        optionView.setText(tempList.get(0));
        optionView.setTextColor(getResources().getColor(R.color.white));
        optionView.setGravity(Gravity.CENTER);
        optionView.setTextSize(18);
        optionView.setPadding(8, 3, 12, 3);
        // All option views share one textLayout, with weight 1 and 6 px side margins, so the two
        // options in a row split its width evenly.
        textLayout.setMargins(6, 0, 6, 0);
        optionView.setEms(6);
        optionView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        optionView.setSingleLine(true);
        // Each option gets a click listener built with the tab label, the option itself and the
        // popup.
        optionView.setOnClickListener(new CompetitionItemClickListener(this, textView, optionView, popupWindow));
        layout.addView(optionView, textLayout);
        // Removing the placed option from the front moves the next one to index 0. The break above
        // ends a row early once the copy is empty.
        tempList.remove(0);
      }
      layoutV.setMargins(0, 0, 0, 10);
      linearLayout.addView(layout, layoutV);
    }

  }

  /**
   * Opens the details screen for the clicked competition, passing the bean in a bundle under
   * "bean" with the tag "com". It looks up index - 1, so a click at index 1 opens the first
   * adapter row.
   */
  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
    Intent intent = new Intent(context, CompetitionDetailsActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("bean", (CompetitionBean.Data) competitionAdapter.getItem(index - 1));
    intent.putExtra("bundle", bundle);
    intent.putExtra("tag", "com");
    startActivity(intent);
  }

  /**
   * Reports the pause to the Umeng analytics agent, paired with the onResume() call below.
   */
  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(context);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(context);
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    // The rows are cleared before the request is sent, so the reply's first page replaces the list
    // rather than being appended after old rows.
    competitions.clear();
    competitionAdapter.notifyDataSetChanged();
    // 下拉刷新时页码恢复为1
    pageNumber = 1;
    // Pull-down reloads the first page of the query shown, with the keyword and filter ids a later
    // pull-up sends too.
    String data = AppUtils.buildRequestData(new String[] {pageNumber + "", "10", keyword,
        modusId + "," + projectId + "," + areaId}, "ajax_projectcontent");
    requestManager.sendJsonRequest("http://www.events.example/ShowPage/event_center.aspx", data, false, false, 201021);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // The page number is raised before the request (error() takes it back when the load fails),
    // and the current keyword and filter ids are sent, so paging continues the last query; with 10
    // rows per page, page 3 asks for rows 21 to 30.
    ++pageNumber;
    String data = AppUtils.buildRequestData(new String[] {pageNumber + "", "10", keyword,
        modusId + "," + projectId + "," + areaId}, "ajax_projectcontent");
    requestManager.sendJsonRequest("http://www.events.example/ShowPage/event_center.aspx", data, false, false, 201021);
  }

}
