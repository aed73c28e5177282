/*
 * Dialog that shows a bookmark list. The constructor stores a mode number in selectedPosition.
 * makeContentUI builds a BookmarkListAdapter from the page, that mode, the builder's selected
 * position and its bookmark data, then attaches a BookMarkItemClickListener. The listener reads
 * bookmarkAdapter and selectedPosition back from this dialog on every tap, so both fields are
 * package-visible.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.view.View;
import android.widget.ListView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STPage;

import java.util.ArrayList;

public final class STBookMarkListDialog extends BaseDialog {

	/**
	 * The page serves both as the dialog's base context and as the adapter's context.
	 */
	private STPage page = null;

	/** 선택된 리스트 아이템 포지션**/
	int selectedPosition = -1;
	
	/** Book Mark 디이얼로그를 띄울때 사용하는 정보 **/
	BookmarkListAdapter bookmarkAdapter = null;
	
	/**=============================================================================================
	 *
	 * class constructor
	 *
	 *=============================================================================================*/

	/******************************************
	* Purpose : 생성자
	* @param page
	* @param nSelectedTimer
	******************************************/
	public STBookMarkListDialog(final STPage page, final int nSelectedTimer) {
		super(page);
		Logger.formatLog(">> STBookMarkListDialog::STBookMarkListDialog(context)");
		// The nSelectedTimer argument is stored in selectedPosition; when it equals 2, a tap marks
		// the row but leaves the dialog open.
		this.selectedPosition = nSelectedTimer;
		this.page = page;
    }

	/**======================================================================================
	 *
	 * common override methods
	 *
	 *=======================================================================================*/
	/*****************************************************************************
	 * Purpose : makeContentUI Method
	 ******************************************************************************/
	@Override
	public final void makeContentUI(View view,DialogBuilder dtData) {
		Logger.formatLog(">> STBookMarkListDialog::makeContentUI()");
		// UI 컨트롤 생성
		/**************************************************************
		 * assigning data from DialogBuilder
		 **************************************************************/
		int nSelectedPosition = dtData.getSelectedPosition2();
		
		Logger.formatLog("++ nSelectedPosition=" + nSelectedPosition);
		
		// The raw list is passed unchanged to the adapter.
		ArrayList asBookMarkData = dtData.getBookMarkData();
		Logger.formatLog("++ asBookMarkData=" + asBookMarkData);
		
		// Two positions reach the adapter: the dialog's mode from the constructor, and the
		// selected row from the builder.
		this.bookmarkAdapter = 
				new BookmarkListAdapter(
						this.page, 
						this.selectedPosition, 
						nSelectedPosition,
						asBookMarkData);

		ListView listView = (ListView) view.findViewById(R.id.VW_DIALOG_LIST_LV_CONTENT);
		listView.setAdapter(this.bookmarkAdapter);

		// The listener gets this dialog, to reach the adapter and the mode, and the builder, for
		// its click listener and the dialog to dismiss.
		listView.setOnItemClickListener(new BookMarkItemClickListener(
				this,
				dtData));
	}

	@Override
	protected final void onStart() {
		Logger.formatLog(">> STBookMarkListDialog::onStart()");
	}

	@Override
	protected final void onStop() {
		Logger.formatLog(">> STBookMarkListDialog::onStop()");
	}

	
}
