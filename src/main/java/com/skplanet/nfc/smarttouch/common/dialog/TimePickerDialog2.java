/*
 * Shows a date-entry dialog with year, month and day fields and an up and down button for each,
 * all working on one Calendar taken from the DialogBuilder. makeContentUI has to run first,
 * because it sets the calendar, the date listener and the three fields that every other method
 * uses. A button tap changes the calendar by one unit, rewrites the fields through
 * updateTime(true) and reports the date. Typed text reaches the calendar through the three
 * package-level watchers, which call updateTime(false). Every path ends in the builder's
 * OnDateSetListener, which gets the month zero-based as Calendar keeps it.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.app.DatePickerDialog;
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

/**
 * 날짜 입력창을 정의한다.
 * 
 */
public final class TimePickerDialog2 extends BaseDialog implements View.OnClickListener {
	/**
	 * Showing parent page object
	 */
	private STPage page = null;
	
	/**
	 * Date editor component.
	 */
	EditText yearEditText = null, monthEditText = null, dayEditText = null;
	
	/**
	 * Calendar object
	 */
	Calendar calendar = null;
	
	/**
	 * Date changing listener object
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = null;
	
	/**
	 * EditText watcher dealing with yyyy, mm and dd parts..
	 */
	private TextWatcher yearWatcher = new YearTextWatcher(this),
									monthWatcher = new MonthTextWatcher(this),
									dayWatcher = new DayTextWatcher(this);
	
	/**
	 * Initialize an object of TimePickerDialog2 class.
	 * @param page
	 */
	public TimePickerDialog2(final STPage page) {
		super(page);
		Logger.formatLog(">> STTimePickerDialog::STTIMEPickerDialog(context)");
		this.page = page;
	}

	/**
	 * 시간 설정값에 따라 화면을 갱신하는 메소드 
	 * @param bEditText 입력창을 갱신할지 여부를 나타내는 boolean 타입의 값
	 */
	final void updateTime(final boolean bEditText) {
		Logger.formatLog(">> STTimePickerDialog::updateTime()");
		Logger.formatLog("++ bEditText= " + bEditText);
		
		// Calendar.MONTH is zero-based, so January is read as 0 and shown as "01" by the month + 1
		// below.
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);

		// The year is zero-padded to four digits, so 987 shows as "0987". Once the watchers are
		// attached, these setText calls fire them too; the day watcher re-applies the same day and
		// calls updateTime(false), so the listener may hear the same date again.
		if(bEditText) {
			final String szMonth = String.format("%02d", month + 1);
			final String szDay = String.format("%02d", day);
			final String szYear = String.format("%04d", year);
			
			yearEditText.setText(szYear);
			monthEditText.setText(szMonth);
			dayEditText.setText(szDay);
		}
		
