// Stand-in for Umeng update check, which no registry serves.
package com.umeng.b;

import android.content.Context;
import android.util.Log;

public class b {

	public static void a() {
		Log.i("umeng", "no update server");
	}

	public static void b() {
		a();
	}

	public static void a(Context context) {
		a();
	}
}
