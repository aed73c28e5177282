/*
 * Wraps the device's default NfcAdapter for one activity: it checks availability, pushes a message
 * by Beam, and reads, formats or writes the tag and NDEF messages carried by the activity's
 * current intent. On ICS devices the constructor registers two callback objects that read the
 * ndefMessage and handler fields, so setForegroundNdefPush only stores values there. On older
 * devices it enables foreground push directly, and unsetForegroundNdefPush disables it. Each tag
 * method calls getIntent() when it runs, so the activity must hold the NFC intent at that moment.
 * writeMessage hands off to format when the tag lists NdefFormatable.
 */
package com.skplanet.nfc.smarttouch.common.base.nfc;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Handler;
import android.os.Parcelable;

import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * nfc 정상작동 필수기능 제공 클래스
 */
public final class NfcTool {

    public Activity activity = null;
    /**
     * Looked up once in the constructor; getDefaultAdapter returns null on a device without NFC.
     */
    private NfcAdapter adapter = null;
	/**
	 * Latched: isAvailable sets it true the first time the adapter reports enabled, and no shown
	 * code sets it back to false.
	 */
	private boolean adapterEnabled = false;
    /**
     * Returned to Beam by NdefMessageProvider; package-private so that callback can read it, and
     * set only on the ICS path of setForegroundNdefPush.
     */
    NdefMessage ndefMessage = null;
    /**
     * PushCompleteListener sends message code 1000 to this handler after a push completes; it
     * stays null on pre-ICS devices.
     */
    Handler handler = null; 
	
    public NfcTool(Activity activity) {
    	Logger.formatLog(">> STNfcTool::STNfcTool()");
        this.activity = activity;
        this.adapter = NfcAdapter.getDefaultAdapter(this.activity);
        // on ICS devices Beam is served through callbacks
        if( SystemUtil.isIcsDevice() ) {
        	Logger.formatLog(">> STNfcTool::setCallBack()");
        	if( adapter != null ) {
        		// Both callbacks are registered once here and keep a reference to this tool, so
        		// changes made later to ndefMessage and handler are seen at push time without
        		// registering again.
        		adapter.setOnNdefPushCompleteCallback(new PushCompleteListener(this), this.activity);
        		adapter.setNdefPushMessageCallback(new NdefMessageProvider(this), this.activity);
        	}
        }
    }
   /**
     * adapter 가용성 확인
     */
    public final boolean isAvailable() {
    	Logger.formatLog(">> STNfcTool::isAvailable()");
    	// A null or disabled adapter leaves adapterEnabled as it was and does not clear it.
    	if(adapter!=null && adapter.isEnabled()) {
    		adapterEnabled = true;
    	}
    	// With the config flag off, true is returned whatever the adapter state, so the checks
    	// that call this method do not stop.
    	if( AppConfig.useAdapterState == true ) {
    		return adapterEnabled;
    	}
        return true;
    }

