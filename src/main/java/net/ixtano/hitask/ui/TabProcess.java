/*
 * Lists the names of running processes. Tapping a row asks ActivityManager to kill that name's
 * background processes, then load rebuilds the list from a fresh query.
 */
package net.ixtano.hitask.ui;

import android.app.ActivityManager;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class TabProcess extends ListActivity {

	/**
	 * Set in onCreate before load runs, because load and the click handler both use it.
	 */
	private ActivityManager activityManager;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		load();
	}

	private void load() {
		List<String> names = new ArrayList<>();
		for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
			names.add(info.processName);
		}
		setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int position, long id) {
		// The row's item is a name string placed there by load, so the cast holds.
		activityManager.killBackgroundProcesses((String) listView.getItemAtPosition(position));
		load();
	}
}
