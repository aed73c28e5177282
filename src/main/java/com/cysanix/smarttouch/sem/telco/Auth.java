/*
 * Runs a telco user authentication as a lazily created singleton: authTelcoUser checks the input,
 * the inherited app and nop keys, the component state, the smartcard and the component permission,
 * then hands the request to WorkerToAuthTelcoUser on WorkerPoolExecutor with this object as its
 * listener. The worker reports back through onDispatchFromWorker for progress and
 * onTerminateFromWorker for the outcome. Each report, and each failure detected before submission,
 * is wrapped in a Runnable and posted to m_oHandler, which delivers it to m_onSEManagerConnection.
 * The keys, repository, handler and listener are inherited fields, and they must be set before
 * authTelcoUser is called for it to get past its checks.
 */
package com.cysanix.smarttouch.sem.telco;

import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.AbstractSEM;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STIllegarAppKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarCompPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarNopKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarSmartCardException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarStateException;
import com.cysanix.smarttouch.sem.tools.dao.SEMAppInfo;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.WorkerPoolExecutor;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToAuthTelcoUser;

/**
 * 본인 인증
 * 
 * @see {@link AbstractSEM}
 * @see {@link com.cysanix.smarttouch.sem.tools.network.AbstractWorker.OnWorkerListener}
 *
 */
public class Auth extends AbstractSEM implements AbstractWorker.OnWorkerListener{
    /**
     * Component ID given to the superclass, used to look up the app info, and passed to the
     * worker, so all three refer to the same component.
     */
    private static final String         TELCO_AUTH_ID = "TELCO_AUTH";

    /**
     * Created by the first getInstance call; every later call returns this same object, whatever
     * context it is given.
     */
    private static Auth                 instance = null;

    /**
     * 생성자. 외부 패키지에서 생성할 수 없으므로 인스턴스 요청 시 내부의 {@link #getInstance(Context)} 메소드를 이용하십시오.
     *
     * @param context Context
     * @param compId 컴포넌트 ID
     *
     * @see {@link #getInstance(Context)}
     * @see {@link AbstractSEM#AbstractSEM(Context, String)}
     */
    private Auth(final Context context, final String compId) {
        super(context, compId);

        DebugLog.debug(">> USIM()");
        DebugLog.debug("++ context : [%s]", context);
        DebugLog.debug("++ compId : [%s]", compId);
    }

    /**
     * API 실행 전 컴포넌트 상태, 스마트카드, 컴포넌트 권한을 확인한다.
     */
    private void checkReadyToExecute() throws STIllegarCompPermissionException, STIllegarSmartCardException, STIllegarStateException {
        DebugLog.debug(">> beforeExecute()");

        // Checked before the next line, which dereferences the repository.
        if(null == m_oGlobalRepository){ throw new STIllegarStateException("***** component state is not connected !!"); }

        // The smartcard is fetched again on every check and stored in the shared inherited field,
        // so the worker built afterwards sees the current card.
        m_oSmartcard = m_oGlobalRepository.getISmartcard();

        // Any state other than 50 is rejected with STIllegarStateException.
        if(getState() != 50){ throw new STIllegarStateException("***** component state is not connected !!"); }
        if(null == m_oSmartcard){        throw new STIllegarSmartCardException("***** smartcard is not available !!"); }

        // Runs last, so a permission failure is reported only after the state and smartcard checks
        // have passed; authTelcoUser maps a thrown STIllegarCompPermissionException to
        // ERROR_COMPONENT_PERMISSION_FAIL.
        m_oGlobalRepository.checkPermissionComponents(getCompID());
    }

    /**
     * 본인인증을 위한 singleton 인스턴스를 반환한다
     * 
     * @param context Android ApplicationContext
     * @return Auth의 싱글톤 인스턴스
     */
    public static Auth getInstance(final Context context){
        DebugLog.debug(">> getInstance()");
        DebugLog.debug("++ context : [%s]");

        // The context is used only when the instance is first created.
        if(instance == null) { instance = new Auth(context, TELCO_AUTH_ID); }

        return instance;
    }

