package com.cysanix.smarttouch.sem.telco;

import sdk.core.util.common.DebugLog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.network.ota.OTAManager;
import com.cysanix.smarttouch.sem.tools.network.sems.SEMSManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * SEUtility 제공하는 API
 */
public class SEUtility{

    /**
     * assets에 저장된 APK 설치
     */
    public static final byte    INSTALL_FROM_ASSET      = 0x30;

    /**
     * T store에서 APK 설치
     */
    public static final byte    INSTALL_FROM_TSTORE     = 0x31;

    /**
     * google store에서 APK 설치
     */
    public static final byte    INSTALL_FROM_GOOGLE     = 0x32;

    private static final String APK_MIME_TYPE           = "application/vnd.android.package-archive";

    private static final String SEIO_AGENT_APK_NAME     = "SEIOAgent.apk";

    private static final String SEIO_PACKAGE_NAME       = "com.cysanix.seio";

    private static final String TSTORE_PAYMENT_PRODUCT_ID = "0000397902";

    /**
     * Example: product P1 with channel PAYMENT gives "PRODUCT_VIEW/P1/0/PAYMENT"; with a null
     * channel it gives "PRODUCT_VIEW/P1/0".
     */
    private static final String PRODUCT_VIEW_URL_FORMAT   = "PRODUCT_VIEW/%s/0";

    private static final String TSTORE_PACKAGE_NAME     = "com.skt.skaf.A000Z00040";

    private static final String TSTORE_APP_ID           = "A000Z00040";

    private static final String MARKET_DETAILS_URL_PREFIX = "market://details?id=";

    /**
     * String을 정수형으로 변환한다. 불가시 기본값을 리턴한다.
     * @param nVal 숫자형 문자열
     * @param nDefValue 변환이 불가시 반환할 기본값
     * @return 변환된 정수 또는 기본값
     */
    private static int parseIntOrDefault(String nVal, int nDefValue) {
        try{
            // Any exception, including a null string or "3a", leaves the default in place.
            nDefValue = Integer.parseInt(nVal);
        }
        catch(Exception e){ }

        return nDefValue;
    }

    /**
     * 메모리에 저장된 파일 스트림을 파일 시스템에 저장한다.
     * @param context Android Context
     * @param is 저장할 InputStream
     * @param strFileName 저장할 파일 이름
     * @return 저장된 파일 객체
     * @throws IOException 파일 저장이 불가시
     */
    private static File saveStreamToFile(final Context context, final InputStream is, final String strFileName) throws IOException{
        // Missing input returns null instead of throwing, and installAssetsAPK treats null as
        // failure.
        if(context == null || is == null || strFileName == null || strFileName.trim().length() == 0){ return null; }

        // Written world-readable in the app's files directory, because executeInstall hands this
        // file to another activity by file URI.
        FileOutputStream fos = context.openFileOutput(strFileName, Context.MODE_WORLD_READABLE);

        // Copies in 1 KB chunks until read returns -1. Only the bytes actually read are written
        // each time.
        byte[] buffer = new byte[1024];
        int     nReadedCnt = 0;

        while(true){
            nReadedCnt = is.read(buffer);
            if(nReadedCnt == -1){ break; }

            fos.write(buffer, 0, nReadedCnt);
        }

        // Closed before the path is returned, so the file is complete when the installer opens it.
        fos.close();

        return context.getFileStreamPath(strFileName);
    }

    /**
     * T-Store 자산 상세 보기용 URL 생성
     * @param strProdID T-Store ProductID
     * @param strChannelType ChannelType : NULL(상세화면), PAYMENT(구매화면), DOWNLOAD(다운로드))
     * @return 생성된 URL
     */
    private static String buildProductViewUrl(String strProdID, String strChannelType) {
        String strRetVal = String.format(PRODUCT_VIEW_URL_FORMAT, strProdID);

        if (strChannelType != null) {
            strRetVal += "/" + strChannelType;
        }

        DebugLog.trace(new Object[] {"-- return() strUrl : " + strRetVal});
        return strRetVal;
    }

    /**
     * T-Store 설치여부 확인
     * @param context 확인을 위한 Context
     * @return 설치여부
     */
    private static boolean isTstoreInstalled(Context context) {
        boolean bRet = false;

        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(0);
        int nSize = packages.size(); 

        for (int i=0; i < nSize; i++) {
            ApplicationInfo info = packages.get(i);

            // Substring match, so any package whose name contains the T store package name counts
            // as installed.
            if (info.packageName.indexOf(TSTORE_PACKAGE_NAME) != -1) {
                bRet = true;
                break;
            }
        }

        return bRet;
    }

