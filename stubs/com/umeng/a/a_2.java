// Stand-in for the two Umeng analytics calls that the served SDK (com.umeng.analytics) lacks: calls go to the log.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class a_2 {

	public static void a() {
		Log.i("umeng", "init");
	}

	public static void c(Context context) {
		Log.i("umeng", "errors");
	}
}
