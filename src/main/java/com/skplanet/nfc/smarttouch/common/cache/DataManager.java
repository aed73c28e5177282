/*
 * Runs network protocol requests one at a time on a background thread and sends their parsed
 * responses back to listeners. Each post method builds a ProtocolBase request, stores the caller's
 * AppEventListener as its tag and queues it to the handler that run() creates on this thread's
 * looper. init() must have started the thread, and run() must have created the handler, before any
 * post call. Responses arrive in onData, which parses them and passes errors, images or other data
 * to the tag listener; for list and detail data it also queues image requests through postImage. A
 * failed request is kept so postRetryMessage can queue it again, and both methods lock on the
 * handler so they do not interleave.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.core.agreement.AgreeListData;
import com.skplanet.nfc.smarttouch.core.store.ApplicationData;
import com.skplanet.nfc.smarttouch.core.store.ApplicationListData;
import com.skplanet.nfc.smarttouch.core.store.BannerData;
import com.skplanet.nfc.smarttouch.board.BoardListData;
import com.skplanet.nfc.smarttouch.core.catalog.AppletData;
import com.skplanet.nfc.smarttouch.core.catalog.AppletListData;
import com.skplanet.nfc.smarttouch.core.catalog.MobileTouchMembershipData;
import com.skplanet.nfc.smarttouch.core.catalog.MobileTouchMembershipListData;
import com.skplanet.nfc.smarttouch.core.catalog.SimData;
import com.skplanet.nfc.smarttouch.core.catalog.VirtualAppletListData;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.info.ImageData;
import com.skplanet.nfc.smarttouch.statistics.StatisticsListData;
import com.skplanet.nfc.smarttouch.common.callback.AppEventListener;
import com.skplanet.nfc.smarttouch.common.callback.DataReadListener;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.protocol.ProtocolBase;
import com.skplanet.nfc.smarttouch.common.protocol.agree.DeleteAgreeProtocol;
import com.skplanet.nfc.smarttouch.common.protocol.agree.GetAgreeProtocol;
import com.skplanet.nfc.smarttouch.common.protocol.agree.UpsertAgreeProtocol;
import com.skplanet.nfc.smarttouch.common.protocol.json.AppletInfoProt;
import com.skplanet.nfc.smarttouch.common.protocol.json.GetAppletListProt;
import com.skplanet.nfc.smarttouch.common.protocol.json.GetUsimInfoProt;
import com.skplanet.nfc.smarttouch.common.protocol.json.VirtualAppletListRequest;
import com.skplanet.nfc.smarttouch.common.applicationinfo.ApplicationInfoRequest;
import com.skplanet.nfc.smarttouch.common.applicationinfo.ApplicationListProt;
import com.skplanet.nfc.smarttouch.common.d.board.GetBoardListProt;
import com.skplanet.nfc.smarttouch.common.protocol.data.GetVersionProt;
import com.skplanet.nfc.smarttouch.common.protocol.data.ImageProt;
import com.skplanet.nfc.smarttouch.common.protocol.event.GetEventInfoProt;
import com.skplanet.nfc.smarttouch.common.protocol.gcm.STUpsertGcmRegistrationId;
import com.skplanet.nfc.smarttouch.common.protocol.statistics.STUpsertStatisticsList;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;

/**
 * As a Thread, an instance can be started only once, so after release() a new instance is needed,
 * and getInstance creates one.
 */
public final class DataManager extends Thread implements DataReadListener {

    /**
     * Last request that failed, either with a network or HTTP error or with an unsuccessful
     * ErrorData; postRetryMessage queues it again. Each later failure overwrites it, and a retry
     * does not clear it.
     */
    private ProtocolBase retryRequest = null;
    /**
     * Created in run() on this thread, so it stays null until the thread has started; postMessage,
     * postRetryMessage and onData all dereference it.
     */
    Handler handler = null;
    /**
     * Set by postRetryMessage; while it is true, onData returns before handling any response.
     */
    boolean stopped = false;

    /**
     * Cached SIM data. When set, postGetUsimInfo answers from it instead of sending a request, and
     * postDelAgree passes it to the listener.
     */
    private SimData usimInfo = null;