    /**
     * T-Store 결제 화면 요청
     * @param context 확인을 위한 Context
     * @param strTstoreProdId 결제할 프로덕트 ID
     * @return 실행 성공여부 리턴
     */
    private static boolean launchTstorePayment(Context context, String strTstoreProdId) {
        // Returns only true. Every failure is thrown as ActivityNotFoundException, which
        // installSEIOAgentByStore uses to fall back to the market page.
        boolean bRet = true;

        // T store URL 생성
        String strUrl = buildProductViewUrl(strTstoreProdId, "PAYMENT");

        // Determine T-Store installation
        if (!isTstoreInstalled(context)) {
            throw new ActivityNotFoundException("T store is not intalled");
        }

        PackageManager packageManager = context.getPackageManager();

        Intent intent = packageManager.getLaunchIntentForPackage(TSTORE_PACKAGE_NAME);
        if (null == intent) {
            throw new ActivityNotFoundException("T store is not intalled");
        } 
        else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // set T-Store
            intent.setClassName(TSTORE_PACKAGE_NAME, TSTORE_PACKAGE_NAME + ".A000Z00040");
            intent.setAction("COLLAB_ACTION");
            // The URL is passed as bytes in the platform default charset.
            intent.putExtra("com.skt.skaf.COL.URI", strUrl.getBytes());
            intent.putExtra("com.skt.skaf.COL.REQUESTER", TSTORE_APP_ID);
            context.startActivity(intent);
        }

