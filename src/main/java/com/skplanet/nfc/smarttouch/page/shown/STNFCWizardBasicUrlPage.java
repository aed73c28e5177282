package com.skplanet.nfc.smarttouch.page.shown;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.a.l.bookmark.BookmarkEntryData;
import com.skplanet.nfc.smarttouch.common.dialog.DialogBuilder;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.view.STClearableEditText;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * <pre>
 * Smart Touch
 * Class STNFCWizardBasicUrlPage()
 * </pre>
 */
public class STNFCWizardBasicUrlPage extends STDetailPage implements AdapterView.OnItemClickListener {
	/** Instance variable : URL을 입력받기 위한 입력방식에 대한 부분을 선언한다. */
	private STClearableEditText urlInput = null;
	/** Instance variable : Read Only 옵션 설정 */
	private CheckBox readOnlyCheck = null;

	/** <pre>
	 * Overrding Method : 실제 xml에 있는 인터페이스를 초기화 하는 단계.
	 * </pre>
	 * @throws UnsupportedEncodingException
	 */
	@Override
	public final void startPushPage2() throws UnsupportedEncodingException {
		Logger.formatLog(">> STNFCWizardBasicUrlPage::init()");
		super.startPushPage2();

		/** 페이지 상세화면 상단에 아이콘을 보여주기 위해 아이콘 대입 */
		((View) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MAIN_ICON)).setBackgroundResource(R.drawable.main_icon_url_nor);
		((TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE)).setText(this.getString(R.string.page_title_url));
		((TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_DESCRIPTION)).setText(this.getString(R.string.page_desc_url));

		urlInput = (STClearableEditText) findViewById(R.id.PAGE_URL_TAG_WRITE_ET_ADDRESS);
		readOnlyCheck = (CheckBox) findViewById(R.id.VW_NFCL_DETAIL_CB_READ_ONLY);

