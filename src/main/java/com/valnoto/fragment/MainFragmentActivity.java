/*
 * Hosts five main screens as fragments in one container, switched by five tab buttons. selectTab
 * does the switching: it finds or creates the fragment for a tab by tag, lets showFragment detach
 * every other tagged fragment and attach this one, and recolors the tab labels. The selected tab's
 * index into tabs is saved in onSaveInstanceState and read back in onCreate, or taken from the
 * launching intent, under the key "tab_kay". A second Back press within two seconds finishes the
 * activity, and each resume refreshes the unread-message icon.
 */
package com.valnoto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valnoto.activity.R;

import io.rong.imkit.RongIM;

public class MainFragmentActivity extends FragmentActivity {

	/**
	 * Cached fragment references, filled lazily by selectTab on the first visit to each tab.
	 */
	private HomeFragment homeFragment;
	private TeamFragment teamFragment;
	private CompetitionFragment competitionFragment;
	private PersonFragment personFragment;
	private MatchFragment matchFragment;
	//消息提醒
	private ImageView messageIcon;
	
	/*
	 * tab
	 */
	private RadioButton homeTab,teamTab,competitionTab,personTab,matchTab;
	/**
	 * Fixed order used for saved and restored indices: 0 home, 1 competition, 2 match, 3 team, 4
	 * person.
	 */
	private RadioButton[] tabs;
	/**
	 * Tab currently shown; null until onCreate selects the first one.
	 */
	private Button currentTab;
	
	/**
	 * 判断Back出发操作
	 */
	long lastBackPressTime = 0;

	/**
	 * One listener instance is shared by all five tabs and is constructed with this activity.
	 */
	private View.OnClickListener tabClickListener = new MainActivityClickListener(this);

