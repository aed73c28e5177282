/*
 * Backs the list of wizard modes. Each row shows a mode title, a subtitle built from the mode's
 * feature codes, and a remove handle for entries with mode -1. Every insert and remove passes
 * through insertEntry and removeEntry. These keep the changer manager's slots in step with the
 * list and renumber each entry so its stored index equals its list position. getView depends on
 * that numbering, because it finds a row's entry and its stored app-tag record by position.
 * Subtitle parts are joined with '@' and then rendered as HTML with grey bar separators.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefChangerManager;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.core.ndef.records.AppRecordData;
import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardLivingRootPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 모드 리스트 어댑터
 */
public final class BasicListAdapter extends ArrayAdapter {

	/********************************************************************************************************************************
	 *** *
	 *** FIELDS *
	 *** *
	 ********************************************************************************************************************************/
	/** 태그 스트링 */
	protected static String defaultTag = null;
	/** 컨텍스트 */
	private Context m_context = null;
	/** 인플레이터 */
	private LayoutInflater m_inflaterLayoutInfltr = null;
	/** 선택 위치 */
	private int m_intSelectSTA = -1;
	/** 선택된 모드 */
	private int m_intSelectEND = -1;
	/** 기본 모드 */
	private String m_strBasicMode = "default";
	/** nullName String */
	private String m_strNullName = null;
	/** nullNumber String */
	private String m_strNullNumber = null;
	/** 인접 텍스트 리스트 */
	private ArrayList<WizardEditData> m_arrAdjacentTextsLst = null;
	/**
	 * Slot store that is changed together with every insert and remove, so its slots line up with
	 * list positions.
	 */
	private SharedPrefChangerManager m_objSharedPrefManager = null;

