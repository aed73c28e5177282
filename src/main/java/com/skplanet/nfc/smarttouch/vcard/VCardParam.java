/*
 * Holds one vCard parameter as a name and value pair, both null until set. VCardNode collects
 * these in its parameter list. describe() prints the pair as text lines. duplicate() makes an
 * independent copy of a parameter.
 */
package com.skplanet.nfc.smarttouch.vcard;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class VCardParam extends BaseData {

    private String name;
    private String value;
    
    public VCardParam() {
    	name = null;
    	value = null;
    }
    
    /**
     * Resets both fields to null, the same state the constructor leaves.
     */
    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STVCardParam::init()");

        name = null;
        value = null;
    }
    
    /**
     * Appends the base text, then one line for each of the two fields; an unset name prints as "++
     * " + pre + "m_strName=null\r\n".
     */
    @Override
    public final String describe(String pre) {
        Logger.formatLog(">> STVCardParam::toString()");
        StringBuffer sBuf = new StringBuffer();
        
        sBuf.append(super.describe(pre));
        
        sBuf.append("++ " + pre + "m_strName" + "=" + name + "\r\n");
        sBuf.append("++ " + pre + "m_strValue" + "=" + value + "\r\n");
        
        return sBuf.toString();
    }

    /**
     * Base state goes through copyTo() before the two Strings are copied; since Strings are
     * immutable, the result shares nothing that can change.
     */
    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STVCardParam::clone()");
        
        VCardParam param = new VCardParam();
        super.copyTo(param);

        Logger.formatLog(">> STVCardParam::copy()");
        
        param.name = name;
        param.value = value;
        
        return param;
    }
    
    
    public final void setName(String strName) {
        name = strName;
    }
    
    public final String getName() {
        return name;
    }
    
    public final void setValue(String strValue) {
        value = strValue;
    }
    
    public final String getValue() {
        return value;
    }
    
    /**
     * Clears both fields through init() as the object is collected.
     */
    @Override
    protected final void finalize() {
        Logger.formatLog(">> STVCardParam::finalize()");
        
        init();
    }
    
}
