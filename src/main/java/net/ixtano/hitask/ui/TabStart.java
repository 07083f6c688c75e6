/*
 * Lists the labels of every broadcast receiver that matches ACTION_BOOT_COMPLETED, one row per
 * receiver, so an app with two such receivers appears twice. The list is read only once, in
 * onCreate, and is not refreshed.
 */
package net.ixtano.hitask.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabStart extends ListActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		PackageManager packageManager = getPackageManager();
		List<String> labels = new ArrayList<>();
		for (ResolveInfo info : packageManager.queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0)) {
			labels.add(info.loadLabel(packageManager).toString());
		}
		setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
	}
}
