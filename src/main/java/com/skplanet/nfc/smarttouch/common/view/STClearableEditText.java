/*
 * Compound view that inflates a text field and a clear button into itself and forwards getText,
 * setText and setSelection to the field. initView wires a ClearTextWatcher, which shows the button
 * only while the field has text, and a ClearButtonListener, which empties the field.
 */
package com.skplanet.nfc.smarttouch.common.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

public class STClearableEditText extends RelativeLayout {

	public STClearableEditText(Context context) {
		super(context);
		
		Logger.formatLog(">> STClearableEditText::STClearableEditText(context)");
		
		initView();
	}

	public STClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		Logger.formatLog(">> STClearableEditText::STClearableEditText(context, attrs)");
		initView();
	}
	
	/**
	 * Package-private so that ClearTextWatcher and ClearButtonListener can reach the field and the
	 * button; both are set only by initView.
	 */
	EditText editText = null;
	Button btClear = null;
	
	private void initView() {
		
		Logger.formatLog(">> STClearableEditText::initView()");
		
    	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// With attachToRoot true, the layout's views become children of this RelativeLayout, so
		// the findViewById calls below find them.
		inflater.inflate(R.layout.view_nfcwb_url_clearable_edittext, this, true);

		editText = (EditText) findViewById(R.id.VW_NFCWB_CLEARABLE_URL_ET_ADDRESS);
		btClear = (Button) findViewById(R.id.VW_NFCWB_CLEARABLE_URL_BT_CLEAR);

		Logger.formatLog(">> STClearableEditText::showHideClearButton()");

		// Until the first text change the button keeps whatever visibility the layout gives it.
		editText.addTextChangedListener(new ClearTextWatcher(this));
		btClear.setOnClickListener(new ClearButtonListener(this));
	}
	
	public Editable getText() {

		return editText.getText();
	}
	public void setSelection(int start) {

		editText.setSelection(start);
	}

	public void setText(String url) {

		editText.setText(url);
	}
}
