/*
 * Recognizes office-mode NDEF records and wraps their parsed user-mode settings. isOfficeMode
 * accepts a record whose type text contains "st/cm-o"; parseRecord or parseContent then build the
 * record from the array that parseCustom returns, and getTagType reports 7.
 */
package com.skplanet.nfc.smarttouch.core.record;

import android.content.Context;
import android.nfc.NdefRecord;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;

/**
 * 사무실 모드 태그 정보 파서 클래스
 */
public final class OfficeModeRecordData extends CustomModeRecordData
{
    /**
     * Private, so instances come only from the static parsers or duplicate; the array is stored as
     * given.
     */
    private OfficeModeRecordData( Object[] values ) {
        Logger.formatLog( ">> STOfficeModeRecordData::STOfficeModeRecordData()" );
        this.values = values;
    }

    public static OfficeModeRecordData parseRecord( Context ctx, NdefRecord oRecord ){
        Logger.formatLog( ">> STOfficeModeRecordData::parse()" );

        // The payload becomes a String in the platform default charset before parsing.
        return OfficeModeRecordData.parseContent(ctx, new String( oRecord.getPayload() ));
    }

    public static OfficeModeRecordData parseContent(Context ctx, String content) {
        Logger.formatLog( ">> STOfficeModeRecordData::parse()" );
        // Parsing is reached through ConferenceModeRecordData; a null result still yields a record
        // whose values are null.
        Object[] values = ConferenceModeRecordData.parseCustom(ctx, content);
        return new OfficeModeRecordData(values);
    }

    public static boolean isOfficeMode(NdefRecord oRecord) {
        Logger.formatLog( ">> STOfficeModeRecordData::isOfficeMode()" );

        boolean isOfficeMode = false;
        String strMimeType = new String( oRecord.getType() );
        Logger.formatLog( "++ strMimeType=" + strMimeType );

        // A substring test, so any type text containing the marker matches.
        if( !StringUtil.isNull( strMimeType ) && strMimeType.contains( "st/cm-o" ) ) {
            isOfficeMode = true;
		}

        if( isOfficeMode ) {
            Logger.formatLog( "-- return (true)" );
        } else {
            Logger.formatLog( "-- return (false)" );
        }
		
		return isOfficeMode;
	}

    @Override
    public final void init() {
        super.init();
        Logger.formatLog( ">> STOfficeModeRecordData::init()" );
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog( ">> STOfficeModeRecordData::clone()" );
        // The new record is built on this record's own values array, so both share it; copyTo then
        // runs on this record with the new one as argument.
        OfficeModeRecordData oOffice = new OfficeModeRecordData(this.values);
        copyTo(oOffice);
        return oOffice;
    }

    @Override
    public final int getTagType() {
        Logger.formatLog( ">> STOfficeModeRecordData::getTagType()" );
        // 사무실 모드 태그 타입
        return 7;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    @Override
    protected final void finalize() {
        Logger.formatLog( ">> STOfficeModeRecordData::finalize()" );
        init();
    }
}