    /**
     * Asynchronous and returns nothing: results arrive only as callbacks on
     * m_onSEManagerConnection. The checks run in order and the first failure decides the code. For
     * example, a null jumin together with an empty app key gives ERROR_INVALID_PARAM, because the
     * app key is never examined.
     */
    public void authTelcoUser(final String jumin){
        DebugLog.debug(">> authTelcoUser()");
        // Only null or a fixed mask is logged, never the identifier itself.
        DebugLog.debug("++ jumin : [%s]", jumin == null ? null : "******");

        // Stays SUCCESS only if the worker was submitted; in that case finally posts nothing and
        // the outcome comes later through onTerminateFromWorker.
        APIResultCode result = APIResultCode.SUCCESS;

        try{
            if(jumin == null || jumin.length() <= 0){                throw new IllegalArgumentException("***** invalid param"); }
            if(m_strAppKey == null || m_strAppKey.length() <= 0){    throw new STIllegarAppKeyException("***** invalid appkey"); }
            if(m_strNopKey == null || m_strNopKey.length() <= 0){    throw new STIllegarNopKeyException("***** invalid nopkey"); }

            checkReadyToExecute();

            // If no app info is stored for the ID, getPkgName throws a NullPointerException, which
            // the generic catch turns into ERROR_UNKNOWN.
            SEMAppInfo oAppInfo = m_oGlobalRepository.getAppInfo(Auth.TELCO_AUTH_ID);

            // Passing this as the listener routes the worker's progress and termination back into
            // onDispatchFromWorker and onTerminateFromWorker.
            WorkerPoolExecutor.getInstance().execute(
                new WorkerToAuthTelcoUser(
                    m_oContext,
                    m_strAppKey, 
                    m_strNopKey, 
                    generateIccid(),
                    oAppInfo.getPkgName(),
                    Auth.TELCO_AUTH_ID, 
                    jumin, 
                    this)
            );
        }
        catch(IllegalArgumentException e){			
            DebugLog.error(e);
            result = APIResultCode.ERROR_INVALID_PARAM;
        }
        catch(STIllegarAppKeyException e){			
            DebugLog.error(e);
            result = APIResultCode.ERROR_INVALID_APPKEY;
        }
        catch(STIllegarNopKeyException e){			
            DebugLog.error(e);
            result = APIResultCode.ERROR_INVALID_NOPKEY;
        }
        catch(STIllegarStateException e){        
            DebugLog.error(e);
            result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
        }
        catch(STIllegarSmartCardException e){         
            DebugLog.error(e);
            result = APIResultCode.ERROR_INVALID_SMARTCARD;
        }
        catch(STIllegarCompPermissionException e){
            DebugLog.error(e);
            result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
        }
        catch(Exception e){
            // Catches any other runtime failure, including a failure from the repository or the
            // executor, so that the caller still receives a result.
            DebugLog.error(e);
            result = APIResultCode.ERROR_UNKNOWN;
        }
        finally{
            // A failure is posted only when a listener is connected; with none, the failure is
            // dropped without a trace beyond the log.
            if(!APIResultCode.SUCCESS.equals(result) && m_onSEManagerConnection != null){
                // Boolean false matches the Boolean payload that onTerminateFromWorker expects for
                // this API type, so listeners can read both paths the same way.
                SEMResultData oResultData = SEMResultData.getInstance(APITypeCode.TELCO_AUTH_AUTH_TELCO_USER, result, Boolean.valueOf(false));
                m_oHandler.post(new ResultDataDispatch(oResultData));
            }
        }
    }

    /**
     * 인스턴스 종료화시.
     */
    @Override
    public final void finalize()
    {
        // Only logs; no resource is released here.
        DebugLog.debug(">> finalize()");
    }

    /**
     * thread(worker) dispatch callback
     *
     * @param type API 구분
     * @param status Worker class의 state
     * @param message 메세지
     * @see {@link AbstractWorker.OnWorkerListener#onDispatchFromWorker(APITypeCode, String, String)}
     */
    @Override
    public void onDispatchFromWorker(APITypeCode type, String status, String message) {
        DebugLog.debug(">> onDispatchFromWorker()");
        DebugLog.debug("++ api : [%s]", type);
        DebugLog.debug("++ status : [%s]", status);
        DebugLog.debug("++ message : [%s]", message);

        // Progress messages are forwarded on the handler's thread and are dropped when no listener
        // is connected.
        if(m_onSEManagerConnection != null){ m_oHandler.post(new SEMDispatchDispatch(type, status, message)); }
    }

