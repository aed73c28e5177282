/*
 * Builds a card with VCardBuilder, prints it and reads it back through VCardParser into a fresh
 * builder, then compares node names and values. The N value is quoted-printable UTF-8 split by a
 * soft line break, and it must come back decoded.
 */
package com.skplanet.nfc.smarttouch.common.vcard;

import static org.junit.Assert.assertEquals;

import com.skplanet.nfc.smarttouch.vcard.VCardNode;
import com.skplanet.nfc.smarttouch.vcard.VCardParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VCardParserTest {

	@Test
	public void builtCardReadsBackWithItsQuotedPrintableNameDecoded() {
		VCardBuilder out = new VCardBuilder();
		VCardNode name = new VCardNode();
		name.setName("N");
		name.setValue("=ED=99=8D=EA=B8=B8=\r\n=EB=8F=99");
		for (String[] nv : new String[][] { { "CHARSET", "UTF-8" }, { "ENCODING", "QUOTED-PRINTABLE" } }) {
			VCardParam p = new VCardParam();
			p.setName(nv[0]);
			p.setValue(nv[1]);
			name.addParam(p);
		}
		// The name node is added to the node list directly, so that its CHARSET and ENCODING
		// parameters are printed with it.
		out.nodes.add(name);
		out.addNode("TEL", "010-1234-5678");
		out.addNode("TEL", "02-123-4567");
		out.addNode("EMAIL", "hong@example.com");

		VCardBuilder in = new VCardBuilder();
		// parse reports success and fills the given builder's nodes in document order, so repeated
		// TEL nodes stay separate.
		assertEquals(true, new VCardParser().parse(out.toString(), in));
		StringBuilder read = new StringBuilder();
		for (VCardNode n : in.nodes) read.append(n.name).append('=').append(n.value).append(';');
		assertEquals("N=홍길동;TEL=010-1234-5678;TEL=02-123-4567;EMAIL=hong@example.com;", read.toString());
	}

	@Test
	public void aLeadingBlankLineAndALowerCaseEncodingAreRead() {
		VCardBuilder in = new VCardBuilder();
		new VCardParser().parse("\r\nN:Hong\r\nTEL:010\r\n", in);
		assertEquals(2, in.nodes.size());
		// The same builder is reused. The assertion expects its first node to be the decoded
		// value, not the earlier plain N:Hong.
		new VCardParser().parse("N;ENCODING=quoted-printable:=ED=99=8D\r\n", in);
		assertEquals("홍", in.nodes.get(0).value);
	}
}