    /**
     * Cached board list that postGetBoardList returns for field "U" without sending a request.
     */
    private BoardListData boardData = null;

    /**
     * Shared instance, created lazily by getInstance and cleared by release.
     */
    private static DataManager instance = null;

    /**
     * Quits the running thread's looper and drops the static reference. The next getInstance()
     * builds a new manager that needs its own init().
     */
    public static void release() {
        Logger.formatLog(">> STDataManager::exit()");
        Logger.formatLog(">> STDataManager::release()");
        if (instance != null) {
            if (instance.handler != null) {
                // Quitting the looper makes Looper.loop() in run() return, which ends the thread;
                // messages still queued are discarded without being handled.
                instance.handler.getLooper().quit();
            }
            instance = null;
        }
    }

    /**
     * Creates the manager on the first call but does not start it; the caller must follow with
     * init() on a fresh instance.
     */
    public static DataManager getInstance() {
        Logger.formatLog(">> STDataManager::getInstance()");
        if (instance == null) {
            instance = new DataManager();
        }

        return instance;
    }

    public void init() {
        Logger.formatLog(">> STDataManager::init()");

        // Starts the thread so run() executes; calling init() a second time on the same instance
        // throws IllegalThreadStateException.
        super.start();
    }

    @Override
    public void run() {
        Thread.currentThread().setName("Data");
        Logger.formatLog(">> STDataManager::run()");

        // The looper must be prepared before the handler is constructed, so that the handler
        // created on this thread has a message queue to attach to.
        Looper.prepare();

        this.handler = new DataHandler(this);

        // Blocks and dispatches queued protocol messages until release() quits the looper.
        Looper.loop();
    }

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * Wraps a protocol in a message for the handler thread. Every post method goes through here,
     * so requests are processed one at a time in queue order.
     */
    private void postMessage(ProtocolBase prot) {
        Logger.formatLog(">> STDataManager::postMessage()");

        // Throws NullPointerException if called before run() has assigned the handler, for example
        // right after init() returns but before the new thread has run.
        Message msg = this.handler.obtainMessage();

        // 데이터 핸들러 메시지 코드
        msg.what = 20120806;
        // The protocol travels as the message object; onData casts its tag, set by the post
        // method, back to an AppEventListener.
        msg.obj = prot;

        // After a failure, onData removes pending messages with this same code. Every post uses
        // this code, so that drops all queued requests, not only the failed one.
        this.handler.sendMessage(msg);

    }

    /**
     * Queues an image download. The type and order are stored on the ImageProt together with the
     * URL, and postSubRequests uses them to number images by kind and position.
     */
    public void postImage(int nType, String strURL, int nOrder, AppEventListener l) {
        Logger.formatLog(">> STDataManager::postImage()");
        Logger.formatLog("++ nOrder=" + nOrder);
        Logger.formatLog("++ strImageURL=" + strURL);

        // A URL that StringUtil.isNull rejects queues nothing, so that image produces no callback
        // at all.
        if (StringUtil.isNull(strURL)) {
            Logger.formatLog("-- return");

            return;
        }

        ImageProt prot = new ImageProt();

        prot.setImageType(nType);
        prot.setImageUrl(strURL);
        prot.setOrder(nOrder);
        prot.setTag(l);

        this.postMessage(prot);
    }

    /**
     * Page number and page size come from the protocol's reset methods, not from the arguments;
     * the logged 0 and 100 are fixed literals, not values read back from the protocol.
     */
    public void postGetAppletList(int nType, String strICCID, String strPkgName, AppEventListener dataListener) {

        Logger.formatLog(">> STDataManager::postGetAppletList()");
        Logger.formatLog("++ nType=" + nType);
        Logger.formatLog("++ nPageNo=" + 0);
        Logger.formatLog("++ nPageSize=" + 100);
        Logger.formatLog("++ strICCID=" + strICCID);
        Logger.formatLog("++ strPkgName=" + strPkgName);
        Logger.formatLog("++ dataListener=" + dataListener);

        GetAppletListProt prot = new GetAppletListProt();

        prot.setType(nType);
        prot.resetPageNo();
        prot.resetPageSize();
        prot.setIccId(strICCID);
        prot.setPkgName(strPkgName);
        prot.setTag(dataListener);

        this.postMessage(prot);
    }

