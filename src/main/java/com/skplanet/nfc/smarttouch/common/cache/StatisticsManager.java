/*
 * Collects usage statistics for one run of the app and sends them to the server through the data
 * manager. One shared instance keeps one StatisticsData record, one StatisticsListData container,
 * and one counter for each kind of NFC beam or tag-write action. init stamps the record with the
 * current time and marks it executed. countNfcAction, recordDownloadApp and recordDeleteApplet add
 * data during the run. upload then copies every non-zero counter into the record, sets the phone
 * number, appends the record to the list and posts the list with the caller's callback.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import android.content.Context;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.callback.AppEventListener;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.TimeUtil;
import com.skplanet.nfc.smarttouch.statistics.DeleteAppletData;
import com.skplanet.nfc.smarttouch.statistics.DownloadApplicationData;
import com.skplanet.nfc.smarttouch.statistics.NFCActionData;
import com.skplanet.nfc.smarttouch.statistics.StatisticsData;
import com.skplanet.nfc.smarttouch.statistics.StatisticsListData;

public final class StatisticsManager {

    /**
     * Read only by upload, to get the phone number for the record.
     */
    private Context context = null;

    private static StatisticsManager instance = null;

    /**
     * The container that upload posts; the record is appended to its entries on each upload.
     */
    private StatisticsListData statsData = null;
    /**
     * The single record that every recording method writes into. The counters stay in fields and
     * reach this record only when upload runs.
     */
    private StatisticsData statsRecord = null;

    // counters of NFC types
    private int myNameScapeBeamCount; // 내 명함 주기
    private int myNameScapeWriteCount; // 내 명함 태그 만들기

    private int myAppBeamCount; // 내 APP 추천 하기
    private int myAppWriteCount; // APP 실행 태그 만들기

    private int contactsBeamCount; // 연락처 알려주기
    private int contactsWriteCount; // 연락처 태그 만들기

    private int wifiBeamCount; // Wi-Fi 연결 알려주기
    private int wifiWriteCount; // Wi-Fi 접속 태그 만들기

    private int urlBeamCount; // URL 알려주기
    private int urlWriteCount; // URL 태그 만들기

    private int memoBeamCount; // MEMO를 주기
    private int memoWriteCount; // 메모 태그 만들기
    
    /**
     * Each counter starts at zero and grows only through countNfcAction; no method here lowers or
     * resets it.
     */
    private int stZoneBeamCount; // Smart Touch Zone 전송
    private int stZoneWriteCount; // Smart Touch Zone 쓰기

    private int drivingModeBeamCount; // 운전 모드 전송
    private int drivingModeWriteCount; // 운전 모드 태그에 쓰기

    private int officeModeBeamCount; // 사무실 모드 전송
    private int officeModeWriteCount; // 사무실 모드 태그에 쓰기

    private int sleepingModeBeamCount; // 수면 모드 전송
    private int sleepingModeWriteCount; // 수면 모드 태그에 쓰기

    private int conferenceModeBeamCount; // 회의/강의실 모드 전송
    private int conferenceModeWriteCount; // 회의/강의실 모드 태그에 쓰기

    private StatisticsManager(Context context) {
        Logger.formatLog(">> STStatisticsManager::STStatisticsManager()");
        // Both objects are created once per manager, so every upload from one instance works on
        // the same record and the same list.
        this.statsData = new StatisticsListData();
        this.statsRecord = new StatisticsData();
        this.context = context;

        // Java already starts int fields at zero; these assignments only make the starting counts
        // explicit.
        this.myNameScapeBeamCount = 0;
        this.myNameScapeWriteCount = 0;
        this.myAppBeamCount = 0;
        this.myAppWriteCount = 0;
        this.contactsBeamCount = 0;
        this.contactsWriteCount = 0;
        this.wifiBeamCount = 0;
        this.wifiWriteCount = 0;
        this.urlBeamCount = 0;
        this.urlWriteCount = 0;
        this.memoBeamCount = 0;
        this.memoWriteCount = 0;
        this.stZoneBeamCount = 0;
        this.stZoneWriteCount = 0;
        this.drivingModeBeamCount = 0;
        this.drivingModeWriteCount = 0;
        this.officeModeBeamCount = 0;
        this.officeModeWriteCount = 0;
        this.sleepingModeBeamCount = 0;
        this.sleepingModeWriteCount = 0;
        this.conferenceModeBeamCount = 0;
        this.conferenceModeWriteCount = 0;
    }

    public static StatisticsManager getInstance(Context context) {
        Logger.formatLog(">> STStatisticsManager::getInstance()");

        // Only the first Context counts; later arguments are ignored until release clears the
        // instance.
        if (instance == null) instance = new StatisticsManager(context);
        return instance;
    }

    public static void release() {
        Logger.formatLog(">> STStatisticsManager::exit()");
        Logger.formatLog(">> STStatisticsManager::release()");
        // Dropping the instance discards the counters and any record that was not uploaded, so the
        // next getInstance starts from zero.
        if (instance != null) instance = null;
    }

    public final void init() {
        Logger.formatLog(">> STStatisticsManager::init()");
        // Stamps the record with the current time as twelve digits: two each for year, month, day,
        // hour, minute and second.
        statsRecord.setDate(TimeUtil.formatCurrentTime("yyMMddHHmmss"));
        statsRecord.markExecuted();
    }

    public final void upload(AppEventListener callback) {
        Logger.formatLog(">> STStatisticsManager::upsertStatisticsList()");

        // set nfc action
        Logger.formatLog(">> STStatisticsManager::setNFCAction()");
        // Only counters above zero produce an entry, so an action unused in this run is left out
        // rather than sent with a count of zero. For example, after three MEMO_BEAM calls and
        // nothing else, the record gains exactly one entry, 메모 전달하기 with count 3.
        if (this.myNameScapeBeamCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("내 명함 주기", this.myNameScapeBeamCount));
        }
        if (this.myNameScapeWriteCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("내 명함 태그 만들기", this.myNameScapeWriteCount));
        }
        // Entries are added in this fixed order, beam before write for each feature, whatever
        // order the actions happened in.
        if (this.myAppBeamCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("내 앱 추천하기", this.myAppBeamCount));
        }
        if (this.myAppWriteCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("앱 실행 태그 만들기", this.myAppWriteCount));
        }
        if (this.contactsBeamCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("연락처 알려주기", this.contactsBeamCount));
        }
        if (this.contactsWriteCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("연락처 태그 만들기", this.contactsWriteCount));
        }
        if (this.wifiBeamCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("Wi-Fi 연결 알려주기", this.wifiBeamCount));
        }
        if (this.wifiWriteCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("Wi-Fi 접속 태그 만들기", this.wifiWriteCount));
        }
        if (this.urlBeamCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("URL 알려주기", this.urlBeamCount));
        }
        if (this.urlWriteCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("URL 태그 만들기", this.urlWriteCount));
        }
        if (this.memoBeamCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("메모 전달하기", this.memoBeamCount));
        }
        if (this.memoWriteCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("메모 태그 만들기", this.memoWriteCount));
        }
        if (this.stZoneBeamCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("Smart Touch Zone 전송", this.stZoneBeamCount));
        }
        if (this.stZoneWriteCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("Smart Touch Zone 태그 쓰기", this.stZoneWriteCount));
        }
        if (this.drivingModeBeamCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("운전 모드 전송", this.drivingModeBeamCount));
        }
        if (this.drivingModeWriteCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("운전 모드 태그에 쓰기", this.drivingModeWriteCount));
        }
        if (this.officeModeBeamCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("사무실 모드 전송", this.officeModeBeamCount));
        }
        if (this.officeModeWriteCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("사무실 모드 태그에 쓰기", this.officeModeWriteCount));
        }
        if (this.sleepingModeBeamCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("수면 모드 전송", this.sleepingModeBeamCount));
        }
        if (this.sleepingModeWriteCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("수면 모드 태그에 쓰기", this.sleepingModeWriteCount));
        }
        if (this.conferenceModeBeamCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("회의/강의실 모드 전송", this.conferenceModeBeamCount));
        }
        if (this.conferenceModeWriteCount > 0) {
            statsRecord.getNfcActions().add(new NFCActionData("회의/강의실 모드 태그에 쓰기", this.conferenceModeWriteCount));
        }
        
        // set mdn
        statsRecord.setMdn(SystemUtil.getPhoneNumber(context));

        // The same record object is appended on every call, and the counters are not cleared here,
        // so a second upload adds the running totals to it again.
        statsData.getEntries().add(statsRecord);

        // The data manager from AppRegistry handles the sending; this method passes the callback
        // on and returns nothing itself.
        AppRegistry.getDataManager().postUpsertStatisticsList(statsData, callback);
    }

    public final void countNfcAction(NfcAction eNfcAction) {
        Logger.formatLog(">> STStatisticsManager::setNFCActionCount()");
        Logger.formatLog("++ eNfcAction=" + eNfcAction);
        // A null action throws NullPointerException at the switch. ADD_MODE_BEAM and
        // ADD_MODE_WRITE have no case, so they reach default and change no counter.
        switch (eNfcAction) {

            case MYNAMESCAPE_BEAM: // 내 명함 주기
                // Each case adds one to exactly one counter. An int counter wraps to a negative
                // value after Integer.MAX_VALUE calls, and upload would then skip it as not above
                // zero.
                this.myNameScapeBeamCount++;
                Logger.formatLog("++ m_nMyNameScapeBeamCnt=" + this.myNameScapeBeamCount);
                break;

            case MYNAMESCAPE_WRITE: // 내 명함 태그 만들기
                this.myNameScapeWriteCount++;
                Logger.formatLog("++ m_nMyNameScapeWriteCnt=" + this.myNameScapeWriteCount);
                break;

            case MYAPP_BEAM: // 내 앱 추천하기
                this.myAppBeamCount++;
                Logger.formatLog("++ m_nMyAppBeamCnt=" + this.myAppBeamCount);
                break;

            case MYAPP_WRITE: // 앱 실행 태그 만들기
                this.myAppWriteCount++;
                Logger.formatLog("++ m_nMyAppWriteCnt=" + this.myAppWriteCount);
                break;

            case CONTACTS_BEAM: // 연락처 알려주기
                this.contactsBeamCount++;
                Logger.formatLog("++ m_nContactsBeamCnt=" + this.contactsBeamCount);
                break;

            case CONTACTS_WRITE: // 연락처 태그 만들기
                this.contactsWriteCount++;
                Logger.formatLog("++ m_nContactsWriteCnt=" + this.contactsWriteCount);
                break;

            case WIFI_BEAM: // Wi-Fi 연결 알려주기
                this.wifiBeamCount++;
                Logger.formatLog("++ m_nWifiBeamCnt=" + this.wifiBeamCount);
                break;

            case WIFI_WRITE: // Wi-Fi 접속 태그 만들기
                this.wifiWriteCount++;
                Logger.formatLog("++ m_nWifiWriteCnt=" + this.wifiWriteCount);
                break;

            case URL_BEAM: // URL 알려주기
                this.urlBeamCount++;
                Logger.formatLog("++ m_nUrlBeamCnt=" + this.urlBeamCount);
                break;

            case URL_WRITE: // URL 태그 만들기
                this.urlWriteCount++;
                Logger.formatLog("++ m_nUrlWriteCnt=" + this.urlWriteCount);
                break;

            case MEMO_BEAM: // 메모 전달하기
                this.memoBeamCount++;
                Logger.formatLog("++ m_nMemoBeamCnt=" + this.memoBeamCount);
                break;

            case MEMO_WRITE: // 메모 태그 만들기
                this.memoWriteCount++;
                Logger.formatLog("++ m_nMemoWriteCnt=" + this.memoWriteCount);
                break;
                
            case STZONE_BEAM: // Smart Touch Zone 전송
                this.stZoneBeamCount++;
                Logger.formatLog("++ m_nStZoneBeamCnt=" + this.stZoneBeamCount);
                break;

            case STZONE_WRITE: // Smart Touch Zone 쓰기
                this.stZoneWriteCount++;
                Logger.formatLog("++ m_nStZoneWriteCnt=" + this.stZoneWriteCount);
                break;
                
            case DRIVING_MODE_BEAM: // 운전모드 전송
                this.drivingModeBeamCount++;
                Logger.formatLog("++ m_nDrivingModeBeamCnt=" + this.drivingModeBeamCount);
                break;

            case DRIVING_MODE_WRITE: // 운전모드 태그에 쓰기
                this.drivingModeWriteCount++;
                Logger.formatLog("++ m_nDrivingModeWriteCnt=" + this.drivingModeWriteCount);
                break;
                
            case OFFICE_MODE_BEAM: // 사무실모드 전송
                this.officeModeBeamCount++;
                Logger.formatLog("++ m_nOfficeModeBeamCnt=" + this.officeModeBeamCount);
                break;

            case OFFICE_MODE_WRITE: // 사무실모드 태그에 쓰기
                this.officeModeWriteCount++;
                Logger.formatLog("++ m_nOfficeModeWriteCnt=" + this.officeModeWriteCount);
                break;
                
            case SLEEPING_MODE_BEAM: // 수면모드 전송
                this.sleepingModeBeamCount++;
                Logger.formatLog("++ m_nSleepingModeBeamCnt=" + this.sleepingModeBeamCount);
                break;

            case SLEEPING_MODE_WRITE: // 수면모드 태그에 쓰기
                this.sleepingModeWriteCount++;
                Logger.formatLog("++ m_nSleepingModeWriteCnt=" + this.sleepingModeWriteCount);
                break;
                                
            case CONFERENCE_MODE_BEAM: // 회의/강의실모드 전송
                this.conferenceModeBeamCount++;
                Logger.formatLog("++ m_nConferenceModeBeamCnt=" + this.conferenceModeBeamCount);
                break;

            case CONFERENCE_MODE_WRITE: // 회의/강의실모드 태그에 쓰기
                this.conferenceModeWriteCount++;
                Logger.formatLog("++ m_nConferenceModeWriteCnt=" + this.conferenceModeWriteCount);
                break;
                
            // Reached only by the two add-mode actions, which are logged and not counted.
            default:
                Logger.formatLog("++ default");
                break;
        }
    }

    public final void recordDownloadApp(String packageName, String appName) {
        Logger.formatLog(">> STStatisticsManager::setDownloadApp()");
        Logger.formatLog("++ strPackageName=" + packageName + ", strAppName=" + appName);
        // The entry is stored in the record at once, so it goes out with the next upload;
        // duplicate package names are not filtered here.
        statsRecord.getDownloadApplications().add(new DownloadApplicationData(packageName, appName));
    }

    public final void recordDeleteApplet(String appletId, String appletName) {
        Logger.formatLog(">> STStatisticsManager::setDeleteApplet()");
        Logger.formatLog("++ strAppletID=" + appletId + ", strAppletName=" + appletName);
        // As with downloads, the applet entry goes straight into the record and is sent with the
        // next upload, with no check for duplicates.
        statsRecord.getDeleteApplets().add(new DeleteAppletData(appletId, appletName));
    }
}
