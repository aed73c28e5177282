/*
 * Collects dialog settings through chained setters; createDialog2 then builds one of seventeen
 * dialog kinds, chosen by dialogType. It inflates a common frame and creates the matching
 * BaseDialog subclass. That subclass fills the content area from its type's layout, reading values
 * back through the builder's getters. The builder then sets up the title, icon and button bar. The
 * button click listeners hold this builder and read its package-private page, dialog, dialogType
 * and listener fields when clicked, not when they are created.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.catalog.AppletData;
import com.skplanet.nfc.smarttouch.a.l.bookmark.BookmarkEntryData;
import com.skplanet.nfc.smarttouch.installedapp.InstalledAppEntryData;
import com.skplanet.nfc.smarttouch.page.STPage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class DialogBuilder {

	/**
	 * Indexed directly by dialogType, so entry n must be the layout for the class createDialog2
	 * builds for type n; for example, type 16 builds STBookMarkListDialog and inflates
	 * view_dialog_list. Types 1, 2, 4 and 16 share the list layout, and 9 and 10 share the event
	 * layout. Adding a type needs both an entry here at the matching position and a branch in
	 * createDialog2.
	 */
	private static final int[] layoutIds = {R.layout.view_dialog_normal, // 기본
			                                R.layout.view_dialog_list, // list
			                                R.layout.view_dialog_installed_applist, // 실행 어플 리스트.
			                                R.layout.view_dialog_appletinfo, // Applet 설명 Dialog
			                                R.layout.view_dialog_list, // list
			                                R.layout.view_dialog_agreement, // 약관동의 Dialog

			                                R.layout.view_dialog_nfcguide, // NFC 가이드
			                                R.layout.view_dialog_time_picker, // TimePicker
			                                R.layout.view_dialog_loading, // 로딩다이얼로그
			                                R.layout.view_dialog_event, // 이벤트 다이얼로그1
			                                R.layout.view_dialog_event, // 이벤트 다이얼로그2

			                                R.layout.view_dialog_addmode_icon, // Icon List Dialog

			                                R.layout.view_dialog_job_setting, // 기능 설정 Dialog
			                                R.layout.view_dialog_progress, // ProgressDialog
			                                R.layout.view_dialog_timer, // Time Picker
			                                R.layout.view_dialog_calendar_event_date, // CalendarEventDialog
			                                R.layout.view_dialog_list // BookmarkList
	};

	/**
	 * The hosting page, used for inflating, for resources and by the listeners for strings and
	 * logTopActivity.
	 */
	STPage page = null;

	private String title = null;

	private Drawable icon = null;

	private String message = null;

	private String[] features = null;

	private List<InstalledAppEntryData> alsAppInfo = null;

	private int index = -1;

	private ArrayList<BookmarkEntryData> bookMarkData = null;

	private boolean editMode = false;

	private String positiveText = null;
	private String negativeText = null;

	/**
	 * Picks the dialog class and the layoutIds entry in createDialog2, and the confirm behaviour
	 * in ConfirmClickListener and AgreeClickListener. Valid values run from 0 to 16, with 0 giving
	 * NormalDialog.
	 */
	int dialogType = 0;

	/**
	 * Passed to setCancelable at the end of createDialog2. It starts true, and enableCancel sets
	 * it to true.
	 */
	private boolean cancelable = true;

	private String[] listData = null;

	private Drawable[] listIcon = null;

	private int[] icons = null;

	private int listSelectedPosition = -1;

	private ArrayList<AppletData> appletListInfo = null;

	/**
	 * The default of -1 makes EventDialog hide its no-exposure row for type 9, because that row
	 * shows only for a sequence of 0 or more.
	 */
	private int eventSeq = -1;

	/**
	 * For type 10, EventDialog uses this name as the shared-preference key under which it saves
	 * today's date when the no-exposure box is checked.
	 */
	private String upgradePkgName = null;

	private Calendar calendarTime = null;

	/**
	 * Package-private so the click listener classes can read them at click time; when null, the
	 * listeners skip the callback.
	 */
	DialogInterface.OnClickListener positiveListener = null;
	DialogInterface.OnClickListener negativeListener = null;
	private AdapterView.OnItemClickListener listItemClickListener = null;
	private TimePickerDialog.OnTimeSetListener timeListener = null;
	private DatePickerDialog.OnDateSetListener dateListener = null;

	private Drawable nfcGuideFirstImage = null;
	private Drawable nfcGuideSecondImage = null;

	/**
	 * Holds the dialog built by the latest createDialog2 call. Listeners read this field when
	 * clicked, so building again with the same builder makes an earlier dialog's buttons act on
	 * the new one.
	 */
	protected BaseDialog dialog = null;

	/**
	 * Casts the Context to STPage, so any other Context type throws ClassCastException here.
	 */
	public DialogBuilder(final Context ctx) {
		Logger.log(">> Builder::Builder(ctx)");
		this.page = (STPage) ctx;
	}

	public final DialogBuilder setIndex2(int nIndex) {
		Logger.log(">> Builder::setIndex()");
		this.index = nIndex;
		return this;
	}

	public final DialogBuilder setDateListener(DatePickerDialog.OnDateSetListener dateListener) {
		Logger.log(">> Builder::setDateListener()");
		this.dateListener = dateListener;
		return this;
	}

	public final DialogBuilder setTimeListener(TimePickerDialog.OnTimeSetListener timeListener) {
		Logger.log(">> Builder::setTimeListener()");
		this.timeListener = timeListener;
		return this;
	}

	public final DialogBuilder setNfcGuideImage(Drawable nfcGuideFirstImage, Drawable nfcGuideSecondImage) {
		Logger.log(">> Builder::setNFCGuideImage()");
		this.nfcGuideFirstImage = nfcGuideFirstImage;
		this.nfcGuideSecondImage = nfcGuideSecondImage;
		return this;
	}

	public final DialogBuilder setListItemClickListener(AdapterView.OnItemClickListener listener) {
		Logger.log(">> Builder::setListItemClickListener()");
		this.listItemClickListener = listener;
		return this;
	}

	public final DialogBuilder setMessage2(String message) {
		Logger.log(">> Builder::setMessage()");
		this.message = message;
		return this;
	}

	/**
	 * If StringUtil.isNull reports the text as missing, createDialog2 hides the confirm button
	 * even when a listener is given.
	 */
	public final DialogBuilder setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
		Logger.log(">> Builder::setPositiveButton()");
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public final DialogBuilder setCalendarTime(Calendar time) {
		Logger.log(">> Builder::setCalendarTime()");
		this.calendarTime = time;
		return this;
	}

	public final DialogBuilder setAlsAppInfo(List<InstalledAppEntryData> info) {
		Logger.log(">> Builder::setAlsAppInfo()");
		this.alsAppInfo = info;
		return this;
	}

	public final DialogBuilder setEditMode(boolean editMode) {
		Logger.log(">> Builder::setEditMode()");
		this.editMode = editMode;
		return this;
	}

	public final DialogBuilder setIcon2(int[] icons) {
		Logger.log(">> Builder::setIcon()");
		this.icons = icons;
		return this;
	}

	public final DialogBuilder setListIcon(Drawable[] icons) {
		Logger.log(">> Builder::setListIcon()");
		this.listIcon = icons;
		return this;
	}

	public final DialogBuilder setFeatures(String[] features) {
		Logger.log(">> Builder::setAsFeature()");
		this.features = features;
		return this;
	}

	public final String getMessage2() {
		Logger.log(">> Builder::getMessage()");
		return message;
	}

	public final DialogBuilder setListSelectedPosition(int selectedPosition) {
		Logger.log(">> Builder::setListSelectedPosition()");
		this.listSelectedPosition = selectedPosition;
		return this;
	}

	public final DialogBuilder setTitle2(String title) {
		Logger.log(">> Builder::setTitle()");
		this.title = title;
		return this;
	}

	/**
	 * Without text, the cancel button is hidden and the confirm button is resized to the
	 * single-button width.
	 */
	public final DialogBuilder setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
		Logger.log(">> Builder::setNegativeButton()");
		this.negativeText = text;
		negativeListener = listener;
		return this;
	}

	public final DialogBuilder setListData(String[] listData) {
		Logger.log(">> Builder::setListData()");
		this.listData = listData;
		return this;
	}

	public final String[] getFeatures() {
		Logger.log(">> Builder::getAsFeature()");
		return features;
	}

	/**
	 * Read back by EventDialog for type 9, where a value below 0 hides the no-exposure row.
	 */
	public final DialogBuilder setEventSeq2(int seq) {
		Logger.log(">> Builder::setEventSeq()");
		this.eventSeq = seq;
		return this;
	}

	public final DialogBuilder setUpgradePkgName(String name) {
		Logger.log(">> Builder::setUpgradePkgName()");
		this.upgradePkgName = name;
		return this;
	}

	public final List<InstalledAppEntryData> getAlsAppInfo() {
		Logger.log(">> Builder::getAlsAppInfo()");
		return alsAppInfo;
	}

	public final int getIndex2() {
		Logger.log(">> Builder::getIndex()");
		return index;
	}

	/**
	 * Must be set before createDialog2, which reads it to choose the class and layout.
	 */
	public final DialogBuilder setDialogType(int dialogType) {
		Logger.log(">> Builder::setDialogType()");
		this.dialogType = dialogType;
		return this;
	}

	public final boolean getEditMode() {
		Logger.log(">> Builder::getEditMode()");
		return editMode;
	}

	public final AdapterView.OnItemClickListener getListItemClickListener() {
		Logger.log(">> Builder::getListItemClickListener()");
		return listItemClickListener;
	}

	public final TimePickerDialog.OnTimeSetListener getTimeListener() {
		Logger.log(">> Builder::getTimeListener()");
		return this.timeListener;
	}

	public final DatePickerDialog.OnDateSetListener getDateListener() {
		Logger.log(">> Builder::getDateListener()");
		return this.dateListener;
	}

	public final DialogBuilder setBookMarkData(ArrayList<BookmarkEntryData> bookMarkData) {
		Logger.log(">> Builder::setBookMarkData()");
		this.bookMarkData = bookMarkData;
		return this;
	}

	public final ArrayList<BookmarkEntryData> getBookMarkData() {
		Logger.log(">> Builder::getBookMarkData()");
		return bookMarkData;
	}

	public final String[] getListData() {
		Logger.log(">> Builder::getListData()");
		return listData;
	}

	public final Drawable[] getListIcon() {
		Logger.log(">> Builder::getListIcon()");
		return listIcon;
	}

	public final int[] getIcon2() {
		Logger.log(">> Builder::getIcon()");
		return icons;
	}

	public final int getSelectedPosition2() {
		Logger.log(">> Builder::getSelectedPosition()");
		return listSelectedPosition;
	}

	public final ArrayList<AppletData> getAppletListInfo() {
		Logger.log(">> Builder::getAppletListInfo()");
		return appletListInfo;
	}

	public final int getEventSeq2() {
		Logger.log(">> Builder::getEventSeq()");
		return eventSeq;
	}

	public final String getUpgradePkgName() {
		Logger.log(">> Builder::getUpgradePkgName()");
		return upgradePkgName;
	}

	public final Calendar getCalendarTime() {
		Logger.log(">> Builder::getCalendarTime()");
		return calendarTime;
	}

	public final DialogBuilder enableCancel() {
		Logger.log(">> Builder::setCancel()");
		cancelable = true;
		return this;
	}

	public final Drawable getNfcGuideFirstImage() {
		Logger.log(">> Builder::getNFCGuideFirstImage()");
		return nfcGuideFirstImage;
	}

	public final Drawable getNfcGuideSecondImage() {
		Logger.log(">> Builder::getNFCGuideSecondImage()");
		return nfcGuideSecondImage;
	}

	/**
	 * Builds and returns the dialog, without showing it, in this order: create the class for
	 * dialogType; inflate its layout into the frame's content area; let makeContentUI fill it from
	 * this builder; configure the title, icon and buttons; and last, apply cancelable and the
	 * content view. For a dialogType outside 0 to 16, no branch creates a dialog and the layoutIds
	 * lookup throws ArrayIndexOutOfBoundsException.
	 */
	public final BaseDialog createDialog2() {
		Logger.log(">> Builder::createDialog()");
		final LayoutInflater inflater = LayoutInflater.from(page);
		// Inflated without a parent, so it is a standalone frame until setContentView attaches it
		// at the end.
		final View fullView = inflater.inflate(R.layout.dialog_common, null);

		// Types 1, 2 and 4 share ListDialog and pass the type in, and 9 and 10 share EventDialog,
		// so the class alone does not tell the type.
		if (dialogType == 0) {
			dialog = new NormalDialog(page);

		} else if (dialogType == 1) {
			dialog = new ListDialog(page, dialogType);

		} else if (dialogType == 2) {
			dialog = new ListDialog(page, dialogType);

		} else if (dialogType == 3) {
			dialog = new STAppletInfoDialog(page);

		} else if (dialogType == 4) {
			dialog = new ListDialog(page, dialogType);

		} else if (dialogType == 5) {
			dialog = new STAgreementDialog(page);

		} else if (dialogType == 6) {
			dialog = new NfcGuideDialog(page);

		} else if (dialogType == 7) {
			dialog = new AlarmTimePickerDialog(page);

		} else if (dialogType == 8) {
			dialog = new LoadingDialog(page);

		} else if (dialogType == 9) {
			dialog = new EventDialog(page, 9);

		} else if (dialogType == 10) {
			dialog = new EventDialog(page, 10);

		} else if (dialogType == 11) {
			dialog = new IconListDialog(page);

		} else if (dialogType == 12) {
			dialog = new JobDialog(page);

		} else if (dialogType == 13) {
			dialog = new ProgressDialog(page);

		} else if (dialogType == 14) {
			dialog = new STTimePickerDialog(page);

		} else if (dialogType == 15) {
			dialog = new TimePickerDialog2(page);

		} else if (dialogType == 16) {
			dialog = new STBookMarkListDialog(page, dialogType);

		}

		Logger.log(">> Builder::initDialogContent()");
		Logger.log("++ m_nDialogType=" + dialogType);

		final ViewGroup contentGroup = (ViewGroup) fullView.findViewById(R.id.LAYOUT_DIALOG_LL_CONTENT_AREA);

		// Every type except the agreement dialog (5) gets 60 pixels of top and bottom padding on
		// the top border, with centered content. setPadding takes raw pixels, so the space does
		// not scale with screen density.
		if (dialogType != 5) {
			final RelativeLayout border = (RelativeLayout) fullView.findViewById(R.id.LAYOUT_DIALOG_LL_TOP);
			border.setPadding(0, 60, 0, 60);
			border.setHorizontalGravity(Gravity.CENTER);
		}

		// Given a parent, inflate attaches the layout to contentGroup and returns contentGroup
		// itself, so makeContentUI finds its views inside that group.
		final View view = inflater.inflate(layoutIds[dialogType], contentGroup);

		// Passes this builder so the dialog can read its settings through the getters, as
		// EventDialog does with getMessage2 and getEventSeq2.
		dialog.makeContentUI(view, this);

		TextView tvTitle = null;
		View ll_top_head = null;

		// When StringUtil.isNull reports the title as missing, the whole header row is hidden
		// instead of showing an empty title.
		if (StringUtil.isNull(title)) {
			ll_top_head = fullView.findViewById(R.id.LAYOUT_DIALOG_LL_TOP_HEAD);
			ll_top_head.setVisibility(View.GONE);

		} else {
			tvTitle = (TextView) fullView.findViewById(R.id.LAYOUT_DIALOG_TV_TITLE);
			tvTitle.setText(title);
		}

		final LinearLayout btnLayout = (LinearLayout) fullView.findViewById(R.id.LAYOUT_DIALOG_RL_BOTTOM_BUTTON_BAR);

		if (icon != null) {
			final View ivIcon = fullView.findViewById(R.id.LAYOUT_DIALOG_IV_ICON);
			ivIcon.setVisibility(View.VISIBLE);
			ivIcon.setBackgroundDrawable(icon);
		}

		// Both views are looked up before the positive branch, because the negative branch below
		// also resizes the confirm button.
		final Button btnConfirm = (Button) fullView.findViewById(R.id.LAYOUT_DIALOG_BTN_OK);
		final LinearLayout btnWeight = (LinearLayout) fullView.findViewById(R.id.LAYOUT_DIALOG_BTN_WEIGHT);

		if (!StringUtil.isNull(positiveText)) {
			btnConfirm.setText(positiveText);

			// The agreement confirm button starts disabled and is handed to STAgreementDialog, and
			// its clicks go to AgreeClickListener instead of ConfirmClickListener.
			if (dialogType == 5) {
				btnConfirm.setEnabled(false);
				((STAgreementDialog) dialog).setConfirmButton(btnConfirm);
				btnConfirm.setOnClickListener(new AgreeClickListener(this));

			} else {
				btnConfirm.setOnClickListener(new ConfirmClickListener(this));
			}

		} else {
			// Hiding the spacer and the confirm button leaves only the cancel button when there is
			// no positive text.
			btnWeight.setVisibility(View.GONE);
			btnConfirm.setVisibility(View.GONE);
		}

		final Button btnCancel = (Button) fullView.findViewById(R.id.LAYOUT_DIALOG_BTN_CANCEL);

		if (!StringUtil.isNull(negativeText)) {
			btnCancel.setText(negativeText);
			btnCancel.setOnClickListener(new CancelClickListener(this));
		} else {
			btnCancel.setVisibility(View.GONE);

			btnWeight.setVisibility(View.GONE);

			// Assumes the confirm button sits in a LinearLayout. Its width is set to the
			// one-button dimension even when the button was hidden above.
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)btnConfirm.getLayoutParams();
			param.width = (int) page.getResources().getDimension(R.dimen.dialog_one_button_rl_width_dp);

			btnConfirm.setLayoutParams(param);
		}

		// With neither text, the whole bar is hidden, so the dialog closes only from code or, when
		// cancelable, through the back key.
		if (StringUtil.isNull(negativeText) && StringUtil.isNull(positiveText)) {
			btnLayout.setVisibility(View.GONE);
		}

		// Both calls come last, after every view in fullView is configured.
		dialog.setCancelable(cancelable);
		dialog.setContentView(fullView);

		return dialog;
	}
}
