/*
 * Records the current time in milliseconds under "last_start_time" in the default preferences and
 * commits synchronously.
 */
package net.ixtano.common.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class StartupHelper {

	public static void run(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("last_start_time", System.currentTimeMillis()).commit();
	}
}
