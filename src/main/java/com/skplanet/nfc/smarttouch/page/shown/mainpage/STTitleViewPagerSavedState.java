/*
 * Saved view state that carries the indicator's current page through a Parcel, on top of the
 * parent view's state.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

public class STTitleViewPagerSavedState extends View.BaseSavedState {
	private int currentPage;

	public STTitleViewPagerSavedState(Parcelable superState) {
		super(superState);
		Logger.formatLog(">> STTitleViewPagerSavedState::STTitleViewPagerSavedState(Parcelable)");
	}

	/**
	 * Reads the parent's state first and then the page int, the same order in which writeToParcel
	 * writes them.
	 */
	public STTitleViewPagerSavedState(Parcel in) {
		super(in);
		Logger.formatLog(">> STTitleViewPagerSavedState::STTitleViewPagerSavedState(Parcel)");
		currentPage = in.readInt();
		Logger.formatLog("++ Current Page= " + currentPage);
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	public final void setCurrentPage(int nCurrentPage) {
		this.currentPage = nCurrentPage;
	}
	/**
	 * Android rebuilds instances from a Parcel through this public static CREATOR field.
	 */
	public static final Parcelable.Creator<STTitleViewPagerSavedState> CREATOR =
			new TitleViewPagerStateCreator();
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		Logger.formatLog(">> STTitleViewPagerSavedState::writeToParcel()");
		// The parent's state must go first, so the Parcel constructor reads the page int at the
		// right place.
		super.writeToParcel(out, flags);
		out.writeInt(currentPage);
	}
}
