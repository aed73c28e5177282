/*
 * Builds the request body for an application-list query and turns the server's JSON reply into an
 * ApplicationListData that holds a total page count, banners and applications. Callers set paging,
 * applet ID, banner flag and type through the setters and reset methods, and toJsonBody then
 * writes those fields out as a "body" fragment. parseJsonBody reads the reply body and hands the
 * banner array and the application array to two static helpers, which append one object per entry
 * to the same result. A JSON failure anywhere in the reply drops the partial result, and an
 * ErrorData is returned instead. makeDummy2 returns a fixed, complete reply text in the same shape
 * that parseJsonBody reads.
 */
package com.skplanet.nfc.smarttouch.common.applicationinfo;

import com.skplanet.nfc.smarttouch.common.protocol.JsonProtocol;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.store.ApplicationData;
import com.skplanet.nfc.smarttouch.core.store.ApplicationListData;
import com.skplanet.nfc.smarttouch.core.store.BannerData;
import com.skplanet.nfc.smarttouch.info.ErrorData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is final, and every overriding method is final too, so this protocol's request and
 * reply format cannot be changed by subclassing. The request fields are protected, but inside this
 * class they change only through the constructor, the setters and the reset methods.
 */
public final class ApplicationListProt extends JsonProtocol {

    // Members
    protected int           requestType;           // type           Type of Application
    /**
     * Sent as page_no. It starts at 1, and setPageNo can set it to any int because the value is
     * not checked.
     */
    protected int           pageNo;                 // page_no        대상 Paging 번호
    /**
     * Sent as page_size. The constructor sets 100 and resetPageSize sets 10; no other shown code
     * changes it.
     */
    protected int           pageSize;               // page_size      Page 한 페이지 당 검색 결과 갯수
    /**
     * Written between quotes in the request, so an empty string goes out as "applet_id" : "".
     */
    protected String        appletId;               // applet_id      검색 키워드 Applet ID
    /**
     * Written to the request as the string "Y" or "N", not as a JSON boolean.
     */
    protected boolean       bannerYn;               // banner_yn      응답시 banner 정보 요청 구분
    /**
     * Each name in this list becomes one {"pkg_name": ...} object in the request's applications
     * array. The list may be null after clearPkgNames, and both writers treat null the same as an
     * empty list.
     */
    protected ArrayList<String>    pkgNames;          // pkg_name         package 명 목록

    /**
     * Sets the defaults that a request gets if the caller changes nothing: type -1, page 1, 100
     * results per page, empty applet ID, no banners, and an empty package list. The protocol ID of
     * 8 is stored in the field inherited from JsonProtocol.
     */
    public ApplicationListProt() {
        Logger.formatLog(">> STGetApplicationListProt::STGetApplicationListProt()");

        // protocol id
        protocolId = 8;

        // Init Members
        requestType = -1;
        pageNo = 1;
        pageSize = 100;
        appletId = "";
        bannerYn = false;
        // The list starts out empty rather than null, but clearPkgNames can later set it to null,
        // so every reader checks for null first.
        pkgNames = new ArrayList<String>();
    }

