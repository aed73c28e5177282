/*
 * Shows one saved NFC history entry and lets the user delete it, mark it as a favourite or resend
 * its data. onCreate sets the layout, then startPushPage2 fills the header and binds the views.
 * installEvent2 wires the delete, Beam, Write and USIM-write clicks, and requestHistoryDB loads
 * the entry whose id came in the intent and renders it. entryId and historyEntry are the shared
 * state: the delete click uses entryId, while makeBundleData, isExistFavorite and
 * updateFvoriteData read historyEntry. The favourite toggle is written to the database only in
 * onDestroy, by comparing its state with the stored favourite.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.base.nfc.NdefRecordFactory;
import com.skplanet.nfc.smarttouch.history.HistoryInfoData;
import com.skplanet.nfc.smarttouch.history.RecordData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * @class STNFCWizardHistoryDetailPage
 * @brief [간편완성 NFC Wizard : History]
 */
public class STNFCWizardHistoryDetailPage extends STDetailPage implements CompoundButton.OnCheckedChangeListener {

    /** Data Size Text View */
    private TextView dataSizeText = null;

    /** 즐겨찾기 토글 */
    private ToggleButton favoriteToggle = null;

    /** 하단 바 */
    private View bottomBarView = null;

    /** 리코드 컨테이너 */
    private LinearLayout recordContainer = null;

    /** 히스토리 정보 */
    private HistoryInfoData historyEntry = null;

    @Override
    public final String toString() {
        // Every call returns the empty string, whatever the page state.
        return "";
    }

    @Override
    public final void startPushPage2() throws UnsupportedEncodingException {
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::init()");

        super.startPushPage2();

        //! 헤더 부분 설정
        TextView tvTitle = (TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE);
        // Each header view is set only if the layout contains it; a missing one is skipped without
        // error.
        if (null != tvTitle) {
            tvTitle.setText(getString(R.string.page_nfcw_history_tv_history_title));
        }

        ImageView ivIcon = (ImageView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MAIN_ICON);
        if (null != ivIcon) {
            ivIcon.setBackgroundResource(R.drawable.icn_2dep_stitle_history_blue);
        }

        //삭제 버튼
        Button btnDelete = (Button) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_BT_TITLE);
        if (null != btnDelete) {
            btnDelete.setText(getString(R.string.page_desc_btn_delete));
        }

        //View 변수 초기화
        dataSizeText = (TextView) findViewById(R.id.PAGE_NFCW_DETAIL_TAG_RECORDS_TV_DATA_SIZE);
        // showHistoryData writes to these fields, so they must be bound here before onCreate calls
        // requestHistoryDB.
        favoriteToggle = (ToggleButton) findViewById(R.id.PAGE_NFCW_DETAIL_TOGGLEBTN_FAVORITE);

        recordContainer = (LinearLayout) findViewById(R.id.PAGE_NFCW_DETAIL_TAG_RECORDS_LL_RECORD_DATA);

        //Bottom bar 설정
        RelativeLayout pageNfcwDetailBottomBar = (RelativeLayout) findViewById(R.id.PAGE_NFCW_DETAIL_TAG_RECORDS_RL_BOTTOM_BAR);
        if (null != pageNfcwDetailBottomBar) {

            // The bottom bar is shown and the tag-info block is hidden, so this page lists only
            // the stored records.
            pageNfcwDetailBottomBar.setVisibility(View.VISIBLE);
        }

