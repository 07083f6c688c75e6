/*
 * Stores the first run time once, in seconds since the epoch; later calls see the nonzero value
 * and keep it.
 */
package net.ixtano.hitask.common;

import android.content.Context;

public class AppInitializer {

	private final AppPrefs prefs;

	public AppInitializer(Context context) {
		prefs = new AppPrefs(context);
	}

	public void init() {
		if (prefs.getInt("first_run_time", 0) == 0) {
			prefs.putInt("first_run_time", (int) (System.currentTimeMillis() / 1000));
		}
	}
}
