/*
 * Builds the memo entry page and hands the memo to the tag-ready page. onCreate sets the page id
 * and layout and runs the base onCreate. Then startPushPage2 binds the views, the byte-length
 * input filter and the byte counter watcher, and installEvent2 attaches the beam and write
 * buttons. A click on either button, once the memo is not empty, pushes PAGEID_NFCW_TAG_READY with
 * a bundle carrying the tag mode, the memo text and the read-only choice.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;

/**
 * Memo tag page (page 12): a memo of at most 200 KSC5601 bytes, beamed or written as a text
 * record through page 33.
 */
public class STNFCWizardBasicMemoPage extends STDetailPage {

	private EditText memoInput = null;

	/** Shows the memo length in bytes; MemoByteLengthWatcher updates it. */
	TextView byteCountView = null;

	private CheckBox readOnlyCheck = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STNFCWizardBasicMemoPage::onCreate()");
		pageId = PAGEID_NFCWB_MEMO;
		// The layout is set before super.onCreate, so any view lookup the base onCreate makes
		// finds this layout's views.
		setContentView(R.layout.page_shown_nfcwizard_basic_memo);
		super.onCreate(savedInstanceState);
		// Both setup calls share one try. If startPushPage2 throws, installEvent2 is skipped and
		// the buttons get no listener; the exception is only logged.
		try {
			startPushPage2();
			installEvent2();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public final void startPushPage2() throws UnsupportedEncodingException {
		Logger.formatLog(">> STNFCWizardBasicMemoPage::init()");
		super.startPushPage2();

		findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MAIN_ICON).setBackgroundResource(R.drawable.main_icon_memo_nor);
		((TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE)).setText(getString(R.string.page_title_memo));
		((TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_DESCRIPTION)).setText(getString(R.string.page_desc_memo));

		memoInput = (EditText) findViewById(R.id.PAGE_MEMO_TAG_WRITE_ET_MEMO);
		byteCountView = (TextView) findViewById(R.id.PAGE_MEMO_TAG_WRITE_TV_BYTE_LENGTH);
		readOnlyCheck = (CheckBox) findViewById(R.id.VW_NFCL_DETAIL_CB_READ_ONLY);

		memoInput.setFilters(new InputFilter[] { new ByteLengthInputFilter(this, this, "KSC5601") });
		memoInput.addTextChangedListener(new MemoByteLengthWatcher(this));
		// The field starts empty, so the counter starts at 0 bytes; the watcher updates it on
		// later edits.
		byteCountView.setText(String.format(getString(R.string.page_nfcwb_tv_byte_length), 0));
	}

	@Override
	public final void installEvent2() {
		Logger.formatLog(">> STNFCWizardBasicMemoPage::installEvent()");
		findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM).setOnClickListener(this);
		findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG).setOnClickListener(this);
	}

	@Override
	protected final void setupContent() {
		Logger.formatLog(">> STNFCWizardBasicMemoPage::setDetailTitle()");
		titleView.setText(getString(R.string.title_text_nfc01));
	}

	@Override
	public void onClick(View v) {
		Logger.formatLog(">> STNFCWizardBasicMemoPage::onClick()");
		// When isEnableClickEvent(1000) returns false, the whole click is dropped, super.onClick
		// included.
		if (!isEnableClickEvent(1000)) {
			Logger.formatLog("-- return");
			return;
		}

		switch (v.getId()) {
			case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM:
				// An empty memo stops both buttons here, so no tag page opens.
				if (checkInputText()) {
					AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READY, makeBundle(TagMode.MODE_BEAM));
				}
				break;
			case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG:
				if (checkInputText()) {
					AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READY, makeBundle(TagMode.MODE_WRITE));
				}
				break;
			default:
				break;
		}
		// Runs for every click that passed the check above, after any page push.
		super.onClick(v);
	}

	private boolean checkInputText() {
		if (StringUtil.isNull(memoInput.getText().toString())) {
			// StringUtil.isNull decides what counts as empty. The message goes out through
			// logTopActivity, and false keeps the page open.
			logTopActivity(getString(R.string.page_nfcwb_toast_insert_text));
			return false;
		}
		return true;
	}

	/** Tag type 0 is the plain-text memo record of page 33. */
	private Bundle makeBundle(TagMode tagMode) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("BUNDLE_KEY_TAGMODE", tagMode);
		bundle.putInt("BUNDLE_KEY_INT_TAGTYPE", 0);
		// The read-only choice and the memo text are read at click time, so edits made afterwards
		// do not reach a bundle already sent.
		bundle.putBoolean("BUNDLE_KEY_READ_ONLY", readOnlyCheck.isChecked());
		bundle.putString("BUNDLE_KEY_STR_DATA", memoInput.getText().toString());
		// Copied from this page's own intent, false when absent, so the flag travels on to the
		// next page.
		bundle.putBoolean("ACTIVITY_START_WIDGET", getIntent().getBooleanExtra("ACTIVITY_START_WIDGET", false));
		return bundle;
	}

	@Override
	public final String toString() {
		return "";
	}
}
