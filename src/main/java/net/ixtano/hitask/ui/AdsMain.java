/*
 * Shows two grids of labeled icons built from paired string and icon resource arrays: a tool grid,
 * and a message grid whose second cell carries a new-message marker and count. Clicking a cell in
 * either grid opens a web page named after that cell's label. Clicking the message grid's second
 * cell also zeroes the stored new-message count and hides that cell's marker in place.
 */
package net.ixtano.hitask.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.ixtano.common.webview.WebViewActivity;
import net.ixtano.hitask.R;
import net.ixtano.hitask.common.AppStatus;
import net.ixtano.hitask.common.ConfirmDialog;

public class AdsMain extends Activity {

	GridView messageGrid;
	ConfirmDialog dialogHelper;
	private GridView toolGrid;

	/**
	 * Labels and icons are paired by index, so the icon array needs at least as many entries as
	 * the label array; a missing icon resource yields id 0.
	 */
	final ArrayList buildMessageItems() {
		String[] array = getResources().getStringArray(R.array.msglabel_ArrayID);
		TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.msglabelicon_ArrayID);
		int length = obtainTypedArray.length();
		int[] iArr = new int[length];
		for (int i = 0; i < length; i++) {
			iArr[i] = obtainTypedArray.getResourceId(i, 0);
		}
		// Recycling hands the TypedArray back to the resource system; the ids were already copied
		// into iArr.
		obtainTypedArray.recycle();
		ArrayList arrayList = new ArrayList();
		int newMessageCount = AppStatus.getNewMessageCount(getApplicationContext());
		for (int i2 = 0; i2 < array.length; i2++) {
			HashMap hashMap = new HashMap();
			hashMap.put("icon", Integer.valueOf(iArr[i2]));
			hashMap.put("text", array[i2]);
			// Only the second item shows the new-message marker and count
			hashMap.put("icon1", Integer.valueOf((newMessageCount <= 0 || 1 != i2) ? 0 : R.drawable.new_mail));
			// For example, with a count of 3, index 1 gets the new_mail icon and message 3, and
			// every other index gets icon 0 and an empty message; a count of 0 leaves all of them
			// empty.
			hashMap.put("message", 1 == i2 ? (newMessageCount > 0 ? Integer.valueOf(newMessageCount) : "") : "");
			arrayList.add(hashMap);
		}
		return arrayList;
	}

	private ArrayList buildToolItems() {
		String[] array = getResources().getStringArray(R.array.tools_ArrayID);
		TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.toolicons_ArrayID);
		int length = obtainTypedArray.length();
		int[] iArr = new int[length];
		for (int i = 0; i < length; i++) {
			iArr[i] = obtainTypedArray.getResourceId(i, 0);
		}
		obtainTypedArray.recycle();
		ArrayList arrayList = new ArrayList();
		for (int i2 = 0; i2 < array.length; i2++) {
			HashMap hashMap = new HashMap();
			hashMap.put("icon", Integer.valueOf(iArr[i2]));
			hashMap.put("text", array[i2]);
			arrayList.add(hashMap);
		}
		return arrayList;
	}

	/**
	 * The label is appended to the page address as the name query value.
	 */
	public final void openMorePage(String name) {
		Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
		intent.putExtra("url", "http://cloud.vendor.example/app_v20/push/more.php?name=" + name);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.tabad);
		toolGrid = (GridView) findViewById(android.R.id.list);
		messageGrid = (GridView) findViewById(R.id.gvMessage);
		dialogHelper = new ConfirmDialog(this);
		// Each key is bound to the view id at the same position, so the key and id arrays must
		// stay in matching order.
		SimpleAdapter simpleAdapter = new SimpleAdapter(getApplicationContext(), buildToolItems(), R.layout.popup_menu_item, new String[] {
				"icon", "text"
		}, new int[] {
				android.R.id.icon, android.R.id.title
		});
		toolGrid.setAdapter(simpleAdapter);
		messageGrid.setAdapter(new SimpleAdapter(getApplicationContext(), buildMessageItems(), R.layout.popup_menu_item, new String[] {
				"icon", "text", "icon1", "message"
		}, new int[] {
				android.R.id.icon, android.R.id.title, android.R.id.icon1, android.R.id.message
		}));
		toolGrid.setOnItemClickListener(new ToolItemClickListener(this));
		messageGrid.setOnItemClickListener(new AdItemClickListener(this));
	}

	record ToolItemClickListener(AdsMain adsMain) implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The clicked row's map supplies its "text" label as the page name.
			adsMain.openMorePage((String) ((Map) parent.getItemAtPosition(position)).get("text"));
		}
	}

	record AdItemClickListener(AdsMain adsMain) implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Opening the page is shared with the tool grid. Index 1 then clears the stored count
			// and hides the marker and count on the clicked row directly, because the adapter's
			// maps are not rebuilt.
			new ToolItemClickListener(adsMain).onItemClick(parent, view, position, id);
			if (position == 1) {
				AppStatus.setNewMessageCount(adsMain, 0);
				view.findViewById(android.R.id.icon1).setVisibility(View.GONE);
				((TextView) view.findViewById(android.R.id.message)).setText("");
			}
		}
	}
}
