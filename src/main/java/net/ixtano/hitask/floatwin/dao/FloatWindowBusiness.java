/*
 * Process-wide singleton that adds or removes a TextView overlay showing available memory through
 * WindowManager; the on/off setting is stored under "float_win_enabled". The overlay reference
 * lives in the instance, so callers go through getInstance to share the one window.
 */
package net.ixtano.hitask.floatwin.dao;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import net.ixtano.hitask.common.AppPrefs;

public class FloatWindowBusiness {

	private static FloatWindowBusiness instance;
	private final Context context;
	private final AppPrefs prefs;
	private TextView floatView;

	private FloatWindowBusiness(Context context) {
		this.context = context;
		prefs = new AppPrefs(context);
	}

	public static FloatWindowBusiness getInstance(Context context) {
		if (instance == null) {
			// Holding the application context keeps the singleton from holding an activity. There
			// is no lock, so calls from two threads at once could create two instances.
			instance = new FloatWindowBusiness(context.getApplicationContext());
		}
		return instance;
	}

	public void toggleFloatWinService(boolean show, boolean ignoreSetting) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// When show is true, ignoreSetting forces display; otherwise the saved setting decides.
		// When show is false, or the setting is off, an existing overlay is removed.
		if (show && (ignoreSetting || prefs.getBoolean("float_win_enabled", false))) {
			// The null check makes repeated show calls add only one view. Its text is set once
			// here and not refreshed.
			if (floatView == null) {
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
				floatView = new TextView(context);
				// Bytes become MB by integer division, for example 3,221,225,472 / 1,048,576 =
				// 3072 MB.
				floatView.setText(memoryInfo.availMem / 1048576 + " MB");
				// FLAG_NOT_FOCUSABLE keeps key input going to the window beneath the overlay.
				windowManager.addView(floatView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_PHONE, LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
			}
		} else if (floatView != null) {
			windowManager.removeView(floatView);
			floatView = null;
		}
	}

	public static void toggleFloatWinSetting(Activity activity, boolean apply) {
		FloatWindowBusiness business = getInstance(activity);
		// Flips the stored setting, whose default is false, so the first call turns it on. With
		// apply set, the overlay follows the new value at once.
		boolean enabled = !business.prefs.getBoolean("float_win_enabled", false);
		business.prefs.putBoolean("float_win_enabled", enabled);
		if (apply) {
			business.toggleFloatWinService(enabled, false);
		}
	}
}
