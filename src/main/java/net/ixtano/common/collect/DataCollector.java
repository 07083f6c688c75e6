/*
 * Thread that, once started, stores the device model and Android release, joined by one space,
 * under "device" in the default shared preferences.
 */
package net.ixtano.common.collect;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

public class DataCollector extends Thread {

	private final Context context;

	public DataCollector(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("device", Build.MODEL + " " + Build.VERSION.RELEASE).commit();
	}
}
