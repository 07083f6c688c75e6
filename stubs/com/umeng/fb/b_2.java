// Stand-in for Umeng feedback, which no registry serves: feedback goes to the log.
package com.umeng.fb;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

public class b_2 {

	public static void a(Activity activity, a_2 type) {
		Log.i("umeng", "feedback: replies notified by " + type);
	}

	public static void a(Activity activity) {
		EditText text = new EditText(activity);
		new AlertDialog.Builder(activity).setView(text).setPositiveButton("Send", (dialog, which) -> Log.i("umeng", "feedback: " + text.getText())).show();
	}
}