		/** Cursor 위치를 String 길이만큼 이동 */
		urlInput.setSelection(urlInput.getText().length());
	}

	/** <pre>
	 * Overriding Method : 실제 xml에 있는 인터페이스에 버튼등 이벤트를 적용 하는 단계.
	 * </pre>
	 */
	@Override
	public final void installEvent2() {
		Logger.formatLog(">> STNFCWizardBasicUrlPage::installEvent()");

		/** Button(Bookmark, Beam, WriteTag) event listener 등록 */
		findViewById(R.id.PAGE_URL_TAG_WRITE_BT_BOOKMARK).setOnClickListener(this);
		// Unlike the MyNameScape page, these lookups are not null-checked, so both bottom-bar
		// views must exist in this layout.
		findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM).setOnClickListener(this);
		findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG).setOnClickListener(this);
	}

	/** A bookmark picked in the bookmark dialog fills the address field. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.formatLog(">> STNFCWizardBasicUrlPage::onItemClick()");
		urlInput.setText(((BookmarkEntryData) parent.getItemAtPosition(position)).getUrl());
		/** Cursor 위치를 String 길이만큼 이동 */
		urlInput.setSelection(urlInput.getText().length());
	}

	/** Reads the browser bookmarks; none when the provider is absent or refuses the query. */
	private ArrayList<BookmarkEntryData> loadBookmarks() {
		ArrayList<BookmarkEntryData> bookmarks = new ArrayList<BookmarkEntryData>();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(Uri.parse("content://browser/bookmarks"),
					new String[] { "favicon", "title", "url" }, "bookmark = ?", new String[] { "1" }, null);
			while (cursor != null && cursor.moveToNext()) {
				byte[] icon = cursor.getBlob(0);
				bookmarks.add(new BookmarkEntryData(icon == null ? null : new BitmapDrawable(getResources(),
						BitmapFactory.decodeByteArray(icon, 0, icon.length)), cursor.getString(1), cursor.getString(2)));
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bookmarks;
	}

	@Override
	public void onClick(View v) {
		Logger.formatLog(">> STNFCWizardBasicUrlPage::onClick()");

		if (!isEnableClickEvent(1000)) {
			Logger.formatLog("-- return");
			return;
		}

		Bundle oBundle = null;

		switch (v.getId()) {
			case R.id.PAGE_URL_TAG_WRITE_BT_BOOKMARK:
				/** 북마크 - 북마크의 URL주소를 가져와서 입력창에 대입 */
				Logger.formatLog("++ PAGE_URL_TAG_WRITE_BT_BOOKMARK");
				// The bookmark list (page 16) is the bookmark dialog; a pick arrives in onItemClick.
				new DialogBuilder(this).setDialogType(16).setTitle2(getString(R.string.page_nfcwb_bookmark_title))
						.setBookMarkData(loadBookmarks()).setListItemClickListener(this).enableCancel().createDialog2().show();
				break;
			case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM:
				/** 주고받기 */
				Logger.formatLog("++ VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM");
				// Beam and tag write start page 33 only when checkInputText5 passes. Otherwise the
				// user has already been shown a message.
				if (checkInputText5()) {
					oBundle = makeBundle6(TagMode.MODE_BEAM);
					AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READY, oBundle);
				}
				break;
			case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG:
				/** 태그기록 - Tag Write 하기 위한 Tag Write Page 호출 */
				Logger.formatLog("++ VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG");
				if (checkInputText5()) {
					oBundle = makeBundle6(TagMode.MODE_WRITE);
					AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READY, oBundle);
				}
				break;
			default:
				break;
		}

		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STNFCWizardBasicUrlPage::onCreate()");
		
		/** 숫자(11)는 페이지 전환을 하기 위한 이 페이지의 번호 값이다. */
		pageId = PAGEID_NFCWB_URL;
		setContentView(R.layout.page_shown_nfcwizard_basic_url);

		super.onCreate(savedInstanceState);

		try {
			startPushPage2();
			installEvent2();
		}
		catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public void onRestart() {
		Logger.formatLog(">> STNFCWizardBasicUrlPage::onRestart()");
		super.onRestart();
	}

	@Override
	protected void onStart() {
		Logger.formatLog(">> STNFCWizardBasicUrlPage::onStart()");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.formatLog(">> STNFCWizardBasicUrlPage::onStop()");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Logger.formatLog(">> STNFCWizardBasicUrlPage::onDestroy()");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		Logger.formatLog(">> STNFCWizardBasicUrlPage::onResume()");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Logger.formatLog(">> STNFCWizardBasicUrlPage::onPause()");
		super.onPause();
	}

	@Override
	public final String toString() {
		StringBuffer strReturn = new StringBuffer();
		return strReturn.toString();
	}

	@Override
	protected final void setupContent() {
		Logger.formatLog(">> STNFCWizardBasicUrlPage::setDetailTitle()");
		titleView.setText(this.getString(R.string.title_text_nfc01));
	}

	/** <pre>
	 * URL 입력 정보 확인
	 * </pre>
	 * @return boolean
	 */
	private boolean checkInputText5() {
		Logger.formatLog(">> STNFCWizardBasicUrlPage::checkInputText()");

		/** URL을 입력하지 않았음을 에러 팝업 화면으로 보여준다. */
		if (StringUtil.isNull(urlInput.getText().toString()) || urlInput.getText().toString().equalsIgnoreCase(getResources().getString(R.string.page_nfcwb_et_url_address))) {
			logTopActivity(getResources().getString(R.string.page_nfcwb_toast_insert_text));
			Logger.formatLog("-- return (false)");
			return false;
		}

		/** 유효성 체크를 위해 입력된 URL 문자열을 가져온다. */
		String strUrl = urlInput.getText().toString();

		/** URLUtil로 입력된 문자열이 유효한 URL인지 체크한다. */
		Logger.formatLog(">> STUtilString::isValidUrl()");
		boolean success1 = URLUtil.isValidUrl(strUrl);

		/** 유효한 URL 주소가 아닐경우 메세지 팝업창을 보여준다. */
		if (!success1) {
			logTopActivity(getResources().getString(R.string.page_nfcwb_toast_insert_valid_url));
			Logger.formatLog("-- return (false)");
			return false;
		}
		Logger.formatLog("-- return (true)");
		return true;
	}

	/** <pre>
	 * Bundle 객체 생성
	 * </pre>
	 * @return Bundle
	 */
	private Bundle makeBundle6(TagMode oTagType) {
		Logger.formatLog(">> STNFCWizardBasicUrlPage::makeBundle()");
		Logger.formatLog("++ oTagType=" + oTagType);

		/** 전달할 Bundle을 생성한다. */
		Bundle bundle = new Bundle();
		/** 전달 받을때 NFC Tag 모드 값을 확인하기 위해 번들에 담는다 */
		bundle.putSerializable("BUNDLE_KEY_TAGMODE", oTagType);
		// Tag type 2 marks a URL payload; the MyNameScape page sends 4.
		bundle.putInt("BUNDLE_KEY_INT_TAGTYPE", 2);
		bundle.putBoolean("BUNDLE_KEY_READ_ONLY", readOnlyCheck.isChecked());
		// The text is sent exactly as typed, without trimming. Both callers run checkInputText5
		// first.
		bundle.putString("BUNDLE_KEY_STR_DATA", urlInput.getText().toString());

		/**
		 * 위젯 관련 번들 데이터를 넣어줌
		 */
		bundle.putBoolean("ACTIVITY_START_WIDGET", this.getIntent().getExtras().getBoolean("ACTIVITY_START_WIDGET", false));
		return bundle;
	}
}
