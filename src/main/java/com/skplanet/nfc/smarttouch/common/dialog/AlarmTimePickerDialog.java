/*
 * Time-picker dialog body backed by a Calendar from the DialogBuilder. Four arrow buttons step its
 * hour or minute, an AM/PM button shifts it by half a day, and two EditText fields show the
 * result. Every change ends in updateTime2, which redraws the fields and the AM/PM button from the
 * Calendar and passes hour of day and minute to the builder's OnTimeSetListener. makeContentUI
 * must run before any click, since it fetches the Calendar and listener and finds the views the
 * other methods use.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STPage;

import java.util.Calendar;

/**
 * It is used when given basic dialog for user to see or choose a feature. 
 */
public final class AlarmTimePickerDialog extends BaseDialog implements View.OnClickListener {		
	private STPage page = null;
	
	EditText hourField = null;
	EditText minuteField = null;
	private Button ampmButton = null;
	
	Calendar calendar = null;
	
	private TimePickerDialog.OnTimeSetListener timeSetListener = null;
	
	private TextWatcher hourWatcher = new HourTextWatcher(this);
	private TextWatcher minuteWatcher = new MinuteTextWatcher(this);

	/**
	 * Initialize Instance
	 * 
	 * @param page
	 */
	public AlarmTimePickerDialog(STPage page) {		
		super(page);
		Logger.formatLog(">> STTimePickerDialog::STTIMEPickerDialog(context)");	
		
		this.page = page;
	}
	
