/*
 * Sends the "update_message_change" broadcast, which carries no extras, to any registered
 * receiver.
 */
package net.ixtano.hitask.common;

import android.content.Context;
import android.content.Intent;

public class AppRefresher {

	public static void refresh(Context context) {
		context.sendBroadcast(new Intent("update_message_change"));
	}
}
