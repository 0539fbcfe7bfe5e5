/*
 * Builds the home screen: a banner carousel at the top and two grids of team and competition
 * cards, all filled from JSON responses to requests sent through requestManager. initData installs
 * a one-page placeholder pager and requests the team and event lists, and onResume requests the
 * banners. Each response comes back to data() keyed by its request id. data() parses it and either
 * fills a grid through fillItems and createItemView or rebuilds the pager, the dot indicator and
 * the auto-scroll timer. The handler, autoScrollTask and currentPage are shared by the response
 * handling, the page listener and the lifecycle methods, and onStop removes any pending
 * auto-scroll post.
 */
package com.valnoto.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.valnoto.activity.CompetitionDetailsActivity;
import com.valnoto.activity.R;
import com.valnoto.activity.TeamDetailsActivity;
import com.valnoto.adapter.MypagerAdapter;
import com.valnoto.app.MyApplication;
import com.valnoto.bean.HomeComBean;
import com.valnoto.bean.HomeTeamBean;
import com.valnoto.bean.HomebanarsBean;
import com.valnoto.net2.ResponseCallback;
import com.valnoto.util.AppConfig;
import com.valnoto.util.AppUtils;
import com.valnoto.util.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Acts as its own page-change listener for the banner pager and as the response callback for the
 * requests it sends, so both kinds of event arrive back on this instance.
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ResponseCallback {

    private boolean isScrolling = false;
    String slideInLeft = "fromlefttoright";
    String slideInRight = "fromrighttoleft";
    String slideDirection = "fromlefttoright";
    // pager
    ArrayList<ImageView> views;
    /**
     * Index of the banner page last selected; reset to 0 in initData and on every resume, and
     * updated by onPageSelected.
     */
    int currentPage = 0;
    private LinearLayout dianLayout;
    private LinearLayout teamLayout, competitionLayout;
    private MypagerAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Dot indicator for the banner pager; it is built only when a banner response arrives, so it
     * stays null until then.
     */
    private AppConfig indicator;
    Handler handler;
    /**
     * Posted on handler 8000 ms after each banner response and removed in onStop; it is
     * constructed with a reference to this fragment.
     */
    Runnable autoScrollTask = new HomeAutoScrollRunnable(this);

    /**
     * Builds one grid card: an image with the name on a translucent strip over its bottom edge,
     * plus a summary line placed below the image but created hidden.
     */
    public RelativeLayout createItemView(String summary, String imgUrl, String name) {
        // Card size comes from the screen width minus 20 dp of side space, split in two. Example:
        // screenWidth 1080 and density 3 give totalWidth 1020, so each card is 510 px wide and its
        // image 1020 / 3.5 = 291 px tall after the int cast.
        float totalWidth = MyApplication.screenWidth - 20 * MyApplication.density;
        // 图片部分
        RelativeLayout rLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rBodyParams = new RelativeLayout.LayoutParams((int) totalWidth / 2,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams rNameParmas = new RelativeLayout.LayoutParams((int) totalWidth / 2,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams rImgParams = new RelativeLayout.LayoutParams((int) totalWidth / 2,
                (int) (totalWidth / 3.5));
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        AppUtils.getImageLoader().displayImage(imgUrl, imageView, AppUtils.getDisplayOptions(R.drawable.team_def, 0));
        // The image needs a view id so the name strip and the summary can be positioned relative
        // to it; the id only has to be unique within this RelativeLayout.
        imageView.setId(1);
        rLayout.addView(imageView, rImgParams);
        // Aligning the strip's bottom with the image's bottom makes the name overlay the lower
        // edge of the picture instead of sitting beneath it.
        rNameParmas.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
        LinearLayout name_bgLayout = new LinearLayout(context);
        name_bgLayout.setBackgroundColor(Color.parseColor("#55000000"));
        LinearLayout.LayoutParams nLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView namView = new TextView(context);
        namView.setText(name);
        namView.setTextColor(getResources().getColor(R.color.white));
        namView.setTextSize(13);
        namView.setGravity(Gravity.CENTER_VERTICAL);
        namView.setPadding(4, 2, 0, 2);
        namView.setEllipsize(TextUtils.TruncateAt.END);
        namView.setSingleLine(true);
        name_bgLayout.addView(namView, nLayout);
        rLayout.addView(name_bgLayout, rNameParmas);
        TextView textV = new TextView(context);
        textV.setText(summary);
        textV.setTextColor(getResources().getColor(R.color.white));
        textV.setGravity(Gravity.CENTER);
        textV.setTextSize(16);
        textV.setPadding(2, 6, 2, 3);
        textV.setEllipsize(TextUtils.TruncateAt.END);
        textV.setSingleLine(true);
        // GONE rather than INVISIBLE, so the summary exists under the image but adds no height to
        // the card.
        textV.setVisibility(View.GONE);
        rBodyParams.addRule(RelativeLayout.BELOW, 1);
        rBodyParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rLayout.addView(textV, rBodyParams);
        return rLayout;
    }

    @Override
    protected void initView(View v) {
        teamLayout = (LinearLayout) v.findViewById(R.id.team_t);
        competitionLayout = (LinearLayout) v.findViewById(R.id.com_t);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        dianLayout = (LinearLayout) v.findViewById(R.id.dian);

    }

    /**
     * 填充view组建
     *
     * @param list
     *            填充数据
     * @param parent
     *            填充的父容器
     * @param stype
     *            分类标识 team,com
     */
    public <T> void fillItems(LinkedList<T> list, LinearLayout parent, String stype) {
        // 总共需要添加多少个横向布局
        int pNum = list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
        // pNum above is the row count rounded up: 5 items give 5 / 2 + 1 = 3 rows, the last
        // holding one card, while an empty list gives 0 rows and adds nothing. The items are
        // copied into data so that the head removals below do not touch the caller's list.
        LinkedList<T> data = new LinkedList<T>();
        data.addAll(list);

        // The same two LayoutParams objects are reused for every row and every card; their margins
        // are set again before each addView.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 通过p 添加横向布局
        for (int i = 0; i < pNum; i++) {
            LinearLayout h_layout = new LinearLayout(context);
            h_layout.setOrientation(LinearLayout.HORIZONTAL);
            h_layout.setGravity(Gravity.CENTER_VERTICAL);
            // 向横向布局中填充数据
            for (int k = 0; k < 2; k++) {
                // Ends the second column when an odd count runs out, leaving the last row with a
                // single card.
                if (data.size() == 0) {// 如果在次子集数量小于2个，不需要添加空模型新增
                    break;
                }
                Intent intent = new Intent();
                String img_url;
                String sname;// 名称
                String narl;// 简介
                RelativeLayout vLayout;
                Bundle bundle = new Bundle();
                // Any stype other than "team" is treated as a competition list. The elements must
                // match stype, HomeTeamBean.Data for "team" and HomeComBean.Data otherwise, or the
                // casts below throw ClassCastException.
                if (stype.equals("team")) {
                    // The logo and event image paths are relative, so the site's base address is
                    // prefixed before loading; the item itself goes into the bundle under "bean"
                    // for the details activity.
                    HomeTeamBean.Data team = (HomeTeamBean.Data) data.get(0);
                    intent.setClass(context, TeamDetailsActivity.class);
                    bundle.putSerializable("bean", team);
                    img_url = "http://www.league-site.example" + ((HomeTeamBean.Data) data.get(0)).getLogo();
                    sname = ((HomeTeamBean.Data) data.get(0)).getName();
                    narl = ((HomeTeamBean.Data) data.get(0)).getSummary();
                    vLayout = createItemView(narl, img_url, sname);
                } else {
                    HomeComBean.Data com = (HomeComBean.Data) data.get(0);
                    bundle.putSerializable("bean", com);
                    intent.setClass(context, CompetitionDetailsActivity.class);
                    img_url = ((HomeComBean.Data) data.get(0)).getEvent_img();
                    sname = ((HomeComBean.Data) data.get(0)).getName();
                    narl = ((HomeComBean.Data) data.get(0)).getSummary();
                    vLayout = createItemView(narl, "http://www.league-site.example" + img_url, sname);

                }
                // Each card gets its own Intent, aimed at the team or competition details
                // activity, and its own Bundle carrying its item, both handed to its click
                // listener.
                vLayout.setOnClickListener(new HomeIntentClickListener(this, intent, bundle));
                itemParams.setMargins(8, 0, 8, 0);
                h_layout.addView(vLayout, itemParams);
                // Removing the consumed head makes data.get(0) the next item for the following
                // cell.
                data.remove(0);
            }
            // A 10 px bottom margin separates the rows.
            p.setMargins(0, 0, 0, 10);
            parent.addView(h_layout, p);// 底部留白
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to the analytics agent, paired with the call in onResume.
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
        // Every resume restarts the banner at page 0 and asks for a fresh banner list; its
        // response (id 20125) rebuilds the pager and posts the auto-scroll task that onStop
        // removed.
        currentPage = 0;
        requestManager.sendJsonRequest("http://www.league-site.example/home.aspx", AppUtils.buildRequestData("", "ajax_Banerr"), false, false,
                20125);
        // The loading indicator shown here is dismissed by data() or error() when a response
        // arrives.
        showLoading("gank中...");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initData() {
        // Sets up a one-page placeholder pager before any network data exists, so the ViewPager
        // has a page to show.
        currentPage = 0;
        views = new ArrayList<ImageView>();
        ImageView imageViewStub = new ImageView(context);
        imageViewStub.setBackgroundResource(R.drawable.pager_del);
        views.add(imageViewStub);
        // pager adapter
        pagerAdapter = new MypagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);

        // 自动轮播
        handler = new Handler();

        // Team (20123) and event (20124) lists are requested here in initData rather than on every
        // resume; the ids let data() tell the responses apart.
        requestManager.sendJsonRequest("http://www.league-site.example/home.aspx", AppUtils.buildRequestData("", "ajax_ShowTeam"), false, false,
                20123);
        requestManager.sendJsonRequest("http://www.league-site.example/home.aspx", AppUtils.buildRequestData("", "ajax_ShowEvent"), false, false,
                20124);

        // Routes the responses of requestManager, including the banner request sent in onResume,
        // to data() and error() on this fragment.
        requestManager.setResponseCallback(this);
    }

    @Override
    public void data(String data, int reqId) {
        // Any response, whichever request it answers, hides the loading indicator.
        dismissLoading();
        switch (reqId) {
            // Each case parses the body into the bean type for its request id; the grid cases
            // append rows to their container.
            case 20123:
                HomeTeamBean bean = JsonUtils.fromJson(data, HomeTeamBean.class);
                fillItems(bean.getData(), teamLayout, "team");
                break;
            case 20124:
                HomeComBean comBean = JsonUtils.fromJson(data, HomeComBean.class);
                fillItems(comBean.getData(), competitionLayout, "com");
                break;
            case 20125:
                // The banner case replaces the placeholder: the shared views list is cleared and
                // refilled, then a new adapter is built over it.
                views.clear();
                ArrayList<HomebanarsBean.Data> banarsList = JsonUtils.fromJson(data, HomebanarsBean.class).getData();
                for (int i = 0; i < banarsList.size(); i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    String imgUrl = "http://www.league-site.example" + banarsList.get(i).getImg();
                    AppUtils.getImageLoader().displayImage(imgUrl, imageView, AppUtils.getDisplayOptions(R.drawable.pager_del, 0));
                    // The listener receives the whole banner list and this image's index i, so
                    // each image is tied to its own banner entry.
                    imageView.setOnClickListener(new HomeBannerClickListener(this, banarsList, i));
                    views.add(imageView);
                }
                // viewPager
                pagerAdapter = new MypagerAdapter(views);
                // With an empty banner list the pager gets an adapter over zero views and the
                // indicator is built for zero dots.
                viewPager.setAdapter(pagerAdapter);
                // dianLayout
                indicator = new AppConfig(context, dianLayout, views.size());
                // The indicator draws its dots in dianLayout from the view count; onPageSelected
                // then moves the highlight.
                indicator.init();
                // The page listener is attached only after the indicator exists, because
                // onPageSelected dereferences it.
                viewPager.setOnPageChangeListener(this);
                // 自动轮播
                handler.postDelayed(autoScrollTask, 8000);
                // The first auto-scroll step is scheduled 8000 ms after the banners are rebuilt;
                // onStop cancels it if the fragment stops first.
                break;
            default:
                break;
        }
    }

    @Override
    public void error(VolleyError error, int reqId) {
        // Failures of any request get the same handling: hide the loading indicator and show a
        // network-error toast, leaving the grids and banners as they were.
        dismissLoading();
        AppUtils.showToast("网络异常...");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes any pending auto-scroll post so the carousel stops while the fragment is
        // stopped.
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the dot indicator and currentPage in step with the page reached by a swipe or by
        // the auto-scroll.
        indicator.setSelected(arg0);
        currentPage = arg0;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}
