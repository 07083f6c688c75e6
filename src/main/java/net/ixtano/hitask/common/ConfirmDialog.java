/*
 * Builds AlertDialogs on the held activity: a one-button message, an info box with an icon, and a
 * confirm dialog with a checkbox. Ticking that checkbox stores false under a key the caller gives,
 * which turns the dialog off for later calls.
 */
package net.ixtano.hitask.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

public class ConfirmDialog {

	private final Activity activity;

	public ConfirmDialog(Activity activity) {
		this.activity = activity;
	}

	public void showMessage(String title, String message, String buttonText, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setNegativeButton(buttonText, listener).show();
	}

	public void showInfo(String title, String message, String buttonText, Drawable icon) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(buttonText, null).setIcon(icon).show();
	}

	public void showConfirmWithCheckbox(String title, String message, String checkText, String prefKey, String okText, DialogInterface.OnClickListener okListener, String cancelText, DialogInterface.OnClickListener cancelListener, String neutralText, DialogInterface.OnClickListener neutralListener) {
		AppPrefs prefs = new AppPrefs(activity);
		// The default is true, so the dialog keeps showing until the box is ticked and OK is
		// pressed. Once the value is false, OK's listener runs at once with a null dialog, so that
		// listener must cope with null.
		if (!prefs.getBoolean(prefKey, true)) {
			okListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
			return;
		}
		CheckBox checkBox = new CheckBox(activity);
		checkBox.setText(checkText);
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setView(checkBox).setPositiveButton(okText, (dialog, which) -> {
			// A ticked box stores false, which skips the dialog on later calls; an unticked box
			// stores true. Cancel writes nothing, so a tick followed by cancel is not kept.
			prefs.putBoolean(prefKey, !checkBox.isChecked());
			okListener.onClick(dialog, which);
		}).setNegativeButton(cancelText, cancelListener).show();
	}
}