    /**
     * The nType argument becomes the page number while the type itself is reset, and the log lines
     * print nType under the page label. postSubRequests later multiplies this page number by the
     * page size to number thumbnails.
     */
    public void postApplicationList(int nType, String strAppletID, boolean bBanner, AppEventListener dataListener) {

        Logger.formatLog(">> STDataManager::postApplicationList()");
        Logger.formatLog("++ nType=" + 0);
        Logger.formatLog("++ nPageNo=" + nType);
        Logger.formatLog("++ nPageSize=" + 10);
        Logger.formatLog("++ strAppletID=" + strAppletID);
        Logger.formatLog("++ bBanner=" + bBanner);
        Logger.formatLog("++ dataListener=" + dataListener);

        ApplicationListProt prot = new ApplicationListProt();

        prot.resetType();
        prot.setPageNo(nType);
        prot.resetPageSize();
        prot.setAppletId(strAppletID);
        prot.setBannerYn(bBanner);
        prot.clearPkgNames();
        prot.setTag(dataListener);

        this.postMessage(prot);
    }

    /**
     * Fills the cache that postGetUsimInfo and postDelAgree read; storing null makes the next
     * postGetUsimInfo send a request again.
     */
    public void setUsimInfo(SimData usimInfo) {
        this.usimInfo = usimInfo;
    }

    /**
     * Fills the cache that postGetBoardList serves for field "U"; storing null makes that call
     * send a request again.
     */
    public void setBoardData(BoardListData listData) {
        this.boardData = listData;
    }

    /**
     * The first argument is the statistics payload placed on the request. Responses to this
     * protocol are the only ones for which onData skips the final onStatus call.
     */
    public void postUpsertStatisticsList(StatisticsListData dataListener, AppEventListener appEventListener) {
        Logger.formatLog(">> STDataManager::postUpsertStatisticsList()");
        Logger.formatLog("++ dataListener=" + appEventListener);

        STUpsertStatisticsList prot = new STUpsertStatisticsList();

        prot.setStatistics(dataListener);
        prot.setTag(appEventListener);

        this.postMessage(prot);
    }

    /**
     * 입력한 MDN에 정보를 갱신하는 프로토콜
     */
    public void postUpsertAgree(String mdn, AgreeListData dataListener, AppEventListener appEventListener) {
        // Sends the consent list for the given MDN. The listener is attached only as the tag that
        // onData reports back to.
        Logger.formatLog(">> STDataManager::postUpsertAgree()");
        Logger.formatLog("++ strMDN=" + mdn);

        UpsertAgreeProtocol prot = new UpsertAgreeProtocol();

        prot.setMdn(mdn);
        prot.setAgreeList(dataListener);
        prot.setTag(appEventListener);

        this.postMessage(prot);
    }

    /**
     * 서버로부터 약관에 대한 정보를 가져옴
     */
    public void postGetAgree(String mdn, AppEventListener l) {
        Logger.formatLog(">> STDataManager::postGetAgree()");
        Logger.formatLog("++ strMDN=" + mdn);

        GetAgreeProtocol prot = new GetAgreeProtocol();

        prot.setMdn(mdn);
        prot.setTag(l);

        this.postMessage(prot);
    }

    /**
     * 애플릿 상제 정보를 조회하는 프로토콜
     */
    public void postGetAppletInfo(String strAppletID, String strIccID, AppEventListener dataListener) {
        Logger.formatLog(">> STDataManager::postGetAppletInfo()");
        Logger.formatLog("++ strAppletID=" + strAppletID);
        Logger.formatLog("++ strIccID=" + strIccID);
        Logger.formatLog("++ dataListener=" + dataListener);

        AppletInfoProt prot = new AppletInfoProt();

        prot.setAppletId(strAppletID);
        prot.setIccId(strIccID);
        prot.setTag(dataListener);

        this.postMessage(prot);
    }

