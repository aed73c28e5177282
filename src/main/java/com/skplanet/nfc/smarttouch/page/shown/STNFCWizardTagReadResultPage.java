/*
 * Shows the result of reading an NFC tag. It takes the Tag and NdefMessage passed as intent extras
 * and shows the tag type, capacity and message size. It inflates one detail view per parsed record
 * and saves a history entry to the database. startPushPage2 must call addRecordsView3 before it
 * builds the history entry, because that call fills recordDataList. installEvent2 adds no
 * listeners, and the lifecycle overrides only log.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.history.HistoryInfoData;
import com.skplanet.nfc.smarttouch.history.RecordData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.AarRecordData;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.base.nfc.NdefMessageParser;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.regex.Pattern;


public class STNFCWizardTagReadResultPage extends STDetailPage{
	
	/**
	 * Parent layout that takes one inflated detail view per shown record; startPushPage2 looks it
	 * up before addRecordsView3 adds to it.
	 */
	private LinearLayout recordContainer = null; 
	/**
	 * Records that were shown, in display order. Each addRecordsView3 call rebuilds it, and the
	 * list stays null until that method has run.
	 */
	private ArrayList<RecordData> recordDataList = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STNFCWizardTagReadResultPage::onCreate()");
		pageId = PAGEID_NFCW_TAG_READ_RESULT;
		setContentView(R.layout.page_shown_nfcwizard_detail_tag_records);
		super.onCreate(savedInstanceState);
		// Failures while building the page are only logged, so the activity stays open with
		// whatever views were filled before the exception.
		try {
			startPushPage2();
			installEvent2();
		} 
		catch (Exception e) {
			Logger.logException(e);
		}
	}

	
	@Override
	protected final void setupContent() {
		Logger.formatLog(">> STNFCWizardTagReadResultPage::setDetailTitle()");
		titleView.setText(getString(R.string.title_text_nfc01));
		Button back_title_button =  (Button) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_BT_TITLE);
		if(back_title_button != null)
			back_title_button.setVisibility(View.GONE);
	}
	
	@Override
	public final void startPushPage2() throws UnsupportedEncodingException {
		
		Logger.formatLog(">> STNFCWizardTagReadResultPage::init()");
		super.startPushPage2();
		int nSize = 0;
		
		recordContainer = (LinearLayout) findViewById(R.id.PAGE_NFCW_DETAIL_TAG_RECORDS_LL_RECORD_DATA);
		NdefMessage ndefMsg = null;
	
		TextView textView = (TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE);
		textView.setText(getString(R.string.page_nfcw_detail_tag_records_tv_subtitle));
		
		ImageView imageView = (ImageView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MAIN_ICON);
		imageView.setBackgroundResource(R.drawable.icn_2dep_stitle_tagread_blue);
		
		findViewById(R.id.PAGE_NFCW_DETAIL_TAG_RECORDS_RL_BOTTOM_BAR).setVisibility(View.GONE);
		findViewById(R.id.PAGE_NFCW_DETAIL_TOGGLEBTN_FAVORITE).setVisibility(View.GONE);
		
		Intent intent = getIntent();
		
		// The Tag extra is optional: without it, or when the tag has no Ndef technology, the
		// tag-info block keeps its layout visibility.
		Tag tagMsg = intent.getParcelableExtra("BUNDLE_KEY_TAG_MESSAGE");
		
		if (tagMsg != null) {
			Ndef ndef = Ndef.get(tagMsg);  
			
			if (ndef != null) {
				int tagSize = ndef.getMaxSize();
				Logger.formatLog("++ tag size= " + tagSize);
				// A reported capacity of zero also leaves the block untouched. Otherwise a
				// 137-byte tag passes 137 as the size format argument.
				if (tagSize != 0) {
					findViewById(R.id.PAGE_NFCW_DETAIL_TAG_RECORDS_LL_TAG_INFO).setVisibility(View.VISIBLE);
					String type = getString(R.string.page_nfcw_detail_tag_records_tv_tag_type) + " " + ndef.getType();
					String size = String.format(getString(R.string.page_nfcw_detail_tag_records_tv_tag_size), tagSize);
					
					((TextView)findViewById(R.id.PAGE_NFCW_DETAIL_TAG_RECRODS_TV_TAG_TYPE)).setText(type);
					((TextView)findViewById(R.id.PAGE_NFCW_DETAIL_TAG_RECORDS_TV_TAG_SIZE)).setText(size);
				}
			}
		}
		
		ndefMsg = intent.getParcelableExtra("BUNDLE_KEY_NDEF_MESSAGE");
		
		// The shown data size is the length of the whole serialized message, headers included, not
		// the sum of the payloads.
		byte tag_data[] = ndefMsg.toByteArray();
		int nDataSize = tag_data.length;
		
		String size = String.format(getString(R.string.page_nfcw_detail_tag_records_tv_data_size), nDataSize);
		((TextView)findViewById(R.id.PAGE_NFCW_DETAIL_TAG_RECORDS_TV_DATA_SIZE)).setText(size);
		
		
		// A serialized message of three bytes or fewer gets a short toast, but its records are
		// still processed and a history entry is still saved.
		if (nDataSize <= 3) {
			Toast.makeText(STNFCWizardTagReadResultPage.this, "\ube48 \ud0dc\uadf8\uc785\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();
		}
		addRecordsView3(ndefMsg);
		
		// The entry stores the serialized message size and the current wall-clock time. It takes
		// recordDataList, which addRecordsView3 filled above.
		HistoryInfoData historyInfo = new HistoryInfoData();
		historyInfo.setDataType(1);
		historyInfo.setSize(ndefMsg.toByteArray().length);
		historyInfo.setTime(System.currentTimeMillis());
		historyInfo.setRecords(recordDataList);
		
		nSize = recordDataList.size();
		// Tag contents and index come from the last shown record. With records [URI, AAR] the AAR
		// is skipped, so the URI record supplies both. With no shown records, neither value is
		// set.
		if (nSize > 0) {
			historyInfo.setTag(recordDataList.get(nSize-1).getContents());	
			historyInfo.setIndex(recordDataList.get(nSize-1).getTagType());
		}
		
		AppRegistry.getDBManager().insertHistoryInfo(historyInfo);
	}
	
	
	/**
	 * Builds one detail view and one RecordData per parsed record, in parser order. The skip rule
	 * counts raw records from getRecords, not parsed ones. So an AAR record is hidden only when
	 * the message holds more than one record, and a message with a lone AAR record still shows it.
	 */
	private void addRecordsView3(NdefMessage ndefMsg) {
		Logger.formatLog(">> STNFCWizardTagReadResultPage::addRecordsView()");
		String strMimeType = null;
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		NdefRecord[] record = ndefMsg.getRecords();
		int nLength = record.length ;
		Logger.formatLog("++ nLength=" + nLength);
		
		recordDataList = new ArrayList<RecordData>(nLength);
		
		NdefMessageParser ndefParser =new NdefMessageParser(this, ndefMsg);
		ParsedNdefRecordData parsedData;
		Enumeration<?> enumerationResult = ndefParser.enumerateRecords();
		LinearLayout moreInfoView = null;
		RecordData recordData = null;
		
		if(enumerationResult != null)
		{
			while(enumerationResult.hasMoreElements()) {
				
				parsedData = (ParsedNdefRecordData) enumerationResult.nextElement();
				
				// Null parse results are skipped and leave no entry in either the views or
				// recordDataList.
				if (parsedData == null) {
					continue;
				}
				
				parsedData.getTagType();
				
				strMimeType = parsedData.getLabel();
				
				Logger.formatLog("++ strMimeType=" + strMimeType);

				// with several records the AAR record is not shown
				if (Arrays.equals(strMimeType.getBytes(), AarRecordData.AAR_TYPE ) 
					&& nLength > 1) {
					Logger.formatLog("-- continue");
					continue;
				}


				moreInfoView = (LinearLayout) inflater.inflate(R.layout.view_record_detail_info, null);

				StringBuilder sb = new StringBuilder(parsedData.toString());
				TextView recordView = (TextView)moreInfoView.findViewById(R.id.VW_RECORD_DETAIL_INFO_TV_RECORD_TITLE);
				recordView.setText(sb.toString());
				// Web URLs in the record text become tappable. A second pass links one fixed store
				// address, whose scheme argument equals its own prefix, so the link URL is the
				// matched text.
				Linkify.addLinks(recordView, Linkify.WEB_URLS);
				
				Linkify.addLinks(recordView, Pattern.compile("tstore://PRODUCT_VIEW/0000315953/0"), "tstore://");
				
				recordContainer.addView(moreInfoView);
				
				Logger.formatLog(">> STNFCWizardTagReadResultPage::addRecordData()");
				recordData = new RecordData();
				recordData.setTagType(parsedData.getTagType()); 
				// Payload bytes are decoded with the platform default charset.
				recordData.setContents(new String(parsedData.getPayload()));	
				recordDataList.add(recordData);
			}
		}
	}


	@Override
	public final void installEvent2() {
		Logger.formatLog(">> STNFCWizardTagReadResultPage::installEvent()");
	}	

	
	@Override
	public void onClick(View v) {
		Logger.formatLog(">> STNFCWizardTagReadResultPage::onClick()");
		super.onClick(v);
	}

	@Override
	protected void onDestroy() {
		Logger.formatLog(">> STNFCWizardTagReadResultPage::onDestroy()");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Logger.formatLog(">> STNFCWizardTagReadResultPage::onPause()");
		super.onPause();
	}

	@Override
	public void onRestart() {
		Logger.formatLog(">> STNFCWizardTagReadResultPage::onRestart()");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Logger.formatLog(">> STNFCWizardTagReadResultPage::onResume()");
		super.onResume();
	}

	@Override
	protected void onStart() {
		Logger.formatLog(">> STNFCWizardTagReadResultPage::onStart()");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.formatLog(">> STNFCWizardTagReadResultPage::onStop()");
		super.onStop();
	}
	
	@Override
	public final String toString() {
		return "";
	}
}
