/*
 * Registers a receiver for the "net.ixtano.push.MESSAGE" broadcast that adds one to the stored
 * new-message count. Each call to register adds one more receiver, so every broadcast is counted
 * once per call made.
 */
package net.ixtano.common.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import net.ixtano.hitask.common.AppStatus;

public class PushHelper {

	public static void register(Activity activity) {
		// Registering on the application context keeps the receiver alive after the activity is
		// gone.
		activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				AppStatus.setNewMessageCount(context, AppStatus.getNewMessageCount(context) + 1);
			}
		}, new IntentFilter("net.ixtano.push.MESSAGE"));
	}
}
