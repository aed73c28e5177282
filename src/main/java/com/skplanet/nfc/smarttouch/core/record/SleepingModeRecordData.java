/*
 * Recognizes sleeping-mode NDEF records and wraps their parsed user-mode settings. isSleepingMode
 * accepts a record whose type text contains "st/cm-s"; parseRecord or parseContent then run the
 * shared parseCustom and keep its array, and getTagType reports 8.
 */
package com.skplanet.nfc.smarttouch.core.record;

import android.content.Context;
import android.nfc.NdefRecord;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;

/**
 * 수면 모드 태그 정보 파서 클래스
 */
public final class SleepingModeRecordData extends CustomModeRecordData
{
    /**
     * Private, so instances come only from the static parsers or duplicate; the array is stored as
     * given.
     */
    private SleepingModeRecordData( Object[] values ) {
        Logger.formatLog( ">> STSleepingModeRecordData::STSleepingModeRecordData()" );
        this.values = values;
    }

    public static SleepingModeRecordData parseRecord( Context ctx, NdefRecord oRecord ){
        Logger.formatLog( ">> STSleepingModeRecordData::parse()" );
        // The payload becomes a String in the platform default charset, which parseCustom turns
        // back into bytes the same way.
        return SleepingModeRecordData.parseContent(ctx, new String( oRecord.getPayload() ));
    }

    public static SleepingModeRecordData parseContent(Context ctx, String content) {
        Logger.formatLog( ">> STSleepingModeRecordData::parse()" );

        Object[] values = CustomModeRecordData.parseCustom(ctx, content);
        // A record is returned even when parseCustom gives null; its values are then null.
        return new SleepingModeRecordData(values);
    }

    public static boolean isSleepingMode( NdefRecord oRecord ) {
        Logger.formatLog( ">> STSleepingModeRecordData::isSleepingMode()" );

        boolean bReturn = false;
        String strMimeType = new String( oRecord.getType() );
        Logger.formatLog( "++ strMimeType=" + strMimeType );

        // A substring test, so any type text containing the marker matches.
        if( !StringUtil.isNull( strMimeType ) && strMimeType.contains( "st/cm-s" ) ) {
            bReturn = true;
        }

        if( bReturn ) {
            Logger.formatLog( "-- return (true)" );
        } else {
            Logger.formatLog( "-- return (false)" );
        }

        return bReturn;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog( ">> STSleepingModeRecordData::init()" );
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog( ">> STCustomModeRecordData::clone()" );
        // The new record is built on this record's own values array, so both share it; copyTo then
        // runs on this record with the new one as argument.
        SleepingModeRecordData oSleep = new SleepingModeRecordData(this.values);
        copyTo(oSleep);
        return oSleep;
    }

    @Override
    public final int getTagType() {
        Logger.formatLog( ">> STSleepingModeRecordData::getTagType()" );
        // 수면 모드 태그 타입
        return 8;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog( ">> STSleepingModeRecordData::finalize()" );
        init();
    }
}
