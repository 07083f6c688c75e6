/*
 * Keeps the new-message count under "new_message_count" in AppPrefs, zero when unset. Every set
 * also broadcasts a refresh through AppRefresher.
 */
package net.ixtano.hitask.common;

import android.content.Context;

public class AppStatus {

	public static int getNewMessageCount(Context context) {
		return new AppPrefs(context).getInt("new_message_count", 0);
	}

	public static boolean hasNewMessage(Context context) {
		return getNewMessageCount(context) > 0;
	}

	public static void setNewMessageCount(Context context, int count) {
		new AppPrefs(context).putInt("new_message_count", count);
		AppRefresher.refresh(context);
	}
}
