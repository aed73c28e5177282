/*
 * Wraps each call to the remote SEMS service as a typed request and response through one shared
 * singleton. Each public call builds an agent descriptor for the device with generateNopAgent and
 * asks the matching Request class for a URL. It sends that URL through Network.getServerMessage
 * and parses the JSON reply with Gson into the matching Response class. verifyResponse then turns
 * a missing reply, an error block or a non-"000" result code into an exception, and a missing body
 * is also rejected. The static context set by getInstance and the staging flag set by setStagingYn
 * are shared by every call made through the single instance.
 */
package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.DebugLog;
import sdk.core.util.common.DeviceUtil;

import android.content.Context;

import com.google.gson.Gson;
import com.cysanix.smarttouch.sem.tools.common.STOpProcException;
import com.cysanix.smarttouch.sem.tools.common.STSEMSProcException;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.CGErrorData;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.HeaderOfSems;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.NOPAgent;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.device.IAvailable;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.device.ISKTUser;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.profile.IUsimInfo;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim.IAppletInfo;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim.IApplets;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim.IBlocking;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim.IDelete;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim.IEnable;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim.IInstall;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim.IInstallable;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim.ILock;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim.ILockTrans;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim.IPerso;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim.ISetConfigDF;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim.ISetPPSE;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim.IStatus;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim.IUnlock;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim.IVersion;
import com.cysanix.smarttouch.sem.tools.network.Network;

public class SEMSManager {
    /**
     * The single shared instance; it is created on the first getInstance call and reused for the
     * life of the process.
     */
    private static SEMSManager instance = null;
    /**
     * Static so that generateNopAgent can read it without a parameter; getInstance reassigns it on
     * every call, so requests use the context passed by the most recent caller.
     */
    private static Context context = null;

    /**
     * Staging flag passed into generateUrl by most applet calls; it starts as "N" and holds
     * whatever string setStagingYn last stored, unchecked.
     */
    private String stagingYn = "N";

    /**
     * Private so the only way to get an object is getInstance, which also stores the context that
     * generateNopAgent later reads.
     */
    private SEMSManager() {
        DebugLog.debug(">> NetworkManager()");
    }

    /**
     * Builds a new NOPAgent for each request, combining the caller's identifiers with a device
     * type and device id, so every URL carries the agent data current at call time.
     */
    private NOPAgent generateNopAgent(String nopId, String pkgName, String compId) {
        DebugLog.debug(">> generateNopAgent()");
        DebugLog.debug("++ nopId : [%s]", nopId);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);

