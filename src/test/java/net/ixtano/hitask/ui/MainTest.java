/*
 * Robolectric tests that launch the app's activities and check their effects through shadows:
 * tabs, menu actions, the exit alarm, the float overlay, new-message markers, settings and the
 * process tabs. The tests share the application and its default preferences through AppPrefs. The
 * @Before hook clears FloatWindowBusiness's static instance so that overlay state does not carry
 * from one test into the next.
 */
package net.ixtano.hitask.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.content.pm.*;
import android.view.*;
import android.widget.*;

import java.util.*;

import net.ixtano.hitask.R;
import net.ixtano.hitask.common.*;
import net.ixtano.hitask.floatwin.dao.FloatWindowBusiness;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	Application app = RuntimeEnvironment.getApplication();
	AppPrefs prefs = new AppPrefs(app);

	@Before
	public void resetFloatWindow() {
		// The static singleton outlives a test; without this reset, an old context and floatView
		// would make the next show call skip addView.
		org.robolectric.util.ReflectionHelpers.setStaticField(FloatWindowBusiness.class, "instance", null);
	}

	static <T extends Activity> T launch(Class<T> type, Intent intent) {
		// setup drives the activity through create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static AlertDialog dialog() {
		// Gives the latest dialog shown, or null after ShadowAlertDialog.reset when no dialog has
		// followed.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(int button) {
		dialog().getButton(button).performClick();
		// Idling runs posted work so the listener's effects are visible before the assertions.
		ShadowLooper.idleMainLooper();
	}

	long floatWindows() {
		// Counts TextViews added through the window manager, which is how FloatWindowBusiness adds
		// its overlay; other added views are not counted.
		return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews().stream().filter(view -> view instanceof TextView).count();
	}

	@Test
	public void start() {
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
		shadowOf(app.getPackageManager()).addPackage("com.user");
		Main main = launch(Main.class, null);
		// Idles every looper, not only the main one, so delayed and background work from the
		// launch has finished.
		ShadowLooper.getAllLoopers().forEach(looper -> shadowOf(looper).idle());
		for (String tag : new String[] {"Manager", "Autorun", "Memory clean", "More"}) assertNotNull(shadowOf(main.getTabHost()).getSpecByTag(tag));
		// Index 1: the shortcut broadcast is expected to be the second broadcast sent during the
		// launch.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(1).getAction());
		// Expects the white list to hold only the app's own package after the first launch.
		assertEquals(Set.of("net.ixtano.hitask"), prefs.getStringSet("white_list"));
		// Closes the dialog left from the launch with its negative button; the reset then clears
		// it, so the null check below sees only dialogs from the second launch.
		click(AlertDialog.BUTTON_NEGATIVE);
		ShadowAlertDialog.reset();
		// A tabCurrent extra of 2 should select the third tab, because the index starts at zero.
		assertEquals(2, launch(Main.class, new Intent().putExtra("tabCurrent", 2)).getTabHost().getCurrentTab());
		assertNull(dialog());
	}

	@Test
	public void menu() {
		ShadowActivity main = shadowOf(launch(Main.class, null));
		// Feedback is expected to open the EditText dialog built by the b_2.a(Activity) stub.
		main.clickMenuItem(R.id.feedback);
		assertTrue(shadowOf(dialog()).getView() instanceof EditText);
		main.clickMenuItem(R.id.aboutMe);
		assertEquals("HiTask 2.0", shadowOf(dialog()).getMessage());
		main.clickMenuItem(R.id.recentUpdate);
		assertEquals("Floating memory window.", shadowOf(dialog()).getMessage());
		main.clickMenuItem(R.id.publish);
		main.clickMenuItem(R.id.publishTips);
		main.clickMenuItem(R.id.configSetting);
		// getNextStartedActivity returns the started intents in order, so these three reads see
		// Setting, then the market link, then the web page intent.
		assertTrue(main.getNextStartedActivity().filterEquals(new Intent(app, Setting.class)));
		assertEquals("market://details?id=net.ixtano.hitask", main.getNextStartedActivity().getDataString());
		// The third intent is replayed into WebViewActivity to check the page it loads from its
		// url extra.
		Activity web = launch(net.ixtano.common.webview.WebViewActivity.class, main.getNextStartedActivity());
		assertEquals("http://www.vendor.example/wap/publish.htm", shadowOf((android.webkit.WebView) shadowOf(web).getContentView()).getLastLoadedUrl());
		assertEquals("Thanks for sharing", ShadowToast.getTextOfLatestToast());
		// Installing the key package makes AppUtils.isAdFree true, so a new Main should drop the
		// More tab and hide the sixth menu item.
		shadowOf(app.getPackageManager()).addPackage("net.ixtano.hitask.key");
		Main adFree = launch(Main.class, null);
		assertNull(shadowOf(adFree.getTabHost()).getSpecByTag("More"));
		assertFalse(shadowOf(adFree).getOptionsMenu().getItem(5).isVisible());
	}

	@Test
	public void exitAlarmShowsFloatWindow() throws Exception {
		Robolectric.buildActivity(Main.class).setup().destroy();
		prefs.putBoolean("float_win_enabled", true);
		// Fires the alarm that destroying Main scheduled, without waiting for it. The setting was
		// written after the destroy, yet FloatWinAlarmAction reads it only now, so one overlay is
		// expected.
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		ShadowLooper.idleMainLooper();
		assertEquals(1, floatWindows());
	}

	@Test
	public void newMessages() {
		Main main = launch(Main.class, null);
		View marker = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("More")).getIndicatorAsView().findViewById(android.R.id.icon1);
		// The PushHelper receiver adds one to the count, and AppStatus then broadcasts
		// update_message_change; idling lets both run before the marker is checked.
		app.sendBroadcast(new Intent("net.ixtano.push.MESSAGE"));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, marker.getVisibility());
		main.getTabHost().setCurrentTabByTag("More");
		assertEquals(View.GONE, marker.getVisibility());
		AdsMain ads = launch(AdsMain.class, null);
		// Clicks grid position 1, then checks the url extra of the started intent and that the
		// count is back to zero.
		ads.messageGrid.performItemClick(ads.messageGrid.getAdapter().getView(1, null, null), 1, 1);
		assertEquals("http://cloud.vendor.example/app_v20/push/more.php?name=Messages", shadowOf(ads).getNextStartedActivity().getStringExtra("url"));
		assertEquals(0, AppStatus.getNewMessageCount(app));
	}

	@Test
	public void setting() {
		int[] ids = {R.id.notitBootCheckBox, R.id.notitStartCheckBox, R.id.cbCleanTipNotits, R.id.cbNotificationCheckBox};
		// Each click goes to a fresh Setting activity, so the later check shows the unchecked
		// states were saved, not only held in the views.
		for (int id : ids) launch(Setting.class, null).findViewById(id).performClick();
		Setting setting = launch(Setting.class, null);
		for (int id : ids) assertFalse(((CheckBox) setting.findViewById(id)).isChecked());
		assertFalse(setting.findViewById(R.id.cbCleanTipNotits).isEnabled());
		// This click should show the overlay at once, so exactly one TextView is counted.
		setting.findViewById(R.id.minFloatConfig).performClick();
		assertEquals(1, floatWindows());
		CheckBox high = setting.findViewById(R.id.cbHighMode);
		high.performClick();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(high.isChecked());
		high.performClick();
		((CheckBox) shadowOf(dialog()).getView()).setChecked(true);
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(prefs.getBoolean("key_pref_high_model", false));
		high.performClick();
		ShadowAlertDialog.reset();
		// After the reset, this click must show no dialog because of the stored tick, and the high
		// mode ends enabled.
		high.performClick();
		assertNull(dialog());
		assertTrue(prefs.getBoolean("key_pref_high_model", false));
	}

	@Test
	public void tabs() {
		ShadowActivityManager processes = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
		// Three running processes, each with importance 1 and no package list.
		processes.setProcesses(List.of("com.a", "android.sys", "net.ixtano.hitask").stream().map(name -> new ActivityManager.RunningAppProcessInfo(name, 1, null)).toList());
		prefs.putStringSet("white_list", Set.of("android.sys"));
		// TabClean's content view is its button. With android.sys white-listed and the app's own
		// process skipped, only com.a is killed and the toast reports 1.
		shadowOf(launch(TabClean.class, null)).getContentView().performClick();
		assertEquals("com.a", processes.getBackgroundPackage());
		assertEquals("1 cleaned", ShadowToast.getTextOfLatestToast());
		// Row 1 is android.sys; TabProcess ignores the white list, so it is killed.
		launch(TabProcess.class, null).getListView().performItemClick(null, 1, 1);
		assertEquals("android.sys", processes.getBackgroundPackage());
		ResolveInfo boot = new ResolveInfo();
		boot.nonLocalizedLabel = "Boot app";
		// One boot receiver whose label comes from nonLocalizedLabel, so the first row of TabStart
		// is that text.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_BOOT_COMPLETED), boot);
		assertEquals("Boot app", launch(TabStart.class, null).getListAdapter().getItem(0));
	}
}