    /**
     * Turns the reply body into an ApplicationListData, or into an ErrorData if parsing fails; the
     * caller has to check which type comes back. "total_page" is required, so a body without it
     * ends as an ErrorData. "banners" and "applications" are optional, and when one is absent its
     * list is left as ApplicationListData created it.
     */
    @Override
    public final BaseData parseJsonBody(JSONObject jsonBody) {
        Logger.formatLog(">> STGetApplicationListProt::parseJsonBody()");

        BaseData retVal = null;

        try {
            // application list
            ApplicationListData applicationListInfo = new ApplicationListData();
            // retVal points at the list before any field is read, so each helper fills this same
            // object. The catch below then replaces it as a whole, and a reply that fails halfway
            // never returns half-filled data.
            retVal = applicationListInfo;

            // total  page
            applicationListInfo.setTotalPage(jsonBody.getInt("total_page"));

            // json banner object
            if (jsonBody.has("banners")) {
                // The has() check above keeps a missing key from throwing here. If the key holds
                // something other than an array, getJSONArray still throws, and the reply ends up
                // as an ErrorData.
                JSONArray jsonAyBanner = jsonBody.getJSONArray("banners");
                if (jsonAyBanner != null) {
                    parseJsonBannerList(jsonAyBanner, applicationListInfo);
                }
            }

            // json application object
            if (jsonBody.has("applications")) {
                JSONArray jsonAyApplication = jsonBody.getJSONArray("applications");
                if (jsonAyApplication != null) {
                    parseApplicationList(jsonAyApplication, applicationListInfo);
                }
            }

        } catch (Exception e) {
            Logger.logException(e);
            ErrorData errorInfo = new ErrorData();
            retVal = errorInfo;
            errorInfo.setParseErrCode("json parse error \"getApplicationList\"");
            errorInfo.setErrMsg(e.toString());
        }

        return retVal;
    }

    /**
     * Appends one BannerData per array entry, in array order, to the list that getBanners returns.
     * "banner_image_url" is required, so a single entry without it throws, and parseJsonBody then
     * drops the whole reply. "banner_action_uri" is optional and defaults to "".
     */
    private static void parseJsonBannerList(JSONArray jsonAyBanner, final ApplicationListData applicationList) throws JSONException {
        Logger.formatLog(">> STGetApplicationListProt::parseJsonBannerList()");
        Logger.formatLog("++ jsonAyBanner.length()=" + jsonAyBanner.length());
        for (int i = 0; i < jsonAyBanner.length(); i++) {
            Logger.formatLog("++ jsonAyBanner[" + i + "]");

            JSONObject jsonBanner = jsonAyBanner.getJSONObject(i);

            // The empty-string default matters only for the action URI. The image URL is always
            // overwritten below or, if absent, throws.
            String strBannerImgURL = "";
            String strBannerActURI = "";

            strBannerImgURL = jsonBanner.getString("banner_image_url").toString();

            // With no action URI key, the banner still gets added, holding an empty string rather
            // than null.
            if (jsonBanner.has("banner_action_uri")) {
                strBannerActURI = jsonBanner.getString("banner_action_uri").toString();
            }


            Logger.formatLog("++     strBannerImgURL=" + strBannerImgURL);
            Logger.formatLog("++     strBannerActURI=" + strBannerActURI);

            BannerData newBanner = new BannerData();
            newBanner.setImgUrl(strBannerImgURL);
            newBanner.setAcUri(strBannerActURI);
            applicationList.getBanners().add(newBanner);
        }
    }