    /**
     * Checks whether NDEF push (Beam) is enabled on this device.
     */
    private boolean isBeamAvailable() {
    	Logger.formatLog(">> STNFCTool::isBeamAvailable()");

    	boolean bRv = false;
        
    	if (!isAvailable()) {
    		Logger.formatLog("++ return false");
            return false;
        }
        // Defaults to true once the adapter is available; only the ICS branch can turn it false.
        bRv = true;
        if (SystemUtil.isIcsDevice()) {
            Class<?> cls = null;
            if (adapter != null) {
                try {
                    // Reflection finds isNdefPushEnabled on the adapter's runtime class; each
                    // exception below is swallowed, so any failure leaves bRv true.
                    cls = Class.forName(adapter.getClass().getName());
                   
                    Method metodo;
                    metodo = cls.getDeclaredMethod("isNdefPushEnabled");
                    metodo.setAccessible(true);
                    // The returned Boolean is unboxed into bRv.
                    bRv = (Boolean) metodo.invoke(adapter);
                } catch (ClassNotFoundException e) {
                    
                } catch (NoSuchMethodException e) {
                   
                } catch (IllegalArgumentException e) {
                    
                } catch (IllegalAccessException e) {
                    
                } catch (InvocationTargetException e) {
                   
                }
            }
        }
        Logger.formatLog("++ return " + bRv);

        return bRv;
    }
    
   
    /**
     * set's foreground ndef push. <br>
     * ICS 기기에서는 메세지와 handler를 저장해 callback으로 전송
     * 
     * @param ndefMessage
     *            message to push
     * @param handler
     *            notified when the push completes
     */
    public final void setForegroundNdefPush( NdefMessage ndefMessage,Handler handler) throws NfcException {
    	Logger.formatLog(">> STNfcTool::setForegroundNdefPush()");

        if (!isBeamAvailable()) {
            throw new NfcException(NfcErrorCode.ADAPTER_IS_NOT_AVAILABLE);
        }
        // On ICS nothing is sent here; the message and handler wait for the registered callbacks.
        if( SystemUtil.isIcsDevice() ) {
        	this.ndefMessage = ndefMessage;
            this.handler = handler;
        }
        else {
        	// The adapter is looked up again here instead of using the field, and the handler is
        	// not stored, so no completion message is sent on this path.
        	NfcAdapter.getDefaultAdapter(this.activity).enableForegroundNdefPush(this.activity,ndefMessage);
        }
    }


	/**
     * 태그정보를 읽고 형식화함 <br>
     * read tag information is formatting
     * 
     * @param message
     *            message to format with, or null for an empty one
     */
    public final synchronized boolean format(final NdefMessage message) throws NfcException {
    	Logger.formatLog(">> STNfcTool::format()");

        if (!isAvailable()) {
            throw new NfcException(NfcErrorCode.ADAPTER_IS_NOT_AVAILABLE);
        }

        final Intent i = this.activity.getIntent();
        if (null == i) {
            throw new NfcException(NfcErrorCode.INTENT_IS_NOT_AVAILABLE);
        }
        // The tag comes from the intent that started the activity, so a call made before an NFC
        // intent arrives throws TAG_IS_NOT_AVAILABLE.
        final Tag currentTag = (Tag) i.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        if (null == currentTag) {
            throw new NfcException(NfcErrorCode.TAG_IS_NOT_AVAILABLE);
        }

        // NdefFormatable.get returns null when the tag does not offer that technology.
        final NdefFormatable formatable = NdefFormatable.get(currentTag);
        if (null == formatable) {
            throw new NfcException(NfcErrorCode.TAG_IS_NOT_FORMATABLE);
        }
        try {
            formatable.connect();
            if (!formatable.isConnected()) {
                // This NfcException is caught by the Throwable handler below, so the caller gets
                // false instead of the timeout code.
                throw new NfcException(NfcErrorCode.TAG_CONNECT_TIMEOUT);
            }
            // A null message is replaced by the default message from NdefMessageFactory.build().
            formatable.format(null == message ? new NdefMessageFactory().build() : message);
        } catch (final Throwable e) {
            e.printStackTrace();
            Logger.formatLog("-- return (false)");
            return false;
        } finally { // finally 문은 리턴 수행후 마무리 작업을 하기 위해 수행되며 형 반환형에 영향을 주지
                    // 않는다.
            if (null != formatable && formatable.isConnected()) {
                try {
                    // A close failure is only logged and does not change the result.
                    formatable.close();
                } catch (final Exception ex) {
                    Logger.logException(ex);
                }
            }
        }
        Logger.formatLog("-- return (true)");
        return true;
    }