		// The listener gets no DatePicker view (null) and the month still zero-based.
		dateSetListener.onDateSet(null, year, month, day);
	}
	
	/* (non-Javadoc)
	 * @see com.skplanet.nfc.smarttouch.common.dialog.BaseDialog#makeContentUI(android.view.View, com.skplanet.nfc.smarttouch.common.dialog.DialogBuilder)
	 */
	@Override
	final void makeContentUI(final View parentView, final DialogBuilder builder) {
		Logger.formatLog(">> STTimePickerDialog::makeContentUI()");
		
		// Both values must be set before the updateTime call below, which reads the calendar and
		// calls the listener.
		calendar = builder.getCalendarTime();
		dateSetListener = builder.getDateListener();

		parentView.findViewById(R.id.VW_DIALOG_CALENDAR_EVENT_IBTN_DAY_UP).setOnClickListener(this);
		parentView.findViewById(R.id.VW_DIALOG_CALENDAR_EVENT_IBTN_DAY_DOWN).setOnClickListener(this);
		parentView.findViewById(R.id.VW_DIALOG_CALENDAR_EVENT_IBTN_MONTH_UP).setOnClickListener(this);
		parentView.findViewById(R.id.VW_DIALOG_CALENDAR_EVENT_IBTN_MONTH_DOWN).setOnClickListener(this);
		parentView.findViewById(R.id.VW_DIALOG_CALENDAR_EVENT_IBTN_YEAR_UP).setOnClickListener(this);
		parentView.findViewById(R.id.VW_DIALOG_CALENDAR_EVENT_IBTN_YEAR_DOWN).setOnClickListener(this);

		yearEditText = (EditText)parentView.findViewById(R.id.VW_DIALOG_CALENDAR_EVENT_ET_YEAR);
		monthEditText = (EditText)parentView.findViewById(R.id.VW_DIALOG_CALENDAR_EVENT_ET_MONTH);
		dayEditText = (EditText)parentView.findViewById(R.id.VW_DIALOG_CALENDAR_EVENT_ET_DAY);

		final ImageView divider_top = (ImageView)parentView.findViewById(R.id.VW_DIALOG_CALENDAR_EVENT_DIVIDER_TOP);
		final ImageView divider_bottom = (ImageView)parentView.findViewById(R.id.VW_DIALOG_CALENDAR_EVENT_DIVIDER_BOTTOM);
		
		// Each dotted divider gets its own tiled drawable, which repeats only horizontally.
		final BitmapDrawable repeatImage = ((BitmapDrawable)this.page.getResources().getDrawable(R.drawable.popup_dotline).mutate());
		// mutate() above keeps this tile mode on this drawable only, so other uses of
		// popup_dotline keep their own tiling.
		repeatImage.setTileModeX(Shader.TileMode.REPEAT);
		divider_top.setBackgroundDrawable(repeatImage);
		divider_bottom.setBackgroundDrawable(repeatImage.getConstantState().newDrawable(this.page.getResources()));

		// The fields are filled before the watchers are attached, so this first setText does not
		// feed back into the calendar; the listener still hears the starting date once.
		updateTime(true);
		
		yearEditText.addTextChangedListener(yearWatcher);
		monthEditText.addTextChangedListener(monthWatcher);
		dayEditText.addTextChangedListener(dayWatcher);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View v) {
		Logger.formatLog(">> STTimePickerDialog::onClick()");
		
		// Calendar.add carries into the larger fields, so day up on 31 December gives 1 January of
		// the next year, and month up on 31 January gives the last day of February.
		switch(v.getId()) {
			case R.id.VW_DIALOG_CALENDAR_EVENT_IBTN_YEAR_UP:
				Logger.formatLog("++ VW_DIALOG_CALENDAR_EVENT_IBTN_YEAR_UP");
				calendar.add(Calendar.YEAR, +1);
				break;

			case R.id.VW_DIALOG_CALENDAR_EVENT_IBTN_MONTH_UP:
				Logger.formatLog("++ VW_DIALOG_CALENDAR_EVENT_IBTN_MONTH_UP");
				calendar.add(Calendar.MONTH, +1);
				break;

			case R.id.VW_DIALOG_CALENDAR_EVENT_IBTN_DAY_UP:
				Logger.formatLog("++ VW_DIALOG_CALENDAR_EVENT_IBTN_DAY_UP");
				calendar.add(Calendar.DATE, +1);
				break;

			case R.id.VW_DIALOG_CALENDAR_EVENT_IBTN_YEAR_DOWN:
				Logger.formatLog("++ VW_DIALOG_CALENDAR_EVENT_IBTN_YEAR_DOWN");
				calendar.add(Calendar.YEAR, -1);
				break;

			case R.id.VW_DIALOG_CALENDAR_EVENT_IBTN_MONTH_DOWN:
				Logger.formatLog("++ VW_DIALOG_CALENDAR_EVENT_IBTN_MONTH_DOWN");
				calendar.add(Calendar.MONTH, -1);
				break;

			case R.id.VW_DIALOG_CALENDAR_EVENT_IBTN_DAY_DOWN:
				Logger.formatLog("++ VW_DIALOG_CALENDAR_EVENT_IBTN_DAY_DOWN");
				calendar.add(Calendar.DATE, -1);
				break;
			
			default: break;
		}
		
		yearEditText.clearFocus();
		monthEditText.clearFocus();
		dayEditText.clearFocus();
		
		// Runs for any clicked view, including ids the switch skips, so the fields are rewritten
		// from the calendar each time.
		updateTime(true);
		
		// Each field's window token is passed so the keyboard closes whichever field had opened
		// it.
		final InputMethodManager inputManager = (InputMethodManager)page.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(yearEditText.getWindowToken(), 0);
		inputManager.hideSoftInputFromWindow(monthEditText.getWindowToken(), 0);
		inputManager.hideSoftInputFromWindow(dayEditText.getWindowToken(), 0);
	}

	/* (non-Javadoc)
	 * @see com.skplanet.nfc.smarttouch.common.dialog.BaseDialog#onStart()
	 */
	@Override
	protected final void onStart() {
		Logger.formatLog(">> STTimePickerDialog::onStart()");
	}
	
	/* (non-Javadoc)
	 * @see com.skplanet.nfc.smarttouch.common.dialog.BaseDialog#onStop()
	 */
	@Override
	protected final void onStop() {
		Logger.formatLog(">> STTimePickerDialog::onStop()");
	}
}