    /**
     * Appends one ApplicationData per array entry to the list that getApplications returns. Seven
     * keys are required: pkg_name, application_name, application_desc, application_estimate,
     * application_thumbnail_url, application_category and application_from. The other four keys
     * are optional and default to "". Because of the tstore_pid check, an entry without a product
     * ID still parses; the second application in makeDummy2 is such a case.
     */
    private static void parseApplicationList(JSONArray jsonAyApplication, final ApplicationListData applicationList) throws JSONException {

        Logger.formatLog(">> STGetApplicationListProt::parseJsonApplicationList()");
        Logger.formatLog("++ jsonAyApplication.length()=" + jsonAyApplication.length());

        for (int i = 0; i < jsonAyApplication.length(); i++) {
            Logger.formatLog("++ jsonAyApplication[" + i + "]");

            JSONObject jsonApplication = jsonAyApplication.getJSONObject(i);

            String strPkgName               = "";
            String strApplicationPID        = "";
            String strApplicationName       = "";
            String strApplicationDesc       = "";
            String strApplicationEstimate   = "";
            String strApplicationThumbnailURL     = "";
            String strApplicationCategory   = "";
            String strApplicationFrom      = "";
            String strApplicationPrice      = "";
            String strApplicationSize      = "";
            String strApplicationRegDate      = "";

            // Each of these getString calls throws JSONException when its key is missing, and that
            // aborts the whole reply, not just this entry.
            strPkgName                = jsonApplication.getString("pkg_name").toString();
            strApplicationName        = jsonApplication.getString("application_name").toString();
            strApplicationDesc        = jsonApplication.getString("application_desc").toString();
            strApplicationEstimate    = jsonApplication.getString("application_estimate").toString();
            strApplicationThumbnailURL      = jsonApplication.getString("application_thumbnail_url").toString();
            strApplicationCategory    = jsonApplication.getString("application_category").toString();
            strApplicationFrom       = jsonApplication.getString("application_from").toString();
            // Only price, size, registration date and product ID are guarded by has(). Absent ones
            // stay "", so the setters below never get null from this method.
            if (jsonApplication.has("application_price")) {
                strApplicationPrice = jsonApplication.getString("application_price").toString();
            }
            if (jsonApplication.has("application_size")) {
                strApplicationSize = jsonApplication.getString("application_size").toString();
            }
            if (jsonApplication.has("application_regdate")) {
                strApplicationRegDate = jsonApplication.getString("application_regdate").toString();
            }
            if (jsonApplication.has("tstore_pid")) {
                strApplicationPID        = jsonApplication.getString("tstore_pid").toString();
            }

            Logger.formatLog("++     strPkgName=" + strPkgName);
            Logger.formatLog("++     strApplicationPID=" + strApplicationPID);
            Logger.formatLog("++     strApplicationName=" + strApplicationName);
            Logger.formatLog("++     strApplicationDesc=" + strApplicationDesc);
            Logger.formatLog("++     strApplicationEstimate=" + strApplicationEstimate);
            Logger.formatLog("++     strApplicationThumbnailURL=" + strApplicationThumbnailURL);
            Logger.formatLog("++     strApplicationCategory=" + strApplicationCategory);
            Logger.formatLog("++     strApplicationFrom=" + strApplicationFrom);
            Logger.formatLog("++     strApplicationPrice=" + strApplicationPrice);
            Logger.formatLog("++     strApplicationSize=" + strApplicationSize);
            Logger.formatLog("++     strApplicationRegDate=" + strApplicationRegDate);

            // The estimate string is converted before the setters run, so setEstimate gets a float
            // and not the raw text.
            ApplicationData newAppliation = new ApplicationData();

            // Estimate 값 변환, 실패 시 0
            float fEstimate = 0;
            // A bad estimate does not abort the entry; the error is logged and the value stays 0.
            // For example "4.5" gives 4.5f and "5" gives 5.0f, but "" or "N/A" throw
            // NumberFormatException here and leave fEstimate at 0.
            try {
                fEstimate = Float.parseFloat(strApplicationEstimate);
            } catch (NumberFormatException e) {
                Logger.logException(e);
            }
            Logger.formatLog("++     fEstimate=" + fEstimate);

            newAppliation.setPackageName(strPkgName);
            newAppliation.setPid(strApplicationPID);
            newAppliation.setName(strApplicationName);
            newAppliation.setDesc(strApplicationDesc);
            newAppliation.setEstimate(fEstimate);
            newAppliation.setThumbnailUrl(strApplicationThumbnailURL);
            newAppliation.setCategory(strApplicationCategory);
            newAppliation.setApplicationFrom(strApplicationFrom);
            newAppliation.setApplicationPrice(strApplicationPrice);
            newAppliation.setApplicationSize(strApplicationSize);
            newAppliation.setApplicationRegDate(strApplicationRegDate);
            // The application is appended only after all its fields are set, so the list never
            // holds a half-built entry from this method.
            applicationList.getApplications().add(newAppliation);
        }
    }


