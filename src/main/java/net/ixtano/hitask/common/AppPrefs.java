/*
 * Thin wrapper over the default SharedPreferences, so every AppPrefs, made from any context,
 * shares one store. Each put commits synchronously before it returns.
 */
package net.ixtano.hitask.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

public class AppPrefs {

	private final SharedPreferences prefs;

	public AppPrefs(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public Set<String> getStringSet(String key) {
		// A missing key gives a new empty set. A set that is returned must not be modified,
		// because SharedPreferences may hand back its own instance.
		return prefs.getStringSet(key, new HashSet<>());
	}

	public void putStringSet(String key, Set<String> value) {
		// Pass a new set, not one taken from getStringSet and then changed, or the change may not
		// be saved.
		prefs.edit().putStringSet(key, value).commit();
	}
}
