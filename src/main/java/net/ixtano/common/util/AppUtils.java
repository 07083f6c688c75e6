/*
 * Static helpers over an Activity or Context. They cover package lookups, where a missing package
 * gives null, a start counter kept in AppPrefs, a launcher shortcut broadcast, and simple dialogs,
 * toasts and a market link.
 */
package net.ixtano.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import net.ixtano.hitask.R;
import net.ixtano.hitask.common.AppPrefs;

public class AppUtils {

	public static boolean isAdFree(Context context) {
		// The only test is whether the "net.ixtano.hitask.key" package is installed; neither its
		// version nor its signature is checked.
		return packageInfo(context, "net.ixtano.hitask.key") != null;
	}

	public static void init(Activity activity) {
		AppPrefs prefs = new AppPrefs(activity);
		// Reads and then writes with no lock, so two concurrent calls could both read 3 and both
		// store 4.
		prefs.putInt("start_count", prefs.getInt("start_count", 0) + 1);
	}

	public static void createShortcut(Activity activity, String name, Intent launchIntent) {
		// The shortcut shows name, opens launchIntent when tapped and uses R.drawable.icon.
		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, R.drawable.icon));
		activity.sendBroadcast(intent);
	}

	/**
	 * Catching NameNotFoundException turns a package that is not installed into null instead of an
	 * exception, so callers must handle null.
	 */
	private static PackageInfo packageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static int getVersionCode(Context context) {
		return packageInfo(context, context.getPackageName()).versionCode;
	}

	public static String getVersionName(Context context) {
		return packageInfo(context, context.getPackageName()).versionName;
	}

	public static void showTextDialog(Activity activity, String title, String text) {
		// A null listener on OK just dismisses the dialog.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
	}

	public static void showToast(Activity activity, int resId, int duration) {
		Toast.makeText(activity, resId, duration).show();
	}

	public static void openMarket(Activity activity, String packageName) {
		// startActivity throws ActivityNotFoundException when no app handles market links.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}
}