    /**
     * Writes the request fields as a text fragment that begins with "body" : { and has no
     * enclosing braces, so it is not a complete JSON object by itself. The text is built by string
     * concatenation, not with JSONObject, so the layout, padding spaces and CRLF line ends come
     * straight from these literals.
     */
    @Override
    public final String toJsonBody() {
        Logger.formatLog(">> STGetApplicationListProt::toJsonBody()");

        StringBuffer buff = new StringBuffer();

        buff.append("    \"body\" : {                                               \r\n");
        // type, page_no and page_size are written as bare JSON numbers; applet_id and banner_yn,
        // below, are written as quoted strings.
        buff.append("        \"type\"      :   " + this.requestType + ",   \r\n");
        buff.append("        \"page_no\"   :   " + this.pageNo + ",   \r\n");
        buff.append("        \"page_size\" :   " + this.pageSize + ",   \r\n");
        buff.append("        \"applet_id\" : \"" + appletId + "\", \r\n");
        buff.append("        \"banner_yn\" : \"" + (bannerYn ? "Y" : "N") + "\", \r\n");
        buff.append("        \"applications\" : [                                   \r\n");
        // A null or empty package list yields an empty "applications" : [ ] array, so the key is
        // always present in the request.
        if((pkgNames == null) || (pkgNames.size() <= 0)) {
            // no packages requested
        } else {
            // request Applications attay만듬*N
            for (int i = 0 ; i < pkgNames.size(); i++) {
                String strPkgName = pkgNames.get(i);
                buff.append("        {                                              \r\n");
                buff.append("            \"pkg_name\" : \"" + strPkgName + "\"      \r\n");
                // Only the last object closes without a trailing comma, which keeps the array
                // valid JSON. For example, with names ["a","b"], index 0 writes "}," and index 1
                // writes "}".
                if (i == (pkgNames.size() - 1)) {
                    // 제일 마지막 아이템..
                    buff.append("        }                                          \r\n");
                } else {
                    buff.append("        },                                         \r\n");
                }
            }
        }
        // The array and the body object are closed on every path, whether or not any package
        // objects were written.
        buff.append("        ]                                                      \r\n");
        buff.append("    }                                                          \r\n");

        return buff.toString();
    }

    /**
     * Adds this protocol's request fields, one per line, to the debug text from JsonProtocol, each
     * line starting with "++ " and the caller's prefix. The labels (m_nType, m_nPageNo and so on)
     * do not match the field names, so a search for a field will not find its debug line.
     */
    @Override
    public final String toDebugString(String buffPrefix) {
        Logger.formatLog(">> STGetApplicationListProt::toString()");

        StringBuffer buffer = new StringBuffer();
        // The parent's lines come first, so the protocol-level data comes before these request
        // fields in the output.
        buffer.append(super.toDebugString(buffPrefix));

        buffer.append("++ " + buffPrefix + "m_nType       =" + this.requestType + "\r\n");
        buffer.append("++ " + buffPrefix + "m_nPageNo     =" + this.pageNo + "\r\n");
        buffer.append("++ " + buffPrefix + "m_nPageSize   =" + this.pageSize + "\r\n");
        buffer.append("++ " + buffPrefix + "m_strAppletID =" + this.appletId + "\r\n");
        buffer.append("++ " + buffPrefix + "m_bBanner     =" + this.bannerYn + "\r\n");

        // As in toJsonBody, a null list and an empty list both print no package lines.
        if(pkgNames == null || pkgNames.size() <= 0) {
            // no packages requested
        } else {
            // request Applications attay만듬*N
            for (int i = 0 ; i < pkgNames.size(); i++) {
                String strPkgName = pkgNames.get(i);
                // Package lines are numbered from 0 with the prefix placed before the index, so
                // with prefix "  " the first one reads "++   0.strPackageName =".
                buffer.append("++ " + buffPrefix + i + ".strPackageName =" + strPkgName + "\r\n");
            }
        }

        return buffer.toString();
    }

    /**
     * @param pageNo the pageNo to set
     */
    public final void setPageNo(int pageNo) {
        // The value is not checked; zero or a negative page goes out in page_no unchanged.
        this.pageNo = pageNo;
    }

    /**
     * @param m_bBanner the m_bBanner to set
     */
    public final void setBannerYn(boolean m_bBanner) {
        // Stored as a boolean and turned into "Y" or "N" only when toJsonBody runs.
        this.bannerYn = m_bBanner;
    }