    /**
     * 애플리케이션 상세 정보를 조회하는 프로토콜
     */

    public void postApplicationInfo(String strAppletID, String strMdn, String strUaCode, AppEventListener dataListener) {
        Logger.formatLog(">> STDataManager::postApplicationInfo()");
        Logger.formatLog("++ strAppletID=" + strAppletID);
        Logger.formatLog("++ strMdn=" + strMdn);
        Logger.formatLog("++ strUaCode=" + strUaCode);
        Logger.formatLog("++ dataListener=" + dataListener);

        ApplicationInfoRequest prot = new ApplicationInfoRequest();

        // The value passed as strAppletID is stored as the request's package name.
        prot.setPkgName(strAppletID);
        prot.setMdn(strMdn);
        prot.setUaCode(strUaCode);
        prot.setTag(dataListener);

        this.postMessage(prot);
    }

    public void postGetVersion(String mdn, AppEventListener dataListener) {
        // Logs the postUpsertAgree label even though it queues a version request.
        Logger.formatLog(">> STDataManager::postUpsertAgree()");
        GetVersionProt prot = new GetVersionProt();

        prot.setMdn(mdn);
        prot.setTag(dataListener);

        this.postMessage(prot);
    }

    /**
     * 모바일 터치 스타 OPT 약관 동의를 취소하는 프로토콜 입니다.
     */
    public void postDelAgree(String mdn, AppEventListener appEventListener) {
        Logger.formatLog(">> STDataManager::postDelAgree()");
        Logger.formatLog("++ strMDN=" + mdn);

        // The listener is given both to the protocol constructor and as its tag.
        DeleteAgreeProtocol prot = new DeleteAgreeProtocol(appEventListener);

        prot.setMdn(mdn);
        prot.setTag(appEventListener);
        // Runs synchronously on the caller's thread before the request is queued, with the cached
        // SIM data, which stays null unless setUsimInfo stored a value.
        appEventListener.onAppEvent(this.usimInfo);

        this.postMessage(prot);

    }

    /**
     * GCM 토큰을 서버에 전송하는 프로토콜
     */
    public void postUpsertGcmRegistrationId(String strMdn, String strRegistrationId, AppEventListener dataListener) {
        Logger.formatLog(">> STDataManager::postUpsertGcmRegistrationId()");
        Logger.formatLog("++ strMdn=" + strMdn);
        Logger.formatLog("++ dataListener=" + dataListener);

        STUpsertGcmRegistrationId prot = new STUpsertGcmRegistrationId();

        prot.setMdn(strMdn);
        prot.setRegistrationId(strRegistrationId);
        prot.setTag(dataListener);

        this.postMessage(prot);
    }

    /**
     * Uses the cached SIM data when present; otherwise it queues a lookup by ICCID.
     */
    public void postGetUsimInfo(String iccId, AppEventListener l) {
        Logger.formatLog(">> STDataManager::postGetUSIMInfo()");
        Logger.formatLog("++ strICCID=" + iccId);
        Logger.formatLog("++ dataListener=" + l);

        if (this.usimInfo != null) {
            // A cache hit is reported through onAppRemoved on the caller's thread, not through
            // onAppEvent, and no request or onStatus follows. l must be non-null on this path.
            l.onAppRemoved(this.usimInfo);
        } else {
            GetUsimInfoProt prot = new GetUsimInfoProt();

            prot.setIccId(iccId);
            prot.setTag(l);

            this.postMessage(prot);
        }

    }

    public void postRetryMessage() {
        // Takes the same lock as onData, so a response cannot replace retryRequest while it is
        // being reposted.
        synchronized (this.handler) {
            Logger.formatLog(">> STDataManager::postRetryMessage()");
            Logger.formatLog("++ m_protRetry=" + this.retryRequest);

            if (this.retryRequest != null) {
                this.retryRequest.dump3("");

                // Set before reposting; from then on, while the flag is true, onData returns
                // before handling any response.
                this.stopped = true;

                // The same protocol object is queued again with its original tag, so any result is
                // addressed to the listener that made the first request.
                this.postMessage(this.retryRequest);
            } else {
                Logger.formatLog("++ m_protRetry is NULL");
            }
        }
    }

