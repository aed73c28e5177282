/*
 * Recognizes driving-mode NDEF records and wraps their parsed user-mode settings. isDrivingMode
 * accepts a record whose type text contains "st/cm-d"; parseRecord or parseContent then run the
 * shared parseCustom and keep its array, and getTagType reports 6.
 */
package com.skplanet.nfc.smarttouch.core.record;

import android.content.Context;
import android.nfc.NdefRecord;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;

/**
 * 운전 모드 태그 정보 파서 클래스
 */
public final class DrivingModeRecordData extends CustomModeRecordData
{
    /**
     * Private, so instances come only from the static parsers or duplicate; the array is stored as
     * given.
     */
    private DrivingModeRecordData( Object[] values ) {
        Logger.formatLog( ">> STDrivingModeRecordData::STDrivingModeRecordData()" );
        this.values = values;
    }

    public static DrivingModeRecordData parseRecord( Context ctx, NdefRecord oRecord ) {
        Logger.formatLog( ">> STDrivingModeRecordData::parse( Context ctx, NdefRecord oRecord )" );

        // The payload becomes a String in the platform default charset, which parseCustom turns
        // back into bytes the same way.
        return parseContent(ctx, new String( oRecord.getPayload() ));		
	}

    public static DrivingModeRecordData parseContent(Context ctx, String strContent ) {
        Logger.formatLog( ">> STDrivingModeRecordData::parse( Context ctx, String strContent )" );

        Object[] values = CustomModeRecordData.parseCustom(ctx, strContent);
        // A record is returned even when parseCustom gives null; its values are then null.
        return new DrivingModeRecordData(values);
    }

	public static boolean isDrivingMode( NdefRecord oRecord ) {
        Logger.formatLog( ">> STDrivingModeRecordData::isDrivingMode()" );

        String strMimeType = new String( oRecord.getType() );
        Logger.formatLog( "++ strMimeType=" + strMimeType );

        boolean bReturn = false;

        // A substring test, so any type text containing the marker matches.
        if( !StringUtil.isNull( strMimeType ) && strMimeType.contains( "st/cm-d" ) ) {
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
        Logger.formatLog( ">> STDrivingModeRecordData::init()" );
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog( ">> STDrivingModeRecordData::clone()" );
        // The new record is built on this record's own values array, so both share it; copyTo then
        // runs on this record with the new one as argument.
        DrivingModeRecordData oDrive = new DrivingModeRecordData(this.values);
        copyTo(oDrive);
        return oDrive;
    }

    @Override
    public final int getTagType() {
        Logger.formatLog( ">> STDrivingModeRecordData::getTagType()" );
        // 운전 모드 태그 타입
        return 6;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    @Override
    protected final void finalize() {
        Logger.formatLog( ">> STDrivingModeRecordData::finalize()" );
        init();
    }
}