    /**
     * Returns a complete reply text, with header and body, in the shape that parseJsonBody reads.
     * The body always holds total_page 1, three banners and at least two applications. How many
     * applications depends on requestType: with type 0 there are two, and with any other value,
     * including the constructor's -1, a third is added. So a fresh object gives three, and only
     * after resetType does it give two.
     */
    @Override
    public final String makeDummy2() {
        Logger.formatLog(">> STGetApplicationListProt::makeDummy()");

        StringBuffer buff = new StringBuffer();
        buff.append("{                                                                                                                       \r\n");
        buff.append("    \"header\" : {                                                                                                      \r\n");
        buff.append("        \"result_code\": \"0000\",                                                                                      \r\n");
        buff.append("        \"result_msg\": \"Application 2개가 조회 되었습니다.\"                                                                  \r\n");
        buff.append("    },                                                                                                                  \r\n");
        buff.append("    \"body\" : {                                                                                                        \r\n");
        buff.append("        \"total_page\":1,                                                                                                        \r\n");
        // All three banners carry both image URL and action URI, so this text exercises the banner
        // branch fully but never the case of a missing action URI.
        buff.append("        \"banners\" : [                                                                                                 \r\n");
        buff.append("        {                                                                                                               \r\n");
        buff.append("            \"banner_image_url\" : \"http://203.0.113.10:8080/smarttouch/image/banner01.png\",                        \r\n");
        buff.append("            \"banner_action_uri\" : \"http://www.naver.com\"                                                            \r\n");
        buff.append("        },                                                                                                              \r\n");
        buff.append("        {                                                                                                               \r\n");
        buff.append("            \"banner_image_url\" : \"http://203.0.113.10:8080/smarttouch/image/banner02.png\",                        \r\n");
        buff.append("            \"banner_action_uri\" : \"tstore://PRODUCT_VIEW/0000163402/0\"                                              \r\n");
        buff.append("        },                                                                                                              \r\n");
        buff.append("        {                                                                                                               \r\n");
        buff.append("            \"banner_image_url\" : \"http://203.0.113.10:8080/smarttouch/image/banner03.png\",                        \r\n");
        buff.append("            \"banner_action_uri\" : \"tel:01000000000\"                                                                 \r\n");
        buff.append("        }],                                                                                                             \r\n");
        buff.append("        \"applications\" : [                                                                                            \r\n");
        buff.append("        {                                                                                                               \r\n");
        buff.append("            \"pkg_name\" : \"com.sktelecom.tns\",                                                                       \r\n");
        buff.append("            \"tstore_pid\" : \"000000001\",                                                                        \r\n");
        buff.append("            \"application_name\" : \"Go! NFC\",                                                                         \r\n");
        buff.append("            \"application_desc\" : \"다양한 NFC를 체험할 수 있는 Application\",                                             \r\n");
        buff.append("            \"application_estimate\" : \"4.5\",                                                                         \r\n");
        buff.append("            \"application_thumbnail_url\" : \"http://203.0.113.10:8080/smarttouch/image/0000264687_DP000103.jpg\",    \r\n");
        buff.append("            \"application_category\" : \"0123456\",                                                                     \r\n");
        buff.append("            \"application_from\" : \"0\",                                                                               \r\n");
        buff.append("            \"application_price\" : \"2000\",                                                                           \r\n");
        buff.append("            \"application_size\" : \"11024\",                                                                           \r\n");
        buff.append("            \"application_regdate\" : \"20120830\"                                                                      \r\n");
        buff.append("        },                                                                                                              \r\n");
        buff.append("        {                                                                                                               \r\n");
        // This second entry leaves out tstore_pid, so parsing it takes the has() branch that
        // leaves the product ID as "".
        buff.append("            \"pkg_name\" : \"com.skt.smartbill\",                                                                       \r\n");
        buff.append("            \"application_name\" : \"스마트청구서\",                                                                        \r\n");
        buff.append("            \"application_desc\" : \"종이 또는 이메일로 받아보던 각종 청구서를 스마트폰으로 수신하여 조회하고 다양한 납부 수단(휴대폰 합산청구, 신용카드, 계좌이체)으로 결제까지 가능한 어플리케이션\",                                                  \r\n");
        buff.append("            \"application_estimate\" : \"5\",                                                                            \r\n");
        buff.append("            \"application_thumbnail_url\" : \"http://203.0.113.10:8080/smarttouch/image/0000264687_DP000104.jpg\",     \r\n");
        buff.append("            \"application_category\" : \"7\",                                                                            \r\n");
        buff.append("            \"application_from\" : \"1\",                                                                                \r\n");
        buff.append("            \"application_price\" : \"0\",                                                                               \r\n");
        buff.append("            \"application_size\" : \"110240\",                                                                           \r\n");
        buff.append("            \"application_regdate\" : \"20120523\"                                                                       \r\n");
        // This branch decides the closing text of the second entry. Type 0 closes it and ends the
        // array; any other type writes "}," and appends a third entry, so the text stays valid
        // JSON in both cases.
        if (requestType == 0) {
            buff.append("    }                                                                                                                \r\n");
        }else{
            buff.append("    },                                                                                                               \r\n");
            buff.append("    {                                                                                                                \r\n");
            buff.append("        \"pkg_name\" : \"com.sktelecom.tns\",                                                                        \r\n");
            buff.append("        \"application_name\" : \"Smart Touch\",                                                                      \r\n");
            buff.append("        \"application_desc\" : \"desc SmartTouch\",                                                                  \r\n");
            buff.append("        \"application_estimate\" : \"4.2\",                                                                          \r\n");
            buff.append("        \"application_thumbnail_url\" : \"http://203.0.113.10:8080/smarttouch/image/0000264687_DP000101.jpg\",     \r\n");
            buff.append("        \"application_category\" : \"2\",                                                                            \r\n");
            buff.append("        \"application_from\" : \"9\",                                                                                \r\n");
            buff.append("        \"application_price\" : \"1000\",                                                                            \r\n");
            buff.append("        \"application_size\" : \"50024\",                                                                            \r\n");
            buff.append("        \"application_regdate\" : \"20120309\"                                                                       \r\n");
            buff.append("    }                                                                                                                \r\n");
        }
        // The application array, the body and the outer object are closed after either branch, so
        // the two branches only need to differ in what comes before this point.
        buff.append("    ]                                                                                                                    \r\n");
        buff.append("  }                                                                                                                      \r\n");
        buff.append("}                                                                                                                        \r\n");

        return buff.toString();
    }