        return bRet;
    }    

    /**
     * 지정된 패키지가 설치된 경우 그 버전이 해당 버전보다 낮은 버전인지 확인한다.
     * @param context 확인을 위한 Context
     * @param strPkgId 확인할 패키지 이름
     * @param nLimitVersionMajor 확인하기 위한 major 버전
     * @param nLimitVersionMinor 확인하기 위한 minor 버전
     * @return 설치되어 있지 않거나 설치되어 있는 버전이 인자로 넘겨진 버전보다 낮으면 true, 그렇지 않으면 false 리턴
     * @throws IllegalArgumentException : context 또는 패키지 이름이 유효하지 않은 경우
     */
    private static boolean isInstalledVersionLower(final Context context, final String strPkgId, final int nLimitVersionMajor, final int nLimitVersionMinor) {
        // Bad input throws rather than returning. Every public caller wraps this call in a catch.
        if (context == null || strPkgId == null || strPkgId.trim().length() <= 0) {
            throw new IllegalArgumentException();
        }

        boolean bRetVal = true;
        String strInstallVersionName = getInstalledVersionName(context, strPkgId);

        // A package that is not installed gives an empty or null name, which counts as lower and
        // keeps true.
        if (strInstallVersionName == null || strInstallVersionName.trim().length() <= 0) {
            DebugLog.debug("-- return strInstallVersionName is [%s]..!!", strInstallVersionName );
        } else {
            String[] strVersionArray = strInstallVersionName.split("\\.");
            // Only major and minor are compared. For example, "2.5.9" splits into three parts and
            // only "2" and "5" are used.
            final int nSize          = (strVersionArray.length > 2) ? 2 : strVersionArray.length;

            // A name made only of dots, such as "..", splits to an empty array.
            if (nSize == 0) {
                //비정상인 경우는 true
                DebugLog.debug("-- return nSize is 0..!!");
            } else {
                // A part that is not numeric parses as 0, so "beta" counts as major 0.
                int nInstalledVersionMajor  = parseIntOrDefault(strVersionArray[0], 0);

                if (nInstalledVersionMajor < nLimitVersionMajor) {
                    DebugLog.debug("-- return MAJOR_VERSION..!!");
                } else if (nInstalledVersionMajor == nLimitVersionMajor && parseIntOrDefault(nSize > 1 ? strVersionArray[1] : null, 0) < nLimitVersionMinor) {
                    DebugLog.debug("-- return MINOR_VERSION..!!");
                } else {
                    //어떤 이슈도 없으면 false
                    bRetVal = false;
                }
            }
        }

        return bRetVal;
    }    

    /**
     * 마켓 페이지 오픈
     * @param context Context
     * @param strPkgID 대상 앱의 패키지 아이디
     * @return 항상 false
     */
    private static boolean openMarketPage(Context context, String strPkgID) {
        boolean bRet = false;
        String strUrl = null;

        strUrl = MARKET_DETAILS_URL_PREFIX + strPkgID;

        if (strUrl != null) {
            if (strUrl.length() > 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        // Always false, so callers cannot tell that the market page was opened.
        return bRet;
    }

    /**
     * 지정된 패키지가 설치된 경우 그 버전을 리턴한다.
     * @param context 버전을 확인하기 위한 Context
     * @param strPkgId 확인할 패키지 이름
     * @return 설치된 패키지의 버전 이름 리턴. 설치되지 않았는 경우 ""을 리턴한다.
     */
    private static String getInstalledVersionName(final Context context, final String strPkgId) {
        String strRetVal = "";

        // Any lookup failure returns "". A null versionName is returned as null, so callers check
        // for both.
        try{ strRetVal = context.getPackageManager().getPackageInfo(strPkgId, 0).versionName; }
        catch(PackageManager.NameNotFoundException e){
            //ignore
            return strRetVal;
        }
        catch(Exception e) {
            //ignore
            return strRetVal;
        }

        DebugLog.trace(new Object[] {"-- return() strRetVal : " + strRetVal});
        return strRetVal;
    }

    /**
     * 저장된 APK를 실행한다.
     * @param context android context
     * @param apkFile 설치할 APK 파일
     * @return 실행 성공 여부를 리턴
     */
    public static boolean executeInstall(final Context context, final File apkFile){
        // Null input returns false without throwing.
        if (context == null || apkFile == null) {
            return false;
        }

        boolean bSuccess = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(apkFile), APK_MIME_TYPE);

        try{
            // Only ActivityNotFoundException is caught here; other runtime exceptions reach the
            // caller.
            context.startActivity(intent);
            bSuccess = true;
        }
        catch (ActivityNotFoundException e){ 
            DebugLog.error(e);
        }

        return bSuccess;
    }

    /**
     * 패키지명 조회
     * @param context Android ApplicationContext
     * @return 조회한 패키지명
     */
    public static String getPackageName(final Context context){
        String retPackageNm = null;

        try{
            if(context == null){ throw new IllegalArgumentException("***** context is null"); }
            // A null context or a lookup failure is logged and gives null.
            retPackageNm = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 ).packageName;  
        }
        catch (Exception e){ DebugLog.error(e); }

        return retPackageNm;
    }

    /**
     * SEM 버전 리턴
     * @return SEM의 버전
     */
    @Deprecated
    public static String getSEMVersion(){ return LibraryFeatures.getSemVersion(); }

    /**
     * OTA 서버 접속 URL 정보에 대한 mode 정보를 요청한다.
     * @param context android context
     * @return staging(Y), real(N)
     */
    public static String getStagingYnOTA(final Context context){ return OTAManager.getInstance(context).getStagingYn(); }

    /**
     * SEMS 서버 접속 URL 정보에 대한 mode 정보를 요청한다.
     * @param context android context
     * @return staging(Y), real(N)
     */
    public static String getStagingYnSEMS(final Context context){ return SEMSManager.getInstance(context).getStagingYn(); }

    /**
     * assets에 저장된 APK를 설치한다.
     * @param context android context
     * @param strAPKName APK파일의이름
     * @return 실행 성공 여부를 리턴
     * @throws IOException 파일 읽기가 불가능할 경우
     */
    public static boolean installAssetsAPK(final Context context, final String strAPKName) throws IOException {
        boolean bRet = false;

        // A missing asset throws IOException from open before the null check is reached.
        InputStream is = context.getAssets().open(strAPKName);

        if (is != null){
            try {
                // The saved file takes the asset's name, so repeated installs overwrite the same file.
                File downFile = saveStreamToFile(context, is, strAPKName);
                if(downFile != null) { bRet = executeInstall(context, downFile); }
            } finally {
                is.close();
            }
        }

        return bRet;
    }

    /**
     * SEIO Embedded Apk를 이용하여 SEIO Agent를 설치하다
     *
     * @param context Context
     * @param   idUrvStartNo 기준 major 버전
     * @param   idUrvEndNo 기준 minor 버전
     *
     * @return 성공 여부 리턴
     */
    public static boolean installSEIOAgent(final Context context, final int idUrvStartNo, final int idUrvEndNo){
        boolean   bRet = false;

        try {
            // Installs only when the agent is missing or older. An agent that is already current
            // leaves bRet false.
            if (isInstalledVersionLower(context, SEIO_PACKAGE_NAME, idUrvStartNo, idUrvEndNo)) {
                bRet = installAssetsAPK(context, SEIO_AGENT_APK_NAME);
            }
        } 
        catch(Exception e) { DebugLog.error( e ); }

        return bRet;
    }

    /**
     * SEIO Embedded T-Store 구매창을 이용하여 SEIO Agent를 설치하다
     *
     * @param   context Context
     * @param   idUrvStartNo 기준 major 버전
     * @param   idUrvEndNo 기준 minor 버전
     *
     * @return 성공 여부 리턴
     */
    public static boolean installSEIOAgentByStore(final Context context, final int idUrvStartNo, final int idUrvEndNo){
        boolean bRet = false;

        try{
            if (isInstalledVersionLower(context, SEIO_PACKAGE_NAME, idUrvStartNo, idUrvEndNo)) {
                // T store가 없으면 마켓 페이지를 연다
                try {
                    // When T store is not found, this falls back to the market page, which always
                    // returns false.
                    bRet = launchTstorePayment(context, TSTORE_PAYMENT_PRODUCT_ID);
                } 
                catch(ActivityNotFoundException e){ DebugLog.error(e); bRet = openMarketPage(context, SEIO_PACKAGE_NAME); } 
                catch(Exception e){ DebugLog.error(e); }
            }
        } 
        catch(Exception e){ DebugLog.error( e ); }

        return bRet;
    }  

    /**
     * SEIO Agent 설치 여부를 확인한다
     *
     * @param   context Context
     *
     * @return 설치되어 있으면 true
     */
    public static boolean isInstalledSeioAgent(final Context context){
        // Installed means a non-empty version name is reported for the package.
        boolean bRetVal = true;
        String strInstallVersionName = getInstalledVersionName(context, SEIO_PACKAGE_NAME);

        if (strInstallVersionName == null || strInstallVersionName.trim().length() <= 0) {
            DebugLog.debug("-- return strInstallVersionName is [%s]..!!", strInstallVersionName );
            bRetVal = false;
        }

        return bRetVal;
    }

    /**
     * SEIO Agent를 업그레이드 해야하는지 확인한다
     * 
     * @param context Context
     * @param idUrvStartNo 기준 major 버전
     * @param idUrvEndNo 기준 minor 버전
     *
     * @return 업그레이드가 필요하면 true
     */
    public static boolean isNeedUpgradeSEIOAgent(final Context context, final int idUrvStartNo, final int idUrvEndNo){
        boolean bRetVal = false;

        // Any exception, including a null context, gives false.
        try{ bRetVal = isInstalledVersionLower(context, SEIO_PACKAGE_NAME, idUrvStartNo, idUrvEndNo); } 
        catch(Exception e){ DebugLog.error( e ); }

        return bRetVal;
    }

    /**
     * real server 여부는 {@link LibraryFeatures}에 따른다.
     * @return true : mode is real
     */
    @Deprecated
    public static boolean isRealServer(){ return LibraryFeatures.isREAL_SERVER(); }

    /**
     * release mode 여부는 {@link LibraryFeatures}에 따른다.
     * @return true : mode is release
     */
    @Deprecated
    public static boolean isReleaseMode(){ return LibraryFeatures.isRELEASE(); }

    /**
     * SEMS와 OTA에 캐쉬된 URL 정보에 대한 mode 정보를 변경한다.
     * @param context android context
     * @param isStaging 서버 접속 정보 : Staging 적용(true), Real 적용(false)
     * @return 실패시 false
     */
    public static boolean setServerType(final Context context, final boolean isStaging){
        DebugLog.debug(">> setServerType()");
        DebugLog.debug("++ isStaging : [%s]", isStaging);

        boolean bRetVal = true;

        try{
            if(context == null){ throw new IllegalArgumentException("***** invalid context"); }

            // SEMS is updated before OTA. If SEMS throws, OTA keeps its old mode and false is
            // returned.
            SEMSManager.getInstance(context).setStagingYn(isStaging ? "Y" : "N");
            OTAManager.getInstance(context).setStagingYn(isStaging ? "Y" : "N");            
        }
        catch(Exception e){
            DebugLog.error(e);
            bRetVal = false;
        }

        return bRetVal;
    }
}
