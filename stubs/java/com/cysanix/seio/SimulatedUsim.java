package com.cysanix.seio;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sdk.core.util.common.HexFormatter;

/**
 * Stands in for the USIM behind the SEIO agent (no card here): a simulated card that answers the
 * APDUs the library sends from its own state - the ICCID (EF 2FE2), the transit applets with their
 * balances and records, the post-pay and credit-card (PPSE) main cards, the NDEF tag applet's
 * files, the smart-pay membership/coupon/ticket records, the USIM ADF with its free memory, and
 * the applets that GlobalPlatform INSTALL/DELETE/SET STATUS (sent through the ISD) add, remove or
 * lock. State lasts for the life of the process. Logical channels 1-3 keep their own selection.
 */
final class SimulatedUsim {

	static final String TMONEY = "D4100000030001", CASHBEE = "D4100000140001", POST_PAY = "A0000004520001",
			PPSE = "325041592E5359532E4444463031", TAG = "D2760000850101", SMART_PAY = "D4100000020001",
			USIM_ADF = "A0000000871002FFFFFFFF89040300FF", ISD = "A000000151000000", POST_PAY_1 = "D41000003000010001",
			POST_PAY_2 = "D41000003000010002", CREDIT_1 = "A00000000310100100000001000001",
			CREDIT_2 = "A00000000410100100000001000002";
	static final byte[] ATR = HexFormatter.toBytes("3B9F96801FC78031E073FE211B63F100AD830F9000");
	private static final int CAPACITY = 262144, APPLET_SIZE = 8192;

	/** An applet instance: binary files by file id, record files by SFI, a purse balance. */
	static final class Applet {
		final String aid;
		final Map<Integer, byte[]> files = new HashMap<Integer, byte[]>();
		final Map<Integer, List<byte[]>> records = new HashMap<Integer, List<byte[]>>();
		long balance = -1;
		boolean locked;

		Applet(String aid) {
			this.aid = aid;
		}
	}

	private final Applet mf = new Applet("3F00");
	private final Map<String, Applet> applets = new LinkedHashMap<String, Applet>();
	private final List<String> postPayCards = new ArrayList<String>(Arrays.asList(POST_PAY_1, POST_PAY_2));
	private final List<String> creditCards = new ArrayList<String>(Arrays.asList(CREDIT_1, CREDIT_2));
	private String postPayMain = POST_PAY_1, creditMain = CREDIT_1;
	private final byte[] pin = new byte[8];
	private final boolean[] open = new boolean[4];
	private final Applet[] selected = new Applet[4];
	private final int[] ef = new int[4];

	SimulatedUsim() {
		open[0] = true;
		mf.files.put(0x2FE2, swapNibbles(HexFormatter.toBytes("89820500001234567890")));
		for (String aid : new String[] { ISD, USIM_ADF, PPSE, POST_PAY, TMONEY, CASHBEE, TAG, SMART_PAY, POST_PAY_1, POST_PAY_2, CREDIT_1,
				CREDIT_2 }) {
			install(aid);
		}
		applets.get(TMONEY).balance = 15000;
		applets.get(CASHBEE).balance = 8200;
		applets.get(TMONEY).records.get(4).set(0, record(26, "020000271000003A98202612011030"));
		applets.get(TMONEY).records.get(3).set(0, record(52, "01000005DC00003A98202612051815"));
		// membership of partner 03 (record 3), a coupon and a ticket of status 00, in the layouts MobileTouch* parse
		applets.get(SMART_PAY).records.get(1).set(2, record(44, "03019410030000123456D2812123FFFFFFFFFFFFFFFF"));
		applets.get(SMART_PAY).records.get(2).set(0, record(69, "0301" + "00000000000000000001" + "00000000000000000001"
				+ "0000" + "25010100" + "27123123" + "4652454520434F46464545202020202020202020" + "001000" + "000001"
				+ "00005000" + "00" + "01" + "123456"));
		applets.get(SMART_PAY).records.get(5).set(0, record(94, "0301" + "00000000000000000001" + "543030303031"
				+ "434F4E43455254" + "000000000000000000000000000000000000000000000000000000000000000000"
				+ "48414C4C" + "2612240730" + "01" + "412D313200000000" + "0000000000000001" + "0000000000000001" + "00"));
	}

