/*
 * Reads and writes an NDEF message held in a file of an applet on a secure element, sending APDU
 * commands through an SEIO channel. updateRecord and readRecord each take the channel and keep it
 * in seIo for the duration of the call. Each then connects, selects the applet, selects and reads
 * the CC file, and selects the NDEF file before writing or reading it. Every command helper goes
 * through transmit, which needs seIo set, so the helpers only work inside those two methods; a
 * single shared instance comes from getInstance.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import android.content.Context;
import android.nfc.NdefMessage;

import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.applet.SEIO;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.util.Arrays;

import sdk.core.util.common.BufferUtils;

public final class ChipManager {
	/**
	 * Constant Variables ( STApplet )
	 */
	public static final byte[] APPLET_AID = { (byte) 0xd2, 0x76, 0x00, 0x00, (byte) 0x85, 0x01, 0x01 };
	private static final byte[] CC_FILE_ID = { (byte) 0xE1, 0x03 };
	private static final byte NDEF_FIEL_IDB1 = (byte) 0xE1;
	private static final byte NDEF_FIEL_IDB2 = 0x04;

	private static final byte[] NDEF_FILE_ID = { NDEF_FIEL_IDB1, NDEF_FIEL_IDB2 };

	public static final byte[] SUCCESS_SW = { (byte) 0x90, 0x00 };

	private static ChipManager instance = null;
	private Context context = null;
	/**
	 * Channel in use; it is non-null only between its assignment and the finally block of
	 * updateRecord or readRecord.
	 */
	private SEIO seIo = null;
	private final SEManagerConnection connection = new ChipConnection(this);

	private ChipManager(final Context context) {
		Logger.formatLog(">> STChipManager::STChipManager");

		this.context = context;
	}

	/**
	 * Only the first call's context is kept; later calls return the same object and ignore their
	 * argument until exit clears the instance.
	 */
	public static ChipManager getInstance(final Context context) {
		Logger.formatLog(">> STChipManager::getInstance");

		if (instance == null)
			instance = new ChipManager(context);
		return instance;
	}

	public static void init() {
		Logger.formatLog(">> STChipManager::init");
	}

	/*
	 * Read Binary 커맨드 전송 함.
	 */
	private byte[] cmdReadBinary(byte readMode) {
		Logger.formatLog(">> STChipManager::cmdReadBinary()");
		byte[] result;
		byte[] command = new byte[] { (byte) 0x00, // CLA
				(byte) 0xB0, // INS
				(byte) 0x00, // P1
				(byte) 0x00, // P2
				(byte) 0x00 }; // LC

		// The fifth byte starts at 0 and is set to 0x0F for mode 0x30 and 0xFF for mode 0x31; any
		// other mode sends the command with 0 there.
		switch (readMode) {
		case 0x30: // CC file
			command[4] = (byte) 0x0F;
			break;
		case 0x31: // NDEF file
			command[4] = (byte) 0xFF;
			break;
		default:
			break;
		}

		result = this.transmit(command);

		return result;
	}

	/*
	 * Select Applet 커맨드 전송 함
	 */
	private byte[] cmdSelectApplet(byte[] aid) {
		Logger.formatLog(">> STChipManager::cmdSelectApplet()");
		byte[] result;
		byte[] command;
		int commandLength;
		int aidLength;

		// A null AID returns null without sending anything, which isResponseSuccess then reports
		// as failure.
		if (aid != null) {
			aidLength = aid.length;
			// Five header bytes plus the AID: the seven-byte APPLET_AID gives a twelve-byte
			// command, 00 A4 04 00 07 followed by the AID.
			commandLength = 5 + aidLength;

			command = new byte[commandLength];
			command[0] = (byte) 0x00; // CLA
			command[1] = (byte) 0xA4; // INS
			command[2] = (byte) 0x04; // P1
			command[3] = (byte) 0x00; // P2
			command[4] = (byte) aidLength; // LC

			for (int i = 0; i < aidLength; i++) {

				// LC 로 지정된 부분이 5Bytes 이므로 5Bytes 에 복사함.
				command[i + 5] = aid[i];
			}

			result = this.transmit(command);
		} else {
			result = null;
		}

		return result;
	}

	/**
	 * Called when releasing STChipManager
	 */
	public static void exit() {
		// Only drops the static reference; the next getInstance builds a new manager with the
		// context it is given.
		Logger.formatLog(">> STChipManager::exit");

		Logger.formatLog(">> STChipManager::release");
		if (instance != null) {
			instance = null;
		}
	}

	/*
	 * Select File 커맨드 전송 함
	 */
	private byte[] cmdSelectFile(byte[] fileID) {
		Logger.formatLog(">> STChipManager::cmdSelectFile()");
		byte[] result;
		byte[] command;
		int commandLength;
		int dataLength;
		int i;

		if (fileID != null) {
			dataLength = fileID.length;
			commandLength = 5 + dataLength;

			command = new byte[commandLength];
			command[0] = (byte) 0x00; // CLA
			command[1] = (byte) 0xA4; // INS
			command[2] = (byte) 0x00; // P1
			command[3] = (byte) 0x0C; // P2
			command[4] = (byte) dataLength; // LC

			for (i = 0; i < dataLength; i++) {
				command[i + 5] = fileID[i];
			}

			result = this.transmit(command);
		} else {
			result = null;
		}

		return result;
	}

	/*
	 * NDEF포멧의 데이터가 가져 있는 file ID를 가져오는 함수
	 */
	private static byte[] getNdefFileId() {
		byte[] result = { NDEF_FIEL_IDB1, NDEF_FIEL_IDB2 };

		return result;
	}

	/*
	 * 수정 Update Binary 커맨드 전송 함
	 */
	private byte[] cmdUpdateBinary(byte[] data) {
		Logger.formatLog(">> STChipManager::cmdUpdateBinary()");
		byte[] result;
		byte[] command;
		int commandLength;
		int dataLength;

		// Data longer than 0xFF bytes cannot fit the one-byte length field, so it is refused with
		// null, as is null data; a 10-byte payload gives a 15-byte command.
		if (data != null && data.length <= 0xFF) {
			dataLength = data.length;
			commandLength = 5 + dataLength;

			command = new byte[commandLength];
			command[0] = (byte) 0x00; // CLA
			command[1] = (byte) 0xD6; // INS
			command[2] = (byte) 0x00; // P1
			command[3] = (byte) 0x00; // P2
			command[4] = (byte) dataLength; // LC

			for (int i = 0; i < dataLength; i++) {
				command[i + 5] = data[i];
			}

			result = this.transmit(command);
		} else {
			result = null;
		}

		return result;
	}

	/*
	 * 커맨드 전송 함
	 */

	private byte[] transmit(final byte[] command) {
		byte[] result = null;
		byte[] inBuf = null;

		if (command == null)
			return result;

		// Responses are copied from this 257-byte buffer, trimmed to the count transmit returns; a
		// count of zero or less leaves the result null.
		inBuf = new byte[257];
		int nRet = seIo.transmit(command, inBuf);
		if (nRet > 0) {
			result = Arrays.copyOf(inBuf, nRet);

			if (nRet >= 2 && result != null && result.length >= 2) {
				final int length = result.length;
				final byte[] sw = new byte[] { result[length - 2],
						result[length - 1] };
				// SW1 0x61: more response data is available
				if (sw[0] == 0x61) {
					final byte[] GET_RESPONSE_COMMAND = { 0x00, (byte) 0xC0,
							0x00, 0x00, 0x00 };

					// The second status byte becomes the length asked for by GET RESPONSE; its
					// reply overwrites inBuf and replaces result only if the count is positive,
					// otherwise the first response, still ending in 61, is returned.
					GET_RESPONSE_COMMAND[4] = sw[1];

					final SEIO seIoTemp = seIo;
					nRet = seIoTemp.transmit(GET_RESPONSE_COMMAND, inBuf);

					if (nRet > 0) {
						result = Arrays.copyOf(inBuf, nRet);
					}
				}
			}
		}

		return result;
	}

	/*
	 * 커맨드를 전송해서 받은 응답 값을 비교 하여 정상적인 결과인지 아닌지를 판단 함.
	 */
	private static boolean isResponseSuccess(final byte[] data) {
		boolean result = false;

		// Null, as returned by the helpers for refused or failed commands, counts as failure;
		// otherwise only a trailing 90 00 is success.
		if (data == null) {
			Logger.logVerbose("isResponseSuccess() fail!! : response is null");
		} else {
			final int length = data.length;
			final byte[] sw = new byte[] { data[length - 2], data[length - 1] };

			if (sw[0] == SUCCESS_SW[0] && sw[1] == SUCCESS_SW[1]) {
				result = true;
			}
		}

		return result;
	}

	public final boolean updateRecord(final SEIO objSEIO,
			final NdefMessage message) {
		Logger.formatLog(">> STChipManager::updateRecord");

		boolean result = false;

		// 50: component connected
		if (objSEIO != null && objSEIO.getState() == 50) {
			// Stored in the field so that transmit, used by every command helper, can reach it;
			// the finally block clears it again.
			this.seIo = objSEIO;

			// Any failed step throws, so the remaining commands are skipped, result stays false
			// and the exception is only logged.
			try {
				if (this.seIo.connect() < 0)
					throw new Exception("****** Card connect failed");

				if (!ChipManager.isResponseSuccess(cmdSelectApplet(APPLET_AID)))
					throw new Exception("****** Select Applet failed");

				if (!ChipManager.isResponseSuccess(cmdSelectFile(CC_FILE_ID)))
					throw new Exception("****** Select CC File failed");

				if (!ChipManager.isResponseSuccess(cmdReadBinary((byte) 0x30)))
					throw new Exception("****** Select CC File failed");

				if (!ChipManager.isResponseSuccess(cmdSelectFile(getNdefFileId())))
					throw new Exception("****** Select CC File failed");

				// 2바이트 길이 + NDEF 메시지 데이터
				byte[] updateData;
				// A null message leaves updateData null, which cmdUpdateBinary refuses, so the
				// write step fails and the method returns false.
				if (message == null) {
					updateData = null;
				} else {
					final byte[] messageData = message.toByteArray();
					if (messageData == null) {
						updateData = null;
					} else {
						final int messageLength = messageData.length;
						BufferUtils.dump("getUpdateData - message", messageData, messageLength);

						// The file content is a two-byte length from BufferUtils.encodeLength
						// followed by the message, so a 20-byte message gives 22 bytes; since
						// cmdUpdateBinary caps data at 0xFF bytes, a message over 253 bytes fails.
						updateData = new byte[messageLength + 2];
						final byte[] bLen = new byte[2];
						BufferUtils.encodeLength(bLen, messageLength);
						BufferUtils.dump("getUpdateData - bLen", bLen, bLen.length);

						int offset = 0;
						offset += BufferUtils.copyBytes(updateData, offset, bLen, 0, 2);
						BufferUtils.dump("getUpdateData - data 1", updateData, updateData.length);

						BufferUtils.copyBytes(updateData, offset, messageData, 0, messageLength);
						BufferUtils.dump("getUpdateData - data 2", updateData, updateData.length);
					}
				}

				if (!ChipManager.isResponseSuccess(cmdUpdateBinary(updateData)))
					throw new Exception("****** Select CC File failed");

				result = true;
			} catch (final Exception e) {
				Logger.logVerbose("Exception e[" + e + "]");
				e.printStackTrace();
			} finally {
				// Runs on success and failure alike, so after every call that passed the state
				// check the channel is disconnected and seIo no longer points at it.
				this.seIo.disconnect();
				this.seIo = null;
			}

			Logger.formatLog("-- STChipManager::updateRecord - ret[" + result + "]");
		} else {
			Logger.logVerbose("-- returned : objSEIO is invalidate");
		}

		return result;
	}

	public final byte[] readRecord(final SEIO objSEIO) {
		Logger.formatLog(">> STChipManager::readRecord");

		byte[] result = null;

		// 50: component connected
		if (objSEIO != null && objSEIO.getState() == 50) {
			this.seIo = objSEIO;

			try {
				if (this.seIo.connect() < 0)
					throw new Exception("****** Card connect failed");

				if (!ChipManager.isResponseSuccess(cmdSelectApplet(APPLET_AID)))
					throw new Exception("****** Select Applet failed");

				if (!ChipManager.isResponseSuccess(cmdSelectFile(CC_FILE_ID)))
					throw new Exception("****** Select CC File failed");

				if (!ChipManager.isResponseSuccess(cmdReadBinary((byte) 0x30)))
					throw new Exception("****** Select CC File failed");

				if (!ChipManager.isResponseSuccess(cmdSelectFile(getNdefFileId())))
					throw new Exception("****** Select CC File failed");

				// Mode 0x31 reads the NDEF file; the response holds the file bytes followed by the
				// two status bytes.
				final byte[] fileData = cmdReadBinary((byte) 0x31);

				if (!ChipManager.isResponseSuccess(fileData))
					throw new Exception("****** Select CC File failed");

				/*
				 * 실제로 받아온 파일에 메시지와 관련한 데이터를 변환하는 작업
				 */
				if (fileData != null && fileData.length >= 4) {
					// Ndef 데이터의 길이값을 가져와서 길이 만큼만 복사해서 주는 부분임.
					byte[] bLen = new byte[2];
					// At least four bytes are needed for the length prefix plus the status word;
					// the prefix is decoded with BufferUtils.decodeLength and that many bytes are
					// copied from offset 2, so a prefix decoding to 5 returns bytes 2 to 6.
					BufferUtils.copyBytes(bLen, 0, fileData, 0, 2);
					BufferUtils.dump("analysisNdefFile", bLen, 2);

					int len = BufferUtils.decodeLength(bLen);
					Logger.logVerbose("analysisNdefFile - len[" + len + "]");

					result = new byte[len];
					BufferUtils.copyBytes(result, 0, fileData, 2, len);
				}
			} catch (final Exception e) {
				Logger.logVerbose("Exception e[" + e + "]");
				e.printStackTrace();
				// Any failure, including an unsuccessful status word, yields null rather than
				// partial data.
				result = null;
			} finally {
				this.seIo.disconnect();
				this.seIo = null;
			}

			Logger.formatLog("-- STChipManager::readRecord");
		} else {
			Logger.logVerbose("-- returned : objSEIO is invalidate");
		}

		return result;
	}
}
