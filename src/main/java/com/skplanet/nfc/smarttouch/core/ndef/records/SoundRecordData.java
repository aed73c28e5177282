/*
 * Holds a sound mode as a numeric string and maps it to a display label. The constructor stores
 * the string as given, and nothing checks it until toString parses it. toString then shows 무음
 * (silent) for 0, 진동 (vibrate) for 1, and 소리 (sound) for 2 or any other integer. describe, getText
 * and duplicate pass the raw string through unchanged. init, which finalize also calls, sets the
 * string to null.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

/**
 * CLASS NAME : STSoundRecordData
 */
public final class SoundRecordData extends ParsedNdefRecordData
{
    /**
     * Mode as decimal text; toString expects it to parse as an int.
     */
    private String sound = null; 

    /**
     * Any string is accepted here, including null or non-numeric text.
     */
    public SoundRecordData(String num) 
    {
        Logger.formatLog(">> STSoundRecordData::STWifiRecordData()");
        
        sound = num;
    }

	/**
     * @@overridden
     * @@desc init
     */
    @Override
    public final void init()
    {
        super.init();
        
        Logger.formatLog(">> STSoundRecordData::init()");
        
        sound = null;
    } 

    /**
     * @@overridden
     * @@desc toString
     * @@param strLineFeed
     * @@return String
     */
    @Override
    public final String describe(String strLineFeed) {
        Logger.formatLog(">> STSoundRecordData::toString()");
        
        StringBuffer strbufResult = new StringBuffer();
        
        strbufResult.append(super.describe(strLineFeed));
        // The raw string is written unparsed, so describe works even when toString would fail.
        strbufResult.append("++ " + strLineFeed + "m_strSound=" + sound + "\r\n");
        
        return strbufResult.toString();
    }
    

    /**
     * @@overridden
     * @@desc clone
     * @@return BaseData
     */
    @Override
    public final BaseData duplicate()
    {
        Logger.formatLog(">> STSoundRecordData::clone()");
        
        SoundRecordData soundRecord = new SoundRecordData(sound);
        
        // Base state is copied after the constructor has set the sound value.
        super.copyTo(soundRecord);
        
        //-------------------------------
        // allocate values
        //-------------------------------
        Logger.formatLog(">> STSoundRecordData::copy()");
        
        soundRecord.sound = sound ;
        
        return soundRecord;
    }
    
    /**
     * @@overridden
     * @@desc getTagType
     * @@return int
     */
    @Override
    public final int getTagType() {
        Logger.formatLog(">> STSoundRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_SOUND");
        
        // Returns type code 35, which the log line above labels NFC_TYPE_SOUND.
        return 35;
    }
    
    /**
     * @@desc getText
     * @@return String
     */
    public final String getText() 
    {		
        return sound;
    }
    
    /**
     * @@overridden
     * @@desc finalize
     */
    @Override
    protected final void finalize()
    {
        Logger.formatLog(">> STSoundRecordData::finalize()");
        
        init();
    }  
    
    /**
     * @@desc toString
     * @@return String
     */
    @Override
    public final String toString()
    {
        Logger.formatLog(">> STSoundRecordData::toString()");

        // The label starts as 소리 (sound), and the switch below always overwrites it.
        String sound_String ="소리";
        
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so
        // this fails after init. For example, "1" selects 진동 (vibrate) and " 1" throws.
        switch (Integer.parseInt(sound)) {
        case 0 :
            sound_String = "무음";
            break;
        case 1 :
            sound_String = "진동";
            break;  
        case 2 :
            sound_String = "소리";
            break;
        // Any other integer, such as 7 or -1, falls back to the same 소리 label as 2.
        default :
            sound_String = "소리";
        }
        
        StringBuilder sQuickActionOnOff = new StringBuilder();
        // Produces, for example, "소리 : 무음" when the stored value is "0".
        sQuickActionOnOff.append("소리 : " + sound_String );

        return sQuickActionOnOff.toString();
    }
}
