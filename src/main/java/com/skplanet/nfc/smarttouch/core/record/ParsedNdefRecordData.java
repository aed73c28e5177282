/*
 * Base for parsed NDEF records: holds an optional label and the raw payload bytes, both cleared by
 * init and, through init, by finalize, and makes subclasses report a numeric tag type.
 */
package com.skplanet.nfc.smarttouch.core.record;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

/**
 * 파싱된 NDEF 레코드 정보를 가지고 있기 위한 클래스
 */
public abstract class ParsedNdefRecordData extends BaseData
{
    private String label = null;
	private byte[] payload = null;

    @Override
    public void init() {
        super.init();
        Logger.formatLog( ">> STParsedNdefRecordData::init()" );
        label = null;
		payload = null;
    }

    /**
     * Keeps the caller's array reference; getPayload hands back that same array.
     */
    public final void setPayload( byte[] payload ) {
		this.payload = payload;
	}
	
	
    @Override
    public String describe( String strIndent ) {
        Logger.formatLog( ">> STParsedNdefRecordData::toString()" );

        StringBuffer oBuffer = new StringBuffer();
        oBuffer.append( super.describe( strIndent ) );

        return oBuffer.toString();
    }

    /**
     * The record classes here return 6 for driving, 7 for office and 8 for sleeping mode.
     */
    public abstract int getTagType();

    public final void setLabel( String label ) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize() {
        Logger.formatLog( ">> STParsedNdefRecordData::finalize()" );
        init();
    }

    public final byte[] getPayload() {
		return payload;
	}

}
