/*
 * Casts both arguments to AgreeData, so the list it sorts must hold only agreement entries.
 */
package com.skplanet.nfc.smarttouch.core.agreement;

import java.util.Comparator;

// Orders agreement entries by ascending agree order.
final class AgreeOrderComparator implements Comparator {
	final AgreeListData listData;

	AgreeOrderComparator(AgreeListData listData) {
		this.listData = listData;
	}

	public final int compare(Object arg0, Object arg1) {
		AgreeData data0 = (AgreeData) arg0;
		AgreeData data1 = (AgreeData) arg1;

		// Orders 2 and 5 give -3, so the order-2 entry sorts before the order-5 one.
		int gap = data0.getAgreeOrder() - data1.getAgreeOrder();

		return gap;

	}
}
