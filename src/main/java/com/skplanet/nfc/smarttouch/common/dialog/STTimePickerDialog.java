/*
 * Dialog for picking a minute and a second, held in a Calendar supplied by the DialogBuilder.
 * makeContentUI zeroes the calendar's minute and second, wires four step buttons and two text
 * fields, and shows "00" in both. Buttons step the calendar by one unit in onClick, while typed
 * digits reach it through TimePickerMinuteWatcher and TimePickerSecondWatcher. Each accepted
 * change ends in updateTime, which reports the minute and second to the builder's
 * OnTimeSetListener. The calendar and both fields are package-visible so the watchers can use
 * them.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STPage;

import java.util.Calendar;

public final class STTimePickerDialog extends BaseDialog implements View.OnClickListener {

	private STPage page = null;
	
	/**
	 * View
	 */
	EditText secondField = null;
	/**
	 * Set in makeContentUI; the watchers and onClick assume it is non-null by then.
	 */
	EditText minuteField = null;
	
	/**
	 * Calendar Instance
	 */
	Calendar calendar = null;
	
	/** Callback object. **/
    private TimePickerDialog.OnTimeSetListener timeSetListener = null;
	
    /**
     * Created along with the dialog, but attached to the fields only at the end of makeContentUI.
     */
    private TextWatcher minuteWatcher = new TimePickerMinuteWatcher(this);
	private TextWatcher secondWatcher = new TimePickerSecondWatcher(this);
	
	/**=============================================================================================
	 * class constructor
	 *=============================================================================================*/

	/******************************************
	* Purpose : 생성자
	* @param page
	******************************************/
	public STTimePickerDialog(final STPage page) {
		super(page);
		Logger.formatLog(">> STTimePickerDialog::STTIMEPickerDialog(context)");
		this.page = page;
    }

	/*****************************************************************************
	 * Purpose : updateTime 시 SecondField와 MinuteField 의 숫자값 갱신 
	 ******************************************************************************/
	final void updateTime(final boolean bEditText){
		// makeContentUI must have run first, since calendar, both fields and timeSetListener are
		// set there.
		Logger.formatLog(">> STTimePickerDialog::updateTime()");
		Logger.formatLog("++ bEditText= " + bEditText);
		// With true, both fields are rewritten from the calendar as two-digit text, e.g. minute 5
		// and second 7 give "05" and "07". The watchers pass false so the field being typed in is
		// not overwritten under the cursor.
		if(bEditText){
			String minute = String.format("%02d", calendar.get(Calendar.MINUTE));
			String second = String.format("%02d", calendar.get(Calendar.SECOND));
			// When watchers are attached, as in onClick, each setText runs a watcher, which calls
			// updateTime(false); the false stops this from looping.
			secondField.setText(second);
			minuteField.setText(minute);
		}
		
		// The listener receives the minute in its hour argument and the second in its minute
		// argument, with a null TimePicker, so it must accept a null view.
		timeSetListener.onTimeSet(null, calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
	}

	/*****************************************************************************
	 * Purpose : makeContentUI Method
	 ******************************************************************************/
	@Override
	final void makeContentUI(View view,DialogBuilder dtData) {
		Logger.formatLog(">> STTimePickerDialog::makeContentUI()");
		// UI 컨트롤 생성
		calendar = dtData.getCalendarTime();
		timeSetListener = dtData.getTimeListener();
		// Minute and second start at 0 whatever the calendar held; other fields, such as the hour,
		// keep their values.
		calendar.set(Calendar.MINUTE,0);
		calendar.set(Calendar.SECOND,0);
		
		view.findViewById(R.id.VW_DIALOG_TIMER_IBTN_MINUTE_UP).setOnClickListener(this);
		view.findViewById(R.id.VW_DIALOG_TIMER_IBTN_MINUTE_DOWN).setOnClickListener(this);
		view.findViewById(R.id.VW_DIALOG_TIMER_IBTN_SECOND_UP).setOnClickListener(this);
		view.findViewById(R.id.VW_DIALOG_TIMER_IBTN_SECOND_DOWN).setOnClickListener(this);
		this.minuteField = (EditText) view.findViewById(R.id.VW_DIALOG_TIMER_ET_MINUTE);
		this.secondField = (EditText) view.findViewById(R.id.VW_DIALOG_TIMER_ET_SECOND);
		
		ImageView line1 = (ImageView) view.findViewById(R.id.VW_DIALOG_TIMER_IV_DIVIDER_TOP);
		ImageView line2 = (ImageView) view.findViewById(R.id.VW_DIALOG_TIMER_IV_DIVIDER_BOTTOM);
		// mutate() gives this drawable its own state, so setting the tile mode does not affect
		// other drawables loaded from the same resource.
		BitmapDrawable bmpDrawable=(BitmapDrawable)this.page.getResources().
				getDrawable(R.drawable.popup_dotline).mutate(); 
		// The dot-line bitmap repeats across the divider's width instead of stretching. Each
		// divider gets its own drawable.
		bmpDrawable.setTileModeX(Shader.TileMode.REPEAT); 
		line1.setBackgroundDrawable(bmpDrawable);
		line2.setBackgroundDrawable(bmpDrawable.getConstantState().newDrawable(this.page.getResources()));
		
		// The fields are filled before the watchers are attached, so this first rewrite runs no
		// watcher.
		updateTime(true);
		this.minuteField.addTextChangedListener(this.minuteWatcher);
		this.secondField.addTextChangedListener(this.secondWatcher);
	}
	
	/*****************************************************************************
	 * Purpose : onClick Method
	 ******************************************************************************/
	@Override
	public final void onClick(final View view) {
		Logger.formatLog(">> STTimePickerDialog::onClick()");
		switch(view.getId()){
		case R.id.VW_DIALOG_TIMER_IBTN_MINUTE_UP:
			Logger.formatLog("++ VW_DIALOG_TIME_PICKER_IBTN_HOUR_UP");
			// Calendar.add carries over into larger fields: second 59 plus one gives second 0 and
			// a minute more, and minute 0 minus one gives 59 and an hour less.
			this.calendar.add(Calendar.MINUTE, 1);
			break;
		case R.id.VW_DIALOG_TIMER_IBTN_SECOND_UP:
			Logger.formatLog("++ VW_DIALOG_TIME_PICKER_IBTN_MINUTE_UP");
			this.calendar.add(Calendar.SECOND, 1);
			break;
		case R.id.VW_DIALOG_TIMER_IBTN_MINUTE_DOWN:
			Logger.formatLog("++ VW_DIALOG_TIME_PICKER_IBTN_HOUR_DOWN");
			this.calendar.add(Calendar.MINUTE, -1);
			break;
		case R.id.VW_DIALOG_TIMER_IBTN_SECOND_DOWN:
			Logger.formatLog("++ VW_DIALOG_TIMER_IBTN_MINUTE_DOWN");
			this.calendar.add(Calendar.SECOND, -1);
			break;
		default:
			break;
		}
		// Focus is cleared before the fields are rewritten; the minute watcher moves focus only
		// while the minute field is focused.
		this.secondField.clearFocus();
		this.minuteField.clearFocus();
		this.updateTime(true);
		// The soft keyboard is hidden for both fields, so a button tap ends any typing in
		// progress.
		InputMethodManager imm = (InputMethodManager)this.page.getSystemService( Context.INPUT_METHOD_SERVICE );
		imm.hideSoftInputFromWindow(this.secondField.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(this.minuteField.getWindowToken(), 0);
	}

	@Override
	protected final void onStart() {
		Logger.formatLog(">> STTimePickerDialog::onStart()");
	}

	@Override
	protected final void onStop() {
		Logger.formatLog(">> STTimePickerDialog::onStop()");
	}
}
