/*
 * Round-trips NDEF records. NdefMessageFactory builds one message holding every record kind, in
 * the order they are added, and NdefMessageParser enumerates them back as typed record objects in
 * that same order. Each nextElement() call is therefore cast to the class expected at that
 * position. vCard-shaped payloads for contact, Wi-Fi and app records come from VCardBuilder
 * through a small helper. A second test checks the parsing of mode content and email fields on
 * their own.
 */
package com.skplanet.nfc.smarttouch.common.base.nfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.skplanet.nfc.smarttouch.common.vcard.VCardBuilder;
import com.skplanet.nfc.smarttouch.core.ndef.records.*;
import com.skplanet.nfc.smarttouch.core.record.*;

import java.util.Enumeration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NdefMessageParserTest {

	/**
	 * Takes alternating node names and values. An odd count would index past the end of the array.
	 */
	private static String vcard(String... nv) {
		VCardBuilder b = new VCardBuilder();
		for (int i = 0; i < nv.length; i += 2) b.addNode(nv[i], nv[i + 1]);
		return b.toString();
	}

	@Test
	public void eachRecordKindTheAppWritesReadsBackAsTheSameRecord() {
		// One custom-mode payload is shared by all four custom-mode types below, so each must read
		// back with the same leading values.
		String custom = "\0" + "1" + "\1" + "0" + "\4" + "1" + "0730";
		NdefMessageFactory f = new NdefMessageFactory();
		f.addUriRecord("https://www.example.com/a");
		f.addUriRecord("http://example.com/b");
		f.addTextRecord("memo");
		f.addRawData("text/plain", "plain".getBytes());
		f.addRawData("text/x-vCard", vcard("N", "Hong", "TEL", "010-1234-5678", "EMAIL", "h@example.com").getBytes());
		f.addRawData("st/wifi", vcard("WFSI", "home", "WFSC", "2", "WFPW", "pw").getBytes());
		f.addRawData("st/stappinfo", vcard("APN", "com.example.app", "AID", "0000315953").getBytes());
		f.addAarData("com.skplanet.nfc.smarttouch");
		// These are added in the order st/cm-d, st/cm-o, st/cm-s, st/cm-c, and the reading loop
		// expects tag types 6, 7, 8 and 9 in that order.
		for (String mime : new String[] { "st/cm-d", "st/cm-o", "st/cm-s", "st/cm-c" }) f.addCustomModeText(mime, custom);
		// The three working-mode types are read back as tag types 12, 36 and 37, each with the
		// first value "1".
		for (String mime : new String[] { "st/cm-ad", "st/cm-as", "st/cm-au" }) f.addCustomModeText(mime, "\0\0\1" + "1");

		Enumeration<ParsedNdefRecordData> e = new NdefMessageParser(RuntimeEnvironment.getApplication(), f.build()).enumerateRecords();
		assertEquals("https://www.example.com/a", ((MimeRecord) e.nextElement()).getUri());
		// The second URI record is checked only through its toString().
		assertEquals("http://example.com/b", e.nextElement().toString());
		assertEquals("memo", ((RtdTextRecordData) e.nextElement()).getText());
		assertEquals("plain", ((PlainTextRecordData) e.nextElement()).getText());
		String[] card = ((VCardRecordData) e.nextElement()).getVCard();
		// Only the name, phone and email slots of the parsed card are compared. The phone comes
		// back with its dashes removed: "010-1234-5678" becomes "01012345678".
		assertArrayEquals(new String[] { "Hong", "01012345678", "h@example.com" }, new String[] { card[0], card[3], card[6] });
		WifiRecordData wifi = (WifiRecordData) e.nextElement();
		assertArrayEquals(new String[] { "home", "2", "pw" }, new String[] { wifi.getSsid(), wifi.getSecurity(), wifi.getPassword() });
		AppRecordData app = (AppRecordData) e.nextElement();
		assertEquals("com.example.app/0000315953", app.getPackageName() + "/" + app.getPid());
		assertEquals("com.skplanet.nfc.smarttouch", ((AarRecordData) e.nextElement()).getPackageName());
		for (int type : new int[] { 6, 7, 8, 9 }) {
			CustomModeRecordData mode = (CustomModeRecordData) e.nextElement();
			assertEquals(type, mode.getTagType());
			// Only the first eight values of each custom mode are compared, so any later values
			// are not checked.
			assertArrayEquals(new Object[] { 1, 0, -1, -1, -1, 1, 7, 30 }, java.util.Arrays.copyOf(mode.getValues(), 8));
		}
		for (int type : new int[] { 12, 36, 37 }) {
			WorkingModeRecordData mode = (WorkingModeRecordData) e.nextElement();
			assertEquals(type, mode.getTagType());
			assertEquals("1", mode.getValues()[0]);
		}
		// After the twelve message-level entries (two URIs, text, plain text, vCard, Wi-Fi, app,
		// AAR and the seven modes) the enumeration must be exhausted.
		assertEquals(false, e.hasMoreElements());
	}

	@Test
	public void shortModeEntriesAndAnEmailWithSlashesReadBack() {
		// Two short entries, a time and an app whose value ends with slashes, print as two lines.
		assertEquals("07/30\n앱실행 : App", AddSleepModeRecordData.parseContent("\015\0\00507/30" + "\022\0\010App/pkg/").toString());
		// An email whose fields contain extra slashes, or end with an empty field, joins back to
		// exactly the input string.
		assertEquals("a@b/Hi/x/y", new EmailRecordData("a@b/Hi/x/y").joinFields());
		assertEquals("a@b/Hi/", new EmailRecordData("a@b/Hi/").joinFields());
	}
}
