/*
 * Confirms withdrawal from the service through a detail page with a single agree button. onCreate
 * assigns the page id and layout, calls the base onCreate, then startPushPage2 enables the agree
 * button and installEvent2 makes this page its click listener; an exception from either is only
 * logged. Tapping the button opens an OK/Cancel dialog whose handlers are SignOutClickListener and
 * SignOutNoopClickListener. App events that reach onAppEvent off the main thread first post a
 * completion message to the UI thread, and then the base handler runs.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;

public class STNFCServiceSignOutPage extends STDetailPage
{
	private TextView titleView2 	= null;
	private TextView messageView  = null;

	private TextView okView 			= null;
	private TextView cancelView	= null;
	private TextView privilegeView	= null;

	private String titleText			= "";
	private String messageText		= "";

	// ◎ public final ------------------------------------------------
	
	@Override
	public final void startPushPage2() throws UnsupportedEncodingException
	{
		Logger.log(">> STNFCServiceSignOutPage::init()");

		super.startPushPage2();
		
		/*
		각 View를 찾는다.
		*/
		Button btn = (Button) findViewById(R.id.PAGE_SERVICE_SIGN_OUT_BT_DELETE_AGREE);
		
		// This is always true here, so every startPushPage2 run leaves the agree button clickable,
		// enabled and focusable.
		boolean useable = true;
				
		setUseableButton(btn, useable);
	
	}
	
	@Override
	public final void onAppEvent(BaseData changeData)
	{
		Logger.log(">> STNFCServiceSignOutPage::postChangeData()");
		
		// The completion is the delete request's own event, which comes on the network thread; the
		// event postDelAgree sends on this page's thread before the request is not. The toast is
		// shown on the page's own thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// runOnUiThread queues the message to the main thread. Because this branch is taken
			// only off the main thread, events that arrive on the main thread never show it.
			runOnUiThread(new Runnable() {
				public void run() {
					logTopActivity("서비스 탈퇴가 완료되었습니다");
				}
			});
		}

		// The base handler runs for every event on the caller's thread, without waiting for the
		// queued message.
		super.onAppEvent(changeData);
	}
	

	@Override
	public final void installEvent2()
	{
		Logger.log(">> STNFCServiceSignOutPage::installEvent()");

		// Registers this page as the button's listener, so its taps reach onClick below.
		findViewById(R.id.PAGE_SERVICE_SIGN_OUT_BT_DELETE_AGREE).setOnClickListener(this);
	}
		
	@Override
	protected final void setupContent()
	{
		Logger.log(">> STNFCServiceSignOutPage::setDetailTitle()");
		titleView.setText(getString(R.string.title_text_service_end));
	}
	
	@Override
	public final String toString()
	{
		return "";
	}


	// ◎ public ------------------------------------------------
	/**
	 * 버튼이 눌렸을 때 수행한다
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v)
	{
		Logger.log(">> STNFCServiceSignOutPage::onClick()");

		switch (v.getId())
		{
			case R.id.PAGE_SERVICE_SIGN_OUT_BT_DELETE_AGREE:
				try
				{
					// OK and Cancel each get their own listener built around this page. The dialog
					// only asks for confirmation; nothing is sent from this method itself.
					showMsgDialogWithCancel(
						this
						, getString(R.string.page_nfcwsetting_tv_service_sign_out_title)
						, getString(R.string.page_nfcwsetting_tv_service_sign_out_msg)
						, getString(R.string.ok), getString(R.string.cancel)
						, new SignOutClickListener(this)
						, new SignOutNoopClickListener(this)
						, null // rightPrivilegeBtClickListener
					);
				} catch (Exception e)
				{
					// If building the dialog fails, the error is logged and the click still falls
					// through to super.onClick.
					Logger.logException(e);
				}
				break;
		}

		// Reached for every click, including the agree button after its dialog is shown, so the
		// base class also sees each one.
		super.onClick(v);
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Logger.log(">> STNFCServiceSignOutPage::onCreate()");

		pageId = PAGEID_NFC_SERVICE_SIGN_OUT;

		setContentView(R.layout.page_shown_nfc_service_sign_out);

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
		Logger.log(">> STNFCServiceSignOutPage::onDestroy()");
		
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		Logger.log(">> STNFCServiceSignOutPage::onPause()");

		super.onPause();
	}

	@Override
	public void onRestart()
	{
		Logger.log(">> STNFCServiceSignOutPage::onRestart()");

		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		Logger.log(">> STNFCServiceSignOutPage::onResume()");

		super.onResume();
	}

	@Override
	protected void onStart()
	{
		Logger.log(">> STNFCServiceSignOutPage::onStart()");

		super.onStart();
	}

	@Override
	protected void onStop()
	{
		Logger.log(">> STNFCServiceSignOutPage::onStop()");

		super.onStop();
	}

	// 버튼의 클릭/활성/포커스 가능 여부를 함께 설정한다
	private void setUseableButton(Button btn, boolean useable)
	{
		Logger.log(">> STNFCServiceSignOutPage::setUseableButton()");
		Logger.log("++ bUseable=" + useable);

		// All three flags follow one value, so a disabled button can neither be tapped nor take
		// focus.
		btn.setClickable(useable);
		btn.setEnabled(useable);
		btn.setFocusable(useable);
	}

}
