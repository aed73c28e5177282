/*
 * Shows a memo passed in the launching intent's "BUNDLE_KEY_MEMO_TEXT" extra on a detail page.
 * onCreate sets the page id and layout, calls the base onCreate, then runs startPushPage2 to fill
 * the text view and installEvent2, which only logs. Any exception from those two calls is logged
 * and the page stays open. setupContent supplies the title text, and the remaining lifecycle
 * overrides only log before delegating to the base class.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;

public class STNFCMemoReadActionPage extends STDetailPage
{
	
	@Override
	public final void startPushPage2() throws UnsupportedEncodingException
	{
		Logger.log(">> STNFCMemoReadActionPage::init()");

		// The base setup runs before the lookup below, which depends on the layout that onCreate
		// set before calling super.onCreate.
		super.startPushPage2();
		
		// Resource 생성
		TextView text = (TextView) findViewById(R.id.PAGE_NFC_MEMO_READ_ACTION_TV_CONTENT);
		// getStringExtra returns null when the intent carries no such extra, and that null is what
		// reaches setText.
		String memoText = getIntent().getStringExtra("BUNDLE_KEY_MEMO_TEXT");		
		text.setText(memoText);
	}

	
	@Override
	public final void installEvent2()
	{
		Logger.log(">> STNFCMemoReadActionPage::installEvent()");
	
	}
	
	@Override
	protected final void setupContent()
	{
		Logger.log(">> STNFCMemoReadActionPage::setDetailTitle()");
		titleView.setText(getString(R.string.title_text_nfc01));
	}

	@Override
	public final String toString()
	{
		return "";
	}
	
	
	@Override
	public void onClick(View v)
	{
		Logger.log(">> STNFCMemoReadActionPage::onClick()");

		super.onClick(v);
	}


	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Logger.log(">> STNFCMemoReadActionPage::onCreate()");
		// pageId and the content view are assigned before super.onCreate, so both are in place for
		// whatever the base onCreate does.
		pageId = PAGEID_NFC_MEMO_READ_ACTION;

		setContentView(R.layout.page_shown_nfc_memo_read_action);
	
		super.onCreate(savedInstanceState);

		try
		{
			startPushPage2();
			installEvent2();
		} catch (Exception e)
		{
			Logger.logException(e);
		}
	}

	@Override
	protected void onDestroy()
	{
		Logger.log(">> STNFCMemoReadActionPage::onDestroy()");
		
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		Logger.log(">> STNFCMemoReadActionPage::onPause()");

		super.onPause();
	}

	@Override
	public void onRestart()
	{
		Logger.log(">> STNFCMemoReadActionPage::onRestart()");

		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		Logger.log(">> STNFCMemoReadActionPage::onResume()");

		super.onResume();
	}

	@Override
	protected void onStart()
	{
		Logger.log(">> STNFCMemoReadActionPage::onStart()");

		super.onStart();
	}

	@Override
	protected void onStop()
	{
		Logger.log(">> STNFCMemoReadActionPage::onStop()");

		super.onStop();
	}

}