    /**
     * Writes the message to the tag. <br>
     * A formatable tag is formatted with the message instead.
     * 
     * @param message
     *            write to Messag
     * @param readOnly
     *            ndef tag from the read-only
     */
    public final synchronized boolean writeMessage(final NdefMessage message, final boolean readOnly)
            throws NfcException {
    	Logger.formatLog(">> STNfcTool::writeMessage()");
    	
        if (!isAvailable()) {
            throw new NfcException(NfcErrorCode.ADAPTER_IS_NOT_AVAILABLE);
        }
        
        final Intent i = this.activity.getIntent();
        if (null == i) {
            throw new NfcException(NfcErrorCode.INTENT_IS_NOT_AVAILABLE);
        }
        final Tag currentTag = (Tag) i.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        
        if (null == currentTag) {
            throw new NfcException(NfcErrorCode.TAG_IS_NOT_AVAILABLE);
        }
        
        String techs[]=null;
        techs=currentTag.getTechList();
        
        if(techs!=null) {
            for(int t=0;t<techs.length; t++) {
                Logger.formatLog("++ techList ["+t+"] = "+techs[t]);
                // The match is an exact string compare against the technology class name.
                if ( techs[t].equals("android.nfc.tech.NdefFormatable") ){
                	try {
                    	// Success returns at once, so readOnly is ignored for formatable tags. The
                    	// NfcException thrown on failure is caught below and thrown again with the
                    	// same code.
                    	if( format(message) == false ) {
                            Logger.formatLog("++ format failed !!");
                            throw new NfcException(NfcErrorCode.TAG_IS_NOT_FORMATABLE);
                    	}
                    	else {
                            Logger.logVerbose("++ format success !!");
                            return true;
                    	}
                    } catch (Exception e) {
                    	Logger.logException(e);
                        throw new NfcException(NfcErrorCode.TAG_IS_NOT_FORMATABLE);
                    }
                }
            }
        }
        // Ndef.get returns null when the tag does not support NDEF.
        final Ndef ndef = Ndef.get(currentTag);
        if (null == ndef) {
            throw new NfcException(NfcErrorCode.UNKNOWN);// tag read error
        }

        if (!ndef.isWritable()) {// read만 가능
            throw new NfcException(NfcErrorCode.TAG_READ_ONLY);
        }
        
        // The size is checked before connecting, so an oversized message never touches the tag.
        int nMaxSize=ndef.getMaxSize();
        int nSize=message.toByteArray().length;
        Logger.formatLog("++ nMaxSize="+nMaxSize+", nSize="+nSize);
        
        if( nMaxSize < nSize ) {
        	int nOverSize = nSize - nMaxSize;
        	Logger.formatLog("++ nOverSize="+nOverSize);
        	// The exception carries the first record's payload length less the overflow less 3;
        	// for example, max 100 and size 130 give an overflow of 30, and a 50-byte payload
        	// gives 50-30-3 = 17.
        	int nRemainSize=((message.getRecords())[0].getPayload()).length - nOverSize - 3;
            Logger.formatLog("++ nRemainSize="+nRemainSize);
            throw new NfcException(NfcErrorCode.TAG_IS_NO_FREE_SPACE, Integer.valueOf(nRemainSize));
        }

        try {
            ndef.connect();
            int timeout = 0;
            // It polls every 10 ms and throws once timeout reaches 6001, which is about 60 seconds
            // of sleeping.
            while (!ndef.isConnected()) {
                if (timeout > 6000) {
                    throw new NfcException(NfcErrorCode.TAG_CONNECT_TIMEOUT);
                }
                timeout++;
                Thread.sleep(10);
            }
            // The write comes before makeReadOnly because the tag can no longer be written once it
            // is read-only.
            ndef.writeNdefMessage(message);
            if (readOnly) { // read only//
                if (!ndef.canMakeReadOnly()) {
                    throw new NfcException(NfcErrorCode.CANT_MAKE_READ_ONLY);
                } else {
                    Logger.formatLog("++ canMakeReadOnly");
                    try {
                        ndef.makeReadOnly();
                    } catch (final IOException e) {
                        throw new NfcException(NfcErrorCode.CANT_MAKE_READ_ONLY);
                    }
                }
            }

        } catch (final NfcException nfc) {
        	// The NfcException is thrown again unchanged so its specific code reaches the caller.
        	Logger.logException(nfc);
            throw nfc;
        } catch (final Exception ex) {
        	Logger.logException(ex);
            // Any other failure, such as an IOException from the write or an interrupted sleep,
            // becomes TAG_WRITE_NDEF_MESSAGE_ERROR.
            throw new NfcException(NfcErrorCode.TAG_WRITE_NDEF_MESSAGE_ERROR);
        } finally {
            if (null != ndef && ndef.isConnected()) {
                try {
                    // Closing runs on success and on every failure after connect; a close error is
                    // only logged.
                    ndef.close();
                } catch (final Exception ex) {
                	Logger.logException(ex);
                }
            }
        }
        Logger.formatLog("-- return (true)");
        return true;
    }