    /**
     * 게시판 리스트 조회를 위해 요청하는 프로토콜
     */
    public void postGetBoardList(String field, AppEventListener l) {
        Logger.formatLog(">> STDataManager::postGetBoardList()");
        Logger.formatLog("++ nPageNo=" + 0);
        Logger.formatLog("++ nPageSize=" + 100);
        Logger.formatLog("++ strBoardDiv=" + field);
        Logger.formatLog("++ dataListener=" + l);

        // Only the "U" board list is served from cache. Any other field, or a "U" request before
        // setBoardData, queues a request. The cached copy goes to onAppRemoved, and the method
        // returns without an onStatus call.
        if ("U".equals(field) && this.boardData != null) {
            l.onAppRemoved(this.boardData);

            return;
        }

        GetBoardListProt prot;

        prot = new GetBoardListProt();

        prot.resetPageNo();
        prot.resetPageSize();
        prot.setBoardDiv(field);
        prot.setTag(l);

        this.postMessage(prot);
    }

    /**
     * 최신 이벤트 정보사항을 응답받는 프로토콜
     */
    public void postGetEventInfo(String mdn, AppEventListener dataListener) {
        Logger.formatLog(">> STDataManager::postGetEventInfo()");
        Logger.formatLog("++ strMdn=" + mdn);
        Logger.formatLog("++ dataListener=" + dataListener);

        GetEventInfoProt prot = new GetEventInfoProt();

        prot.setMdn(mdn);
        prot.setTag(dataListener);

        this.postMessage(prot);
    }

    /**
     * The category string is sent unchanged; postSubRequests later reads the first returned
     * applet's category as an integer.
     */
    public void postGetVirtualAppletList(String appletCategory, AppEventListener dataListener) {
        Logger.formatLog(">> STDataManager::postGetVitualAppletList()");
        Logger.formatLog("++ strVAppletCart=" + appletCategory);

        VirtualAppletListRequest prot = new VirtualAppletListRequest();

        prot.setAppletCategory(appletCategory);
        prot.setTag(dataListener);

        this.postMessage(prot);
    }

