/*
 * Hosts the app's tab screen: three fixed tabs, plus an ad tab that is left out when the app is
 * ad-free, each with an optional new-item marker on its indicator. Creation wires a broadcast
 * receiver and a tab listener that show or hide the ad tab's marker. It then runs startup work: a
 * one-time shortcut, a one-time background scan of system apps into a white list, and a
 * recent-update dialog shown once per version. Destruction unregisters the receiver, schedules an
 * alarm broadcast half a second ahead and kills the process.
 */
package net.ixtano.hitask.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.b_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import net.ixtano.common.collect.DataCollector;
import net.ixtano.common.push.PushHelper;
import net.ixtano.common.util.AppUtils;
import net.ixtano.common.util.StartupHelper;
import net.ixtano.common.webview.WebViewActivity;
import net.ixtano.hitask.R;
import net.ixtano.hitask.common.AppInitializer;
import net.ixtano.hitask.common.AppPrefs;
import net.ixtano.hitask.common.AppRefresher;
import net.ixtano.hitask.common.AppStatus;
import net.ixtano.hitask.common.ConfirmDialog;
import net.ixtano.hitask.floatwin.FloatWinAlarmAction;
import net.ixtano.hitask.floatwin.dao.FloatWindowBusiness;
import net.ixtano.hitask.reciever.AlarmReceiver;
import net.ixtano.splash.SplashHelper;

public class Main extends TabActivity {

	AppPrefs prefs;
	TabHost tabHost;
	private FloatWindowBusiness floatWinBusiness;
	private final int defaultTab = 1;
	private boolean hideAds = false;
	private boolean hasExtras = false;
	/**
	 * Created with the activity, registered in onCreate and unregistered in onDestroy.
	 */
	private UpdateMessageReceiver updateReceiver = new UpdateMessageReceiver(this);