	/********************************************************************************************************************************
	 *** *
	 *** CONSTRUCTORS *
	 *** *
	 ********************************************************************************************************************************/
	/**
	 * @param a_context
	 *            컨텍스트
	 * @param a_objects
	 *            어댑터에 들어가는 리스트 데이타
	 */
	public BasicListAdapter(Context a_context, ArrayList<WizardEditData> a_objects) {
		// The same list is kept in m_arrAdjacentTextsLst, so the renumbering loops and getView see
		// every change the superclass makes.
		super(a_context, R.layout.list_item_click_remove, R.id.text, a_objects);

		m_context = a_context;

		m_inflaterLayoutInfltr = (LayoutInflater) (a_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		m_arrAdjacentTextsLst = a_objects;

		SharedPrefManager objSharedPrefManager = AppRegistry.getSharedPrefManager();
		// The stored app record for the basic app mode is read once here. "default" means no
		// record, and getView then keeps the feature subtitle for mode 2 rows.
		this.m_strBasicMode = objSharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_APP_DATA", "default");
		this.m_strNullName = AppRegistry.getProfileManager().getName();
		this.m_strNullNumber = AppRegistry.getProfileManager().getPhoneNumber1();

		m_objSharedPrefManager = AppRegistry.getSharedPrefChangerManager();
		// Each new adapter starts with an empty slot store. Slots are rebuilt only through later
		// insertEntry calls.
		m_objSharedPrefManager.clearAll();
	}

	/**
	 * @param m_intPosition
	 *            모드 인덱스 번호
	 * @return WizardEditData
	 */
	public WizardEditData getEntry(int m_intPosition) {
		return (WizardEditData) super.getItem(m_intPosition);
	}

	/**
	 * @param a_objectData
	 *            WizardEditData
	 */
	public void removeEntry(WizardEditData a_objectData) {

		Logger.formatLog(">> ListAdapter::remove()");
		// The slot is dropped before the entry leaves the list, while the entry still carries its
		// old index.
		m_objSharedPrefManager.removeSlot(a_objectData);

		int n = 0;
		// The index is read before removal. After super.remove the entries from that position
		// onward have shifted down by one. For example, removing index 1 from entries 0 to 3 gives
		// the old 2 and 3 the new indexes 1 and 2.
		n = a_objectData.getIndex();
		super.remove(a_objectData);

		for (int k = n; k < m_arrAdjacentTextsLst.size(); k++) {
			WizardEditData objWzlist = m_arrAdjacentTextsLst.get(k);
			objWzlist.setIndex(k);
		}
	}

	/**
	 * @param object
	 *            WizardEditData
	 * @param index
	 *            인덱스 번호
	 */
	public void insertEntry(WizardEditData object, int index) {

		Logger.formatLog(">> ListAdapter::insert()");
		// A slot is opened at the target position first, and then the entry is inserted. The loop
		// renumbers every entry from 0 because the inserted object may carry a stale index.
		m_objSharedPrefManager.insertSlot(index);

		super.insert(object, index);

		for (int k = 0; k < m_arrAdjacentTextsLst.size(); k++) {
			WizardEditData objWzlist = m_arrAdjacentTextsLst.get(k);
			objWzlist.setIndex(k);
		}
	}

	/**
	 * @param param
	 *            모드 인덱스 번호
	 */
	@Override
	public Object getItem(int param) {
		// Routed through getEntry so callers always get a WizardEditData.
		return getEntry(param);
	}

	@Override
	public View getView(int m_intPosition, View convertView, ViewGroup parent) {

		// The row's title comes from the entry at this position. A fresh layout is inflated on
		// each call and convertView is not reused.
		WizardEditData objWzlist = (WizardEditData) m_arrAdjacentTextsLst.get(m_intPosition);

		convertView = m_inflaterLayoutInfltr.inflate(R.layout.list_item_click_remove, null);

		convertView.findViewById(R.id.drag_handle);
		TextView text = (TextView) convertView.findViewById(R.id.text);
		TextView subtext = (TextView) convertView.findViewById(R.id.VW_NFCWB_LV_SUBTEXT);
		ImageView removeHandle = (ImageView) convertView.findViewById(R.id.click_remove);

		text.setText(objWzlist.getTitle());

		String strSubtitle = "";

		// Finds the entry whose stored index equals the row position. It records that position,
		// the joined feature string and the entry's mode for the code below. This is correct only
		// while indexes match positions.
		for (int k = 0; k < m_arrAdjacentTextsLst.size(); k++) {
			WizardEditData objFirstList = m_arrAdjacentTextsLst.get(k);
			if (objFirstList.getIndex() == m_intPosition) {
				m_intSelectSTA = m_intPosition;
				strSubtitle = objFirstList.getFeatureJoined();
				m_intSelectEND = m_arrAdjacentTextsLst.get(k).getMode();
				break;
			}
		}
		Logger.formatLog(">> STNFCWizardBasicViewAdapter::getView() --- " + m_intPosition + " = " + strSubtitle);

		// MODE_APPLOGGER........................
		JSONArray arrAppRegFinal = null;
		String strTagAppName = "";

		try {

			SharedPrefManager objSharedPrefManager = AppRegistry.getSharedPrefManager();

			// Each stored element is itself a JSON array string. Element 3 holds the row position
			// and element 0 holds the app name used for tag rows. If no element matches,
			// strTagAppName stays empty.
			arrAppRegFinal = objSharedPrefManager.getSharedJsonArray("SHAREKEY_NFC_ALL_MODE_APP_INFO", "");
			for (int i = 0; i < arrAppRegFinal.length(); i++) {
				String strApplayerArrayist = arrAppRegFinal.getString(i);
				strApplayerArrayist = SystemUtil.convertEscapedNewlines(strApplayerArrayist);

				JSONArray jsonAplayer = new JSONArray(strApplayerArrayist);
				Logger.formatLog(">> STNFCWizardBasicViewAdapter::11111 --- " + jsonAplayer);

				int nAddTag = Integer.parseInt(jsonAplayer.getString(3));
				if (nAddTag == m_intPosition) {
					strTagAppName = jsonAplayer.get(0).toString();
					break;
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// MODE_APPLOGGER........................

		String[] intSelectArray = m_arrAdjacentTextsLst.get(m_intSelectSTA).getFeatureParts();

		int intSelectedLength = intSelectArray.length;

		String strFildlk = "";

		// Builds '@'-separated feature names from the entry's codes. Each code is a numeric index
		// into featureNameIds, and the code "99" ends the list early.
		for (int i = 0; intSelectedLength > i; ++i) {

			if ("99".equals(intSelectArray[i])) {
				break;
			}

			// Code "18" is shown as the tag app's name followed by the feature name. For example,
			// codes 3 and 18 give "name3@App name18".
			if (!"18".equals(intSelectArray[i])) {
				strFildlk = strFildlk
						+ m_context.getString(STNFCWizardLivingRootPage.featureNameIds[Integer
								.parseInt(intSelectArray[i])]) + "@";
			} else {
				strFildlk = strFildlk + strTagAppName + " ";
				strFildlk = strFildlk
						+ m_context.getString(STNFCWizardLivingRootPage.featureNameIds[Integer
								.parseInt(intSelectArray[i])]) + "@";
			}

			Logger.formatLog(">> strSubtitlestrSubtitlestrSubtitle --- " + strFildlk);
			// After the last code, the trailing '@' is cut off. When the loop ends at "99"
			// instead, the '@' stays, but the split below discards trailing empty strings, so no
			// extra separator appears.
			if (i + 1 == intSelectedLength) {
				strFildlk = strFildlk.substring(0, strFildlk.length() - 1);
			}
		}

		Logger.formatLog(">> strSubtitlestrSubtitlestrSubtitle --- " + strFildlk);

		// The subtitle is shown only when there is feature text and the joined feature string is
		// not "99".
		if (!strFildlk.equals("") && !"99".equals(strSubtitle)) {
			subtext.setVisibility(View.VISIBLE);
		}

		// Mode 2 rows with a stored app record show the app's name from that record instead of the
		// feature list.
		if (m_intSelectEND == 2 && !m_strBasicMode.equals("default")) {
			AppRecordData objRunningData = AppRecordData.parseContent(m_context, m_strBasicMode);
			String packageName = objRunningData.getAppName();
			strFildlk = packageName;
			subtext.setVisibility(View.VISIBLE);
		}

		if (strFildlk != null) {

			String[] arrSplit = strFildlk.split("@");
			strFildlk = "";
			for (int a = 0; arrSplit.length > a; ++a) {
				strFildlk = strFildlk + arrSplit[a] + "  <font color=#e0e0e0>|</font>  ";
			}
			// Each part is followed by a separator of exactly 32 characters, and the last one is
			// cut here. For example, "A@B" becomes "A | B" with a grey bar. An empty string splits
			// to one empty part and ends as "".
			strSubtitle = strFildlk.substring(0, strFildlk.length() - 32);
			Spanned fromHtml = Html.fromHtml(strSubtitle);
			subtext.setText(fromHtml);

			/** 내 이름과 번호 표시 */
			if (m_intSelectEND == 1 && null != this.m_strNullName) {
				// Mode 1 rows replace the subtitle with the profile name and number. A null or
				// literal "null" number becomes "" and is kept in the field, so later rows reuse
				// the empty value.
				if (this.m_strNullNumber == null || this.m_strNullNumber.equals("null")) {
					this.m_strNullNumber = "";
				}

				subtext.setText(this.m_strNullName + " " + this.m_strNullNumber);
				subtext.setVisibility(View.VISIBLE);
			}
		} else {
			subtext.setVisibility(View.GONE);
		}

		int intOmitmode = objWzlist.getMode();
		// Only entries with mode -1 show the remove handle. Every other mode hides it.
		if (intOmitmode == -1) {
			removeHandle.setVisibility(View.VISIBLE);
		} else {
			removeHandle.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * @param object
	 *            WizardEditData
	 * @param index
	 *            인덱스 번호
	 */
	@Override
	public void insert(Object object, int index) {
		insertEntry((WizardEditData) object, index);
	}

	/**
	 * @param object
	 *            WizardEditData
	 */
	@Override
	public void remove(Object object) {
		removeEntry((WizardEditData) object);
	}
}
