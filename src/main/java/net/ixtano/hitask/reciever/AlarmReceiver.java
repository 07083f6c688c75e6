/*
 * Receiver that runs FloatWinAlarmAction only when the intent's action equals that class's fully
 * qualified name; any other action is ignored.
 */
package net.ixtano.hitask.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.ixtano.hitask.floatwin.FloatWinAlarmAction;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (FloatWinAlarmAction.class.getName().equals(intent.getAction())) {
			FloatWinAlarmAction.run(context);
		}
	}
}