	/** Creates an applet instance with the files and records its kind holds. */
	private void install(String aid) {
		Applet applet = new Applet(aid);
		if (aid.equals(TAG)) {
			applet.files.put(0xE103, HexFormatter.toBytes("000F2000FF00FF0406E10400FF0000"));
			applet.files.put(0xE104, new byte[0xFF]);
		} else if (aid.equals(TMONEY) || aid.equals(CASHBEE)) {
			applet.balance = 0;
			applet.records.put(3, records(10, 52));
			applet.records.put(4, records(10, 26));
		} else if (aid.equals(SMART_PAY)) {
			applet.records.put(1, records(31, 44));
			applet.records.put(2, records(10, 69));
			applet.records.put(5, records(10, 94));
		}
		applets.put(aid, applet);
	}

	synchronized byte[] transmit(byte[] c) {
		int ch = c[0] & 0x03, ins = c[1] & 0xFF, p1 = c[2] & 0xFF, p2 = c[3] & 0xFF;
		int lc = c.length > 5 ? c[4] & 0xFF : 0;
		if (c.length > 5 && (c.length < 5 + lc || c.length > 6 + lc)) {
			return sw(0x6700);
		}
		byte[] data = Arrays.copyOfRange(c, c.length > 5 ? 5 : c.length, c.length > 5 ? 5 + lc : c.length);
		int le = c.length == 5 ? c[4] & 0xFF : -1;
		if (ins == 0x70) {
			return manageChannel(p1, p2);
		}
		if (!open[ch]) {
			return sw(0x6881);
		}
		Applet dir = selected[ch] == null ? mf : selected[ch];
		switch (ins) {
		case 0xA4: // SELECT by file id (P1 00) or by AID (P1 04)
			if (p1 == 0x04) {
				Applet a = applets.get(HexFormatter.toHexString(data));
				if (a == null || a.locked) {
					return sw(0x6A82);
				}
				selected[ch] = a;
				ef[ch] = -1;
				return p2 == 0x0C ? sw(0x9000) : ok(selectResponse(a));
			}
			int fid = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
			if (fid == 0x3F00) {
				selected[ch] = null;
				ef[ch] = -1;
			} else if (dir.files.containsKey(fid)) {
				ef[ch] = fid;
			} else {
				return sw(0x6A82);
			}
			return sw(0x9000);
		case 0xB0: // READ BINARY
		case 0xD6: // UPDATE BINARY
			byte[] file = dir.files.get(ef[ch]);
			int offset = ((p1 & 0x7F) << 8) | p2;
			if (file == null) {
				return sw(0x6986);
			}
			if (ins == 0xD6) {
				if (offset + data.length > file.length) {
					return sw(0x6700);
				}
				System.arraycopy(data, 0, file, offset, data.length);
				return sw(0x9000);
			}
			if (offset > file.length) {
				return sw(0x6B00);
			}
			return ok(Arrays.copyOfRange(file, offset, Math.min(file.length, offset + (le <= 0 ? 256 : le))));
		case 0xB2: // READ RECORD
		case 0xDC: // UPDATE RECORD
			List<byte[]> recs = dir.records.get(p2 >> 3);
			if (recs == null || p1 < 1 || p1 > recs.size()) {
				return sw(0x6A83);
			}
			byte[] rec = recs.get(p1 - 1);
			if (ins == 0xDC) {
				System.arraycopy(data, 0, rec, 0, Math.min(rec.length, data.length));
				return sw(0x9000);
			}
			return ok(rec.clone());
		case 0xA2: // SEARCH RECORD: P1 file, P2 search keys (partner, status, affiliate), data the values
			return searchRecord(dir.records.get(p1), p1, p2, data);
		case 0x20: // VERIFY
			return sw(Arrays.equals(data, pin) ? 0x9000 : 0x63C0);
		case 0x4C: // GET BALANCE
			if (dir.balance < 0) {
				return sw(0x6985);
			}
			return ok(new byte[] { (byte) (dir.balance >> 24), (byte) (dir.balance >> 16), (byte) (dir.balance >> 8),
					(byte) dir.balance });
		case 0xCA: // GET DATA of the PPSE: P2 00 the slot table, P2 n the entry of slot n
			if (!dir.aid.equals(PPSE)) {
				return sw(0x6985);
			}
			return exact(p2 == 0 ? slotTable() : slot(p2), le);
		case 0xDA: // PUT DATA: the main credit card
			return setMain(dir, PPSE, creditCards, data, false);
		case 0x42: // post-pay cards, as 4F TLVs
			if (!dir.aid.equals(POST_PAY)) {
				return sw(0x6985);
			}
			ByteArrayOutputStream list = new ByteArrayOutputStream();
			for (String aid : postPayCards) {
				write(list, tlv("4F", HexFormatter.toBytes(aid)));
			}
			return exact(list.toByteArray(), le);
		case 0x48: // the main post-pay card
			return setMain(dir, POST_PAY, postPayCards, data, true);
		case 0xE6: // GP INSTALL [for install and make selectable]: the instance AID is the third LV
		case 0xE4: // GP DELETE: 4F len AID
		case 0xF0: // GP SET STATUS of an application: P2 bit 8 locks
			return globalPlatform(dir, ins, p2, data);
		default:
			return sw(0x6D00);
		}
	}

