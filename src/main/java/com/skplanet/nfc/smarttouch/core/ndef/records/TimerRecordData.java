/*
 * Holds a timer setting as three strings: an on/off flag, minutes and seconds, stored as given by
 * the public constructor. getText packs all three as "onOff/min/sec". toString shows only the
 * minutes and seconds, in Korean. duplicate rebuilds an instance from the three strings and copies
 * the base state onto it. init, which finalize also calls, nulls all three fields.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

public final class TimerRecordData extends ParsedNdefRecordData
{
    /**
     * On/off flag text; it appears in getText and describe but not in toString.
     */
    private String timerOnOff = null; 
    /**
     * Minutes and seconds are kept as unparsed strings, so no range check applies to them.
     */
    private String minutes = null; 
    private String seconds = null; 
    
    public TimerRecordData(String onOff, String min, String sec) 
    {
        Logger.formatLog(">> STTimerRecordData::STWifiRecordData()");
        
        timerOnOff = onOff;
        minutes = min;
        seconds = sec;
    }

	@Override
	public final void init()
    {
        super.init();
        
        Logger.formatLog(">> STTimerRecordData::init()");
        
        timerOnOff = null;
    	minutes = null;
    	seconds = null;
    }
    
    @Override
    public final String describe(String strLineFeed) {
        Logger.formatLog(">> STTimerRecordData::toString()");
        
        StringBuffer strbufResult = new StringBuffer();
        
        strbufResult.append(super.describe(strLineFeed));
        // Each of the three fields gets its own line ending in "\r\n", in the order flag, minutes,
        // seconds.
        strbufResult.append("++ " + strLineFeed + "m_strTimerOnOff=" + timerOnOff + "\r\n");
        strbufResult.append("++ " + strLineFeed + "m_strMin=" + minutes + "\r\n");
        strbufResult.append("++ " + strLineFeed + "m_strSecond=" + seconds + "\r\n");
        
        return strbufResult.toString();
    }

    @Override
    public final BaseData duplicate() 
    {
        Logger.formatLog(">> STTimerRecordData::clone()");
        
        TimerRecordData timerRecord = new TimerRecordData(timerOnOff, minutes, seconds);
        
        // Base state is copied after the constructor has already set all three fields.
        super.copyTo(timerRecord);
        
        //-------------------------------
        // allocate values
        //-------------------------------
        Logger.formatLog(">> STTimerRecordData::copy()");
        
        // Reassigning the fields after copyTo keeps them equal to this instance's values.
        timerRecord.timerOnOff = timerOnOff;
        timerRecord.minutes = minutes;
        timerRecord.seconds = seconds;
        
        return timerRecord;
    }
    
    @Override
    public final int getTagType() {
        Logger.formatLog(">> STEmailRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_TIMER");
        
        // Returns type code 25, which the log line above labels NFC_TYPE_TIMER.
        return 25;
    }    
    
    public final String getText() 
    {
    	StringBuilder strbufResult = new StringBuilder();
    	
    	// Fields are joined in a fixed order, so "1", "5" and "30" give "1/5/30". A null field is
    	// appended as "null".
    	strbufResult.append(timerOnOff);
    	strbufResult.append("/");
    	strbufResult.append(minutes);
    	strbufResult.append("/");
    	strbufResult.append(seconds);
    	
        return strbufResult.toString();
    }  
    
    @Override
    protected final void finalize()
    {
        Logger.formatLog(">> STTimerRecordData::finalize()");
        
        init();
    }  

    @Override
    public final String toString()
    {
        Logger.formatLog(">> STTimerRecordData::toString()");

        // Builds "타이머 : " (timer) plus minutes with 분 (minutes) and seconds with 초 (seconds). For
        // example, "5" and "30" give "타이머 : 5분 30초". Null fields print as "null".
        String String_timer_Min = "타이머 : " + minutes + "분"; 
        String String__timer_Sec = " " + seconds + "초"; 

        return "" + String_timer_Min + String__timer_Sec ;
    }
}