    /**
     * @param appletId the appletId to set
     */
    public final void setAppletId(String appletId) {
        // Stored as given. A null here would be written by toJsonBody as the text null between
        // quotes, since the value is concatenated directly.
        this.appletId = appletId;
    }

    /**
     * Sets the request type to 0.
     */
    public final void resetType() {
        // Type 0 is sent as "type" : 0 in the request and also makes makeDummy2 return two
        // applications instead of three. The shown code has no other way to change requestType
        // from -1.
        this.requestType = 0;
    }

    /**
     * @return the pageNo
     */
    public final int getPageNo() {
        return pageNo;
    }

    /**
     * @return the pageSize
     */
    public final int getPageSize() {
        // Returns the current page size: 100 after construction, or 10 once resetPageSize has run.
        return pageSize;
    }

    /**
     * Sets the page size to 10.
     */
    public final void resetPageSize() {
        // Changes only the value stored for the next toJsonBody call; a request text that was
        // already built keeps its old page_size.
        this.pageSize = 10;
    }

    /**
     * Sets the list to null, not to an empty list, so later code must not call add on pkgNames
     * without creating a new list. toJsonBody and toDebugString already accept null and treat it
     * as no packages.
     */
    public final void clearPkgNames() {
        this.pkgNames = null;
    }

}
