/*
 * Carries the outcome of one request: a network code, HTTP status, protocol code, parse result
 * string, message, raw object and protocol type. The declared defaults are exactly the values
 * isSuccess treats as success, so a new or re-initialised object reports success until a setter
 * records a failure. init restores those defaults and finalize reuses init. duplicate copies every
 * field after BaseData.copyTo, and describe dumps all seven fields.
 */
package com.skplanet.nfc.smarttouch.info;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class ErrorData extends BaseData
{
    /*********************************************************
     * Field.
     *********************************************************/
    protected int    netErrCode   = 0;
    protected int    httpErrCode  = 200;
    protected String protErrCode  = "0000";
    protected String parseErrCode = "json parse error \"success\"";
    protected String errMsg       = "";
    /**
     * raw has no setter or getter in this class; it is only shown by describe and carried over by
     * duplicate.
     */
    protected Object raw          = null;
    protected int    protType     = 0;
    
    /*********************************************************
     * Setter/Getter
     *********************************************************/
    public final void setNetErrCode(final int netErrCode)        { this.netErrCode   = netErrCode;   }
    public final void setHttpErrCode(final int httpErrCode)      { this.httpErrCode  = httpErrCode;  }
    public final void setProtErrCode(final String protErrCode)   { this.protErrCode  = protErrCode;  }
    public final void setParseErrCode(final String parseErrCode) { this.parseErrCode = parseErrCode; }
    public final void setErrMsg(final String errMsg)             { this.errMsg       = errMsg;       }
    public final void setProtType(final int protType)            { this.protType     = protType;     }

    public final int getNetErrCode()                           { return this.netErrCode;           }
    public final int getHttpErrCode()                          { return this.httpErrCode;          }
    public final String getProtErrCode()                       { return this.protErrCode;          }
    public final String getParseErrCode()                      { return this.parseErrCode;         }
    public final String getErrMsg()                            { return this.errMsg;               }
    public final int getProtType()                             { return this.protType;             }

    /*********************************************************
     * Override Method : Initialize.
     *********************************************************/
    @Override
    public final void init()
    {
        super.init();

        Logger.formatLog(">> STErrorData::init()");
        
        netErrCode   = 0;
        httpErrCode  = 200;
        protErrCode  = "0000";
        parseErrCode = "json parse error \"success\"";
        errMsg       = "";
        raw          = null;
        protType     = 0;
    }
    
    /**
     * Success requires all four codes at their defaults: 0, 200, "0000" and the parse string.
     * errMsg, raw and protType play no part. For example, httpErrCode 404 with every other code at
     * its default returns false.
     */
    public final boolean isSuccess()
    {
        boolean ret = false;

        if ((netErrCode == 0)
                && (httpErrCode == 200)
                && (protErrCode.equals("0000"))
                && (parseErrCode.equals("json parse error \"success\"")) )
        {
            ret = true;
        }
        return ret;
    }

    /*********************************************************
     * Override Method : Dump.
     *********************************************************/
    @Override
    public final String describe(String indent)
    {
        StringBuffer sb = new StringBuffer();
        Logger.formatLog(">> STErrorData::toString()");        
        
        sb.append(super.describe(indent));
        sb.append("++ " + indent + "m_nNetErrCode=" + this.netErrCode + "\r\n");
        sb.append("++ " + indent + "m_nHttpErrCode=" + this.httpErrCode + "\r\n");
        sb.append("++ " + indent + "m_strProtErrCode=" + this.protErrCode + "\r\n");
        sb.append("++ " + indent + "m_strParseErrCode=" + this.parseErrCode + "\r\n");
        sb.append("++ " + indent + "m_strErrMsg=" + this.errMsg + "\r\n");
        sb.append("++ " + indent + "m_objRaw=" + this.raw + "\r\n");        
        sb.append("++ " + indent + "m_nProtType=" + this.protType + "\r\n");
        
        return sb.toString();
    }   
    
    /*********************************************************
     * Override Method : Clone.
     *********************************************************/  
    @Override
    public final BaseData duplicate()
    {
        ErrorData dataClone = null;
        Logger.formatLog(">> STErrorData::clone()");        
        dataClone = new ErrorData();
        super.copyTo(dataClone);
        
        Logger.formatLog(">> STErrorData::copy()");
        dataClone.netErrCode   = this.netErrCode;
        dataClone.httpErrCode  = this.httpErrCode;
        dataClone.protErrCode  = this.protErrCode;
        dataClone.parseErrCode = this.parseErrCode;
        dataClone.errMsg       = this.errMsg;
        // The clone points at the same raw object, not a copy of it.
        dataClone.raw          = this.raw;
        dataClone.protType     = this.protType;
        
        return dataClone;        
    }
    
    @Override
    protected final void finalize()
    {
        Logger.formatLog(">> STErrorData::finalize()");  
        
        this.init();
    }
}
