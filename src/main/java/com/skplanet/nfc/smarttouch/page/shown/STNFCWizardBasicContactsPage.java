/*
 * Lets the user enter or pick a contact name and phone number and hands them, as a vCard string,
 * to the tag-ready page for beaming or for writing to a tag. onCreate runs startPushPage2, which
 * caches the views and the contact manager, and then installEvent2, which wires the buttons to
 * onClick. The search button opens the contact picker; onActivityResult then either fills the
 * fields or, when the contact has several numbers, shows a list whose selection arrives in
 * onItemClick. Both bottom-bar actions validate the fields, build a Bundle in makeBundle2 and push
 * PAGEID_NFCW_TAG_READY.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.a.l.card.CardEntryData;
import com.skplanet.nfc.smarttouch.a.l.card.CardKind;
import com.skplanet.nfc.smarttouch.a.l.card.CardPhoneData;
import com.skplanet.nfc.smarttouch.a.l.card.ContactEntryData;
import com.skplanet.nfc.smarttouch.common.cache.ContactManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.nativedata.ContactSource;
import com.skplanet.nfc.smarttouch.common.nativedata.NativeData;
import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.vcard.VCardBuilder;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class STNFCWizardBasicContactsPage extends STDetailPage implements AdapterView.OnItemClickListener
{
	/**
	 * Set in startPushPage2 and used in onActivityResult to reach the ContactSource and NativeData
	 * providers.
	 */
	private ContactManager          manager      = null;
	private EditText 				nameInput    = null;
	private EditText 				phoneInput   = null;
	private CheckBox                readOnlyCheck = null;
	/**
	 * Kept from onActivityResult until onItemClick, because the number is chosen later in the list
	 * dialog and the name has to be filled with it.
	 */
	private String contactName = "";
	/**
	 * Rebuilt on every successful pick; onItemClick indexes it with the dialog position, so its
	 * order must match the list shown.
	 */
	private String [] phoneNumbers = null;
	
	@Override
	public final void startPushPage2() throws UnsupportedEncodingException
	{
		Logger.formatLog(">> STNFCWizardBasicContactsPage::init()");
		// The base setup runs first, then the subtitle icon, title and description are set. The
		// fields cached here are read later by onPause, makeBundle2 and onActivityResult.
		super.startPushPage2();
		
		((View)findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MAIN_ICON)).setBackgroundResource(R.drawable.main_icon_contact_nor);
		((TextView)findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE)).setText(getString(R.string.page_title_contacts));
		((TextView)findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_DESCRIPTION)).setText(getString(R.string.page_desc_contacts));
		manager = AppRegistry.getContactManager();
		
		nameInput = (EditText)findViewById(R.id.PAGE_CONTACTS_TAG_WRITE_ET_NAME);
		phoneInput = (EditText)findViewById(R.id.PAGE_CONTACTS_TAG_WRITE_ET_PHONE_NUMBER);
		readOnlyCheck = (CheckBox)findViewById(R.id.VW_NFCL_DETAIL_CB_READ_ONLY);
	}

	@Override
	public final void installEvent2()
	{
		Logger.formatLog(">> STNFCWizardBasicContactsPage::installEvent()");
		// All three views share this class as their listener, and onClick tells them apart by view
		// id.
		findViewById(R.id.PAGE_CONTACTS_TAG_WRITE_BT_SEARCH_FROM_CONTACTS).setOnClickListener(this);
		findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM).setOnClickListener(this);
		findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG).setOnClickListener(this);
	}

	@Override
    public void onCreate(Bundle arg0)
	{
		Logger.formatLog(">> STNFCWizardBasicContactsPage::onCreate()");
		// pageId is set before super.onCreate, and the layout is set before the subtitle views are
		// looked up in startPushPage2.
		pageId = PAGEID_NFCWB_CONTACTS;
		setContentView(R.layout.page_shown_nfcwizard_basic_contacts);
		super.onCreate(arg0);
		
		try
		{
			// The order matters because the listeners are attached to views from the layout. If
			// setup throws, installEvent2 is skipped and the page stays open without click
			// handling.
			startPushPage2();				
			installEvent2();
		}
		catch(Exception e)
		{
			Logger.logException(e);
			return;
		}
	}
	
	@Override
	public void onRestart()
	{
		Logger.formatLog(">> STNFCWizardBasicContactsPage::onRestart()");
		super.onRestart();
	}

	@Override
	protected void onStart()
	{
		Logger.formatLog(">> STNFCWizardBasicContactsPage::onStart()");
		super.onStart();
	}

	@Override
	protected void onStop() 
	{	
		Logger.formatLog(">> STNFCWizardBasicContactsPage::onStop()");
		super.onStop();
	}

	@Override
	protected void onResume()
	{	
		Logger.formatLog(">> STNFCWizardBasicContactsPage::onResume()");
		super.onResume();
	}

	@Override
	protected void onPause() 
	{
		Logger.formatLog(">> STNFCWizardBasicContactsPage::onPause()");		
		// Hides the soft keyboard for whichever field currently holds the input method, before the
		// page is paused.
		InputMethodManager imm= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if (null != imm && imm.isActive(nameInput))
		{
			imm.hideSoftInputFromWindow(nameInput.getApplicationWindowToken(), 0);
		}
		
		if (null != imm && imm.isActive(phoneInput))
		{
			imm.hideSoftInputFromWindow(phoneInput.getApplicationWindowToken(), 0);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		Logger.formatLog(">> STNFCWizardBasicContactsPage::onDestroy()");
		super.onDestroy();
	}

	@Override
	protected void setupContent()
	{
		Logger.formatLog(">> STNFCWizardBasicContactsPage::setDetailTitle()");
		titleView.setText(getString(R.string.title_text_nfc01));
	}
	
	@Override
	public void onClick(View v)
	{
		Logger.formatLog(">> STNFCWizardBasicContactsPage::onClick()");
		
		// A click refused by isEnableClickEvent(1000) returns before super.onClick, so the base
		// class never sees it either.
		if(isEnableClickEvent(1000) == false)
		{
			Logger.formatLog("-- return");
			return;
		}
		
		switch(v.getId())
		{
		case R.id.PAGE_CONTACTS_TAG_WRITE_BT_SEARCH_FROM_CONTACTS :
			Logger.formatLog("++ PAGE_CONTACTS_TAG_WRITE_BT_SEARCH_FROM_CONTACTS");
			// Request code 1 is the case handled in onActivityResult.
			AppLauncher.startContactPick(STNFCWizardBasicContactsPage.this, 1);
			break;
		case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM :
			Logger.formatLog("++ VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM");
			// Beam and write differ only in the TagMode passed to makeBundle2; both go to the same
			// tag-ready page.
			if(true == checkInputText2())
			{
				Bundle activtyStartData = makeBundle2(TagMode.MODE_BEAM);
				AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READY, activtyStartData);
			}
			break;
		case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG :
			Logger.formatLog("++ VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG");
			if(true == checkInputText2())
			{
				Bundle activtyStartData = makeBundle2(TagMode.MODE_WRITE);
				AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READY, activtyStartData);
			}
			break;
		}
		// Runs for every id, including the three handled above.
		super.onClick(v);
	}
	
	private Bundle makeBundle2(TagMode oTagType)
	{
		Logger.formatLog(">> STNFCWizardBasicContactsPage::makeBundle()");
		Logger.formatLog("++ oTagType=" + oTagType);
		
		// N and FN both take the typed name and TEL takes the typed number, so the payload always
		// reflects the current field text, whether typed or filled from a pick.
		VCardBuilder vCardBuilder = new VCardBuilder();
		vCardBuilder.addNode("N"               , nameInput.getText().toString());
		vCardBuilder.addNode("FN"              , nameInput.getText().toString());
		vCardBuilder.addNode("TEL"             , phoneInput.getText().toString());
		vCardBuilder.addNode("SEP"             , "C");
		
		Bundle activtyStartData = new Bundle();
		activtyStartData.putSerializable("BUNDLE_KEY_TAGMODE", oTagType);
		// The read-only flag comes from the checkbox, and the widget flag is copied from the
		// launching intent, defaulting to false.
		activtyStartData.putInt("BUNDLE_KEY_INT_TAGTYPE", 3);
		activtyStartData.putBoolean("BUNDLE_KEY_READ_ONLY", readOnlyCheck.isChecked());
		activtyStartData.putString("BUNDLE_KEY_STR_DATA", vCardBuilder.toString());
		activtyStartData.putBoolean("ACTIVITY_START_WIDGET", getIntent().getExtras().getBoolean("ACTIVITY_START_WIDGET", false));
	
		return activtyStartData;
	}

	@Override
	protected void onActivityResult(int nRequestCode, int nResultCode, Intent sIntent)
	{
		Logger.formatLog(">> STNFCWizardBasicContactsPage::onActivityResult()");
		Logger.formatLog("++ requestCode=" + nRequestCode);
		Logger.formatLog("++ resultCode=" + nResultCode);
		
		switch (nRequestCode) 
		{
		case 1 :
			// Only a confirmed pick with a returned Intent is handled; a cancel falls through to
			// the base class.
			if (nResultCode == RESULT_OK && sIntent != null) 
			{
				Uri returnUri = sIntent.getData();
				
				// The display name and contact id come from the picked URI, and the id is then
				// used to fetch only PHONE card entries.
				ContactEntryData oContactEntry = ((ContactSource) manager.getProviderService(ContactSource.class)).getContactEntry(returnUri);
				contactName = oContactEntry.getDisplayName();
				long llContactId = oContactEntry.getContactId();

				Logger.formatLog("++ contactId=" + llContactId);
				
				ArrayList<CardEntryData> arrCardEntry = ((NativeData) manager.getProviderService(NativeData.class)).getCardEntriesForContact(llContactId, new CardKind[]{CardKind.PHONE});
				
				// With no entry list, the name is still filled and the phone field gets null. The
				// early return also skips super.onActivityResult.
				if(arrCardEntry == null)
				{
					insertContactsTagData(contactName, null);
					Logger.formatLog("-- arrCardEntry == null");
					return;
				}
				
				// With an empty list, nothing is filled, not even the name.
				if(arrCardEntry.size() <= 0)
				{
					Logger.formatLog("-- arrCardEntry.size() <= 0");
					return;
				}
				
				int nPhoneSize = 0;
				if(arrCardEntry != null)
				{
					// Only the first card entry's phone list is read, even when several entries
					// are returned.
					nPhoneSize = arrCardEntry.get(0).getPhoneList().size();
				}
				
				Logger.formatLog("++ Phone Size= " + nPhoneSize);
				
				
				phoneNumbers = new String[nPhoneSize];
				int dataIndex = 0;
				for(int i=0; i<nPhoneSize; i++)
				{
					CardPhoneData oPhoneData = (CardPhoneData) arrCardEntry.get(0).getPhoneList().get(i);
					phoneNumbers[dataIndex] = oPhoneData.getNumber();
					Logger.formatLog("++ Phone Number[" + dataIndex + "] = [" + phoneNumbers[dataIndex] + "]");
					dataIndex++;
				}
					
				// Example: three numbers open a list dialog with this page as item listener, so
				// tapping position 2 fills phoneNumbers[2]. One number fills the fields directly,
				// and zero numbers fill the name with an empty phone.
				if(nPhoneSize > 1)
				{
					showMsgListDialog(this, getResources().getString(R.string.page_nfcwb_popup_phonenum_choice), phoneNumbers, null, this);
				}
				else if(nPhoneSize == 1)
				{
					insertContactsTagData(contactName, phoneNumbers[0]);
				}
				else
					insertContactsTagData(contactName, "");
			}
			break;
		}
		super.onActivityResult(nRequestCode, nResultCode, sIntent);
	}
	
	private void insertContactsTagData(final String strName, final String strPhoneNumber)
	{
		Logger.formatLog(">> STNFCWizardBasicContactsPage::insertNFCWizardBasicContactsTagData()");
		Logger.formatLog("++ strName=" + strName);
		Logger.formatLog("++ strPhoneNumber=" + strPhoneNumber);
		
		nameInput.setText(strName);
		// Moves the cursor to the end of the inserted text so further typing appends.
		nameInput.setSelection(nameInput.getText().length());
		phoneInput.setText(strPhoneNumber);
		phoneInput.setSelection(phoneInput.getText().length());
	}
	
	private boolean checkInputText2()
	{
		Logger.formatLog("> STNFCWizardBasicContactsPage::checkInputText()");
		boolean bResult = true;
		// Both fields are required. If either fails StringUtil.isNull, a message is shown and
		// nothing is launched.
		if(StringUtil.isNull(nameInput.getText().toString()) || StringUtil.isNull(phoneInput.getText().toString()))
		{
			logTopActivity(getResources().getString(R.string.page_nfcwb_toast_insert_all_text));
			bResult = false;
		}
		
		if(true == bResult)
			Logger.formatLog("-- return (true)");
		else
			Logger.formatLog("-- return (false)");
		return bResult;
	}
	
	@Override
	public final String toString()
	{
		// Returns an empty string for every instance instead of Object's class name and hash.
		return "";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int nPosition,
			long arg3)
	{
		Logger.formatLog(">> STNFCWizardBasicContactsPage::onItemClick()");
		Logger.formatLog("++ v=" + v);
		Logger.formatLog("++ nPosition=" + nPosition);
		Logger.formatLog("++ arg3=" + arg3);
		// nPosition is the row in the dialog built from phoneNumbers, so it maps straight to that
		// array.
		insertContactsTagData(contactName, phoneNumbers[nPosition]);
	}
}
