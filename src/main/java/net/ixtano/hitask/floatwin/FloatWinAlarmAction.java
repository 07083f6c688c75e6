/*
 * Shows the floating memory window when "float_win_enabled" is on and removes an existing one when
 * it is off.
 */
package net.ixtano.hitask.floatwin;

import android.content.Context;

import net.ixtano.hitask.floatwin.dao.FloatWindowBusiness;

public class FloatWinAlarmAction {

	public static void run(Context context) {
		FloatWindowBusiness.getInstance(context).toggleFloatWinService(true, false);
	}
}
