/*
 * Activity with one button that kills the background processes of every running app except this
 * one and the names in the "white_list" string set. It then shows a toast with the count unless
 * that is turned off.
 */
package net.ixtano.hitask.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import java.util.Set;

import net.ixtano.hitask.R;
import net.ixtano.hitask.common.AppPrefs;

public class TabClean extends Activity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Button button = new Button(this);
		button.setText(R.string.clean);
		button.setOnClickListener(view -> clean());
		setContentView(button);
	}

	private void clean() {
		AppPrefs prefs = new AppPrefs(this);
		Set<String> whiteList = prefs.getStringSet("white_list");
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		int count = 0;
		for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
			if (!info.processName.equals(getPackageName()) && !whiteList.contains(info.processName)) {
				activityManager.killBackgroundProcesses(info.processName);
				// Counts attempts, not confirmed kills. With com.a, android.sys and this app
				// running and android.sys white-listed, the count is 1.
				count++;
			}
		}
		// The toast is skipped only when "key_pref_notication_after_clean" is stored as false; the
		// default is true.
		if (prefs.getBoolean("key_pref_notication_after_clean", true)) {
			Toast.makeText(this, getString(R.string.cleaned, count), Toast.LENGTH_SHORT).show();
		}
	}
}
