/*
 * Binds wizard items to list rows and builds the data that the wizard writes to NFC tags. getView
 * inflates one row per position and caches it in views. It fills the title, the icon and a
 * subtitle built from the item's feature codes, then attaches drawer and button listeners, each of
 * which gets this adapter. The static builders turn adapter state or shared preferences into a
 * Bundle or a tag string. makeNameCardBundle reads contactInfo, which only getView assigns.
 * constructWriteTagData gets a mode's feature codes from loadModeCodes, reads the matching values
 * from a second preference list, and packs them as code, length and data records.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.ProfileManager;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.vcard.VCardBuilder;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.model.AllData;
import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.core.ndef.records.AppRecordData;
import com.skplanet.nfc.smarttouch.page.STPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardLivingRootPage;
import com.skplanet.nfc.smarttouch.page.shown.TagMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import sdk.core.util.common.BufferUtils;

import org.json.JSONArray;
import org.json.JSONException;

public final class NfcWizardBasicAdapter extends ArrayAdapter<WizardEditData> {

	protected static String appInfoJson = String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", 
			"\uc2a4\ub9c8\ud2b8\ud130\uce58", "com.skplanet.nfc.smarttouch", "YOUR_APP_ID", "");

	/**
	 * Hosting page, taken by casting the constructor's context. It supplies resources, strings and
	 * the launching intent to getView and makeNameCardBundle.
	 */
	STPage page;

	private LayoutInflater inflater;
	ArrayList<WizardEditData> items;
	AllData itemInfo;
	/**
	 * Row views cached by position and handed back instead of convertView. The constructor fills
	 * it with one null per item so that getView can set by index.
	 */
	private ArrayList<View> views;
	private int lastPosition = -1;
	/**
	 * Position of the last row whose item index matched during getView. The subtitle's feature
	 * parts are then read from items at this index.
	 */
	private int currentIndex = -1;
	/**
	 * Mode of the matched item from the last getView call. Mode 1 puts the item name in the
	 * subtitle, mode 2 puts the app name there, and any mode other than 1 or 2 disables the friend
	 * button.
	 */
	private int itemType = -1;
	SlidingDrawer drawer;
	public SlidingDrawer drawerView;
	/**
	 * 0 selects the category layout that has friend and tag buttons. Any other value selects
	 * category2, and holder.friendButton and holder.tagButton stay unset, so each use of them is
	 * guarded by listStyle == 0.
	 */
	private int listStyle = 0;
	private boolean flag = false;
	/**
	 * SlidingDrawer of each row by position, padded with nulls like views and replaced each time
	 * getView binds that position.
	 */
	ArrayList<SlidingDrawer> drawers;
	/**
	 * Assigned from AppRegistry.getProfileManager() on every getView and read by
	 * makeNameCardBundle.
	 */
	ProfileManager contactInfo;	
	/**
	 * Enables the usim button of rows bound after it is set. Rows already shown keep their state
	 * until they are bound again, for example after updateItemList5.
	 */
	private boolean usimEnabled = false;
	
	private View.OnClickListener clickListener = null;
	
	private Bundle pendingBundle = null;
	
	public NfcWizardBasicAdapter(final Context context, final int textViewResourceId,
			final ArrayList<WizardEditData> objects, final AllData data, final int _listStyle) {
		super(context, textViewResourceId, objects);
		// The context must be an STPage; any other Context fails here with a ClassCastException.
		page = (STPage) context;
		this.views = new ArrayList<View>();
		drawers = new ArrayList<SlidingDrawer>();
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = objects;
		this.itemInfo = data;
		this.listStyle = _listStyle;
		// Sizes views and drawers to the item count at construction, so views.get(position)
		// returns null for a row that was never bound.
		for (int i = 0; i < objects.size(); i++) {
			this.views.add(null);
			this.drawers.add(null);
		}
	}

	/**
	 * Builds the name card bundle with tag type 4 from adapter.contactInfo. That field is only
	 * assigned in getView, so at least one row must have been bound first. Name and the first
	 * phone are always added, followed by the "SEP" marker. The other fields are added only when
	 * StringUtil.isNull is false for them.
	 */
	static Bundle makeNameCardBundle(NfcWizardBasicAdapter adapter, TagMode tagMode) {
		Logger.formatLog(">> STNFCWizardBasicMyNameScapeBeamPage::makeBundle()");
		Logger.formatLog("++ oTagType=" + tagMode);
		VCardBuilder builder = new VCardBuilder();
		builder.addNode("N", adapter.contactInfo.getName());
		builder.addNode("TEL", adapter.contactInfo.getPhoneNumber1());
		builder.addNode("SEP", "M");
		if (!StringUtil.isNull(adapter.contactInfo.getPhoneNumber2())) {
			builder.addNode("TEL", adapter.contactInfo.getPhoneNumber2());
		}
		if (!StringUtil.isNull(adapter.contactInfo.getCompany())) {
			builder.addNode("ORG", adapter.contactInfo.getCompany());
		}
		if (!StringUtil.isNull(adapter.contactInfo.getEmail())) {
			builder.addNode("EMAIL", adapter.contactInfo.getEmail());
		}
		if (!StringUtil.isNull(adapter.contactInfo.getTwitter())) {
			builder.addNode("TITLE", adapter.contactInfo.getTwitter());
		}
		if (!StringUtil.isNull(adapter.contactInfo.getFacebook1())) {
			builder.addNode("FB1", adapter.contactInfo.getFacebook1());
		}
		if (!StringUtil.isNull(adapter.contactInfo.getFacebook2())) {
			builder.addNode("FB2", adapter.contactInfo.getFacebook2());
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("BUNDLE_KEY_TAGMODE", tagMode);
		bundle.putInt("BUNDLE_KEY_INT_TAGTYPE", 4);
		bundle.putString("BUNDLE_KEY_STR_DATA", builder.toString());
		// Copies the widget-start flag from the hosting page's launching intent extras. It
		// defaults to false when the key is absent.
		bundle.putBoolean("ACTIVITY_START_WIDGET",
				adapter.page.getIntent().getExtras().getBoolean("ACTIVITY_START_WIDGET", false));
		return bundle;
	}

	/**
	 * Builds a bundle with tag type 1 whose data is itemInfo's app record string. Unlike the name
	 * card bundle, it carries no widget-start flag.
	 */
	static Bundle makeAppBundle(NfcWizardBasicAdapter adapter, TagMode tagMode) {
		Logger.formatLog(">> STNFCWizardBasicMyAppPage::makeBundle()");
		Bundle bundle = new Bundle();
		bundle.putSerializable("BUNDLE_KEY_TAGMODE", tagMode);
		bundle.putInt("BUNDLE_KEY_INT_TAGTYPE", 1);
		bundle.putString("BUNDLE_KEY_STR_DATA", adapter.itemInfo.getAppData());
		return bundle;
	}
	
	// 기능 코드(1바이트) + 길이(2바이트) + 데이터 순서로 태그 데이터를 만든다.
	public static String constructWriteTagData(int type){
		
		Logger.formatLog(">> STNFCWizardLivingRootPage::constructWriteTagData()");
		
		String strWifi = null
		, strWifiConn = null, strHotspotOnOff = null,strHotspot = null
		,strBlueTooth = null
		,strMobileData = null
		,strSound = null,strBellSetting = null,strBellVolm = null
		,strBellAndVibration = null,strMediaFileVolm = null
		,strAlarmVolm = null,strSysVolm = null
		,strAlarm = null,strTimer = null
		,strDisplaySetting = null,strDisplayTimeSetting = null,strDisplayAutoRotate = null
		,strExecApp = null,strSms = null,strEmail = null
		,strUrlUri = null,strCall = null,strCalendar = null;
		
		int nTotalLen = 0;
		
		// Two-character feature codes such as "00" or "18". An empty array means no record is
		// counted or written, and the result is an empty string.
		String[] arrayStr = loadModeCodes(type);
		
		ArrayList<String> alFeature = new ArrayList<String>(Arrays.asList(arrayStr));
		
		try
		{
			AppRegistry.getSharedPrefManager();
			// Each entry is itself a JSON array string: element 0 is the mode type as text, and
			// elements 2 to 25 hold the values for codes 00 to 23.
			String strJson = SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", "");
			JSONArray jsonArrMode2 = null;
			
			Set<String> set2 = new HashSet<String>();
			jsonArrMode2 = new JSONArray(SystemUtil.convertEscapedNewlines(strJson));
			for(int i = 0; i <jsonArrMode2.length();i++){
				set2.add(SystemUtil.convertEscapedNewlines(jsonArrMode2.getString(i)));
			}
			for(int i = 0; i <jsonArrMode2.length();i++){
				JSONArray jsonArr2 = new JSONArray(SystemUtil.convertEscapedNewlines(jsonArrMode2.getString(i)));
				Logger.formatLog(">> STNFCWizardLivingRootPage::makeByteArrayTagData() === " + jsonArr2);
				// Integer.parseInt on a non-numeric element 0 throws NumberFormatException, which
				// the JSONException catch below does not handle.
				if ((type == Integer.parseInt(jsonArr2.getString(0)))) {
					Logger.formatLog(">> STNFCWizardLivingRootPage::alFeature === " + alFeature);
					if(alFeature.contains("00")) {
						Logger.formatLog(">> STNFCWizardLivingRootPage::wwwww === ");
						// The value index is the code number plus 2, so code "00" reads element 2
						// and code "23" reads element 25.
						strWifi = jsonArr2.getString(2);
						// Each record costs 1 code byte + 2 length bytes + the value's byte count.
						// For example, wifi "1" and bluetooth "0" give 4 + 4 = 8 bytes.
						nTotalLen = nTotalLen + 3 + strWifi.getBytes().length;
					}
					if(alFeature.contains("01")) {
						strWifiConn = jsonArr2.getString(3);
						nTotalLen = nTotalLen + 3 + strWifiConn.getBytes().length;
					}
					if(alFeature.contains("02")) {
						strHotspotOnOff = jsonArr2.getString(4);
						nTotalLen = nTotalLen + 3 + strHotspotOnOff.getBytes().length;
					}
					if(alFeature.contains("03")) {
						strHotspot = jsonArr2.getString(5);
						nTotalLen = nTotalLen + 3 + strHotspot.getBytes().length;
					}
					if(alFeature.contains("04")) {
						strBlueTooth = jsonArr2.getString(6);
						nTotalLen = nTotalLen + 3 + strBlueTooth.getBytes().length;
					}
					if(alFeature.contains("05")) {
						strMobileData = jsonArr2.getString(7);
						nTotalLen = nTotalLen + 3 + strMobileData.getBytes().length;
					}
					if(alFeature.contains("06")) {
						strSound = jsonArr2.getString(8);
						nTotalLen = nTotalLen + 3 + strSound.getBytes().length;
					}
					if(alFeature.contains("07")) {
						strBellSetting = jsonArr2.getString(9);
						nTotalLen = nTotalLen + 3 + strBellSetting.getBytes().length;
					}
					if(alFeature.contains("08")) {
						strBellVolm = jsonArr2.getString(10);
						nTotalLen = nTotalLen + 3 + strBellVolm.getBytes().length;
					}
					if(alFeature.contains("09")) {
						strBellAndVibration = jsonArr2.getString(11);
						nTotalLen = nTotalLen +3+ strBellAndVibration.getBytes().length;
					}
					if(alFeature.contains("10")) {
						strMediaFileVolm = jsonArr2.getString(12);
						nTotalLen = nTotalLen + 3 +strMediaFileVolm.getBytes().length;
					}
					if(alFeature.contains("11")) {
						strAlarmVolm = jsonArr2.getString(13);
						nTotalLen = nTotalLen + 3 + strAlarmVolm.getBytes().length;
					}
					if(alFeature.contains("12")) {
						strSysVolm = jsonArr2.getString(14);
						nTotalLen = nTotalLen +3 + strSysVolm.getBytes().length;
					}
					if(alFeature.contains("13")) {
						strAlarm = jsonArr2.getString(15);
						nTotalLen = nTotalLen + 3 +strAlarm.getBytes().length;
					}
					if(alFeature.contains("14")) {
						strTimer = jsonArr2.getString(16);
						nTotalLen = nTotalLen +3+ strTimer.getBytes().length;
					}
					if(alFeature.contains("15")) {
						strDisplaySetting = jsonArr2.getString(17);
						nTotalLen = nTotalLen + 3 + strDisplaySetting.getBytes().length;
					}
					if(alFeature.contains("16")) {
						strDisplayTimeSetting = jsonArr2.getString(18);
						nTotalLen = nTotalLen + 3 +strDisplayTimeSetting.getBytes().length;
					}
					if(alFeature.contains("17")) {
						strDisplayAutoRotate = jsonArr2.getString(19);
						nTotalLen = nTotalLen +3+ strDisplayAutoRotate.getBytes().length;
					}
					if(alFeature.contains("18")) {
						strExecApp = jsonArr2.getString(20);
						nTotalLen = nTotalLen +3 + strExecApp.getBytes().length;
					}
					if(alFeature.contains("19")) {
						strSms = jsonArr2.getString(21);
						nTotalLen = nTotalLen + 3+ strSms.getBytes().length;
					}
					if(alFeature.contains("20")) {
						strEmail = jsonArr2.getString(22);
						nTotalLen = nTotalLen +3+ strEmail.getBytes().length;
					}
					if(alFeature.contains("21")) {
						strUrlUri = jsonArr2.getString(23);
						nTotalLen = nTotalLen + 3+ strUrlUri.getBytes().length;
					}
					if(alFeature.contains("22")) {
						strCall = jsonArr2.getString(24);
						nTotalLen = nTotalLen +3+ strCall.getBytes().length;
					}
					if(alFeature.contains("23")) {
						strCalendar = jsonArr2.getString(25);
						nTotalLen = nTotalLen + 3 + strCalendar.getBytes().length;
					}
				}
			}
			
		}
		catch (JSONException jsonEx)
		{
			// Values and lengths gathered before the failure are kept, and the records are still
			// written from them.
			jsonEx.printStackTrace();
		}
		
		Logger.formatLog(">> STNFCWizardLivingRootPage::makeByteArrayTagData()");
		Logger.formatLog("++ nTotalLen="+nTotalLen);

		// Sized from the sum computed above. The write pass below advances nNextIndex by the same
		// 3 + length per record.
		byte[] nfcData = new byte[nTotalLen];
		
		int nNextIndex = 0;
		int nDataPos = 0;

		// Writes the code byte, the two-byte length and the value bytes, then moves nNextIndex
		// past them. In the 8-byte example, wifi takes bytes 0 to 3 and bluetooth starts at byte
		// 4.
		if(!StringUtil.isNull(strWifi)) {
			nDataPos = strWifi.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x00;
			nNextIndex++;
			// BufferUtils.writeLength stores the length in the two bytes starting at nNextIndex,
			// so the cursor then jumps by 2.
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strWifi.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strWifiConn)) {
			nDataPos = strWifiConn.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x01;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strWifiConn.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		
		if(!StringUtil.isNull(strHotspotOnOff)) {
			nDataPos = strHotspotOnOff.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x02;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strHotspotOnOff.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		
		if(!StringUtil.isNull(strHotspot)) {
			nDataPos = strHotspot.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x03;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strHotspot.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strBlueTooth)) {
			nDataPos = strBlueTooth.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x04;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strBlueTooth.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strMobileData)) {
			nDataPos = strMobileData.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x05;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strMobileData.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strSound)) {
			nDataPos = strSound.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x06;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strSound.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strBellSetting)) {
			nDataPos = strBellSetting.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x07;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strBellSetting.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strBellVolm)) {
			nDataPos = strBellVolm.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x08;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strBellVolm.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strBellAndVibration)) {
			nDataPos = strBellAndVibration.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x09;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strBellAndVibration.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strMediaFileVolm)) {
			nDataPos = strMediaFileVolm.getBytes().length;
			// The codes are decimal text but the record bytes are hex, so code "10" is written as
			// 0x0A and code "23" as 0x17.
			nfcData[nNextIndex] = (byte) 0x0A;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strMediaFileVolm.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strAlarmVolm)) {
			nDataPos = strAlarmVolm.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x0B;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strAlarmVolm.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strSysVolm)) {
			nDataPos = strSysVolm.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x0C;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strSysVolm.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strAlarm)) {
			nDataPos = strAlarm.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x0D;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strAlarm.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		
		if(!StringUtil.isNull(strTimer)) {
			nDataPos = strTimer.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x0E;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strTimer.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		
		
		if(!StringUtil.isNull(strDisplaySetting)) {
			nDataPos = strDisplaySetting.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x0F;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strDisplaySetting.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strDisplayTimeSetting)) {
			nDataPos = strDisplayTimeSetting.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x10;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strDisplayTimeSetting.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strDisplayAutoRotate)) {
			nDataPos = strDisplayAutoRotate.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x11;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strDisplayAutoRotate.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strExecApp)) {
			nDataPos = strExecApp.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x12;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strExecApp.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strSms)) {
			nDataPos = strSms.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x13;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strSms.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strEmail)) {
			nDataPos = strEmail.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x14;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strEmail.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strUrlUri)) {
			nDataPos = strUrlUri.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x15;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strUrlUri.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strCall)) {
			nDataPos = strCall.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x16;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strCall.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}
		if(!StringUtil.isNull(strCalendar)) {
			nDataPos = strCalendar.getBytes().length;
			nfcData[nNextIndex] = (byte) 0x17;
			nNextIndex++;
			BufferUtils.writeLength(nfcData, nNextIndex, nDataPos);
			nNextIndex = nNextIndex + 2;
			System.arraycopy(strCalendar.getBytes(),0,nfcData,nNextIndex,nDataPos);
			nNextIndex = nNextIndex + nDataPos;
		}

		Logger.formatLog("++ strWifi="+strWifi);
		Logger.formatLog("++ strWifiConn="+strWifiConn);
		Logger.formatLog("++ strHotspotOnOff="+strHotspotOnOff);
		Logger.formatLog("++ strHotspot="+strHotspot);
		Logger.formatLog("++ strBlueTooth="+strBlueTooth);
		Logger.formatLog("++ strMobileData="+strMobileData);
		Logger.formatLog("++ strSound="+strSound);
		Logger.formatLog("++ strBellSetting="+strBellSetting);
		Logger.formatLog("++ strBellVolm="+strBellVolm);
		Logger.formatLog("++ strBellAndVibration="+strBellAndVibration);
		Logger.formatLog("++ strMediaFileVolm="+strMediaFileVolm);
		Logger.formatLog("++ strAlarmVolm="+strAlarmVolm);
		Logger.formatLog("++ strSysVolm="+strSysVolm);
		Logger.formatLog("++ strAlarm="+strAlarm);
		Logger.formatLog("++ strTimer="+strTimer);
		Logger.formatLog("++ strDisplaySetting="+strDisplaySetting);
		Logger.formatLog("++ strDisplayTimeSetting="+strDisplayTimeSetting);
		Logger.formatLog("++ strDisplayAutoRotate="+strDisplayAutoRotate);
		Logger.formatLog("++ strExecApp="+strExecApp);
		Logger.formatLog("++ strSms="+strSms);
		Logger.formatLog("++ strEmail="+strEmail);
		Logger.formatLog("++ strUrlUri="+strUrlUri);
		Logger.formatLog("++ strCall="+strCall);
		Logger.formatLog("++ strCalendar="+strCalendar);
		
		// Decodes the written bytes, including code and length bytes, with the platform default
		// charset, as getBytes used when encoding.
		String strWriteTagData = new String(nfcData, 0, nNextIndex);

		return strWriteTagData;
	}

	
	
	/**
	 * Looks up the mode whose entry has element 3 equal to nType, and returns its element 2 cut
	 * into two-character codes. If no entry matches or the JSON fails, saveMode stays empty and an
	 * empty array is returned.
	 */
	private static String[] loadModeCodes(int nType)
	{
		String saveMode = "";
		JSONArray jsonArrChk = null;

		//---------------------------------------------------------------------------------------------
		// SharedPreference에서 각 모드별 코드를 불러온다.

		AppRegistry.getSharedPrefManager();
		String strJson = SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_LIST", "");
		Set<String> set = new HashSet<String>();


			try
			{
				
				jsonArrChk = new JSONArray(SystemUtil.convertEscapedNewlines(strJson));
				for (int i = 0; i <jsonArrChk.length();i++){
					set.add(SystemUtil.convertEscapedNewlines(jsonArrChk.getString(i)));
				}
				for (int i = 0; i< jsonArrChk.length();i++){
					JSONArray jsonArr = new JSONArray(SystemUtil.convertEscapedNewlines(jsonArrChk.getString(i)));
					// The first matching entry wins because of the break. A non-numeric element 3
					// throws NumberFormatException, which the catch does not handle.
					if((Integer.parseInt(jsonArr.getString(3)) == nType))
					{
						saveMode = jsonArr.getString(2);
						break;
					}
					
				}
			}
			catch (JSONException jsonEx)
			{
				jsonEx.printStackTrace();
			}
		

		//---------------------------------------------------------------------------------------------
		// 불러들인 모드 코드를 두 자리씩 분리한다.

		String[] strArr = new String[saveMode.length()/2];
		
		
		// The array size is length / 2 rounded down, so an odd trailing character is dropped. For
		// example, "000418" gives ["00","04","18"] and "00041" gives ["00","04"].
		for(int i = 0; i < strArr.length; i++)
		{
			strArr[i] = saveMode.substring(0+(i*2), 2+(i*2));

			if (i == saveMode.length())
			{
				strArr[i] = strArr[i].substring(0, 2);
			}
		}
		
		//---------------------------------------------------------------------------------------------
		// 각 자리수가 설정값을 나타내는 정보이므로, '/'로 조인한다.
		String strCode = "";
		// Joining with '/' and splitting again gives back the same codes. Trimming the last '/'
		// needs at least one code, so an empty saveMode returns the empty array as it is.
		for(int i = 0; i < strArr.length; i++)
		{
			strCode += strArr[i] + "/";
		}
		
		//---------------------------------------------------------------------------------------------
		// 최종적으로 설정값 배열을 받는다.

		if (strArr.length == 0) return strArr;
		strCode = strCode.substring(0, strCode.length()-1);
		strArr = strCode.split("/");

		return strArr;
	}