    /**
     * thread(worker) termination callback
     *
     * @param type API 구분
     * @param resultCode 처리 결과
     * @param resultData 처리 결과 데이터
     * @see {@link AbstractWorker.OnWorkerListener#onTerminateFromWorker(APITypeCode, APIResultCode, Object)}
     */
    @Override
    public void onTerminateFromWorker(APITypeCode type, APIResultCode resultCode, Object resultData) {
        DebugLog.debug(">> onTerminateFromWorker()");
        DebugLog.debug("++ api : [%s]", type);
        DebugLog.debug("++ result : [%s]", resultCode);
        DebugLog.debug("++ resultData : [%s]", resultData);

        try{
            // The cast is only for logging; a null or non-Boolean payload throws, is caught and
            // logged, and finally still posts the result unchanged.
            if(APITypeCode.TELCO_AUTH_AUTH_TELCO_USER.equals(type)){ DebugLog.debug("++ bResult : [%s]", ((Boolean)resultData).booleanValue()); }
        }
        catch(Exception e){ DebugLog.error(e); }
        finally{ if(m_onSEManagerConnection != null){ m_oHandler.post(new SEMResultDispatch(type, resultCode, resultData)); } }
    }

    /**
     * ResultDispatchTask
     * 
     */
    private class SEMResultDispatch implements Runnable{
        /**
         * Immutable snapshot of one worker outcome, copied into a fresh SEMResultData when the
         * task runs.
         */
        private final APITypeCode   m_oResultApiTypeCode;
        private final APIResultCode m_oResultApiResultCode;
        private final Object        m_resultApiResultData;

        /**
         * 생성자.
         *
         * @param resultApiTypeCode  {@link APITypeCode}
         * @param resultApiResultCode  {@link APIResultCode}
         * @param resultApiResultData  API result Data
         */
        public SEMResultDispatch(final APITypeCode resultApiTypeCode, final APIResultCode resultApiResultCode, final Object resultApiResultData){ 
            m_oResultApiTypeCode       = resultApiTypeCode;
            m_oResultApiResultCode     = resultApiResultCode;
            m_resultApiResultData      = resultApiResultData; 
        }

        /**
         * {@link Auth#m_onSEManagerConnection}로
         * API 정보를 포함한 결과를 전달한다.
         * 
         */
        @Override
        public void run() {
            // The result object is built on the handler's thread at run time, not in the worker
            // callback.
            SEMResultData oSEMResultData = SEMResultData.getInstance();
            oSEMResultData.setType(m_oResultApiTypeCode);
            oSEMResultData.setResultCode(m_oResultApiResultCode);
            oSEMResultData.setData(m_resultApiResultData);

            // The listener field is read when the task runs; the null check was made when the task
            // was posted.
            m_onSEManagerConnection.onResultAPI(oSEMResultData);
        }
    }

    /**
     * DispatchTask
     * 
     */
    private class SEMDispatchDispatch implements Runnable{

        /**
         * Immutable snapshot of one worker progress report: the API type, status and message.
         */
        private final APITypeCode   m_oDispatchApiTypeCode;
        private final String m_strDispatchCallbackStatus;
        private final String m_strDispatchCallbackMsg;

        /**
         * 생성자.
         *
         * @param dispatchApiTypeCode  {@link APITypeCode}
         * @param status 작업의 상태
         * @param msg 작업 메세지
         */
        public SEMDispatchDispatch(final APITypeCode dispatchApiTypeCode, final String status, final String msg){ 
            m_oDispatchApiTypeCode         = dispatchApiTypeCode; 
            m_strDispatchCallbackStatus    = status;
            m_strDispatchCallbackMsg       = msg;
        }

        /**
         * {@link Auth#m_onSEManagerConnection}로
         * Dispatch 정보를 전달한다.
         * 
         */
        @Override
        public void run() {
            // Built fresh per task, mirroring SEMResultDispatch but for progress instead of
            // completion.
            SEMDispatchData oSEMDispatchData = SEMDispatchData.getInstance();
            oSEMDispatchData.setType(m_oDispatchApiTypeCode);
            oSEMDispatchData.setStatus(m_strDispatchCallbackStatus);
            oSEMDispatchData.setMessage(m_strDispatchCallbackMsg);

            m_onSEManagerConnection.onDispatchAPI(oSEMDispatchData);
        }
    }

    /**
     * 이미 생성된 결과 데이터를 전달하는 ResultDispatchTask
     * 
     */
    private class ResultDataDispatch implements Runnable{

        /**
         * Carries a result already built by authTelcoUser's failure path, so run only has to
         * forward it.
         */
        private final SEMResultData m_oResultData;

        /**
         * 생성자.
         *
         * @param oSEMResultData  {@link SEMResultData}
         */
        public ResultDataDispatch(SEMResultData oSEMResultData){ m_oResultData = oSEMResultData; }

        /**
         * {@link Auth#m_onSEManagerConnection}로
         * API 정보를 포함한 결과를 전달한다.
         * 
         */
        @Override
        public void run() {
            // Delivered as is, with the type, code and Boolean false set where it was created.
            m_onSEManagerConnection.onResultAPI(m_oResultData);
        }
    }
}
