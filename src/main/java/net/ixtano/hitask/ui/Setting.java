/*
 * Settings screen whose toggles each mirror one boolean preference: onCreate loads the stored
 * values with their defaults, and onClick writes the clicked toggle's state back. Turning on high
 * mode first asks for confirmation, saving only on OK and unchecking the toggle on cancel. The
 * notify-after-clean toggle also switches the clean-tip toggle between mode 1 and mode 2.
 */
package net.ixtano.hitask.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import net.ixtano.hitask.R;
import net.ixtano.hitask.common.AppPrefs;
import net.ixtano.hitask.common.ConfirmDialog;
import net.ixtano.hitask.floatwin.dao.FloatWindowBusiness;
import net.ixtano.hitask.widget.PopMenuToggleButton;

public class Setting extends Activity implements View.OnClickListener {

	AppPrefs prefs;
	/**
	 * Package-visible so the dialog listeners can read and reset it.
	 */
	PopMenuToggleButton highModeToggle;
	private ConfirmDialog dialogHelper;
	private PopMenuToggleButton cleanTipToggle;
	private PopMenuToggleButton notifyAfterCleanToggle;
	private PopMenuToggleButton bootTimeToggle;
	private PopMenuToggleButton installStartToggle;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.notitStartCheckBox:
				prefs.putBoolean("key_pref_check_start_event_after_install", installStartToggle.isChecked());
				return;
			case R.id.cbCleanTipNotits:
				prefs.putBoolean("key_pref_clean_tip_type", cleanTipToggle.isChecked());
				return;
			case R.id.cbNotificationCheckBox:
				boolean notifyAfterClean = notifyAfterCleanToggle.isChecked();
				prefs.putBoolean("key_pref_notication_after_clean", notifyAfterClean);
				// Mode 1 while notification after cleaning is on and mode 2 when it is off, the
				// same mapping onCreate applies.
				cleanTipToggle.setMode(notifyAfterClean ? 1 : 2);
				return;
			case R.id.cbHighMode:
				boolean highMode = highModeToggle.isChecked();
				// Switching on waits for the dialog; switching off saves at once with no prompt.
				// The key passed after the checkbox label names the preference behind the dialog's
				// don't-notify-again box.
				if (highMode) {
					dialogHelper.showConfirmWithCheckbox(getString(R.string.title_high_mode_tip_dialog), getString(R.string.high_mode_tip_message), getString(R.string.dont_notify_again), "key_pref_high_mode_show", getString(android.R.string.ok), new HighModeConfirmListener(this, highMode), getString(android.R.string.cancel), new HighModeCancelListener(this, highMode), null, null);
					return;
				} else {
					prefs.putBoolean("key_pref_high_model", highMode);
					return;
				}
			case R.id.notitBootCheckBox:
				prefs.putBoolean("key_pref_notication_boot_time", bootTimeToggle.isChecked());
				return;
			case R.id.minFloatConfig:
				// Hands off to FloatWindowBusiness instead of storing a preference.
				FloatWindowBusiness.toggleFloatWinSetting(this, true);
				return;
			default:
				return;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.setting);
		prefs = new AppPrefs(getApplicationContext());
		dialogHelper = new ConfirmDialog(this);
		FloatWindowBusiness.getInstance(getApplicationContext());
		highModeToggle = (PopMenuToggleButton) findViewById(R.id.cbHighMode);
		highModeToggle.setOnClickListener(this);
		notifyAfterCleanToggle = (PopMenuToggleButton) findViewById(R.id.cbNotificationCheckBox);
		notifyAfterCleanToggle.setOnClickListener(this);
		cleanTipToggle = (PopMenuToggleButton) findViewById(R.id.cbCleanTipNotits);
		cleanTipToggle.setOnClickListener(this);
		bootTimeToggle = (PopMenuToggleButton) findViewById(R.id.notitBootCheckBox);
		// Every toggle defaults to checked when nothing is stored, except high mode, which
		// defaults to off.
		bootTimeToggle.setChecked(prefs.getBoolean("key_pref_notication_boot_time", true));
		bootTimeToggle.setOnClickListener(this);
		installStartToggle = (PopMenuToggleButton) findViewById(R.id.notitStartCheckBox);
		installStartToggle.setChecked(prefs.getBoolean("key_pref_check_start_event_after_install", true));
		installStartToggle.setOnClickListener(this);
		boolean notifyAfterClean = prefs.getBoolean("key_pref_notication_after_clean", true);
		// The clean-tip mode is set from the stored notify-after-clean value before its checked
		// state is restored.
		cleanTipToggle.setMode(notifyAfterClean ? 1 : 2);
		cleanTipToggle.setOnClickListener(this);
		highModeToggle.setChecked(prefs.getBoolean("key_pref_high_model", false));
		notifyAfterCleanToggle.setChecked(prefs.getBoolean("key_pref_notication_after_clean", true));
		cleanTipToggle.setChecked(prefs.getBoolean("key_pref_clean_tip_type", true));
	}

	record HighModeConfirmListener(Setting setting, boolean highMode) implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Stores the value the toggle had when clicked, which is true because only switching
			// on opens the dialog.
			setting.prefs.putBoolean("key_pref_high_model", highMode);
		}
	}

	record HighModeCancelListener(Setting setting, boolean highMode) implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Puts the toggle back to its state before the click; the preference keeps its old
			// value.
			setting.highModeToggle.setChecked(!highMode);
		}
	}
}