	/**
	 * Finds the current tab by reference in tabs and returns -1 when none matches, a value that
	 * onCreate resets to 0 on restore.
	 */
	private int getSelectedTabIndex() {
		int length = tabs.length;
		for (int i = 0; i < length; i++) {
			if (currentTab == tabs[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 返回基于给定标记的碎片。 如果找不到函数创建并返回它。
	 *
	 * @param <T>
	 *            要获取或添加的碎片类型
	 * @param cls
	 *            碎片类
	 * @param args
	 *            碎片参数，可以是null
	 * @param tag
	 *            碎片标签
	 * @return 找到或新建的碎片
	 */
	private <T> T getOrAddFragment(Class<? extends Fragment> cls, Bundle args, String tag) {
		
        // Looking up by tag first reuses a fragment the FragmentManager already holds, for example
        // one restored after the activity was recreated, instead of adding a duplicate to the
        // container.
        FragmentManager fm = this.getSupportFragmentManager();

        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, cls.getName(), args);
            // The new fragment is added to R.id.cent_fragments under tag; commit is asynchronous,
            // so the fragment joins the manager when the transaction runs.
            fm.beginTransaction().add(R.id.cent_fragments, fragment, tag).commit();
        }

        // The cast is unchecked: the caller's T must match cls.
        @SuppressWarnings("unchecked")
		T result = (T) fragment;
        return result;
    }


	/**
	 * 显示给定碎片，并分离其他碎片。
	 *
	 * @param f
	 *            碎片显示
	 */
	private void showFragment(Fragment f) {
		
		// Each of the five tags is checked explicitly; any found fragment other than f is
		// detached, which removes its view but keeps the instance, and its visibility hint is
		// cleared.
		FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
		
        Fragment homeFg = fm.findFragmentByTag("home");
		if (homeFg != null && homeFg != f) {
			ft.detach(homeFg);
			homeFg.setUserVisibleHint(false);
		}
        
		Fragment teamFg = fm.findFragmentByTag("team");
		if (teamFg != null && teamFg != f) {
			ft.detach(teamFg);
			teamFg.setUserVisibleHint(false);
		}
		
		Fragment cFg = fm.findFragmentByTag("competition");
		if (cFg != null && cFg != f) {
			ft.detach(cFg);
			cFg.setUserVisibleHint(false);
		}
		
		Fragment pFg = fm.findFragmentByTag("person");
		if (pFg != null && pFg != f) {
			ft.detach(pFg);
			pFg.setUserVisibleHint(false);
		}
		Fragment mFg = fm.findFragmentByTag("match");
		if (mFg != null && mFg != f) {
			ft.detach(mFg);
			mFg.setUserVisibleHint(false);
		}

		if (f != null) {
			
			 // A freshly added fragment is not detached, so attach is needed only when returning
			 // to a tab shown before; with f null the transaction only detaches.
			 if (f.isDetached()) {
		         ft.attach(f);
		     }
			 f.setUserVisibleHint(true);

		}
		// All the detaches and the attach are committed together in one transaction.
		ft.commit();
	}
	
	/**
	 * Does nothing when tab is already current. Otherwise it records the tab, fetches the matching
	 * fragment once into its field, shows it, and colors that tab with chec_color and the other
	 * four with def_color; a button that is none of the five only becomes currentTab.
	 */
	void selectTab(Button tab) {
		if (currentTab == null || currentTab != tab) {
			currentTab = tab;
			if (homeTab == tab) {
				if(homeFragment == null){
					homeFragment = getOrAddFragment(HomeFragment.class,null,"home");
				}
				showFragment(homeFragment);
				
				homeTab.setTextColor(getResources().getColor(R.color.chec_color));
				teamTab.setTextColor(getResources().getColor(R.color.def_color));
				competitionTab.setTextColor(getResources().getColor(R.color.def_color));
				personTab.setTextColor(getResources().getColor(R.color.def_color));
				matchTab.setTextColor(getResources().getColor(R.color.def_color));
			} else if (teamTab == tab) {
				if(teamFragment == null){
					teamFragment = getOrAddFragment(TeamFragment.class,null,"team");
				}
				showFragment(teamFragment);
				
				homeTab.setTextColor(getResources().getColor(R.color.def_color));
				teamTab.setTextColor(getResources().getColor(R.color.chec_color));
				competitionTab.setTextColor(getResources().getColor(R.color.def_color));
				personTab.setTextColor(getResources().getColor(R.color.def_color));
				matchTab.setTextColor(getResources().getColor(R.color.def_color));
			} else if (competitionTab == tab) {
				if(competitionFragment == null){
					competitionFragment = getOrAddFragment(CompetitionFragment.class,null,"competition");
				}
				showFragment(competitionFragment);
				
				homeTab.setTextColor(getResources().getColor(R.color.def_color));
				teamTab.setTextColor(getResources().getColor(R.color.def_color));
				competitionTab.setTextColor(getResources().getColor(R.color.chec_color));
				personTab.setTextColor(getResources().getColor(R.color.def_color));
				matchTab.setTextColor(getResources().getColor(R.color.def_color));
			} else if (personTab == tab) {
				if(personFragment == null){
					personFragment = getOrAddFragment(PersonFragment.class,null,"person");
				}
				showFragment(personFragment);
				
				homeTab.setTextColor(getResources().getColor(R.color.def_color));
				teamTab.setTextColor(getResources().getColor(R.color.def_color));
				competitionTab.setTextColor(getResources().getColor(R.color.def_color));
				personTab.setTextColor(getResources().getColor(R.color.chec_color));
				matchTab.setTextColor(getResources().getColor(R.color.def_color));
			}else if (matchTab == tab) {
				if(matchFragment == null){
					matchFragment = getOrAddFragment(MatchFragment.class,null,"match");
				}
				showFragment(matchFragment);
				
				homeTab.setTextColor(getResources().getColor(R.color.def_color));
				teamTab.setTextColor(getResources().getColor(R.color.def_color));
				competitionTab.setTextColor(getResources().getColor(R.color.def_color));
				personTab.setTextColor(getResources().getColor(R.color.def_color));
				matchTab.setTextColor(getResources().getColor(R.color.chec_color));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		messageIcon = (ImageView) findViewById(R.id.messge_tx);

		homeTab = (RadioButton)findViewById(R.id.home);
		homeTab.setOnClickListener(tabClickListener);
		
		matchTab = (RadioButton)findViewById(R.id.match);
		matchTab.setOnClickListener(tabClickListener);
		
		teamTab = (RadioButton)findViewById(R.id.team);
		teamTab.setOnClickListener(tabClickListener);
		
		competitionTab = (RadioButton) findViewById(R.id.competition);
		competitionTab.setOnClickListener(tabClickListener);
		
		personTab = (RadioButton)findViewById(R.id.person);
		personTab.setOnClickListener(tabClickListener);
		
		// The index order here differs from the findViewById order above, and it is what the saved
		// "tab_kay" value refers to.
		tabs = new RadioButton[] {homeTab,competitionTab,matchTab,teamTab,personTab};
		

		// A saved state takes precedence over the intent extra; both default to 0.
		int defaultTab = 0;
		
		if (savedInstanceState != null) {
			defaultTab = savedInstanceState.getInt("tab_kay", 0);
		} else {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				defaultTab = bundle.getInt("tab_kay", 0);
			}
		}
		// Out-of-range indices, such as a saved -1, fall back to index 0, the home tab.
		if(defaultTab < 0 
				|| defaultTab  > tabs.length-1){
			defaultTab = 0;
		}
		//使得可以显示第一个 碎片视图
		selectTab(tabs[defaultTab]);
	}
	/**
	 * 监听返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first, non-repeated ACTION_DOWN of Back is handled here; repeats from a held
		// key and all other keys go to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
				// A press more than 2000 ms after the last one only shows the toast and restarts
				// the window; the very first press always does, since lastBackPressTime starts at
				// 0. Example: presses at 10000 and 11500 ms differ by 1500, so the second finishes
				// the activity; a press at 12500 would differ by 2500 and show the toast again.
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {
					Toast.makeText(MainFragmentActivity.this, "再按一次退出",Toast.LENGTH_SHORT).show();
					lastBackPressTime = System.currentTimeMillis();
				} else {
					MainFragmentActivity.this.finish();
					result = super.onKeyDown(keyCode, event);
				}
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	protected void onPause() {
	  super.onPause();
	  // Reports the pause to the analytics agent, paired with the call in onResume.
	  MobclickAgent.onPause(this);
	}
    
	@Override
	protected void onResume() {
	  super.onResume();	
	  MobclickAgent.onResume(this);
	  // The unread count from the RongIM client decides the message icon on each resume; any
	  // exception is ignored, leaving the icon as it was.
	  try {
		  if(RongIM.getInstance().getTotalUnreadCount()>0){
			  messageIcon.setVisibility(View.VISIBLE);
		  }else{
			  messageIcon.setVisibility(View.GONE);  
		  }
	} catch (Exception e) {
	}
	}
    
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the tab index so onCreate can restore the same tab after the activity is
		// recreated.
		outState.putInt("tab_kay", getSelectedTabIndex());
	}
}