	private byte[] manageChannel(int p1, int p2) {
		if (p1 == 0x80) {
			if (p2 < 1 || p2 > 3 || !open[p2]) {
				return sw(0x6881);
			}
			open[p2] = false;
			return sw(0x9000);
		}
		for (int i = 1; i < open.length; i++) {
			if (!open[i]) {
				open[i] = true;
				selected[i] = null;
				ef[i] = -1;
				return ok(new byte[] { (byte) i });
			}
		}
		return sw(0x6A81);
	}

	private byte[] selectResponse(Applet a) {
		byte[] name = tlv("84", HexFormatter.toBytes(a.aid));
		if (a.aid.equals(USIM_ADF)) {
			long free = CAPACITY - (long) APPLET_SIZE * applets.size();
			return tlv("62", HexFormatter.toBytes("82027821"), HexFormatter.toBytes("83027FFF"), tlv("A5",
					tlv("83", new byte[] { (byte) (free >> 24), (byte) (free >> 16), (byte) (free >> 8), (byte) free })),
					HexFormatter.toBytes("8A0105"));
		}
		if (a.aid.equals(POST_PAY)) {
			return tlv("6F", name, tlv("A5", postPayMain == null ? new byte[0] : tlv("4F", HexFormatter.toBytes(postPayMain))));
		}
		if (a.aid.equals(PPSE)) {
			byte[] entry = creditMain == null ? new byte[0]
					: tlv("61", tlv("4F", HexFormatter.toBytes(creditMain)), HexFormatter.toBytes("870101"));
			return tlv("6F", name, tlv("A5", tlv("BF0C", entry)));
		}
		return tlv("6F", name);
	}

	private byte[] slotTable() {
		byte[] table = new byte[20];
		for (int i = 0; i < 10; i++) {
			table[i * 2] = (byte) (i + 1);
			table[i * 2 + 1] = (byte) (i >= creditCards.size() ? 0x00 : creditCards.get(i).equals(creditMain) ? 0xFF : 0x0F);
		}
		return table;
	}

	private byte[] slot(int n) {
		if (n > creditCards.size()) {
			return null;
		}
		return tlv("A5", HexFormatter.toBytes("5F2D026B6F"), tlv("4F", HexFormatter.toBytes(creditCards.get(n - 1))));
	}