        //태그 정보 영역은 숨긴다.
        findViewById(R.id.PAGE_NFCW_DETAIL_TAG_RECORDS_LL_TAG_INFO).setVisibility(View.GONE);
    }

    /**
     * @brief 이벤트 설치
     */
    @Override
    public final void installEvent2() {
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::installEvent()");

        //삭제 버튼
        findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_BT_TITLE).setOnClickListener(this);

        RelativeLayout rlBeam = (RelativeLayout) findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM);
        if (null != rlBeam) {
            rlBeam.setOnClickListener(this);
        }

        RelativeLayout rlWriteTag = (RelativeLayout) findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG);
        if (null != rlWriteTag) {
            rlWriteTag.setOnClickListener(this);
        }

        // USIM 태그 쓰기.
        AppRegistry.getSharedPrefManager();
        // The flag is read with a default of false. The USIM row still gets the listener, but is
        // enabled only when the flag is true.
        boolean existUsim = SharedPrefManager.getSharedBoolean("SHAREKEY_EXIST_USIM_TAG", false);

        RelativeLayout rlUsimWrite = (RelativeLayout) findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_USIM_WRITE_TAG);
        if (null != rlUsimWrite) {
            rlUsimWrite.setOnClickListener(this);
            rlUsimWrite.setEnabled(existUsim);
        }
    }

    @Override
    protected final void setupContent() {
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::setDetailTitle()");
        titleView.setText(getString(R.string.title_text_nfc01));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only logs; the favourite state is read straight from the toggle in updateFvoriteData.
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::onCheckedChanged()");
        Logger.formatLog("++ bChecked= " + isChecked);
    }

    @Override
    public void onClick(View v) {
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::onClick()");
        if (!isEnableClickEvent(1000)) {
            Logger.formatLog("-- return");
            return;
        }

        switch (v.getId()) {
            case R.id.VW_NFCW_DETAIL_SUBTITLE_BT_TITLE:
                Logger.formatLog("++ VW_NFCW_DETAIL_SUBTITLE_BT_TITLE");
                // Deletes by the entryId set in requestHistoryDB, shows a notice and pops this
                // page; super.onClick still runs afterwards.
                AppRegistry.getDBManager().deleteHistoryInfo(entryId);
                logTopActivity(getString(R.string.page_nfcw_history_detail_toast_delete));
                AppRegistry.getPageManager().popPage();
                break;

            default:
                // Any clicked id other than delete lands here and always pushes the tag-ready
                // page; the bundle depends on the id and on whether an entry was loaded.
                int nIdLayout = v.getId();
                Bundle objBundle = makeBundleData(nIdLayout);

                AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READY, objBundle);
                break;
        }

        super.onClick(v);
    }

    /**
     * @brief Activity 최초 생성
     * @param savedInstanceState Activity 가 이전에 종료된 경우 이전 상태 값
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::onCreate()");

        // startPushPage2, installEvent2 and the history load run in that order after super.onCreate. An
        // exception in any of them is only logged and skips the rest.
        pageId = PAGEID_NFCW_HISTORY_DETAIL;

        setContentView(R.layout.page_shown_nfcwizard_detail_tag_records);

        super.onCreate(savedInstanceState);

        try {
            startPushPage2();
            installEvent2();

            requestHistoryDB();
        } catch (Exception ex) {
            Logger.logException(ex);
        }

    }

    /**
     * @brief Activity 파괴
     */
    @Override
    protected void onDestroy() {
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::onDestroy()");

        // Runs before super.onDestroy, while historyEntry and the toggle still hold the page's
        // final state.
        updateFvoriteData();
        super.onDestroy();
    }

    /**
     * @brief Activity 중지
     */
    @Override
    protected void onPause() {
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::onPause()");
        super.onPause();
    }

    /**
     * @brief Activity 재 실행
     */
    @Override
    public void onRestart() {
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::onRestart()");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::onResume()");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::onStart()");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::onStop()");
        super.onStop();
    }

    /**
     * @brief 이력 DB 요청
     */
    private void requestHistoryDB() {
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::requestHistoryDB()");
        // The id defaults to -1, and any negative id is treated as missing and shows the no-data
        // dialog.
        entryId = getIntent().getLongExtra("BUNDLE_KEY_LONG_ID", -1);
        Logger.formatLog("++ lID = " + entryId);

        if (entryId > -1) {
            // A lookup that returns null is handled in showHistoryData, which shows the same
            // no-data dialog.
            historyEntry = AppRegistry.getDBManager().selectHistoryInfo(entryId);
            showHistoryData();
        } else {
            alertNoHistoryData();
        }
    }

    /**
     * @brief 이력 데이터 보여주기
     */
    private void showHistoryData() {
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::showHistoryData()");

        if (historyEntry != null) {
            // Entries of data type 3 get no favourite toggle, and updateFvoriteData skips them
            // too. Other types show the toggle checked when a favourite with the same time already
            // exists.
            if (historyEntry.getDataType() == 3) {
                favoriteToggle.setVisibility(View.GONE);
            } else {
                favoriteToggle.setChecked(isExistFavorite());
            }

            // The entry size is put into the localized format string, for example a size of 120
            // fills the format's placeholder with 120.
            String strContent = String.format(getString(R.string.page_nfcw_detail_tag_records_tv_data_size), historyEntry.getSize());
            dataSizeText.setText(strContent);
            addRecordsView2(historyEntry.getRecords());
        } else {
            alertNoHistoryData();
            Logger.formatLog("-- return");
            return;
        }
    }

    /**
     * @brief 이력 데이터 없을 경우 경고창
     */
    private void alertNoHistoryData() {
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::alertNoHistoryData()");
        // A dialog with only an OK button, whose click goes to HistoryDetailDialogClickListener
        // built with this page.
        showMsgDialogWithCancel(this, getString(R.string.info_title),
                getString(R.string.page_nfcw_history_detail_no_history_data), getString(R.string.ok), null,
                new HistoryDetailDialogClickListener(this), null, null);
    }

    /**
     * @brief 즐겨찾기 정보 업데이트
     * <ul>
     * <li>즐겨찾기 저장</li>
     * <li>즐겨찾기 제거</li>
     * </ul>
     */
    private void updateFvoriteData() {
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::updateFvoriteData()");

        // With no loaded entry there is nothing to sync, so the database is left untouched.
        if (historyEntry == null) {
            Logger.formatLog("-- return");
            return;
        }

        // Four cases. Toggle on with no stored favourite inserts one; toggle off with one stored
        // deletes it. On with one stored, or off with none, makes no database call.
        if (historyEntry.getDataType() != 3) {
            boolean isFavorite = favoriteToggle.isChecked();
            Logger.formatLog("++ isFavorite=" + isFavorite);

            //즐겨찾기 추가
            if (isFavorite && false == isExistFavorite()) { //데이터 타입을 즐겨찾기(3)로 설정
                // Mutates the loaded entry to type 3 and then passes it to insertHistoryInfo.
                historyEntry.setDataType(3);
                AppRegistry.getDBManager().insertHistoryInfo(historyEntry);
            }
            //즐겨찾기 제거
            else if (!isFavorite && isExistFavorite()) {
                // Favourites are matched by the entry's time, not by entryId, both here and in
                // isExistFavorite.
                AppRegistry.getDBManager().deleteFavoriteInfo(historyEntry.getTime());
            }
        }
    }

    /**
     * @brief row 데이터 추가
     * @param objList row 데이터가 담긴 List
     */
    private void addRecordsView2(ArrayList<RecordData> objList) {
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::addRecordsView()");

        LinearLayout linearLayout;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // objList is dereferenced here, so getRecords must return a list; an empty list adds no
        // rows.
        int nLength = objList.size();
        Logger.formatLog("++ nLength=" + nLength);

        for (int i = 0; i < nLength; i++) {
            // A row is inflated for each record before the type check, so a skipped record's row
            // is simply never added.
            linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.view_record_detail_info, null);
            TextView tvData = (TextView) linearLayout.findViewById(R.id.VW_RECORD_DETAIL_INFO_TV_RECORD_TITLE);
            String strData = objList.get(i).getContents();
            int nType = objList.get(i).getTagType();
            Logger.formatLog("++ nType= " + nType);

            // Records with tag type 13 are not shown.
            if (13 == nType) {
                Logger.formatLog("-- continue");
                continue;
            }

            // Falls back to the raw record data when the factory returns null.
            ParsedNdefRecordData resultHolder = new NdefRecordFactory(this).parseRecord(nType, strData);

            tvData.setText(resultHolder != null ? resultHolder.toString() : strData);
            Linkify.addLinks(tvData, Linkify.WEB_URLS);
            Linkify.addLinks(tvData, Pattern.compile("tstore://PRODUCT_VIEW/0000315953/0"), "tstore://");

            // Rows are appended in list order beneath any rows already in the container.
            recordContainer.addView(linearLayout);
        }
    }

    /**
     * @brief 즐겨찾기 등록유무
     * @return true : 등록됨
     */
    private boolean isExistFavorite() {
        boolean retValue = false;
        Logger.formatLog(">> STNFCWizardHistoryDetailPage::isExistFavorite()");

        if (historyEntry == null) {
            Logger.formatLog("-- return (false)");
            return retValue;
        }

        // A favourite counts as existing when a favourite row with the same time as this entry is
        // found.
        if (AppRegistry.getDBManager().selectFavoriteInfo(historyEntry.getTime()) != null) {
            retValue = true;
        }

        return retValue;
    }

    /**
     * Holds -1 until requestHistoryDB reads the intent extra; the delete click passes this value
     * to the database.
     */
    private long entryId = -1;

    private Bundle makeBundleData(int layoutId){
        Logger.formatLog(">> STNFCWizardHisstoryDetailPage::makeBundleData()");
        Bundle objBundle=new Bundle();

        // If no entry was loaded, an empty bundle is returned and onClick still pushes the
        // tag-ready page with it.
        if(historyEntry!=null){
            // There is no default branch, so any other id leaves BUNDLE_KEY_TAGMODE out of the
            // bundle.
            switch(layoutId){
                case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM:
                    objBundle.putSerializable("BUNDLE_KEY_TAGMODE", TagMode.MODE_BEAM);
                    break;
                case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG:
                    objBundle.putSerializable("BUNDLE_KEY_TAGMODE", TagMode.MODE_WRITE);
                    break;
                case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_USIM_WRITE_TAG:
                    objBundle.putSerializable("BUNDLE_KEY_TAGMODE", TagMode.MODE_USIM_WRITE);
                    break;
            }

            // The tag type comes from the entry's getIndex and the payload from getTag; the
            // history-start flag is always true here.
            int nType = historyEntry.getIndex();
            Logger.formatLog("++ nType= " + nType);
            objBundle.putInt("BUNDLE_KEY_INT_TAGTYPE", nType);
            objBundle.putString("BUNDLE_KEY_STR_DATA", historyEntry.getTag());
            objBundle.putBoolean("BUNDLE_KEY_IS_START_HISTORY", true);
        }

        return objBundle;
    }

}
