package com.skplanet.nfc.smarttouch.common.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 목록 클릭시 호출되는 리스너
 * 
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {

	final ListDialog listDialog;
	private final DialogBuilder dialogInfo;

	/**
	 * 목록 클릭시 호출되는 리스너
	 * 
	 * @param listDialog
	 *            목록 Dialog
	 * @param info
	 *            Dialog 정보
	 */
	ListItemClickListener(final ListDialog listDialog, final DialogBuilder info) {
		this.listDialog = listDialog;
		this.dialogInfo = info;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		Logger.formatLog(">> STListDialog::onItemClick()");

		// 상황에 맞게 현재 Position을 설정한다.
		this.listDialog.adapter.setSelectedPosition2(position);

		// Position이 변경됨에 따라 전체 View를 업데이트한다.
		this.listDialog.adapter.notifyDataSetChanged();

		// LayoutId가 2가 아니면 리스너를 호출하고 Dialog를 닫는다.
		if (this.listDialog.layoutId != 2) {
			// The caller's listener and the dialog reference are checked separately, so the dialog
			// still closes when no listener was given.
			if (this.dialogInfo.getListItemClickListener() != null) {
				this.dialogInfo.getListItemClickListener().onItemClick(parent, view, position, id);
			}
			if (this.dialogInfo.dialog != null) {
				this.dialogInfo.dialog.dismiss();
			}
		}
	}
}
