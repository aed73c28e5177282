/*
 * Detects vCard NDEF records marked with a SEP entry of value M and parses them into a card that
 * adds a title and two more values, facebook1 and facebook2, to the base vCard fields.
 * isMyNamescape checks the record type and scans the parsed payload for that marker.
 * parseMyNamescape decodes the payload and hands it to parseContent, which maps each vCard node
 * onto a field. getVCard, cloneCard and toString extend the base card output with the three extra
 * fields.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import android.nfc.NdefRecord;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.vcard.VCardBuilder;
import com.skplanet.nfc.smarttouch.common.vcard.VCardParser;
import com.skplanet.nfc.smarttouch.vcard.VCardNode;

import java.util.Iterator;

public final class MyNamescapeRecordData extends VCardRecordData {
	/**
	 * Set from TITLE or TW nodes and placed in slot 10 by getVCard.
	 */
	private String title = null;
	private String facebook1 = null;
	private String facebook2 = null;

	public static MyNamescapeRecordData parseMyNamescape(NdefRecord record) {
		Logger.formatLog(">> STMyNamescapeRecordData::parseMyNameScape( NdefRecord )");

		// Payload bytes are decoded with the platform default charset; the result is null whenever
		// parseContent rejects the text.
		MyNamescapeRecordData data = parseContent(new String(record.getPayload()));
		return data;
	}

	// A vCard record counts as MyNamescape when it carries a SEP:M entry
	public static boolean isMyNamescape(NdefRecord record) {
		Logger.formatLog(">> STMyNamescapeRecordData::isMyNameScape()");

		// The type bytes are decoded to a string; the contains check is case-sensitive, so only
		// types containing exactly "text/x-vCard" get parsed.
		String mimeType = new String(record.getType());
		Logger.formatLog("++ strMimeType=" + mimeType);
		if (!(StringUtil.isNull(mimeType))) {
			if (mimeType.contains("text/x-vCard")) {
				VCardBuilder builder = new VCardBuilder();
				VCardParser parser = new VCardParser();
				String vCardContent = new String(record.getPayload());
				if (parser.parse(vCardContent, builder)) {
					// Returns at the first node named SEP with value M and skips all others; a
					// parse failure or no match falls through to false.
					Iterator iterator = builder.nodes.iterator();
					while (iterator.hasNext()) {
						VCardNode node = (VCardNode) iterator
								.next();
						if ((!("SEP".equals(node.name)))
								|| (!("M".equals(node.value)))) {
							continue;
						}
						Logger.formatLog("-- return (true)");
						return true;
					}
				}
			}
		}
		Logger.formatLog("-- return (false)");
		return false;
	}

	public static MyNamescapeRecordData parseContent(String content) {
		Logger.formatLog(">> STMyNamescapeRecordData::parse( strContent["
				+ content + "] )");

		// Content that StringUtil.isNull treats as empty returns null before any parsing.
		if (StringUtil.isNull(content)) {
			Logger.formatLog("-- return null");
			return null;
		}

		MyNamescapeRecordData data = new MyNamescapeRecordData();
		VCardParser parser = new VCardParser();
		VCardBuilder builder = new VCardBuilder();
		VCardNode node = null;

		// A failed parse returns null rather than a partly filled object.
		if (parser.parse(content, builder)) {
			Iterator iterator = builder.nodes.iterator();

			while (iterator.hasNext()) {
				node = (VCardNode) iterator.next();
				// Later nodes overwrite earlier ones for most fields: the last FN or N sets name,
				// the last EMAIL sets email1, and TITLE and TW both write title, so whichever
				// comes last wins.
				if ("FN".equals(node.name) || "N".equals(node.name)) {
					data.name = node.value;
				} else if (("TEL".equals(node.name))
						&& (StringUtil.isNull(data.tel1))) {
					data.tel1 = node.value;
				} else if ("TEL".equals(node.name)) {
					data.tel2 = node.value;
				} else if ("ORG".equals(node.name)) {
					data.org = node.value;
				} else if ("TITLE".equals(node.name)) {
					data.title = node.value;
				} else if ("EMAIL".equals(node.name)) {
					data.email1 = node.value;
				} else if ("TW".equals(node.name)) {
					data.title = node.value;
				} else if ("FB1".equals(node.name)) {
					data.facebook1 = node.value;
				} else if ("FB2".equals(node.name)) {
					data.facebook2 = node.value;
				}
			}

			Logger.formatLog("-- return");
			return data;
		}

		Logger.formatLog("-- return (null)");
		return null;
	}

	@Override
	public final void init() {
		super.init();
		Logger.formatLog(">> STMyNamescapeRecordData::init()");
		// After the base reset, the three extra fields become "" rather than null.
		this.title = "";
		this.facebook1 = "";
		this.facebook2 = "";
	}

	@Override
	public final int getTagType() {
		Logger.formatLog(">> STMyNamescapeRecordData::getTagType()");
		Logger.formatLog("-- return NFC_TYPE_MYINFO");
		return 4;
	}

	@Override
	public final String[] getVCard() {
		Logger.formatLog(">> STMyNamescapeRecordData::getVCard()");
		String[] strArr = super.getVCard();
		// Overwrites slots 10 to 12 of the base array, so that array must have at least 13
		// entries.
		strArr[10] = this.title;
		strArr[11] = this.facebook1;
		strArr[12] = this.facebook2;

		return strArr;
	}

	@Override
	protected final void finalize() {
		Logger.formatLog(">> STMyNamescapeRecordData::finalize()");
		init();
	}

	@Override
	public final VCardRecordData cloneCard() {
		Logger.formatLog(">> STMyNamescapeRecordData::clone()");
		MyNamescapeRecordData copy = new MyNamescapeRecordData();
		// Base card fields are copied by copyCardTo; the three extras are then copied here.
		super.copyCardTo(copy);
		Logger.formatLog(">> STMyNamescapeRecordData::copy()");

		copy.title = this.title;
		copy.facebook1 = this.facebook1;
		copy.facebook2 = this.facebook2;

		return copy;
	}

	@Override
	public final String toString() {
		Logger.formatLog(">> STMyNamescapeRecordData::toString()");
		StringBuilder builder = new StringBuilder();
		builder.append(super.toString());

		// Each non-empty extra is added on its own line after the base text; empty or null ones
		// are skipped.
		if (!(StringUtil.isNull(this.title))) {
			builder.append("\n" + this.title);
		}

		if (!(StringUtil.isNull(this.facebook1))) {
			builder.append("\n" + this.facebook1);
		}

		if (!(StringUtil.isNull(this.facebook2))) {
			builder.append("\n" + this.facebook2);
		}

		return builder.toString();
	}
}
