// Stand-in for Umeng analytics, which no registry serves: calls go to the log.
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

	public static void a(Context context) {
		Log.i("umeng", "pause");
	}

	public static void b(Context context) {
		Log.i("umeng", "resume");
	}
}