/**
 * 아이템 정보를 다시 읽었을때 쓰는 메소드
 */
	public final void updateItemList5() {
		Logger.formatLog(">> STNFCWizardBasicViewAdapter::updateItemList()");
		// Rebinding runs getView again for visible rows, which re-reads usimEnabled, itemInfo and
		// contactInfo.
		notifyDataSetChanged();
	}

	/**
	 * Only stores the flag; it does not rebind any rows.
	 */
	public final void setUsimEnabled (boolean usimEnabled) {
		this.usimEnabled = usimEnabled;
	}

	public final int getListSize(){
		Logger.formatLog(">> STNFCWizardBasicViewAdapter::sizeofList()");
		return items.size();
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		Logger.formatLog(">> STNFCWizardBasicViewAdapter::getView()");
		WizardEditData item = items.get(position);
		String fc = "";
		ViewHolder holder;
		// A null slot means this position was never bound, so a row is inflated and its holder
		// built once; later calls take the holder from the view's tag.
		View v = views.get(position);
		if (v == null) {
			holder = new ViewHolder(this);
			v = inflater.inflate(listStyle == 0 ? R.layout.temp_listitem_nfcwizard_basic_category
					: R.layout.temp_listitem_nfcwizard_basic_category2, null);
			holder.icon = (ImageView) v.findViewById(R.id.VW_NFCWB_LV_ICON);
			holder.title = (TextView) v.findViewById(R.id.VW_NFCWB_LV_TEXT);
			holder.subtitle = (TextView) v.findViewById(R.id.VW_NFCWB_LV_SUBTEXT);
			holder.drawer = (SlidingDrawer) v.findViewById(R.id.slide);
			
			if (listStyle == 0) {
				holder.friendButton = (Button) v.findViewById(R.id.btn_friend);
				holder.tagButton = (Button) v.findViewById(R.id.btn_tag);
			}
			holder.usimButton = (Button) v.findViewById(R.id.btn_usim);
			
			BitmapDrawable b = (BitmapDrawable) page.getResources()
					.getDrawable(R.drawable.list_dotline_h);
			// Repeats the dotted-line bitmap only vertically to fill the pattern view's height.
			b.setTileModeY(Shader.TileMode.REPEAT);
			v.findViewById(R.id.img_pattern_dotline).setBackgroundDrawable(b);

		// Buttons carry their row position as a tag, set once when the row is inflated.
		if (listStyle == 0) {
			holder.friendButton.setTag(position);
			holder.tagButton.setTag(position);
		}
		holder.usimButton.setTag(position);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		views.set(position, v);
		// Refreshed on each bind so that makeNameCardBundle sees the current profile.
		contactInfo = AppRegistry.getProfileManager();

		holder.title.setText(item.getTitle());
		holder.icon.setBackgroundResource(items.get(position).getIcon());

		// Scans all items for the one whose index equals this position, not the item stored at
		// this position. Without a match, currentIndex and itemType keep their values from the
		// previous call.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getIndex() == position) {
				currentIndex = position;
				fc = items.get(i).getFeatureJoined();
				itemType = items.get(i).getMode();
				// The friend button is disabled and greyed for modes other than 1 and 2; this
				// branch never re-enables it.
				if (itemType != 1 && itemType != 2
						&& listStyle == 0) {
					holder.friendButton.setEnabled(false);
					holder.friendButton
							.setBackgroundResource(R.drawable.btn_listty01_bg_dis);
					holder.friendButton.setTextColor(page.getResources()
							.getColor(R.color.rgb_bdbdbd));
				}
				break;
			}
		}

		if (usimEnabled) {
			holder.usimButton.setEnabled(true);
		} else {
			holder.usimButton.setEnabled(false);
		}

		String appName = "";
		try {
			// Each package entry is a JSON array string. The first one whose element 3 equals this
			// position provides element 0 as the app name; without a match appName stays empty.
			JSONArray jsonArr = (JSONArray)itemInfo.getPackageData();
			JSONArray jsonArrPackageData = new JSONArray(SystemUtil.convertEscapedNewlines(jsonArr.toString()));
			for(int i = 0; i <jsonArrPackageData.length();i++){
				JSONArray jsonArr2 = new JSONArray(SystemUtil.convertEscapedNewlines(jsonArrPackageData.getString(i)));
				if(Integer.parseInt(jsonArr2.getString(3)) == position) {
					appName = jsonArr2.get(0).toString();
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String[] arrStr;
		// Feature parts of the matched item. Each part is a two-digit code used as an index into
		// STNFCWizardLivingRootPage.featureNameIds.
		arrStr = items.get(currentIndex).getFeatureParts();
		String s = "";
		for (int i = 0; i < arrStr.length; i++) {
			// "99" ends the list. Code "18" gets the app name in front of its feature name, and
			// each name is followed by '@'.
			if ("99".equals(arrStr[i])) {
				break;
			} else if("18".equals(arrStr[i])) {
				s += appName + " ";
				s += page.getString(STNFCWizardLivingRootPage.featureNameIds[Integer.parseInt(arrStr[i])]);
				s += "@";
			} else {
				s += page.getString(STNFCWizardLivingRootPage.featureNameIds[Integer.parseInt(arrStr[i])]);
				s += "@";
			}
			// Drops the trailing '@' after the last part. When "99" stops the loop early the '@'
			// stays, but split below discards trailing empty strings.
			if (i + 1 == arrStr.length) {
				s = s.substring(0, s.length() - 1);
			}
		}
		// Shows the subtitle when at least one feature name was added and the joined feature
		// string is not just "99".
		if (!s.equals("") && !"99".equals(fc)) {
			holder.subtitle.setVisibility(View.VISIBLE);
		}

		// For mode 2 with app data other than "default", the subtitle text becomes the app name
		// parsed from the app record.
		if (itemType == 2 && !itemInfo.getAppData().equals("default")) {
			s = AppRecordData.parseContent(page,itemInfo.getAppData()).getAppName();
			holder.subtitle.setVisibility(View.VISIBLE);
		}

		if (s != null) {
			// Rejoins the '@' separated names with a grey HTML bar, then cuts the last bar. For
			// example, "A@B" becomes "A  <font color=#e0e0e0>|</font>  B", and an empty s stays
			// empty.
			arrStr = s.split("@");
			String temp = "";
			for (int i = 0; i < arrStr.length; i++) {
				temp += arrStr[i] + "  <font color=#e0e0e0>|</font>  ";
			}
			temp = temp.substring(0, temp.length()
					- "  <font color=#e0e0e0>|</font>  ".length());
			holder.subtitle.setText(Html.fromHtml(temp));
			// For mode 1 with a name, plain text of the name and the class name replaces the
			// feature list. A class name that is null or the text "null" becomes empty.
			if (itemType == 1 && itemInfo.getName() != null) {
				String className = "";
				if (itemInfo.getClassName() != null && !itemInfo.getClassName().equals("null")) {
					className = itemInfo.getClassName();
				}
				String str = itemInfo.getName() + " " + className;
				holder.subtitle.setText(str);
				holder.subtitle.setVisibility(View.VISIBLE);
			}
		} else {
			holder.subtitle.setVisibility(View.GONE);
		}
		// Records this row's drawer and attaches new touch, open and close listeners. The open and
		// close listeners also receive the row view.
		drawers.set(position, holder.drawer);
		drawers.get(position).setOnTouchListener(new DrawerTouchListener(this));
		drawers.get(position).setOnDrawerOpenListener(new DrawerOpenedListener(this, v));
		drawers.get(position).setOnDrawerCloseListener(new DrawerClosedListener(this, v));
		if (listStyle == 0) {
			holder.friendButton.setOnClickListener(new ModeItemClickListener(this));
			holder.tagButton.setOnClickListener(new TagClickListener(this));
		}
		holder.usimButton.setOnClickListener(new UsimClickListener(this));
		return v;
	}
}
