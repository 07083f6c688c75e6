/*
 * Shows title in a full-screen dialog that a Handler on the calling thread's looper dismisses
 * after 1500 ms. onClose runs on any dismissal, including an earlier one by the user.
 */
package net.ixtano.splash;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.widget.TextView;

public class SplashHelper {

	public static void show(Activity activity, String title, Runnable onClose) {
		Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		TextView text = new TextView(activity);
		text.setText(title);
		dialog.setContentView(text);
		dialog.setOnDismissListener(d -> onClose.run());
		dialog.show();
		new Handler().postDelayed(dialog::dismiss, 1500);
	}
}