	 /**
     * disable's in foreground NDEF push. <br>
     */
    public final void unsetForegroundNdefPush() throws NfcException {
    	Logger.formatLog(">> STNfcTool::unsetForegroundNdefPush()");
    	
        if (!isAvailable()) {
            throw new NfcException(NfcErrorCode.ADAPTER_IS_NOT_AVAILABLE);
        }
        
        // isIcsDevice일 경우에는 CallBack으로 메시지 전송
        // 그외 디바이스에서는 ForegroundPush 해제
        if (!SystemUtil.isIcsDevice()) { 
            
            if (null != NfcAdapter.getDefaultAdapter(this.activity)) {
                NfcAdapter.getDefaultAdapter(this.activity).disableForegroundNdefPush(this.activity);
            }
        } 
    }

    /**
     * 프레임웍을 통해 전달된 메세지를 가져오는 방식 <br>
     * message receiving from framework; null when the intent carries none <br>
     */
    public final synchronized NdefMessage readMessage() throws NfcException {
        Logger.formatLog(">> STNfcTool::readMessage()"); 
        NdefMessage msg = null;
        if (!isAvailable()) {
            throw new NfcException(NfcErrorCode.ADAPTER_IS_NOT_AVAILABLE);
        }
        final Intent i = this.activity.getIntent();
        if (null == i) {
            throw new NfcException(NfcErrorCode.INTENT_IS_NOT_AVAILABLE);
        }
        // Framework-parsed messages from the intent; a null or empty array makes the method return
        // null.
        final Parcelable[] raw = i.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (null != raw && raw.length != 0) {
        	
            final NdefMessageFactory fac = new NdefMessageFactory();
            // Records from every message are flattened in order into one new message; for example,
            // messages with 2 and 1 records become one message with 3 records.
            for (Parcelable parcelable : raw) {
                final NdefMessage m = (NdefMessage) parcelable;
                NdefRecord[] r = m.getRecords();
                if(r!=null) {
                    for( NdefRecord rr : r) {
                    	Logger.formatLog(">> STNdefMessageFactory::addRecord()");
                    	Logger.log("++ r : [%s]", rr.toString());
                    	fac.records.add(rr);
                    }
                }
            }
            msg= fac.build();
        }  else {
            Logger.formatLog("-- return ( null )");
            
        }
        return msg;
    }

    /**
     * Returns the tag delivered in the activity's intent. <br>
     */
    public final synchronized Tag readTagInfo() throws NfcException {
        Logger.formatLog(">> STNfcTool::readTagInfo()");
        if (!isAvailable()) {
            throw new NfcException(NfcErrorCode.ADAPTER_IS_NOT_AVAILABLE);
        }
        final Intent i = this.activity.getIntent();
        if (null == i) {
            throw new NfcException(NfcErrorCode.INTENT_IS_NOT_AVAILABLE);
        }
        // This can return null when the intent carries no tag, because unlike format and
        // writeMessage it does not check for one.
        return (Tag) i.getParcelableExtra(NfcAdapter.EXTRA_TAG);
    }
}