    /**
     * Handles each finished request. Results are split into error, image and other data and sent
     * to the request's tag listener, failures are kept for retry, and every protocol except the
     * statistics one ends with onStatus(2).
     */
    @Override
    public void onData(byte[] abyBuf, int nLen, int nNetErr, int nHttpErr, String strRespMsg, ProtocolBase prot) {

        synchronized (this.handler) {

            Logger.formatLog(">> STDataManager::onNetResp()");
            Logger.formatLog("++ abyBuf=" + abyBuf);
            Logger.formatLog("++ nLen=" + nLen);
            Logger.formatLog("++ nNetErr=" + ErrorManager.getNetworkErrorMessage(nNetErr));
            Logger.formatLog("++ nHttpErr=" + ErrorManager.getHttpErrorMessage(nHttpErr));
            Logger.formatLog("++ strRespMsg=" + strRespMsg);
            Logger.formatLog("++ prot=" + prot);
            Logger.formatLog("++ m_bStop=" + this.stopped);
            Logger.formatLog("++ STApp.isExit()=" + AppRegistry.isExit());

            // Once postRetryMessage has set stopped, or once the app reports it is exiting,
            // responses are dropped with no listener call at all.
            if (this.stopped || AppRegistry.isExit()) {
                return;
            }

            // The tag is whatever the post method stored, so it is null if the caller passed null;
            // each listener call below checks for that.
            AppEventListener dataListener = (AppEventListener) prot.getTag();

            if (AppRegistry.getPageManager() != null) {
                Logger.formatLog("++ STApp.getPageMgr().getTopPage()=" + AppRegistry.getPageManager().getTopPage());
            }

            Logger.formatLog("++ dataListener=" + dataListener);

            // Success requires both no network error and HTTP 200; anything else takes the error
            // branch below.
            if (nNetErr == 0 && nHttpErr == 200) {

                Logger.formatLog("++ 2. Network Success && Http Success");

                // Response message "2004" triggers onFinished, but the body is still parsed and
                // delivered afterwards.
                if ("2004".equals(strRespMsg)) {
                    Logger.formatLog("++ 2.0 PROT_ERR_2004");

                    if (dataListener != null) {
                        dataListener.onFinished();
                    }
                }

                // 받아온 데이터를 등록된 리스너로 전달.
                // bytes에서 object(s)로 프로토콜에서 파싱.

                ArrayList<BaseData> dataList = prot.parseBytes(abyBuf, nLen);

                // A null or empty parse result is replaced by a single ErrorData, so a successful
                // response with nothing parsed still reaches the listener, as an error.
                if (dataList == null || (dataList != null && dataList.size() == 0)) {
                    if (dataList == null) {
                        dataList = new ArrayList<BaseData>();
                    }

                    ErrorData parseErr = new ErrorData();

                    parseErr.setParseErrCode("json parse error \"unknown\"");
                    parseErr.setErrMsg("Server Data Null");

                    dataList.add(parseErr);
                }

                // Items are handled in list order, and null entries are skipped.
                for (BaseData data : dataList) {

                    if (data != null) {
                        if (data instanceof ErrorData) {
                            Logger.formatLog("++ 2.1. error data");

                            ((ErrorData) data).setProtType(prot.getProtocolId());

                            if (dataListener != null) {
                                dataListener.onErrorEvent((ErrorData) data);
                            }

                            // An ErrorData that reports success is forwarded but not treated as a
                            // failure. An unsuccessful one is kept for retry, and all queued data
                            // messages are removed, including image requests queued by earlier
                            // responses.
                            if (!((ErrorData) data).isSuccess()) {

                                this.retryRequest = prot;
                                this.handler.removeMessages(20120806);
                            }
                        } else if (data instanceof ImageData) {
                            Logger.formatLog("++ 2.2. image data");

                            if (dataListener != null) {
                                dataListener.onTagDataEvent((ImageData) data);
                            }

                        } else {
                            Logger.formatLog("++ 2.3. other data");

                            if (dataListener != null) {
                                dataListener.onAppEvent(data);
                            }

                            // 한번더 포스팅...
                            this.postSubRequests(prot, data, dataListener);
                        }
                    }
                }

            } else {
                Logger.formatLog("++ 1. Network Error || Http Error");

                // Failed image downloads are ignored: no error callback, no retry entry and no
                // queue flush, although onStatus(2) still follows.
                if (prot instanceof ImageProt) {
                    Logger.formatLog("++ 1.1. skip");

                } else {
                    Logger.formatLog("++ 1.2. dataListener.postChangeError()");

                    ErrorData err = new ErrorData();

                    err.setNetErrCode(nNetErr);
                    err.setHttpErrCode(nHttpErr);
                    err.setErrMsg(strRespMsg);
                    err.setProtType(prot.getProtocolId());

                    if (dataListener != null) {
                        // A failure of protocol ID 13 is still kept for retry and still flushes
                        // the queue, but the listener gets no onErrorEvent.
                        if (prot.getProtocolId() != 13) {
                            dataListener.onErrorEvent(err);
                        }
                    }

                    this.retryRequest = prot;

                    // Once pending messages are removed, requests queued after the failed one
                    // never run unless they are posted again.
                    this.handler.removeMessages(20120806);
                }
            }

            // 통계 프로토콜이 아닌 경우 리스너에 상태 전달
            if (!(prot instanceof STUpsertStatisticsList)) {
                // Reached on both the success and the failure branch, after the data and error
                // callbacks, once per response.
                if (dataListener != null) {
                    dataListener.onStatus(2);
                }

            }
        }

    }

