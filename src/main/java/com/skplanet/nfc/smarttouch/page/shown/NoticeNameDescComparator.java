/*
 * Orders notice board entries by getSeq, highest first: compare weighs the right item's sequence
 * against the left's, so seq 7 sorts before seq 3. Both items must be BoardData, or the cast
 * throws ClassCastException.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.board.BoardData;

import java.util.Comparator;

final class NoticeNameDescComparator implements Comparator {
	final STNFCInformationNoticePage noticePage;

	NoticeNameDescComparator(STNFCInformationNoticePage noticePage) {
		this.noticePage = noticePage;
	}

	@Override
	public final int compare(Object left, Object right) {
		BoardData leftWay = (BoardData) left, rightWay = (BoardData) right;
		Logger.formatLog(">> STNFCInformationNoticePage::NameDescCompare:compare()");
		Integer leftClickCount = leftWay.getSeq();
		return (Integer.valueOf(rightWay.getSeq())).compareTo(leftClickCount);
	}
}
