/*
 * Keeps a sparse position map and a list of Integer entries, both sized for three, plus a maxSize
 * of 3, tied to a list view.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.dndlist;

import android.util.SparseIntArray;

import java.util.ArrayList;

final class PositionHistory {
	SparseIntArray positions = new SparseIntArray(3);
	ArrayList<Integer> history = new ArrayList<Integer>(3);
	int maxSize = 3;
	final DragSortListView listView;

	public PositionHistory(DragSortListView dslv) {
		this.listView = dslv;
	}
}