    /**
     * Queues image downloads for the URLs inside parsed list or detail data. Each data type picks
     * a fixed image type code and an order index, and data of any other type queues nothing.
     */
    private void postSubRequests(ProtocolBase prot, BaseData data, AppEventListener dataListener) {

        Logger.formatLog(">> STDataManager::fetchSubImage()");

        if (data instanceof ApplicationListData) {

            Logger.formatLog("++ STApplicationListData ");

            // 배너 이미지 얻어 오도록 포스트.

            ArrayList<BannerData> arrBanners = ((ApplicationListData) data).getBanners();

            // Banners use type 20, with their position in the banner list as the order.
            for (int i = 0; i < arrBanners.size(); i++) {
                this.postImage(20, arrBanners.get(i).getImgUrl(), i, dataListener);
            }

            // index 보완

            int index = 0;

            // Thumbnail orders are offset by page so that they number items across pages; page 2
            // with page size 10 gives orders 20, 21, 22 and so on. For any other protocol the
            // offset stays 0.
            if (prot instanceof ApplicationListProt) {
                index = ((ApplicationListProt) prot).getPageNo() * ((ApplicationListProt) prot).getPageSize();
            }

            ArrayList<ApplicationData> arrApp = ((ApplicationListData) data).getApplications();

            for (int i = 0; i < arrApp.size(); i++) {
                this.postImage(11, arrApp.get(i).getThumbnailUrl(), index + i, dataListener);
            }

        } else if (data instanceof ApplicationData) {

            Logger.formatLog("++ STApplicationData");

            // 단수

            this.postImage(12, ((ApplicationData) data).getThumbnailUrl(), 0, dataListener);

            // The single thumbnail takes type 12 with order 0, while previews take type 30 and are
            // numbered from 0, so the two sequences differ only by type.
            ArrayList<String> arrUrl = ((ApplicationData) data).getPreviewUrls();

            for (int i = 0; i < arrUrl.size(); i++) {
                this.postImage(30, arrUrl.get(i), i, dataListener);
            }

        } else if (data instanceof AppletListData) {

            Logger.formatLog("++ STAppletListData");

            ArrayList<AppletData> arrData = ((AppletListData) data).getApplets();

            for (int i = 0; i < arrData.size(); i++) {
                this.postImage(13, arrData.get(i).getThumbnailUrl(), i, dataListener);
            }

        } else if (data instanceof AppletData) {

            Logger.formatLog("++ STAppletData");

            this.postImage(14, ((AppletData) data).getThumbnailUrl(), 0, dataListener);

        } else if (data instanceof VirtualAppletListData) {

            Logger.formatLog("++ STVirtualAppletListData");

            ArrayList<AppletData> arrData = ((VirtualAppletListData) data).getApplets();

            // An empty list queues nothing; otherwise the first applet's category decides the
            // image type for the whole list.
            if (arrData.size() > 0) {

                // Integer.parseInt throws NumberFormatException on a null or non-numeric category,
                // and the exception propagates out of onData.
                int nCategory = Integer.parseInt(arrData.get(0).getCategory());

                // Category 0 uses image type 15 and category 1 uses type 16, each numbering
                // applets from 0; any other category queues no images.
                switch (nCategory) {
                    case 0: {

                        Logger.formatLog("++ STVirtualAppletListData_Traffic");

                        for (int i = 0; i < arrData.size(); i++) {
                            this.postImage(15, arrData.get(i).getThumbnailUrl(), i, dataListener);
                        }
                    }
                    break;

                    case 1: {

                        Logger.formatLog("++ STVirtualAppletListData_Credit");

                        for (int i = 0; i < arrData.size(); i++) {
                            this.postImage(16, arrData.get(i).getThumbnailUrl(), i, dataListener);
                        }
                    }
                    break;

                    default:
                        break;
                }
            }

        } else if (data instanceof MobileTouchMembershipListData) {

            Logger.formatLog("++ STMobileTouchMembershipListData");

            ArrayList<MobileTouchMembershipData> arrData = ((MobileTouchMembershipListData) data).getMemberships();

            for (int i = 0; i < arrData.size(); i++) {

                MobileTouchMembershipData membershipData = arrData.get(i);

                Logger.formatLog("11111111111 : i=" + i + "sequence=" + membershipData.getSequence());

                // Membership thumbnails use type 18, with their list position as the order.
                this.postImage(18, membershipData.getThumbnailUrl(), i, dataListener);
            }
        }
    }

}