	/**
	 * The tag serves as both tab id and visible label; TabChangeListener and setAdMarker rely on
	 * this to find the ad tab by its title.
	 */
	private void addTab(int iconId, String tag, Intent content, boolean hasNew) {
		View indicator = View.inflate(this, R.layout.tab_indicator, null);
		((ImageView) indicator.findViewById(R.id.default_icon)).setImageResource(iconId);
		TextView tabText = (TextView) indicator.findViewById(R.id.tab_text);
		// GONE frees the space of the new-item marker.
		indicator.findViewById(android.R.id.icon1).setVisibility(hasNew ? View.VISIBLE : View.GONE);
		tabText.setText(tag);
		TabHost.TabSpec spec = tabHost.newTabSpec(tag).setIndicator(indicator).setContent(content);
		tabHost.addTab(spec);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.tabmain);
		prefs = new AppPrefs(getApplicationContext());
		// The receiver is delivered on the main thread, so it cannot fire before onCreate has
		// finished building the tabs it touches.
		registerReceiver(updateReceiver, new IntentFilter("update_message_change"));
		hideAds = AppUtils.isAdFree(getApplicationContext());
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			hasExtras = true;
		}
		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		floatWinBusiness = FloatWindowBusiness.getInstance(getApplicationContext());
		addTab(R.drawable.tab_process, getString(R.string.manager), new Intent(this, TabProcess.class), false);
		Intent intent = new Intent(this, TabStart.class);
		// Tells TabStart whether this launch carried extras.
		intent.putExtra("tabCurrent", hasExtras);
		addTab(R.drawable.tab_start, getString(R.string.autorun), intent, false);
		addTab(R.drawable.tab_clean, getString(R.string.memory_clean), new Intent(this, TabClean.class), false);
		// The ad tab starts with its marker shown when unread messages exist.
		if (!hideAds) addTab(R.drawable.tab_ad, getString(R.string.ad_tabTitle), new Intent(this, AdsMain.class), AppStatus.hasNewMessage(getApplicationContext()));
		AppUtils.init(this);
		AppRefresher.refresh(getApplicationContext());
		PushHelper.register(this);
		com.umeng.a.a_2.a();
		com.umeng.a.a_2.c(this);
		com.umeng.b.b.a();
		com.umeng.b.b.b();
		com.umeng.b.b.a(this);
		b_2.a(this, com.umeng.fb.a_2.NotificationBar);
		new DataCollector(getApplicationContext()).start();
		// The stored flag limits shortcut creation to the first launch.
		if (!prefs.getBoolean("shortcut_created", false)) {
			AppUtils.createShortcut(this, getString(R.string.app_name), getIntent());
			prefs.putBoolean("shortcut_created", true);
		}
		// The app scan runs on its own handler thread, and the flag is written right after
		// posting, so the scan is queued at most once.
		if (!prefs.getBoolean("init_white_list", false)) {
			HandlerThread handlerThread = new HandlerThread("load apps");
			handlerThread.start();
			new Handler(handlerThread.getLooper()).post(new LoadAppsTask(this));
			prefs.putBoolean("init_white_list", true);
		}
		new AppInitializer(getApplicationContext()).init();
		int versionCode = AppUtils.getVersionCode(getApplicationContext());
		// With no stored value the default is 1. For example, stored 1 and version 5 shows the
		// dialog; pressing OK stores 5 through RecentUpdateListener, so the dialog stays hidden
		// until the version rises.
		int lastTipVersion = prefs.getInt("key_recent_update_tip", 1);
		if (lastTipVersion < versionCode) {
			new ConfirmDialog(this).showMessage(getString(R.string.update_message) + AppUtils.getVersionName(getApplicationContext()), getString(R.string.dialog_recent_update_list), getString(android.R.string.ok), new RecentUpdateListener(this, versionCode), null);
		}
		if (hasExtras && extras != null) {
			// A bundle without a tabCurrent int yields 0, which selects the first tab.
			tabHost.setCurrentTab(extras.getInt("tabCurrent"));
		}
		SplashHelper.show(this, getString(R.string.app_name), new SplashCallback(this));
		floatWinBusiness.toggleFloatWinService(true, false);
		StartupHelper.run(getApplicationContext());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		// Index 5 is the sixth entry of the main menu resource, so reordering that menu changes
		// which item ad-free installs lose.
		if (hideAds) {
			menu.getItem(5).setVisible(false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
		// Schedule a broadcast to AlarmReceiver in 500 ms, then kill the process
		Context applicationContext = getApplicationContext();
		Intent intent = new Intent(applicationContext, AlarmReceiver.class);
		intent.setAction(FloatWinAlarmAction.class.getName());
		// Request code 0 and no flags mean that a matching pending broadcast is reused rather than
		// duplicated.
		PendingIntent broadcast = PendingIntent.getBroadcast(applicationContext, 0, intent, 0);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.MILLISECOND, 500);
		// RTC is wall-clock time and does not wake the device.
		((AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, calendar.getTimeInMillis(), broadcast);
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		Intent intent;
		switch (menuItem.getItemId()) {
			case R.id.configSetting:
				intent = new Intent();
				intent.setClass(getApplicationContext(), Setting.class);
				startActivity(intent);
				break;
			case R.id.aboutMe:
				new ConfirmDialog(this).showInfo(getString(R.string.app_name), getString(R.string.about_content, AppUtils.getVersionName(getApplicationContext())), getString(android.R.string.ok), getResources().getDrawable(R.drawable.icon));
				break;
			case R.id.feedback:
				b_2.a(this);
				break;
			case R.id.recentUpdate:
				AppUtils.showTextDialog(this, getString(R.string.app_name), getString(R.string.dialog_recent_update_list));
				break;
			case R.id.publish:
				intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("url", "http://www.vendor.example/wap/publish.htm");
				startActivity(intent);
				AppUtils.showToast(this, R.string.click_publish_tip, Toast.LENGTH_SHORT);
				break;
			case R.id.publishTips:
				AppUtils.openMarket(this, getPackageName());
				break;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Refreshes on every return to the screen, in addition to the refreshes in onCreate and in
		// the splash callback.
		AppRefresher.refresh(getApplicationContext());
	}

	static class UpdateMessageReceiver extends BroadcastReceiver {

		final Main main;

		UpdateMessageReceiver(Main main) {
			this.main = main;
		}

		/**
		 * Finds every view in the tab host that shows the ad tab title and toggles the marker in
		 * its parent, which is the inflated tab indicator. When the ad tab was not added, nothing
		 * matches and nothing changes.
		 */
		static void setAdMarker(Main main, boolean visible) {
			ArrayList<View> views = new ArrayList<>();
			main.tabHost.findViewsWithText(views, main.getString(R.string.ad_tabTitle), View.FIND_VIEWS_WITH_TEXT);
			for (View view : views) {
				((View) view.getParent()).findViewById(android.R.id.icon1).setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the new-message state again on each broadcast, so the marker follows
			// AppStatus.
			setAdMarker(main, AppStatus.hasNewMessage(context));
		}
	}

	record TabChangeListener(Main main) implements TabHost.OnTabChangeListener {

		@Override
		public void onTabChanged(String tabId) {
			// Selecting the ad tab hides its marker but leaves the stored message count untouched.
			if (main.getString(R.string.ad_tabTitle).equals(tabId)) {
				UpdateMessageReceiver.setAdMarker(main, false);
			}
		}
	}

	record RecentUpdateListener(Main main, int versionCode) implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Bound to the dialog's OK button only.
			main.prefs.putInt("key_recent_update_tip", versionCode);
		}
	}

	record LoadAppsTask(Main main) implements Runnable {

		@Override
		public void run() {
			// Collects the package names of apps flagged as system apps and saves them as the
			// white list.
			Set<String> whiteList = new HashSet<>();
			for (ApplicationInfo info : main.getPackageManager().getInstalledApplications(0)) {
				if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					whiteList.add(info.packageName);
				}
			}
			main.prefs.putStringSet("white_list", whiteList);
		}
	}

	record SplashCallback(Main main) implements Runnable {

		@Override
		public void run() {
			AppRefresher.refresh(main);
		}
	}
}
