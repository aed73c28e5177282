/*
 * Feeds response bodies to JsonProtocol subclasses and checks the first BaseData each one
 * produces. Each protocol's canned makeDummy2() body must map to its own data class, two upsert
 * protocols must give null, and a virtual applet list must parse with one applet and with none. A
 * non-zero result code must become ErrorData. A separate test serializes a request with toBytes()
 * and checks that a value with spaces is written unchanged.
 */
package com.skplanet.nfc.smarttouch.common.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.skplanet.nfc.smarttouch.board.BoardListData;
import com.skplanet.nfc.smarttouch.common.applicationinfo.*;
import com.skplanet.nfc.smarttouch.common.d.board.GetBoardListProt;
import com.skplanet.nfc.smarttouch.common.protocol.agree.*;
import com.skplanet.nfc.smarttouch.common.protocol.data.GetVersionProt;
import com.skplanet.nfc.smarttouch.common.protocol.event.GetEventInfoProt;
import com.skplanet.nfc.smarttouch.common.protocol.gcm.STUpsertGcmRegistrationId;
import com.skplanet.nfc.smarttouch.common.protocol.json.*;
import com.skplanet.nfc.smarttouch.common.protocol.statistics.STUpsertStatisticsList;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.agreement.AgreeListData;
import com.skplanet.nfc.smarttouch.core.catalog.*;
import com.skplanet.nfc.smarttouch.core.store.*;
import com.skplanet.nfc.smarttouch.event.EventData;
import com.skplanet.nfc.smarttouch.gcm.GcmData;
import com.skplanet.nfc.smarttouch.info.*;

import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonProtocolTest {

	/**
	 * Encodes the body as UTF-8 and passes its full length, so multi-byte text is not cut off.
	 * Only the first element of the returned list is kept, which is enough for every case here.
	 */
	private static BaseData parse(JsonProtocol prot, String response) {
		byte[] bytes = response.getBytes(Charset.forName("UTF-8"));
		return prot.parseBytes(bytes, bytes.length).get(0);
	}

	@Test
	public void eachProtocolTurnsItsResponseBodyIntoItsDataClass() {
		// Each row pairs a protocol with the class expected from parsing its own dummy response.
		// The protocol name is used as the assertion message, so a failure shows which row broke.
		Object[][] cases = { { new GetAgreeProtocol(), AgreeListData.class }, { new AppletInfoProt(), AppletData.class },
				{ new GetAppletListProt(), AppletListData.class }, { new GetUsimInfoProt(), SimData.class },
				{ new ApplicationInfoRequest(), ApplicationData.class }, { new ApplicationListProt(), ApplicationListData.class },
				{ new GetBoardListProt(), BoardListData.class }, { new GetVersionProt(), VersionData.class },
				{ new GetEventInfoProt(), EventData.class }, { new STUpsertGcmRegistrationId(), GcmData.class } };
		for (Object[] c : cases) {
			JsonProtocol prot = (JsonProtocol) c[0];
			assertEquals(prot.protocolName(), c[1], parse(prot, prot.makeDummy2()).getClass());
		}
		// The event's end date must come through as the plain string in the dummy body.
		assertEquals("20120920", ((EventData) parse(new GetEventInfoProt(), new GetEventInfoProt().makeDummy2())).getEventEndDate());
		// Both upsert protocols answer with no data object, so the first element is null.
		assertNull(parse(new UpsertAgreeProtocol(), new UpsertAgreeProtocol().makeDummy2()));
		assertNull(parse(new STUpsertStatisticsList(), new STUpsertStatisticsList().makeDummy2()));
		// Only the instance AID of the single applet is checked from the full applet body.
		VirtualAppletListData list = (VirtualAppletListData) parse(new VirtualAppletListRequest(), "{\"header\":{\"result_code\":\"0000\",\"result_msg\":\"\"},"
				+ "\"body\":{\"total_page\":\"1\",\"total_applet\":\"1\",\"virtualApplets\":[{\"virtual_applet_id\":\"V1\",\"virtual_applet_name\":\"T\","
				+ "\"image_url\":\"\",\"image_name\":\"\",\"virtual_applet_desc\":\"\",\"virtual_instance_aid\":\"D41000\",\"virtual_applet_category\":\"C\",\"link\":\"\"}]}}");
		assertEquals("D41000", list.getApplets().get(0).getInstanceAid());
		// An empty applet array must still give a VirtualAppletListData and not null or ErrorData.
		assertEquals(VirtualAppletListData.class, parse(new VirtualAppletListRequest(), "{\"header\":{\"result_code\":\"0000\",\"result_msg\":\"\"},"
				+ "\"body\":{\"total_applet\":\"0\",\"virtualApplets\":[]}}").getClass());
	}

	@Test
	public void requestBodyValuesKeepTheirSpaces() throws Exception {
		VirtualAppletListRequest request = new VirtualAppletListRequest();
		request.setAppletCategory("Credit card 1");
		// The serialized body is matched as raw text, so any escaping or trimming of the spaces
		// would fail the check.
		assertEquals(true, new String(request.toBytes()).contains("\"virtual_applet_category\":\"Credit card 1\""));
	}

	@Test
	public void aFailedResultCodeBecomesErrorData() {
		// The result code 9001 is not the "0000" used in the success bodies above. The header's
		// code and message are both expected to be copied into ErrorData.
		ErrorData error = (ErrorData) parse(new GetVersionProt(), "{\"header\":{\"result_code\":\"9001\",\"result_msg\":\"no user\"},\"body\":{}}");
		assertEquals("9001/no user", error.getProtErrCode() + "/" + error.getErrMsg());
	}
}
