/*
 * Holds the package name from an Android application record read from an NFC tag. isAarRecord
 * tests a raw record's TNF and type bytes. fromRecord decodes the payload into a string and passes
 * it to fromString. fromString runs the string through the vCard parser and builder and takes the
 * package name from an APN node if there is one, otherwise the whole string. The remaining methods
 * reset, copy and print that single field and report tag type 13.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import android.nfc.NdefRecord;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.vcard.VCardBuilder;
import com.skplanet.nfc.smarttouch.common.vcard.VCardParser;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;
import com.skplanet.nfc.smarttouch.vcard.VCardNode;

import java.util.Arrays;
import java.util.List;

public final class AarRecordData extends ParsedNdefRecordData {
	/**
	 * Compared byte by byte with a record's type in isAarRecord; getBytes here uses the platform
	 * default charset.
	 */
	public static final byte[] AAR_TYPE = "android.com:pkg".getBytes();
	private String packageName = null;

	private AarRecordData(String pkg) {
		Logger.formatLog(">> STAarRecordData::STAarRecordData( strText )");

		packageName = pkg;
		Logger.formatLog("++ PackageName=" + packageName);
	}
	
	/**
	 * The record type is not checked here; isAarRecord is the separate test for that.
	 */
	public static AarRecordData fromRecord(NdefRecord rawMsg) {
		Logger.formatLog("> STAarRecordData::parse()");
		
		// The payload bytes are decoded with the platform default charset.
		final String strContent = new String(rawMsg.getPayload());
		Logger.formatLog("++ strContent=" + strContent);

		return fromString(strContent);
	}	

	public static boolean isAarRecord(NdefRecord rawMsg) {
		Logger.formatLog(">> STAarRecordData::isPackageName()");

	    // Used only for logging; the decision below compares the raw type bytes, not this string.
	    String strMimeType = new String(rawMsg.getType());
		Logger.formatLog("++ strMimeType=" + strMimeType);
		
	    short tnf = rawMsg.getTnf();
	    // Both the external TNF and an exact type match are needed, so a record of another TNF
	    // with the same type bytes returns false.
	    if (NdefRecord.TNF_EXTERNAL_TYPE == tnf && Arrays.equals(rawMsg.getType(), AAR_TYPE)) {
	        Logger.formatLog("-- return (true)");
	        return true;
	    } else {
	        Logger.formatLog("-- return (false)");
	        return false;
	    }
	}
	
	public static AarRecordData fromString(String strContent) {
		Logger.formatLog(">> STAarRecordData::parse(String)");
		Logger.formatLog("++ strContent= " + strContent);
		
		// When StringUtil.isNull reports the content as empty, null comes back instead of an
		// object, so callers of fromString and fromRecord must handle null.
		if (StringUtil.isNull(strContent)) {
			Logger.formatLog("-- return null");
			return null;
		}
		
		VCardParser parser = new VCardParser();
		VCardBuilder builder = new VCardBuilder();
		parser.parse(strContent, builder);
		// A plain payload that yields no APN node keeps the whole content as the package name.
		String packageName = strContent;
		List<VCardNode> nodes = builder.nodes;
		if (nodes != null) {
			for(VCardNode node : nodes) {
				// The loop does not stop at the first match, so with several APN nodes the last
				// one wins.
				if (node.name.equals("APN")) {
					packageName = node.value;
				}
			}
		}
		Logger.formatLog("-- return");
		return new AarRecordData(packageName);
	}

	@Override
	public final void init() {
		super.init();
		Logger.formatLog(">> STAarRecordData::init()");

		packageName = null;
	}
	
	@Override
	public final String describe(String prefix) {
		Logger.formatLog(">> STAarRecordData::toString()");
		
		StringBuffer sb = new StringBuffer();
		sb.append(super.describe(prefix))
			.append("++ " + prefix + "m_strPackageName=" + packageName + "\r\n");
		
		return sb.toString();		
	}
	@Override
	public final BaseData duplicate() {
		Logger.formatLog(">> STAarRecordData::clone()");
		
		AarRecordData obj = new AarRecordData(packageName);
		// copyTo copies the base-class state into obj; the field is then assigned again from this
		// object.
		super.copyTo(obj);

		Logger.formatLog(">> STAarRecordData::copy()");
		obj.packageName = packageName;
		
		return obj;
	}
	
	@Override
	public final int getTagType() {
		Logger.formatLog(">> STAarRecordData::getTagType()");
		Logger.formatLog("-- NFC_TYPE_AAR");
		return 13;
	}

	public final String getPackageName() {
		return packageName;
	}
	@Override
	protected final void finalize() {
		Logger.formatLog(">> STAarRecordData::finalize()");
		
		// Clearing goes through init, so the base-class init runs as well.
		init();
	}
	@Override
	public final String toString() {
		Logger.formatLog(">> STAarRecordData::toString()");
		
		StringBuffer sb = new StringBuffer();
		// A null packageName is appended as the text "null".
		sb.append(packageName);
		
		return sb.toString();
	}	

}