        // The type is "EMUL" when DeviceUtil.container() returns true and "PHONE" otherwise; these
        // are the only two values sent.
        String nopType = (DeviceUtil.container() ? "EMUL" : "PHONE");
        // Reads the static context, so it depends on getInstance having stored a context before
        // the first request.
        String nopDeviceId = DeviceUtil.container(SEMSManager.context);
        NOPAgent nopAgent = new NOPAgent(nopType, nopDeviceId, pkgName, compId, nopId);
        return nopAgent;
    }

    /**
     * Shared check that every public call runs before it touches the body. A null response comes
     * from an empty reply or a parse failure that was only logged. An error block with category
     * "system" or "nfc" is reported before the header is looked at, and after that the header must
     * exist and carry result code "000".
     */
    private void verifyResponse(AbstractSemsResponse response) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> verifyResponse()");
        DebugLog.debug("++ response : [%s]", response);
		
        if(null == response) {
            throw new STOpProcException("***** response is empty");
        }

        // The error block is checked before the header, so an error reply that has no header still
        // reports its own code rather than a generic empty-header message.
        CGErrorData errData = response.getSemsErrorData();
        if (null != errData) {
            // A "system" error becomes an STOpProcException carrying the server's code, the same
            // type used for transport and header failures.
            if ("system".equals(errData.getCategory())) {
                throw new STOpProcException("***** op system error !!", errData.getCode());
            }
            // Only the "nfc" category maps to STSEMSProcException. An error block with any other
            // category, or none, falls through to the header check.
            if ("nfc".equals(errData.getCategory())) {
                throw new STSEMSProcException("***** sems system error !!", errData.getCode());
            }
        }
		
        HeaderOfSems header = response.getHeader();
		
        if (null == header) {
            throw new STOpProcException("***** response header is empty");
        }

        // The comparison ignores case, so "000" passes and a code such as "001" throws with "001"
        // attached, letting callers read the server code from the exception.
        if (!"000".equalsIgnoreCase(header.getResultCode())) {
            throw new STOpProcException("***** header.result_code is not \'000\'", header.getResultCode());
        }
    }

    /**
     * Every call overwrites the static context even when the instance already exists, so the
     * latest context passed is the one used by every later request, whoever issued it.
     */
    public static SEMSManager getInstance(Context context) {
        DebugLog.debug(">> getInstance()");

        SEMSManager.context = context;

        if (null == instance) {
            instance = new SEMSManager();
        }
        return instance;
    }

    /**
     * Looks up a subscriber number through IAvailable. Like the other lookups, it uses the
     * two-argument getServerMessage form and passes no staging flag into the URL.
     */
    public IAvailable.Response authNfcYn(String appkey, String nopId, String pkgName, String compId, String msMsisdn) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> authNfcYn()");

        DebugLog.debug("++ mdn : [%s]", msMsisdn);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);
        
        Gson gson = new Gson();
        IAvailable.Request request = new IAvailable.Request();
        IAvailable.Response response = null;
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(msMsisdn, generateNopAgent(nopId, pkgName, compId)), appkey);
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        // A Gson parse failure is logged and swallowed, which leaves response null so that
        // verifyResponse throws "response is empty" instead of the parse error reaching the
        // caller.
        try {
            response = gson.fromJson(jsonOfResponse, IAvailable.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }

        // Must run before getBody below, because verifyResponse is what guarantees response is
        // non-null at that point.
        verifyResponse(response);

        // A reply can pass verifyResponse with header "000" and still lack a body, so that case is
        // rejected here as an STOpProcException.
        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }

    /**
     * Sends a PUT whose JSON body names the applet instance by aid, with the URL also built from
     * the staging flag, iccid and aid.
     */
    public IBlocking.Response blocking(String appkey, String nopId, String iccid, String pkgName, String compId, String msMsisdn, String aid) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> blocking()");

        DebugLog.debug("++ iccid : [%s]", iccid);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);
        DebugLog.debug("++ mdn : [%s]", msMsisdn);
        DebugLog.debug("++ aid : [%s]", aid);

        Gson gson = new Gson();
        IBlocking.Request request = new IBlocking.Request();
        IBlocking.Response response = null;
        // The aid has to be put into the request body before toJson serializes it, or the PUT
        // would be sent without lock_instance_aid.
        request.body.lock_instance_aid = aid;
        String body = gson.toJson(request.body);
        // This four-argument form passes a serialized body and an HTTP method name, unlike the
        // two-argument form used for lookups.
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(stagingYn, iccid, aid, generateNopAgent(nopId, pkgName, compId)), appkey, body, "PUT");
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, IBlocking.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }
		
        verifyResponse(response);
		
        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }

    /**
     * Removes an applet via a DELETE request whose URL is built from the staging flag, iccid and
     * aid, and sends no body.
     */
    public IDelete.Response delete(String appkey, String nopId, String iccid, String pkgName, String compId, String aid, String msMsisdn) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> delete()");

        DebugLog.debug("++ iccid : [%s]", iccid);
        DebugLog.debug("++ aid : [%s]", aid);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);
        DebugLog.debug("++ mdn : [%s]", msMsisdn);

        Gson gson = new Gson();
        IDelete.Request request = new IDelete.Request();
        IDelete.Response response = null;
        
        // The body argument is null here, so everything the server needs is carried in the URL and
        // the agent data.
        String serverResponse = Network.getServerMessage(request.generateUrl(stagingYn, iccid, aid, generateNopAgent(nopId, pkgName, compId)), appkey, null, "DELETE");
        DebugLog.debug("++ jsonOfResponse : [%s]", serverResponse);
        try {
            response = gson.fromJson(serverResponse, IDelete.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }
		
        verifyResponse(response);
		
        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }

    /**
     * Follows the same steps as blocking, with the aid put into the body's lock_instance_aid
     * before serialization, but it uses IEnable's request, URL and response types.
     */
    public IEnable.Response enable(String appkey, String nopId, String iccid, String pkgName, String compId, String msMsisdn, String aid) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> enable()");

        DebugLog.debug("++ iccid : [%s]", iccid);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);
        DebugLog.debug("++ mdn : [%s]", msMsisdn);
        DebugLog.debug("++ aid : [%s]", aid);

        Gson gson = new Gson();
        IEnable.Request request = new IEnable.Request();
        IEnable.Response response = null;
        request.body.lock_instance_aid = aid;
        String body = gson.toJson(request.body);
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(stagingYn, iccid, aid, generateNopAgent(nopId, pkgName, compId)), appkey, body, "PUT");
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, IEnable.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }

        verifyResponse(response);

        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }

    /**
     * Fetches applet data by aid alone; unlike the lifecycle and version calls, neither iccid nor
     * the staging flag goes into the URL.
     */
    public IAppletInfo.Response getAppletInfo(String appkey, String nopId, String pkgName, String compId, String aid) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> getAppletInfo()");

        // the app key itself is not written to the log
        DebugLog.debug("++ appKey : [%s]", (null == appkey ? null : "****"));
        DebugLog.debug("++ nopId : [%s]", nopId);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);
        DebugLog.debug("++ aid : [%s]", aid);

        Gson gson = new Gson();
        IAppletInfo.Request request = new IAppletInfo.Request();
        IAppletInfo.Response response = null;
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(aid, generateNopAgent(nopId, pkgName, compId)), appkey);
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, IAppletInfo.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }

        verifyResponse(response);

        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }

    /**
     * Reads an applet's status through IStatus using iccid and aid, without the staging flag in
     * the URL.
     */
    public IStatus.Response getAppletLifeCycle(String appkey, String nopId, String iccid, String pkgName, String compId, String aid) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> getAppletLifeCycle()");

        DebugLog.debug("++ iccid : [%s]", iccid);
        DebugLog.debug("++ aid : [%s]", aid);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);

        Gson gson = new Gson();
        IStatus.Request request = new IStatus.Request();
        IStatus.Response response = null;
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(iccid, aid, generateNopAgent(nopId, pkgName, compId)), appkey);
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, IStatus.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }
		
        verifyResponse(response);
		
        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }

    /**
     * Lists the applets for an iccid. requestTransportationList uses the same IApplets request
     * with an extra "TRANS" argument and parses into the same response type.
     */
    public IApplets.Response getAppletListByAll(String appkey, String nopId, String iccid, String pkgName, String compId) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> getAppletListByAll()");

        DebugLog.debug("++ iccid : [%s]", iccid);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);

        Gson gson = new Gson();
        IApplets.Request request = new IApplets.Request();
        IApplets.Response response = null;
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(iccid, generateNopAgent(nopId, pkgName, compId)), appkey);
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, IApplets.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }
		
        verifyResponse(response);
		
        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }

    /**
     * Reads an applet's version through IVersion; the URL includes the staging flag in addition to
     * iccid and aid.
     */
    public IVersion.Response getAppletVersion(String appkey, String nopId, String iccid, String pkgName, String compId, String aid) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> getAppletVersion()");

        DebugLog.debug("++ iccid : [%s]", iccid);
        DebugLog.debug("++ aid : [%s]", aid);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);

        Gson gson = new Gson();
        IVersion.Request request = new IVersion.Request();
        IVersion.Response response = null;
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(stagingYn, iccid, aid, generateNopAgent(nopId, pkgName, compId)), appkey);
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, IVersion.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }

        verifyResponse(response);

        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }

    /**
     * Asks through IInstallable whether an applet can be installed, with the staging flag, iccid
     * and aid in the URL and the reply checked the same way as the others.
     */
    public IInstallable.Response getInstallableYn(String appkey, String nopId, String iccid, String pkgName, String compId, String aid) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> getInstallableYn()");

        DebugLog.debug("++ iccid : [%s]", iccid);
        DebugLog.debug("++ aid : [%s]", aid);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);

        Gson gson = new Gson();
        IInstallable.Request request = new IInstallable.Request();
        IInstallable.Response response = null;
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(stagingYn, iccid, aid, generateNopAgent(nopId, pkgName, compId)), appkey);
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, IInstallable.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }
		
        verifyResponse(response);
		
        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }

    /**
     * Checks a subscriber through ISKTUser using the number and the masked identifier, both passed
     * into the URL along with the agent data.
     */
    public ISKTUser.Response getSktUserYn(String appkey, String nopId, String pkgName, String compId, String msMsisdn, String msJumin) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> getSktUserYn()");

        DebugLog.debug("++ mdn : [%s]", msMsisdn);
        // the resident registration number itself is not written to the log
        DebugLog.debug("++ jumin : [%s]", (null == msJumin ? null : "****"));
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);

        Gson gson = new Gson();
        ISKTUser.Request request = new ISKTUser.Request();
        ISKTUser.Response response = null;
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(msMsisdn, msJumin, generateNopAgent(nopId, pkgName, compId)), appkey);
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, ISKTUser.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }

        verifyResponse(response);

        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }

    /**
     * Returns the flag that setStagingYn last stored, or "N" if it was never set.
     */
    public String getStagingYn() {
        DebugLog.debug(">> getStagingYn()");

        DebugLog.debug("-- returned : [%s]", stagingYn);
        return this.stagingYn;
    }

    /**
     * Looks up USIM data through IUsimInfo by cpf_id, without iccid or the staging flag in the
     * URL.
     */
    public IUsimInfo.Response getUsimInfo(String appkey, String nopId, String pkgName, String compId, String cpf_id) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> getUsimInfo()");

        DebugLog.debug("++ cpf_id : [%s]", cpf_id);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);

        Gson gson = new Gson();
        IUsimInfo.Request request = new IUsimInfo.Request();
        IUsimInfo.Response response = null;
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(cpf_id, generateNopAgent(nopId, pkgName, compId)), appkey);
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, IUsimInfo.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }

        verifyResponse(response);

        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }

    /**
     * Sends a POST with a null body to IInstall's URL, built from the staging flag, iccid and aid;
     * the parsed reply must pass verifyResponse and carry a body.
     */
    public IInstall.Response install(String appkey, String nopId, String iccid, String pkgName, String compId, String aid, String msMsisdn) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> install()");

        DebugLog.debug("++ iccid : [%s]", iccid);
        DebugLog.debug("++ aid : [%s]", aid);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);
        DebugLog.debug("++ mdn : [%s]", msMsisdn);

        Gson gson = new Gson();
        IInstall.Request request = new IInstall.Request();
        IInstall.Response response = null;
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(stagingYn, iccid, aid, generateNopAgent(nopId, pkgName, compId)), appkey, null, "POST");
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, IInstall.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }

        verifyResponse(response);

        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }

        return response;
    }

    /**
     * Sends a PUT with a null body to ILock's URL; the request carries only what generateUrl
     * builds from the staging flag, iccid, aid and agent data.
     */
    public ILock.Response lock(String appkey, String nopId, String iccid, String pkgName, String compId, String aid, String msMsisdn) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> lock()");

        DebugLog.debug("++ iccid : [%s]", iccid);
        DebugLog.debug("++ aid : [%s]", aid);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);

        Gson gson = new Gson();
        ILock.Request request = new ILock.Request();
        ILock.Response response = null;
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(stagingYn, iccid, aid, generateNopAgent(nopId, pkgName, compId)), appkey, null, "PUT");
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, ILock.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }

        verifyResponse(response);

        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }

    /**
     * Same PUT with a null body as lock, but through ILockTrans, so the URL and response type come
     * from that class.
     */
    public ILockTrans.Response lockTrans(String appkey, String nopId, String iccid, String pkgName, String compId, String aid, String msMsisdn) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> lockTrans()");

        DebugLog.debug("++ iccid : [%s]", iccid);
        DebugLog.debug("++ aid : [%s]", aid);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);

        Gson gson = new Gson();
        ILockTrans.Request request = new ILockTrans.Request();
        ILockTrans.Response response = null;
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(stagingYn, iccid, aid, generateNopAgent(nopId, pkgName, compId)), appkey, null, "PUT");
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, ILockTrans.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }

        verifyResponse(response);

        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }

        return response;
    }

    /**
     * Sends a POST with a null body to IPerso's URL for the given iccid and aid, then validates
     * the reply as every other call does.
     */
    public IPerso.Response postSecondPersoResult(String appkey, String nopId, String iccid, String pkgName, String compId, String aid) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> postSecondPersoResult()");

        DebugLog.debug("++ iccid : [%s]", iccid);
        DebugLog.debug("++ aid : [%s]", aid);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);

        Gson gson = new Gson();
        IPerso.Request request = new IPerso.Request();
        IPerso.Response response = null;
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(stagingYn, iccid, aid, generateNopAgent(nopId, pkgName, compId)), appkey, null, "POST");
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, IPerso.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }
		
        verifyResponse(response);
		
        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }

    /**
     * Reuses the applet-list request, but the extra "TRANS" argument to generateUrl gives a
     * different URL while the reply is parsed as IApplets.Response.
     */
    public IApplets.Response requestTransportationList(String appkey, String nopId, String iccid, String pkgName, String compId) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> requestTransportationList()");

        DebugLog.debug("++ iccid : [%s]", iccid);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);

        Gson gson = new Gson();
        IApplets.Request request = new IApplets.Request();
        IApplets.Response response = null;
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(iccid, generateNopAgent(nopId, pkgName, compId), "TRANS"), appkey);
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, IApplets.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }

        verifyResponse(response);

        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }

    /**
     * Sends a PUT with a null body to ISetConfigDF's URL for the given iccid and aid, with the
     * staging flag included.
     */
    public ISetConfigDF.Response setConfigDF(String appkey, String nopId, String iccid, String pkgName, String compId, String aid) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> setConfigDf()");

        DebugLog.debug("++ iccid : [%s]", iccid);
        DebugLog.debug("++ aid : [%s]", aid);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);

        Gson gson = new Gson();
        ISetConfigDF.Request request = new ISetConfigDF.Request();
        ISetConfigDF.Response response = null;
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(stagingYn, iccid, aid, generateNopAgent(nopId, pkgName, compId)), appkey, null, "PUT");
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, ISetConfigDF.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }
		
        verifyResponse(response);
		
        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }

    /**
     * Sends a PUT with a null body to ISetPPSE's URL, built from the staging flag, iccid, aid and
     * agent data.
     */
    public ISetPPSE.Response setPpse(String appkey, String nopId, String iccid, String pkgName, String compId, String aid) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> setPpse()");

        DebugLog.debug("++ iccid : [%s]", iccid);
        DebugLog.debug("++ aid : [%s]", aid);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);

        Gson gson = new Gson();
        ISetPPSE.Request request = new ISetPPSE.Request();
        ISetPPSE.Response response = null;
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(stagingYn, iccid, aid, generateNopAgent(nopId, pkgName, compId)), appkey, null, "PUT");
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, ISetPPSE.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }

        verifyResponse(response);

        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }

    /**
     * Stores the value as given with no check, and it affects every later call that builds a URL
     * with the staging flag, because the singleton is shared.
     */
    public void setStagingYn(String yn) {
        DebugLog.debug(">> setStagingYn()");

        DebugLog.debug("++ yn : [%s]", yn);
        stagingYn = yn;
    }

    /**
     * Sends a PUT with a null body to IUnlock's URL, built from the staging flag, iccid and aid;
     * as in every call, a parse failure shows up as the "response is empty" exception.
     */
    public IUnlock.Response unlock(String appkey, String nopId, String iccid, String pkgName, String compId, String aid, String msMsisdn) throws STOpProcException, STSEMSProcException {
        DebugLog.debug(">> unlock()");

        DebugLog.debug("++ iccid : [%s]", iccid);
        DebugLog.debug("++ aid : [%s]", aid);
        DebugLog.debug("++ pkgName : [%s]", pkgName);
        DebugLog.debug("++ compId : [%s]", compId);

        Gson gson = new Gson();
        IUnlock.Request request = new IUnlock.Request();
        IUnlock.Response response = null;
        String jsonOfResponse = Network.getServerMessage(request.generateUrl(stagingYn, iccid, aid, generateNopAgent(nopId, pkgName, compId)), appkey, null, "PUT");
        DebugLog.debug("++ jsonOfResponse : [%s]", jsonOfResponse);
        try {
            response = gson.fromJson(jsonOfResponse, IUnlock.Response.class);
        } catch (Exception e) {
            DebugLog.error(e);
        }

        verifyResponse(response);

        if (null == response.getBody()) {
            throw new STOpProcException("***** body is empty");
        }
		
        return response;
    }
}