	/**
	 * With bEditText false, the two fields and the button background are left alone, but the AM/PM
	 * label and the listener call still happen. Example: at 13:05 the fields read "13" and "05",
	 * the PM background is set and the listener gets (13, 5).
	 */
	final void updateTime2(boolean bEditText) {
		Logger.formatLog(">> STTimePickerDialog::updateTime()");

		Logger.formatLog("++ bEditText= " + bEditText);

		// If flag is true, control EditText
		if (bEditText) {
			// Refresh EditText
			String strHour = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
			String strMinute = String.format("%02d", calendar.get(Calendar.MINUTE));
			
			hourField.setText(strHour);
			minuteField.setText(strMinute);
			
			// HOUR_OF_DAY runs 0 to 23, so 0 to 11 picks the AM background, which matches the
			// AM_PM test below.
			if ((Integer.parseInt(strHour) < 12)) {
				ampmButton.setBackgroundResource(R.drawable.btn_alarm_am);
			} else {
				ampmButton.setBackgroundResource(R.drawable.btn_alarm_pm);
			}
		}
		
		// Refresh am/pm 
		final String strAmPm = (calendar.get(Calendar.AM_PM) == Calendar.AM) ? page.getString(R.string.dlg_time_picker_am) 
				: page.getString(R.string.dlg_time_picker_pm);
		
		ampmButton.setText(strAmPm);
		
		// The TimePicker argument is null, so the listener must not rely on it.
		timeSetListener.onTimeSet(null, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

		return;
	}
	
	@Override
	final void makeContentUI(View contentView, DialogBuilder builder) {
		Logger.formatLog(">> STTimePickerDialog::makeContentUI()");
		
		// Both must be set before updateTime2(true) below, which reads them.
		calendar = builder.getCalendarTime();
		timeSetListener = builder.getTimeListener();
		
		(contentView.findViewById(R.id.VW_DIALOG_TIME_PICKER_IBTN_HOUR_UP)).setOnClickListener(this);
		(contentView.findViewById(R.id.VW_DIALOG_TIME_PICKER_IBTN_HOUR_DOWN)).setOnClickListener(this);
		(contentView.findViewById(R.id.VW_DIALOG_TIME_PICKER_IBTN_MINUTE_UP)).setOnClickListener(this);
		(contentView.findViewById(R.id.VW_DIALOG_TIME_PICKER_IBTN_MINUTE_DOWN)).setOnClickListener(this);
		
		hourField = ((EditText)contentView.findViewById(R.id.VW_DIALOG_TIME_PICKER_ET_HOUR));
		minuteField = ((EditText)contentView.findViewById(R.id.VW_DIALOG_TIME_PICKER_ET_MINUTE));
		
		ampmButton = ((Button)contentView.findViewById(R.id.VW_DIALOG_TIME_PICKER_BTN_AMPM));
		
		ImageView top = ((ImageView)contentView.findViewById(R.id.VW_DIALOG_TIME_PICKER_DIVIDER_TOP));		
		ImageView bottom = ((ImageView)contentView.findViewById(R.id.VW_DIALOG_TIME_PICKER_DIVIDER_BOTTOM));
		// mutate() gives this drawable its own state, so the REPEAT tile mode does not leak into
		// other users of popup_dotline. The bottom divider gets a separate instance built from
		// that state, so it tiles too.
		BitmapDrawable bg = (BitmapDrawable)page.getResources().getDrawable(R.drawable.popup_dotline).mutate();
		bg.setTileModeX(Shader.TileMode.REPEAT);
		top.setBackgroundDrawable(bg);
		bottom.setBackgroundDrawable(bg.getConstantState().newDrawable(page.getResources()));

		/* Refresh current time */
		updateTime2(true);
		
		/* OnClick */
		ampmButton.setOnClickListener(this);
		
		/* OnTextChanged */
		hourField.addTextChangedListener(hourWatcher);
		// Both watchers are added only after the first refresh, so its setText calls reach no
		// watcher; later refreshes from onClick do reach them.
		minuteField.addTextChangedListener(minuteWatcher);
		
		return;
	}
	
	@Override
	public final void onClick(View v) {
		Logger.formatLog(">> STTimePickerDialog::onClick()");

		switch (v.getId()) {
        	case R.id.VW_DIALOG_TIME_PICKER_IBTN_HOUR_UP:{
        		Logger.formatLog("++ VW_DIALOG_TIME_PICKER_IBTN_HOUR_UP");
        		// Calendar.add carries into the date, so 23:30 plus one hour becomes 00:30 of the
        		// next day and the label turns to AM. Minute steps carry the same way.
        		calendar.add(Calendar.HOUR_OF_DAY, 1);
        		break;
        	}
        	case R.id.VW_DIALOG_TIME_PICKER_IBTN_HOUR_DOWN: {
        		Logger.formatLog("++ VW_DIALOG_TIME_PICKER_IBTN_HOUR_DOWN");
        		calendar.add(Calendar.HOUR_OF_DAY, -1);
        		break;
        	}
        	case R.id.VW_DIALOG_TIME_PICKER_IBTN_MINUTE_UP:{
        		Logger.formatLog("++ VW_DIALOG_TIME_PICKER_IBTN_MINUTE_UP");
        		calendar.add(Calendar.MINUTE, 1);
        		break;
        	}
        	case R.id.VW_DIALOG_TIME_PICKER_IBTN_MINUTE_DOWN: {
        		Logger.formatLog("++ VW_DIALOG_TIME_PICKER_IBTN_MINUTE_DOWN");
        		calendar.add(Calendar.MINUTE, -1);
        		break;
        	}
        	case R.id.VW_DIALOG_TIME_PICKER_BTN_AMPM: {
        		Logger.formatLog("++ VW_DIALOG_TIME_PICKER_BTN_AMPM");
        		Logger.formatLog("++ btnAmPm.getText()= " + ampmButton.getText());
        		// The current half is read from the button text, not from the Calendar. Setting
        		// AM_PM keeps the 12-hour value, so 09:15 becomes 21:15 and back.
        		if (page.getString(R.string.dlg_time_picker_am).equals(ampmButton.getText())) {
        			calendar.set(Calendar.AM_PM, Calendar.PM);
        			ampmButton.setBackgroundResource(R.drawable.btn_alarm_pm);
        		} else {
        			calendar.set(Calendar.AM_PM, Calendar.AM);
        			ampmButton.setBackgroundResource(R.drawable.btn_alarm_am);
        		}
        		break;
        	}
		}
		
		Logger.formatLog(">> onHourTextChangedListener----  " + String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)));
		
		// Focus is cleared and the soft keyboard hidden, so neither field is left in editing after
		// the refresh rewrites both.
		hourField.clearFocus();
		minuteField.clearFocus();
		
		updateTime2(true);
		
		InputMethodManager imm = (InputMethodManager)page.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(hourField.getWindowToken(), 0);
	    imm.hideSoftInputFromWindow(minuteField.getWindowToken(), 0);

		return;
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