	private byte[] setMain(Applet dir, String owner, List<String> cards, byte[] aid, boolean postPay) {
		String hex = HexFormatter.toHexString(aid);
		if (!dir.aid.equals(owner)) {
			return sw(0x6985);
		}
		if (!cards.contains(hex)) {
			return sw(0x6A82);
		}
		if (postPay) {
			postPayMain = hex;
		} else {
			creditMain = hex;
		}
		return sw(0x9000);
	}

	private byte[] searchRecord(List<byte[]> recs, int file, int keys, byte[] values) {
		if (recs == null) {
			return sw(0x6A82);
		}
		int status = file == 2 ? 62 : file == 5 ? 92 : 2;
		int[][] fields = { {}, { 0 }, { status }, { 0, status }, { 0, 1 }, { 0, 1, status } };
		ByteArrayOutputStream found = new ByteArrayOutputStream();
		for (int r = 0; r < recs.size(); r++) {
			byte[] rec = recs.get(r);
			boolean match = rec[0] != (byte) 0xFF;
			for (int k = 0; match && k < fields[keys].length; k++) {
				match = rec[fields[keys][k]] == values[k];
			}
			if (match || keys == 0) {
				found.write(match ? r + 1 : 0xFF);
			}
		}
		return ok(found.toByteArray());
	}

	private byte[] globalPlatform(Applet dir, int ins, int p2, byte[] data) {
		if (!dir.aid.equals(ISD)) {
			return sw(0x6985);
		}
		int at = ins == 0xE4 ? 1 : ins == 0xE6 ? 2 + (data[0] & 0xFF) + (data[1 + (data[0] & 0xFF)] & 0xFF) : 0;
		String aid = HexFormatter.toHexString(ins == 0xF0 ? data : Arrays.copyOfRange(data, at + 1, at + 1 + (data[at] & 0xFF)));
		if (ins == 0xE6 && !applets.containsKey(aid)) {
			install(aid);
		} else if (ins == 0xE6) {
			return sw(0x6A80);
		} else if (!applets.containsKey(aid)) {
			return sw(0x6A88);
		} else if (ins == 0xE4) {
			applets.remove(aid);
			postPayCards.remove(aid); // a deleted card leaves the post-pay and PPSE lists too
			creditCards.remove(aid);
		} else {
			applets.get(aid).locked = (p2 & 0x80) != 0;
		}
		return sw(0x9000);
	}

	/** Data whose length Le must match: 6C with the length otherwise (as the PPSE and post-pay reads expect). */
	private static byte[] exact(byte[] data, int le) {
		if (data == null) {
			return sw(0x6A83);
		}
		return le == data.length ? ok(data) : sw(0x6C00 | data.length);
	}

	private static byte[] ok(byte[] data) {
		byte[] r = Arrays.copyOf(data, data.length + 2);
		r[data.length] = (byte) 0x90;
		return r;
	}

	private static byte[] sw(int sw) {
		return new byte[] { (byte) (sw >> 8), (byte) sw };
	}

	private static byte[] tlv(String tag, byte[]... values) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(out, HexFormatter.toBytes(tag));
		ByteArrayOutputStream value = new ByteArrayOutputStream();
		for (byte[] v : values) {
			write(value, v);
		}
		out.write(value.size());
		write(out, value.toByteArray());
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, byte[] b) {
		out.write(b, 0, b.length);
	}

	/** A record of len bytes: hex, then 00 up to len; an empty record is all FF. */
	private static byte[] record(int len, String hex) {
		byte[] rec = new byte[len];
		if (hex.isEmpty()) {
			Arrays.fill(rec, (byte) 0xFF);
		}
		byte[] b = HexFormatter.toBytes(hex);
		System.arraycopy(b, 0, rec, 0, b.length);
		return rec;
	}

	private static List<byte[]> records(int count, int len) {
		List<byte[]> list = new ArrayList<byte[]>();
		for (int i = 0; i < count; i++) {
			list.add(record(len, ""));
		}
		return list;
	}

	private static byte[] swapNibbles(byte[] b) {
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (((b[i] & 0x0F) << 4) | ((b[i] >> 4) & 0x0F));
		}
		return b;
	}
}
