/*
 * Runs one NFC operation, chosen by the TagMode extra, on either a physical tag or the USIM secure
 * element, and shows the screen that prompts the user for it. Tag modes read, write, beam or
 * delete a tag. USIM modes read, write or delete a record through the chip manager and the shared
 * seIo handle. startPushPage2, called from onCreate, loads the extras, fills the labels and icons
 * and counts statistics. It also starts the loading dialog and delayed task for USIM modes. For
 * tag modes, onResume does the work once onNewIntent has flagged a fresh tag intent, and then
 * turns foreground dispatch back on; onPause turns it off. A successful result plays beep or
 * vibration by ringer mode, shows a message and navigates. A successful write also stores a recent
 * package keyword and a history row, and every failure goes to one error dialog with shared
 * listeners.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sdk.core.util.common.BufferUtils;
import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.applet.SEIO;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.core.record.AddUserModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.ConferenceModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.DrivingModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.OfficeModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;
import com.skplanet.nfc.smarttouch.core.record.SleepingModeRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.AppRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.MimeRecord;
import com.skplanet.nfc.smarttouch.core.ndef.records.RtdTextRecordData;
import com.skplanet.nfc.smarttouch.common.cache.ChipManager;
import com.skplanet.nfc.smarttouch.common.cache.NfcAction;
import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.config.ClientIds;
import com.skplanet.nfc.smarttouch.common.dialog.BaseDialog;
import com.skplanet.nfc.smarttouch.common.base.nfc.NdefMessageFactory;
import com.skplanet.nfc.smarttouch.common.base.nfc.NdefMessageParser;
import com.skplanet.nfc.smarttouch.common.base.nfc.NfcErrorCode;
import com.skplanet.nfc.smarttouch.common.base.nfc.NfcException;
import com.skplanet.nfc.smarttouch.common.base.nfc.NfcTool;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.manager.InstalledAppManager;
import com.skplanet.nfc.smarttouch.common.sound.BeepSoundPlayer;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.history.HistoryInfoData;
import com.skplanet.nfc.smarttouch.history.RecordData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;

public class STNFCWizardTagReadyPage extends STDetailPage {
	/**
	 * Created in startPushPage2; onPause and onResume dereference it without a null check, so
	 * onCreate must have created it first.
	 */
	NfcTool nfcTool = null;
	/**
	 * Read from the BUNDLE_KEY_TAGMODE extra. Many switches in this class use it as their
	 * selector, and a Java switch on a null enum throws NullPointerException, so the extra must be
	 * present.
	 */
	TagMode tagMode = null;
	/**
	 * Stays -1 unless the mode is write, beam or USIM write, because only those modes load
	 * BUNDLE_KEY_INT_TAGTYPE. For read and delete, the type-to-text helpers and createNdefMessage
	 * therefore fall to their default branches.
	 */
	int tagType = -1;
	/**
	 * Loaded only with the write-type extras and passed as the second argument of
	 * nfcTool.writeMessage in MODE_WRITE. The delete fallback passes false instead.
	 */
	private boolean readOnlyTag = false;
	/**
	 * Created once and reused for every beep and vibration this page plays.
	 */
	private BeepSoundPlayer resultNavigator = null;
	/**
	 * Raw payload text from BUNDLE_KEY_STR_DATA. createNdefMessage encodes it into records, and
	 * the write success paths parse it a second time to pull out a keyword. Most types replace
	 * null with an empty string, but types 2 and 10 started from history call getBytes on it
	 * directly, so there it must be non-null.
	 */
	String tagData = null;
	/**
	 * Set by onNewIntent and consumed by onResume. The read, write and delete branches act only
	 * while it is true, so a plain resume, for example after a dialog closes, does not repeat the
	 * operation on the old intent.
	 */
	private boolean newIntentReceived = false;
	/**
	 * On success in a non-USIM mode, a widget launch clears the whole page stack instead of
	 * pushing the main page.
	 */
	private boolean startedFromWidget = false;
	/**
	 * For types 2 and 10, tagData from history is treated as encoded record bytes and re-parsed by
	 * MimeRecord or RtdTextRecordData, instead of being used as plain text.
	 */
	private boolean startedFromHistory = false;
	/**
	 * Drawable id for type 37. The value -1 is the getInt default and means no icon was supplied.
	 */
	private int iconResId = -1;
	/**
	 * Package-private so the static USIM helpers can pass it to the chip manager. It is obtained
	 * lazily in initSecureElement and nulled in releaseSecureElement.
	 */
	SEIO seIo = null;
	/**
	 * The loading dialog currently on screen, or null. setLoadingBar(false) dismisses it and
	 * clears it, so calling that more than once is harmless.
	 */
	private BaseDialog progressDialog = null;
	/**
	 * Given to nfcTool.setForegroundNdefPush in beam mode; it is built with a reference to this
	 * page.
	 */
	private final Handler ndefPushHandler = new TagReadyHandler(this);
	/**
	 * Callback passed to seIo.initialize, built with a reference to this page.
	 */
	private final SEManagerConnection seConnection = new TagConnectionCallback(this);
	/**
	 * Button listener for the NFC settings dialog, shown when the adapter is unavailable.
	 */
	private final DialogInterface.OnClickListener nfcSettingClickListener = new NfcSettingClickListener(this);
	/**
	 * Cancel listener for the same NFC settings dialog.
	 */
	private final DialogInterface.OnCancelListener nfcSettingCancelListener = new TagReadyCancelListener(this);
	/**
	 * Package-private. It is the positive button of every error dialog and also the negative
	 * button of the NFC settings dialog.
	 */
	final DialogInterface.OnClickListener errorClickListener = new PopPageClickListener(this);
	/**
	 * Cancel listener shared by the error dialogs from showErrorMsg and checkUnknownTag.
	 */
	private final DialogInterface.OnCancelListener errorCancelListener = new CancelDialogListener(this);

	public STNFCWizardTagReadyPage() {
	}

	/**
	 * Returns an empty string instead of the Object default, so logging this page prints nothing
	 * for it.
	 */
	@Override
	public final String toString() {
		return "";
	}

    /**
     * Returns the verb that fills the second placeholder of page_nfcw_ready_title. USIM modes
     * match no case and get an empty string.
     */
    private String tagMode2Str(TagMode eType) {
        Logger.formatLog(">> STNFCWizardTagReadyPage::tagMode2Str()");
        Logger.formatLog("++ eType="+eType);
        String strDesc = "";
        switch (eType) {
        case MODE_READ:
            strDesc = getString(R.string.page_nfcw_ready_read);
            break;
        case MODE_BEAM:
            strDesc = getString(R.string.page_nfcw_ready_beam);
            break;
        case MODE_DELETE:
            strDesc = getString(R.string.page_nfcw_ready_delete);
            break;
        case MODE_WRITE:
            strDesc = getString(R.string.page_nfcw_ready_write);
            break;
        }
        return strDesc;
    }

    /**
     * Used by onUsimTagRead. It stops silently on a null message, and also when checkUnknownTag
     * has already shown its dialog. Otherwise it gives feedback and pushes the read result page
     * with only the message; the tag-read path in onResume also adds the Tag, and this one cannot.
     * Exceptions are only logged, so the user sees no error from here.
     */
    private void pushResultPage(NdefMessage ndefMessage) {
        Logger.formatLog(">> STNFCReadActionPage::pushResultPage()");

        try {
            if (ndefMessage == null) {
                Logger.formatLog("-- return");
            } else if(checkUnknownTag(ndefMessage)){
                Logger.formatLog("-- return");
            } else {
                // A normal ringer gets a beep plus vibration, vibrate mode gets vibration only,
                // and silent mode gets nothing.
                int nRingerMode = SystemUtil.getRingerMode(this);
                if (nRingerMode == AudioManager.RINGER_MODE_NORMAL) {
                    resultNavigator.playBeepAndVibrate();
                } else if (nRingerMode == AudioManager.RINGER_MODE_VIBRATE) {
                    resultNavigator.playVibrate();
                }

                Bundle bundle = new Bundle();
                bundle.putParcelable("BUNDLE_KEY_NDEF_MESSAGE", ndefMessage);
                AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READ_RESULT, bundle);
            }
        } catch(Exception e) {
            Logger.logException(e);
        }
    }
    
	
	/**
	 * Sets the subtitle icon from tagType, but only in beam, write and USIM write modes; other
	 * modes keep their own icon. A type with no case, such as -1, leaves the current background
	 * unchanged. Pairs such as 0 and 10, or 8 and 36, share one drawable, and so do 3 and 4.
	 */
	private void changeMainIcon(ImageView ivMainIcon) {
		Logger.formatLog(">> STNFCWizardTagReadyPage::changeMainIcon()");
		if(tagMode != TagMode.MODE_BEAM 
		        && tagMode != TagMode.MODE_WRITE
		        && tagMode != TagMode.MODE_USIM_WRITE) {
			Logger.formatLog("-- return");
			return;
		}
		
		switch(tagType) {
		case 10:
		case 0:
		    Logger.formatLog("++ TYPE_MEMO");
			ivMainIcon.setBackgroundResource(R.drawable.main_icon_memo_nor);
			break;
		case 2:
		    Logger.formatLog("++ TYPE_WEB");
			ivMainIcon.setBackgroundResource(R.drawable.main_icon_url_nor);
			break;
		case 1:
		    Logger.formatLog("++ TYPE_APP");
			ivMainIcon.setBackgroundResource(R.drawable.icn_2dep_obj_app_blue);
			break;
		case 5:
		    Logger.formatLog("++ TYPE_WIFI");
			ivMainIcon.setBackgroundResource(R.drawable.main_icon_wifi_nor);
			break;
		case 6:
		case 12:
			Logger.formatLog("++ DRIVING_MODE");
			ivMainIcon.setBackgroundResource(R.drawable.icn_2dep_obj_drive_blue);
			break;
		case 8:
		case 36:
			Logger.formatLog("++ SLEEP_MODE");
			ivMainIcon.setBackgroundResource(R.drawable.icn_2dep_obj_sleep_blue);
			break;
		case 7:
			Logger.formatLog("++ OFFICE_MODE");
			ivMainIcon.setBackgroundResource(R.drawable.icon_sub_tit_office);
			break;
		case 9:
			Logger.formatLog("++ CONFERENCE_MODE");
			ivMainIcon.setBackgroundResource(R.drawable.icon_sub_tit_conference);
			break;
		case 4:
		    Logger.formatLog("++ TYPE_MYINFO");
			ivMainIcon.setBackgroundResource(R.drawable.icn_2dep_obj_ncard_blue);
			break;
		case 3:
		    Logger.formatLog("++ TYPE_CONTACT");
			ivMainIcon.setBackgroundResource(R.drawable.icn_2dep_obj_ncard_blue);
			break;
		case 37:
			Logger.formatLog("++ ADD_MODE");
			// A positive value means BUNDLE_KEY_ICON_DATA carried a drawable to use here.
			if(iconResId != -1) {
				ivMainIcon.setBackgroundResource(iconResId);
			} else {
				// without a user icon the add mode falls back to the sleep icon
				ivMainIcon.setBackgroundResource(R.drawable.icn_2dep_obj_sleep_blue);
			}
			break;
		}
	}

	/**
	 * Shows a dialog with an OK button only. Its title depends on the mode, and USIM modes get an
	 * empty title. Both the click and the cancel go to the shared error listeners. A null
	 * exception shows nothing.
	 */
	private void showErrorMsg(NfcException exception) {
		Logger.formatLog(">> STNFCWizardTagReadyPage::showErrorMsg()");
		if(exception == null) {
			Logger.formatLog("-- return");
			return;
		}

		Logger.formatLog("++ Error Code="+exception.getErrorCode());

		String strTitle = "";
		if (tagMode == TagMode.MODE_BEAM) {
			strTitle = getString(R.string.page_nfcw_ready_dlg_beam_error_title);
		} else if (tagMode == TagMode.MODE_WRITE) {
			strTitle = getString(R.string.page_nfcw_ready_dlg_write_error_title);
		} else if (tagMode == TagMode.MODE_READ) {
			strTitle = getString(R.string.page_nfcw_ready_dlg_read_error_title);
		} else if (tagMode == TagMode.MODE_DELETE) {
			strTitle = getString(R.string.page_nfcw_ready_dlg_delete_error_title);
		}

		String strErrMsg = makeNfcErrorMsg(exception);
		showMsgDialogWithCancel(this, strTitle, strErrMsg, getString(R.string.ok), null, errorClickListener, null,
				errorCancelListener);
	}

	/**
	 * Returns null when the exception has no error code, so the dialog then has no message. A
	 * read-only tag gets the write wording in write mode and the delete wording in every other
	 * mode. A full tag gets the capacity wording, and any other code uses its own getMessage text.
	 */
	private String makeNfcErrorMsg(NfcException exception) {
		Logger.formatLog(">> STNFCWizardTagReadyPage::makeNfcErrorMsg()");
		NfcErrorCode errCode = exception.getErrorCode();
		Logger.formatLog("++ errCode= "+errCode);
		if (errCode == null) {
			Logger.formatLog("-- return (null)");
			return null;
		}

		String strErrMsg = errCode.getMessage();
		if (NfcErrorCode.TAG_READ_ONLY == errCode) {
			if (tagMode == TagMode.MODE_WRITE) {
				strErrMsg = getString(R.string.page_nfcw_ready_dlg_read_only_tag_write_error_msg);
			} else {
				strErrMsg = getString(R.string.page_nfcw_ready_dlg_read_only_tag_delete_error_msg);
			}
		} else if (NfcErrorCode.TAG_IS_NO_FREE_SPACE == errCode) {
			strErrMsg = getString(R.string.page_nfcw_ready_dlg_retry_excess_capacity_error_msg);
		}
		Logger.formatLog("-- return strErrMsg = ( "+strErrMsg+" )");
		return strErrMsg;
	}

	/**
	 * True creates a fresh loading dialog with a ProgressCancelListener and keeps it in
	 * progressDialog. False dismisses that dialog, if any, and clears the field.
	 */
	private void setLoadingBar(boolean bStart) {
		Logger.formatLog(">> STNFCCardManageView::setLoadingBar(bStart["+bStart+"])");
		if (bStart) {
			progressDialog = showLoadingDialog(this,
					new ProgressCancelListener(this));
		} else {
			if (progressDialog != null) {
				Logger.formatLog("++ m_dlgProgress.dismiss()");
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	/**
	 * Gives the final outcome of an operation. On success it plays the ringer-dependent feedback,
	 * passes a mode-specific text to logTopActivity and navigates. On failure it dismisses the
	 * loading dialog. USIM write and USIM delete then show a failure text and go to the main page.
	 * Every other mode, including USIM read, gets an UNKNOWN error dialog.
	 */
	private void showTagResult(boolean bRet) {
		Logger.formatLog(">> STNFCWizardTagReadyPage::showTagResult()");
		Logger.formatLog("++ bRet= "+bRet);

		if (bRet) {
			int nRingerMode = SystemUtil.getRingerMode(this);
			if (nRingerMode == AudioManager.RINGER_MODE_NORMAL) {
				resultNavigator.playBeepAndVibrate();
			} else if (nRingerMode == AudioManager.RINGER_MODE_VIBRATE) {
				resultNavigator.playVibrate();
			}

			String strMsg = "";
			if (tagMode == TagMode.MODE_BEAM) {
				strMsg = getString(R.string.page_nfcw_ready_toast_beam_tag_success);
			} else if (tagMode == TagMode.MODE_WRITE) {
				strMsg = getString(R.string.page_nfcw_ready_toast_write_tag_success);
			} else if (tagMode == TagMode.MODE_DELETE) {
				strMsg = getString(R.string.page_nfcw_ready_toast_delete_tag_success);
			} else if (tagMode == TagMode.MODE_USIM_WRITE) {
				strMsg = getString(R.string.page_nfcw_ready_toast_write_tag_success);
			} else if (tagMode == TagMode.MODE_USIM_DELETE) {
				strMsg = getString(R.string.page_nfcw_ready_toast_delete_tag_success);
			}
			// For MODE_READ and MODE_USIM_READ, no branch above matches, so the text is an empty
			// string.
			logTopActivity(strMsg);
			
			// USIM modes still have the loading dialog from showUsimProgress, so it is dismissed
			// before leaving. The tag modes never opened one.
			if (tagMode == TagMode.MODE_USIM_WRITE || tagMode == TagMode.MODE_USIM_DELETE) {
				setLoadingBar(false);
				AppRegistry.getPageManager().pushPage(this, PAGEID_MAIN);
			} else if(startedFromWidget) {
				AppRegistry.getPageManager().popPageAll();
			} else {
				AppRegistry.getPageManager().pushPage(this, PAGEID_MAIN);
				UiUtil.setActivityAlphaAnimation(this, false);
			}
		} else {
			setLoadingBar(false);
			if (tagMode == TagMode.MODE_USIM_WRITE) {
				logTopActivity(getString(R.string.page_nfcw_ready_toast_usim_write_tag_failed));
				AppRegistry.getPageManager().pushPage(this, PAGEID_MAIN);
			} else if (tagMode == TagMode.MODE_USIM_DELETE) {
				logTopActivity(getString(R.string.page_nfcw_ready_toast_usim_delete_tag_failed));
				AppRegistry.getPageManager().pushPage(this, PAGEID_MAIN);
			} else {
				final NfcException exception = new NfcException(NfcErrorCode.UNKNOWN);
				showErrorMsg(exception);
			}
		}
	}

	/**
	 * Static package-level entry so objects that hold only a reference to the page can report a
	 * success.
	 */
	static void onTagResultSuccess(STNFCWizardTagReadyPage page) {
		page.showTagResult(true);
	}

	/**
	 * Encodes tagData into a message and writes it to the USIM record via updateRecord.
	 * showTagResult runs, and starts navigation, before the keyword and history work. Keyword
	 * rules: type 1 uses the app package name, types 9, 6, 7 and 8 take element 9 of the parsed
	 * values, and types 12, 36 and 37 take element 18. For the last group, the second piece of a
	 * split on "/" with limit 3 is kept; for example "a/b/c/d" splits to ["a","b","c/d"], giving
	 * "b".
	 */
	static void writeUsimTagData(STNFCWizardTagReadyPage page) {
		Logger.formatLog(">> STNFCWizardTagReadyPage::writeTagData()");
		NdefMessage ndefMessage = page.createNdefMessage();
		boolean bRet = AppRegistry.getChipManager().updateRecord(page.seIo, ndefMessage);
		page.showTagResult(bRet);
		if (bRet) {
			Logger.formatLog(">> STNFCWizardTagReadyPage::writeTagData - bRet["+bRet+"] m_nTagType["+page.tagType+"]");
			String strKeyWord = null;
			if (page.tagType == 1) {
				strKeyWord = AppRecordData.parseContent(page.getApplicationContext(), page.tagData).getPackageName();
			} else if (page.tagType == 9) {
				ConferenceModeRecordData data = ConferenceModeRecordData.parseContent(page.getApplicationContext(), page.tagData);
				Object[] values = data.getValues();
				strKeyWord = (String) values[9];
			} else if (page.tagType == 6) {
				DrivingModeRecordData data = DrivingModeRecordData.parseContent(page.getApplicationContext(), page.tagData);
				Object[] values = data.getValues();
				strKeyWord = (String) values[9];
			} else if (page.tagType == 7) {
				OfficeModeRecordData data = OfficeModeRecordData.parseContent(page.getApplicationContext(), page.tagData);
				Object[] values = data.getValues();
				strKeyWord = (String) values[9];
			} else if (page.tagType == 8) {
				SleepingModeRecordData data = SleepingModeRecordData.parseContent(page.getApplicationContext(), page.tagData);
				Object[] values = data.getValues();
				strKeyWord = (String) values[9];
			} else if (page.tagType == 12 || page.tagType == 36 || page.tagType == 37) {
				page.getApplicationContext();
				AddUserModeRecordData data = AddUserModeRecordData.parseContent(page.tagData);
				Object[] values = data.getValues();
				if (values != null) {
					strKeyWord = (String) values[18];
					if (strKeyWord != null) {
						strKeyWord = strKeyWord.split("/", 3)[1];
					}
				}
			}
			// An empty or rejected keyword leaves the stored recent package name untouched.
			if (!StringUtil.isNull(strKeyWord)) {
				InstalledAppManager.setRecentPkgName(strKeyWord);
			}
			// History is written only when the USIM update returned true, and it holds the same
			// message that was written.
			page.insertHistoryWriteData(ndefMessage);
		}
	}

	/**
	 * Overwrites the USIM record with a message built from a factory with nothing added, and lets
	 * the update result drive showTagResult. No history row is written for a delete.
	 */
	static void deleteUsimTagData(STNFCWizardTagReadyPage page) {
		Logger.formatLog(">> STNFCWizardTagReadyPage::deleteUsimTagData()");
		NdefMessage ndefMessage = new NdefMessageFactory().build();
		page.showTagResult(AppRegistry.getChipManager().updateRecord(page.seIo, ndefMessage));
	}

	/**
	 * Returns true, after showing a read error dialog, only when the parser's enumeration is
	 * non-null and none of the elements it gave was non-null. Callers then stop. It returns false
	 * when enumerateRecords gives null or when at least one parsed element is non-null.
	 */
	private boolean checkUnknownTag(NdefMessage ndefMessage) {
		Logger.formatLog(">> STNFCReadActionPage::checkUnknownTag()");

		NdefRecord[] Records = ndefMessage.getRecords();
		int nLength = Records.length;
		Logger.formatLog("++ nLength="+nLength);

		NdefMessageParser nSh = new NdefMessageParser(this, ndefMessage);
		Enumeration<ParsedNdefRecordData> records = nSh.enumerateRecords();
		if (records != null) {
			boolean bResult = false;
			int nIndex = 0;
			while (records.hasMoreElements()) {
				ParsedNdefRecordData tempRecordData = records
						.nextElement();
				if (tempRecordData != null) {
					bResult = true;
				}
				nIndex += 1;
			}

			// Reached only when the parser yielded records but every one was null. An empty
			// payload of the last record, decoded with the default charset, gets the unformatted message; any other
			// payload gets the unknown-type message. Returning true tells callers to stop.
			if (!bResult) {
				// The count of parsed elements is used to index the raw record array. With two
				// parsed elements, for example, it reads the payload of raw record index 1.
				byte[] btypeTag = Records[nIndex - 1].getPayload();
				String strBtypeTag = new String(btypeTag);
				String strMsg = "";
				if (StringUtil.isNull(strBtypeTag)) {
					strMsg = getString(R.string.page_nfcw_ready_dlg_unformatted_tag_type_error_msg);
				} else {
					strMsg = getString(R.string.page_nfcw_ready_dlg_unknown_tag_type_error_msg);
				}

				String strTitle = getString(R.string.page_nfcw_ready_dlg_read_error_title);
				showMsgDialogWithCancel(this, strTitle, strMsg, getString(R.string.ok), null, errorClickListener, null,
						errorCancelListener);

				Logger.formatLog("-- return");
				return true;
			}
		}

		Logger.formatLog("-- return false");
		return false;
	}

	/**
	 * Saves a history row of data type 2 for a completed write. The size is the encoded message
	 * length, and the time is now. Each parsed record becomes a RecordData holding its tag type
	 * and its payload decoded with the default charset. The row's tag and index come from the last
	 * record, so with two parsed records they come from the second. If nothing is parsed, the row
	 * is still inserted, without a tag or index.
	 */
	private void insertHistoryWriteData(NdefMessage ndefMessage) {

		Logger.formatLog(">> STNFCWizardTagReadyPage::insertHistoryWriteData()");

		HistoryInfoData history = new HistoryInfoData();

		history.setDataType(2);
		// Length of the whole encoded message, record headers included, not just the payloads.
		int nLen = ndefMessage.toByteArray().length;
		history.setSize(nLen);
		history.setTime(System.currentTimeMillis());

		Logger.formatLog(">> STNFCWizardTagReadyPage::parseNdefRecordData()");
		NdefRecord[] Records = ndefMessage.getRecords();
		int nLength = Records.length;
		Logger.formatLog("++ nLength="+nLength);

		ArrayList<RecordData> records = new ArrayList<RecordData>(nLength);

		NdefMessageParser nSh = new NdefMessageParser(this, ndefMessage);
		Enumeration<ParsedNdefRecordData> enumer = nSh.enumerateRecords();
		if (enumer != null) {
			while (enumer.hasMoreElements()) {
				ParsedNdefRecordData tempRecordData = enumer.nextElement();

				Logger.formatLog(">> STNFCWizardTagReadyPage::addRecordData()");
				RecordData recordData = new RecordData();
				recordData.setTagType(tempRecordData.getTagType());
				recordData.setContents(new String(tempRecordData.getPayload()));
				records.add(recordData);
			}
		}

		history.setRecords(records);

		int recordsSize = records.size();
		if (recordsSize > 0) {
			history.setTag(records.get(recordsSize - 1).getContents());
			history.setIndex(records.get(recordsSize - 1).getTagType());
		}

		AppRegistry.getDBManager().insertHistoryInfo(history);
	}
	
	/**
	 * Gives the first placeholder of page_nfcw_ready_title. It starts from the generic tag string,
	 * so any type without a case keeps it. That includes -1, which read and delete modes always
	 * have because they never load a type.
	 */
	private String pageType2Str(int nType) {
		Logger.formatLog(">> STNFCWizardTagReadyPage::pageType2Str()");
		Logger.formatLog("++ nType="+nType);
		
		String strDesc = getString(R.string.page_nfcw_ready_tag);
		switch(nType) {
		case 2:
			strDesc = getString(R.string.page_nfcw_ready_url);
			break;
		case 0:
		case 10:
			strDesc = getString(R.string.page_nfcw_ready_memo);
			break;
		case 3:
			strDesc = getString(R.string.page_nfcw_ready_myinfo);
			break;
		case 4:
			strDesc = getString(R.string.page_nfcw_ready_myinfo);
			break;
		case 1:
			strDesc = getString(R.string.page_nfcw_ready_app);
			break;
		case 5:
			strDesc = getString(R.string.page_nfcw_ready_wifi);
			break;
		case 6:
		case 12:
			strDesc = getString(R.string.page_nfcw_ready_driving_mode);
			break;
		case 8:
		case 36:
			strDesc = getString(R.string.page_nfcw_ready_sleeping_mode);
			break;
		case 7:
			strDesc = getString(R.string.page_nfcw_ready_office_mode);
			break;
		case 9:
			strDesc = getString(R.string.page_nfcw_ready_conference_mode);
			break;
		case 37:
			strDesc = getString(R.string.page_nfcw_ready_add_mode);
			break;
		}
		return strDesc;
	}

	/**
	 * Subtitle for write and USIM write modes. An unknown type gives an empty string.
	 */
	private String writeType2SubTitle(int nType) {
		Logger.formatLog(">> STNFCWizardTagReadyPage::writeType2SubTitle()");
		Logger.formatLog("++ nType="+nType);
		
		String strDesc = "";
		switch(nType) {
		case 2:
			strDesc = getString(R.string.page_title_url);
			break;
		case 1:
			strDesc = getString(R.string.page_title_app);
			break;
		case 0:
		case 10:
			strDesc = getString(R.string.page_title_memo);
			break;
		case 4:
			strDesc = getString(R.string.page_title_mynamescape);
			break;
		case 3:
			strDesc = getString(R.string.page_title_mynamescape);
			break;
		case 5:
			strDesc = getString(R.string.page_title_wifi);
			break;
		case 8:
		case 36:
			strDesc = getString(R.string.page_nfcwl_tv_sleep_mode_subtitle_tag_write);
			break;
		case 7:
			strDesc = getString(R.string.page_nfcwl_tv_office_mode_subtitle_tag_write);
			break;
		case 9:
			strDesc = getString(R.string.page_nfcwl_tv_meeting_mode_subtitle_tag_write);
			break;
		case 6:
		case 12:
			strDesc = getString(R.string.page_nfcwl_tv_driving_mode_subtitle_tag_write);
			break;
		case 37:
			strDesc = getString(R.string.page_nfcwl_tv_add_mode_subtitle_tag_write);
		}
		return strDesc;
	}

	/**
	 * Description text for write mode. An unknown type gives an empty string.
	 */
	private String writeType2Description(int nType) {
		Logger.formatLog(">> STNFCWizardTagReadyPage::writeType2Description()");
		Logger.formatLog("++ nType="+nType);

		String strDesc = "";
		switch(nType) {
		case 0:
		case 10:
			strDesc = getString(R.string.page_desc_memo);
			break;
		case 1:
			strDesc = getString(R.string.page_desc_app);
			break;
		case 2:
			strDesc = getString(R.string.page_desc_url);
			break;
		case 3:
			strDesc = getString(R.string.page_desc_contacts);
			break;
		case 4:
			strDesc = getString(R.string.page_desc_mynamescape);
			break;
		case 5:
			strDesc = getString(R.string.page_desc_wifi);
			break;
		case 6:
		case 12:
			strDesc = getString(R.string.page_desc_driving_mode_tag_write);
			break;
		case 7:
			strDesc = getString(R.string.page_desc_office_mode_tag_write);
			break;
		case 8:
		case 36:
			strDesc = getString(R.string.page_desc_sleeping_mode_tag_write);
			break;
		case 9:
			strDesc = getString(R.string.page_desc_conference_mode_tag_write);
			break;
		case 37:
			strDesc = getString(R.string.page_desc_add_mode_tag_write);
			break;
		}
		return strDesc;
	}

	/**
	 * Counts one write action for the type. It is called from startPushPage2 when the page opens,
	 * so the count grows even when the user never taps a tag or the write later fails. Types with
	 * no case are only logged.
	 */
	private void addWriteTypeStatistics(int nType) {
		Logger.formatLog(">> STNFCWizardTagReadyPage::addWriteTypeStatistics()");
		Logger.formatLog("++ nType="+nType);

		switch(nType) {
		case 0:
		case 10:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.MEMO_WRITE);
			break;
		case 1:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.MYAPP_WRITE);
			break;
		case 2:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.URL_WRITE);
			break;
		case 3:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.CONTACTS_WRITE);
			break;
		case 4:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.MYNAMESCAPE_WRITE);
			break;
		case 5:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.WIFI_WRITE);
			break;
		case 6:
		case 12:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.DRIVING_MODE_WRITE);
			break;
		case 7:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.OFFICE_MODE_WRITE);
			break;
		case 8:
		case 36:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.SLEEPING_MODE_WRITE);
			break;
		case 9:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.CONFERENCE_MODE_WRITE);
			break;
		case 37:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.ADD_MODE_WRITE);
			break;
		default:
			Logger.formatLog("++ default");
			break;
		}
	}

	/**
	 * Subtitle for beam mode. Types 3 and 4 share one title, and an unknown type gives an empty
	 * string.
	 */
	private String beamType2SubTitle(int nType) {
		Logger.formatLog(">> STNFCWizardTagReadyPage::beamType2SubTitle()");
		Logger.formatLog("++ nType="+nType);

		String strDesc = "";
		switch(nType) {
		case 0:
		case 10:
			strDesc = getString(R.string.page_title_memo);
			break;
		case 1:
			strDesc = getString(R.string.page_title_app);
			break;
		case 2:
			strDesc = getString(R.string.page_title_url);
			break;
		case 3:
			strDesc = getString(R.string.page_title_mynamescape);
			break;
		case 4:
			strDesc = getString(R.string.page_title_mynamescape);
			break;
		case 5:
			strDesc = getString(R.string.page_title_wifi);
			break;
		case 6:
		case 12:
			strDesc = getString(R.string.page_nfcwl_tv_driving_mode_subtitle_beam);
			break;
		case 7:
			strDesc = getString(R.string.page_nfcwl_tv_office_mode_subtitle_beam);
			break;
		case 8:
		case 36:
			strDesc = getString(R.string.page_nfcwl_tv_sleep_mode_subtitle_beam);
			break;
		case 9:
			strDesc = getString(R.string.page_nfcwl_tv_meeting_mode_subtitle_beam);
			break;
		case 37:
			strDesc = getString(R.string.page_nfcwl_tv_add_mode_subtitle_beam);
			break;
		}
		return strDesc;
	}

	/**
	 * Description text for beam mode. An unknown type gives an empty string.
	 */
	private String beamType2Description(int nType) {
		Logger.formatLog(">> STNFCWizardTagReadyPage::beamType2Description()");
		Logger.formatLog("++ nType="+nType);

		String strDesc = "";
		switch(nType) {
		case 0:
		case 10:
			strDesc = getString(R.string.page_desc_memo);
			break;
		case 1:
			strDesc = getString(R.string.page_desc_app);
			break;
		case 2:
			strDesc = getString(R.string.page_desc_url);
			break;
		case 3:
			strDesc = getString(R.string.page_desc_contacts);
			break;
		case 4:
			strDesc = getString(R.string.page_desc_mynamescape);
			break;
		case 5:
			strDesc = getString(R.string.page_desc_wifi);
			break;
		case 6:
		case 12:
			strDesc = getString(R.string.page_desc_driving_mode_beam);
			break;
		case 7:
			strDesc = getString(R.string.page_desc_office_mode_beam);
			break;
		case 8:
		case 36:
			strDesc = getString(R.string.page_desc_sleeping_mode_beam);
			break;
		case 9:
			strDesc = getString(R.string.page_desc_conference_mode_beam);
			break;
		case 37:
			strDesc = getString(R.string.page_desc_add_mode_beam);
			break;
		}
		return strDesc;
	}

	/**
	 * Counts one beam action for the type when the page opens, before any push actually takes
	 * place.
	 */
	private void addBeamTypeStatistics(int nType) {
		Logger.formatLog(">> STNFCWizardTagReadyPage::addBeamTypeStatistics()");
		Logger.formatLog("++ nType="+nType);

		switch(nType) {
		case 0:
		case 10:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.MEMO_BEAM);
			break;
		case 1:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.MYAPP_BEAM);
			break;
		case 2:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.URL_BEAM);
			break;
		case 3:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.CONTACTS_BEAM);
			break;
		case 4:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.MYNAMESCAPE_BEAM);
			break;
		case 5:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.WIFI_BEAM);
			break;
		case 6:
		case 12:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.DRIVING_MODE_BEAM);
			break;
		case 7:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.OFFICE_MODE_BEAM);
			break;
		case 8:
		case 36:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.SLEEPING_MODE_BEAM);
			break;
		case 9:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.CONFERENCE_MODE_BEAM);
			break;
		case 37:
			AppRegistry.getStatisticsManager().countNfcAction(NfcAction.ADD_MODE_BEAM);
			break;
		default:
			Logger.formatLog("++ default");
			break;
		}
	}

	/**
	 * Prepares a USIM operation. It calls ChipManager.init, shows the transparent overlay and
	 * opens the loading dialog. It then posts TagReadyRefreshTask to run 100 ms later, on a
	 * Handler bound to the calling thread's looper, so the dialog is shown before that task runs.
	 */
	private void showUsimProgress() {
		AppRegistry.getChipManager();
		ChipManager.init();
		((LinearLayout) findViewById(R.id.PAGE_TAG_READY_VW_TRANSPARENT)).setVisibility(View.VISIBLE);
		switch (tagMode) {
		case MODE_USIM_WRITE:
			break;

		case MODE_USIM_DELETE:
			break;

		case MODE_USIM_READ:
			break;
		}
		setLoadingBar(true);
		final Handler handler = new Handler();
		handler.postDelayed(new TagReadyRefreshTask(this), 100);
	}


	/**
	 * Encodes tagData as records chosen by tagType. Types 1, 5, 6, 7, 8, 9, 12, 36 and 37 first
	 * add an application record with the app's own package name, then a custom payload record, so
	 * the application record comes first. Types 0, 3 and 4 add raw MIME data, type 2 adds a URI
	 * and type 10 adds an RTD text record. String bytes use the platform default charset.
	 */
	final NdefMessage createNdefMessage() {

		Logger.formatLog(">> STNFCWizardTagReadyPage::createNdefMessage()");

		NdefMessageFactory ndefFactory = new NdefMessageFactory();
		switch(tagType) {
		case 2:
			Logger.formatLog("++ TYPE_WEB");

			// From history, tagData holds the encoded MIME record, so it is decoded and its string
			// form is written as the URI.
			if(startedFromHistory) {
			    MimeRecord mime = MimeRecord.fromBytes(tagData.getBytes());
	            ndefFactory.addUriRecord(mime.toString());
			} else {
			    ndefFactory.addUriRecord(tagData);
			}
			break;
		case 0:
			Logger.formatLog("++ NFC_TYPE_TEXT_PLANE");
			Logger.formatLog(">> STNdefMessageFactory::addText()");
			Logger.log("++ text : [%s]", tagData);
			// Types 0, 3 and 4 all replace null data with an empty payload, so a missing extra
			// still yields one record.
			ndefFactory.addRawData("text/plain", (tagData == null ? "" : tagData).getBytes());
			break;
		case 10:
			Logger.formatLog("++ TYPE_TEXT_RTD");

			if(startedFromHistory) {
	            RtdTextRecordData rtd = RtdTextRecordData.parseBytes(tagData.getBytes());
	            ndefFactory.addTextRecord(rtd.toString());
			} else {
                ndefFactory.addTextRecord(tagData);
			}
			break;
		case 3:
			Logger.formatLog("++ TYPE_CONTACT");
			Logger.formatLog(">> STNdefMessageFactory::addVCardText()");
			ndefFactory.addRawData("text/x-vCard", (tagData == null ? "" : tagData).getBytes());
			break;
		case 5:
			Logger.formatLog("++ TYPE_WIFI");
			ndefFactory.addAarData("com.skplanet.nfc.smarttouch");
			Logger.formatLog(">> STNdefMessageFactory::addWifiText()");
			ndefFactory.addRawData("st/wifi", (tagData == null ? "" : tagData).getBytes());
			break;
		case 1:
			Logger.formatLog("++ TYPE_APP");
			ndefFactory.addAarData("com.skplanet.nfc.smarttouch");
			Logger.formatLog(">> STNdefMessageFactory::addAppInfo()");
			ndefFactory.addRawData("st/stappinfo", (tagData == null ? "" : tagData).getBytes());
			break;
		case 4:
			Logger.formatLog("++ TYPE_MYINFO");
			Logger.formatLog(">> STNdefMessageFactory::addMyNameScapeText()");
			ndefFactory.addRawData("text/x-vCard", (tagData == null ? "" : tagData).getBytes());
			break;
		case 6:
			Logger.formatLog("++ NFC_TYPE_DRIVING_MODE");
			ndefFactory.addAarData("com.skplanet.nfc.smarttouch");
			Logger.formatLog(">> STNdefMessageFactory::addDrivingModeText()");
			ndefFactory.addCustomModeText("st/cm-d", tagData == null ? "" : tagData);
			break;
		case 12:
			Logger.formatLog("++ NFC_TYPE_ADD_DRIVING_MODE");
			ndefFactory.addAarData("com.skplanet.nfc.smarttouch");
			Logger.formatLog(">> STNdefMessageFactory::addAddDrivingModeText()");
			ndefFactory.addCustomModeText("st/cm-ad", tagData == null ? "" : tagData);
			break;
		case 36:
			Logger.formatLog("++ NFC_TYPE_ADD_SLEEP_MODE");
			ndefFactory.addAarData("com.skplanet.nfc.smarttouch");
			Logger.formatLog(">> STNdefMessageFactory::addAddSleepModeText()");
			ndefFactory.addCustomModeText("st/cm-as", tagData == null ? "" : tagData);
			break;
		case 37:
			Logger.formatLog("++ NFC_TYPE_ADD_USER_MODE");
			ndefFactory.addAarData("com.skplanet.nfc.smarttouch");
			Logger.formatLog(">> STNdefMessageFactory::addAddUserModeText()");
			ndefFactory.addCustomModeText("st/cm-au", tagData == null ? "" : tagData);
			break;
		case 8:
			Logger.formatLog("++ NFC_TYPE_SLEEP_MODE");
			ndefFactory.addAarData("com.skplanet.nfc.smarttouch");
			Logger.formatLog(">> STNdefMessageFactory::addSleepingModeText()");
			ndefFactory.addCustomModeText("st/cm-s", tagData == null ? "" : tagData);
			break;
		case 7:
			Logger.formatLog("++ NFC_TYPE_OFFICE_MODE");
			ndefFactory.addAarData("com.skplanet.nfc.smarttouch");
			Logger.formatLog(">> STNdefMessageFactory::addOfficeModeText()");
			ndefFactory.addCustomModeText("st/cm-o", tagData == null ? "" : tagData);
			break;
		case 9:
			Logger.formatLog("++ NFC_TYPE_CONFERENCE_MODE");
			ndefFactory.addAarData("com.skplanet.nfc.smarttouch");
			Logger.formatLog(">> STNdefMessageFactory::addConferenceModeText()");
			ndefFactory.addCustomModeText("st/cm-c", tagData == null ? "" : tagData);
			break;
		// No record is added here, for example when tagType is still -1 in delete mode, so the
		// factory builds from nothing.
		default:
			Logger.formatLog("-- default");
			break;
		}

		return ndefFactory.build();
	}



	/**
	 * Sets the page title: types 6, 7, 8, 9, 12, 36 and 37 get title_text_nfc02 and every other
	 * type gets title_text_nfc01. startPushPage2 calls it after loading tagType, so moving the
	 * call earlier would always give the default title.
	 */
	@Override
	protected final void setupContent() {
	    Logger.formatLog(">> STNFCWizardTagReadyPage::setDetailTitle()");
	    switch (tagType) {
	    case 6:
	    case 8:
	    case 7:
	    case 9:
	    case 12:
	    case 36:
	    case 37:
	        titleView.setText(getString(R.string.title_text_nfc02));
	        break;
	    default:
	        titleView.setText(getString(R.string.title_text_nfc01));
	        break;
	    }
	}	

	/**
	 * Fetches the SEIO instance only if none is held, but calls initialize on every call. It
	 * passes the device id, the device token and seConnection as the callback.
	 */
	public final void initSecureElement() {
	    Logger.formatLog(">> STNFCWizardTagReadyPage:: initSEM");
        if(seIo == null) {
            seIo = SEIO.getInstance(getApplicationContext());
        }
        seIo.initialize(ClientIds.deviceUuid, ClientIds.deviceToken,
                    seConnection);
	}

	/**
	 * Drops the page's reference, so the next initSecureElement call fetches an instance again
	 * through getInstance.
	 */
	public final void releaseSecureElement() {
	    Logger.formatLog(">> STNFCWizardTagReadyPage:: finalSEM");
        if(seIo != null) {
            SEIO released = seIo;
            seIo = null;
        }
	}

	/**
	 * Reads the raw USIM record bytes. It always dismisses the loading dialog and pushes the main
	 * page before looking at them. Null bytes give a toast. Bytes that NdefMessage cannot parse
	 * give a different toast after the stack trace is printed. Parsed bytes go through
	 * pushResultPage, so the result page lands on top of the main page.
	 */
	public final void onUsimTagRead() {
		Logger.formatLog(">> STNFCTagView::onUsimTagRead");
		byte[] response = AppRegistry.getChipManager().readRecord(seIo);
		setLoadingBar(false);
		AppRegistry.getPageManager().pushPage(this, PAGEID_MAIN);

		if (response == null) {
			Toast.makeText(this, "태그정보를 알 수 없습니다", Toast.LENGTH_SHORT).show();
		} else {
			BufferUtils.dump("onUsimTagRead - response", response, response.length);
			try {
				final NdefMessage ndefMessageRead = new NdefMessage(response);
				pushResultPage(ndefMessageRead);
			} catch (FormatException e) {
				e.printStackTrace();
				Toast.makeText(this, "알수 없는 태그 정보입니다", Toast.LENGTH_SHORT).show();
			}
        }
	}	
	
	@Override
	public void onClick(View arg0) {
		Logger.formatLog(">> STNFCWizardTagReadyPage::onClick()");
		super.onClick(arg0);
	}

	/**
	 * pageId and the layout are assigned before super.onCreate runs; setup and event wiring
	 * follow. An exception from either is logged and onCreate still returns normally.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.writeDebugLog(">> STNFCWizardTagReadyPage::onCreate()");
		pageId = PAGEID_NFCW_TAG_READY;

		setContentView(R.layout.page_shown_nfcwizard_tag_ready);

		super.onCreate(savedInstanceState);
		try {
			startPushPage2();
			installEvent2();
		} catch (Exception e) {
	        Logger.logException(e);
		}

	}

	/**
	 * Dismisses any loading dialog still open so it does not outlive the page.
	 */
	@Override
	protected void onDestroy() {
		Logger.writeDebugLog(">> STNFCWizardTagReadyPage::onDestroy()");
		
		setLoadingBar(false);
		

		super.onDestroy();
	}

	/**
	 * Android delivers onNewIntent before the following onResume, so replacing the intent and
	 * raising the flag here lets onResume handle the new tag intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Logger.writeDebugLog(">> STNFCWizardTagReadyPage::onNewIntent()");
		super.onNewIntent(intent);
		Logger.formatLog("++ intent="+intent);
		
		setIntent(intent);
		newIntentReceived = true;
	}

	@Override
	protected void onPause() {
		Logger.writeDebugLog(">> STNFCWizardTagReadyPage::onPause()");
		super.onPause();

		// Skipped entirely when the app is configured without NFC support.
		if(AppConfig.nfcSupported) {
    		try {
    			NfcTool tool = nfcTool;
    			Logger.formatLog(">> STNfcTool::unsetForegroundDispatch()");
    			// An unavailable adapter throws, and the exception is caught and logged just
    			// below, so neither dispatch nor NDEF push is unset in that case.
    			if (!tool.isAvailable()) {
    				throw new NfcException(NfcErrorCode.ADAPTER_IS_NOT_AVAILABLE);
    			}
    			if (NfcAdapter.getDefaultAdapter(tool.activity) != null) {
    				NfcAdapter.getDefaultAdapter(tool.activity).disableForegroundDispatch(tool.activity);
    			}
    			nfcTool.unsetForegroundNdefPush();
    		} catch (NfcException e) {
    	        Logger.logException(e);
    		}
		}
	}

	@Override
	public void onRestart() {
		Logger.writeDebugLog(">> STNFCWizardTagReadyPage::onRestart()");
		super.onRestart();
	}

	/**
	 * USIM modes do nothing here, because their work was started from showUsimProgress. For tag
	 * modes, an unavailable adapter shows the settings dialog. Otherwise the mode's operation
	 * runs. In both cases, foreground dispatch is then re-enabled so the next tag tap comes back
	 * as a new intent.
	 */
	@Override
	protected void onResume() {
		Logger.writeDebugLog(">> STNFCWizardTagReadyPage::onResume()");
		super.onResume();

        switch(tagMode) {
        case MODE_USIM_READ:
            Logger.formatLog("++ MODE_USIM_READ");
            break;

        case MODE_USIM_WRITE:
            Logger.formatLog("++ MODE_USIM_WRITE");
            break;

        case MODE_USIM_DELETE:
            Logger.formatLog("++ MODE_USIM_DELETE");
            break;

        default:
            if(AppConfig.nfcSupported) {
        		if(nfcTool.isAvailable() == false) {
        	        showMsgDialogWithCancel(this,
        	                                getString(R.string.nfc_setting_title),
        	                                getString(R.string.nfc_setting_message),
        	                                getString(R.string.ok),
        	                                getString(R.string.cancel),
        	                                nfcSettingClickListener,
        	                                errorClickListener,
        	                                nfcSettingCancelListener);
        		}
        		else {
        			Logger.formatLog(">> STNFCWizardTagReadyPage::runNFC()");
        			Logger.formatLog("++ m_bOnNewIntent="+newIntentReceived);
            		boolean isSkip = false;
            		switch(tagMode) {
            		// Acts only after a new intent. A missing tag or message, or an unknown tag
            		// (which already showed its own dialog), stops quietly. Otherwise it gives
            		// feedback and pushes the read result page with both the Tag and the message.
            		case MODE_READ:
            			Logger.formatLog("++ MODE_READ");
            			if(newIntentReceived) {
            				Logger.formatLog(">> STNFCWizardTagReadyPage::pushResultPage()");
            				try {
            					Tag tag = nfcTool.readTagInfo();
            					if (tag == null) {
            						Logger.formatLog("-- return");
            						break;
            					}
            					NdefMessage ndefMessage = nfcTool.readMessage();
            					if (ndefMessage == null) {
            						Logger.formatLog("-- return");
            						break;
            					}
            					if (checkUnknownTag(ndefMessage)) {
            						Logger.formatLog("-- return");
            						break;
            					}
            					int nRingerMode = SystemUtil.getRingerMode(this);
            					if (nRingerMode == AudioManager.RINGER_MODE_NORMAL) {
            						resultNavigator.playBeepAndVibrate();
            					} else if (nRingerMode == AudioManager.RINGER_MODE_VIBRATE) {
            						resultNavigator.playVibrate();
            					}
            					Bundle bundle = new Bundle();
            					bundle.putParcelable("BUNDLE_KEY_TAG_MESSAGE", tag);
            					bundle.putParcelable("BUNDLE_KEY_NDEF_MESSAGE", ndefMessage);
            					AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READ_RESULT, bundle);
            				} catch (NfcException e) {
            					Logger.logException(e);
            					showErrorMsg(e);
            				} catch (Exception e) {
            					// Non-NFC exceptions are wrapped in a default NfcException so they
            					// still go through the standard error dialog.
            					showErrorMsg(new NfcException());
            				}
            			}
            			break;
            		// Any exception from writeMessage shows the error dialog and skips everything
            		// after it. On success, showTagResult navigates first, and then the same
            		// keyword and history steps as the USIM write run for this message.
            		case MODE_WRITE:
            			Logger.formatLog("++ MODE_WRITE");
            			if(newIntentReceived) {
            				Logger.formatLog(">> STNFCWizardTagReadyPage::writeTagData()");
            				NdefMessage ndefMessage = createNdefMessage();
            				try {
            					nfcTool.writeMessage(ndefMessage, readOnlyTag);
            				} catch (NfcException e) {
            					showErrorMsg(e);
            					Logger.formatLog("-- return");
            					break;
            				} catch (Exception e) {
            					final NfcException exception = new NfcException();
            					showErrorMsg(exception);
            					Logger.formatLog("-- return");
            					break;
            				}
            				showTagResult(true);
            				
            				Logger.formatLog(">> STNFCWizardTagReadyPage::writeTagData - bRet[true] m_nTagType["+tagType+"]");
            				String strKeyWord = null;
            				if (tagType == 1) {
            					strKeyWord = AppRecordData.parseContent(getApplicationContext(), tagData).getPackageName();
            				} else if (tagType == 9) {
            					ConferenceModeRecordData data = ConferenceModeRecordData.parseContent(getApplicationContext(), tagData);
            					Object[] values = data.getValues();
            					strKeyWord = (String) values[9];
            				} else if (tagType == 6) {
            					DrivingModeRecordData data = DrivingModeRecordData.parseContent(getApplicationContext(), tagData);
            					Object[] values = data.getValues();
            					strKeyWord = (String) values[9];
            				} else if (tagType == 7) {
            					OfficeModeRecordData data = OfficeModeRecordData.parseContent(getApplicationContext(), tagData);
            					Object[] values = data.getValues();
            					strKeyWord = (String) values[9];
            				} else if (tagType == 8) {
            					SleepingModeRecordData data = SleepingModeRecordData.parseContent(getApplicationContext(), tagData);
            					Object[] values = data.getValues();
            					strKeyWord = (String) values[9];
            				} else if (tagType == 12 || tagType == 36 || tagType == 37) {
            					getApplicationContext();
            					AddUserModeRecordData data = AddUserModeRecordData.parseContent(tagData);
            					Object[] values = data.getValues();
            					if (values != null) {
            						strKeyWord = (String) values[18];
            						if (strKeyWord != null) {
            							// Same rule as the USIM path: split with limit 3 and keep
            							// piece 1, so "x/pkg/rest/more" gives "pkg".
            							strKeyWord = strKeyWord.split("/", 3)[1];
            						}
            					}
            				}
            				if (!StringUtil.isNull(strKeyWord)) {
            					InstalledAppManager.setRecentPkgName(strKeyWord);
            				}
            				insertHistoryWriteData(ndefMessage);
            			}
            			break;
            		// Runs on every resume, whether or not a new intent arrived. It registers the
            		// message for NDEF push with ndefPushHandler. An unavailable adapter gets the
            		// settings dialog and other NFC errors get the error dialog.
            		case MODE_BEAM:
            			Logger.formatLog("++ MODE_BEAM");
            			Logger.formatLog(">> STNFCWizardTagReadyPage::beamData()");
            			NdefMessage ndefMessage = createNdefMessage();
            			try {
            				nfcTool.setForegroundNdefPush(ndefMessage, ndefPushHandler);
            			} catch (NfcException e) {
            				if(NfcErrorCode.ADAPTER_IS_NOT_AVAILABLE.equals(e.getErrorCode()) == true) {
            			        showMsgDialogWithCancel(this, getString(R.string.nfc_setting_title),
            			                                      getString(R.string.nfc_setting_message),
            			                                      getString(R.string.ok),
            			                                      getString(R.string.cancel),
            			                                      nfcSettingClickListener,
            			                                      errorClickListener,
            			                                      nfcSettingCancelListener);
            				}
            				else {
            					showErrorMsg(e);
            				}
            				Logger.formatLog("-- return");
            				break;
            				
            			} catch (Exception e) {
            				final NfcException exception = new NfcException();
            	            showErrorMsg(exception);
            				Logger.formatLog("-- return");
            				break;
            			}
            			break;
            		// Tries to format the tag. If the tag is reported as not formattable, it
            		// writes createNdefMessage instead, with read-only set to false; with tagType
            		// at -1 that message is built from a factory with nothing added. Any other
            		// failure shows an error. The boolean from format is passed to showTagResult,
            		// so false ends in the UNKNOWN error dialog.
            		case MODE_DELETE:
            			Logger.formatLog("++ MODE_DELETE");
            			if(newIntentReceived) {
            				Logger.formatLog(">> STNFCWizardTagReadyPage::formatTagData()");
            				NdefMessage msg = null;
            				boolean bRet = false;
            				try {
            					bRet = nfcTool.format(msg);
            				} catch (NfcException e1) {
            					Logger.formatLog("++ Fail format");
            					if(NfcErrorCode.TAG_IS_NOT_FORMATABLE == e1.getErrorCode()) {
            						Logger.formatLog("++ Empty msg.. tag write");
            						try {
            							msg = createNdefMessage();
            							nfcTool.writeMessage(msg, false);
            						} catch (NfcException e2) {
            							showErrorMsg(e2);
            							Logger.formatLog("-- e2 return");
            							break;
            						}

            						Logger.formatLog("++ Success tag write");
            						bRet = true;
            						showTagResult(bRet);

            						break;
            					} else {
            						showErrorMsg(e1);
            						Logger.formatLog("-- e1 return");
            						break;
            					}
            				} catch (Exception e) {
            					final NfcException exception = new NfcException();
            					showErrorMsg(exception);
            					Logger.formatLog("-- return");
            					break;
            				}

            				Logger.formatLog("++ Success format");
            				showTagResult(bRet);
            			}
            			break;
            		// A mode with no branch here leaves newIntentReceived set for a later resume.
            		default:
            			isSkip = true;
            			Logger.formatLog("-- return");
            			break;
            		}
            		
            		// The flag is cleared after any handled mode, even when no intent was pending
            		// or the operation failed, so the user must tap the tag again to retry.
            		if(isSkip == false) {
            			newIntentReceived = false;
            		}
        		}

        		try {
        			NfcTool tool = nfcTool;
        			Logger.formatLog(">> STNfcTool::setForegroundDispatch()");
        			// Also reached after the settings dialog was shown; the unavailable adapter
        			// then throws here and the exception is only logged.
        			if (!tool.isAvailable()) {
        				throw new NfcException(NfcErrorCode.ADAPTER_IS_NOT_AVAILABLE);
        			}
        			// The PendingIntent targets this activity's own class with
        			// FLAG_ACTIVITY_SINGLE_TOP, so a discovered tag is delivered to this instance
        			// through onNewIntent. The null filters and tech lists ask for every tag.
        			PendingIntent pendingIntent = PendingIntent.getActivity(tool.activity, 0,
        					new Intent(tool.activity, tool.activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        			NfcAdapter.getDefaultAdapter(tool.activity).enableForegroundDispatch(tool.activity, pendingIntent, null, null);
        		} catch (NfcException e) {
        	        Logger.logException(e);
        		}
            }
            break;           
        }
	}

	@Override
	protected void onStart() {
		Logger.writeDebugLog(">> STNFCWizardTagReadyPage::onStart()");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.writeDebugLog(">> STNFCWizardTagReadyPage::onStop()");
		super.onStop();
	}
	
	/**
	 * Order matters here. The base setup runs first, then the tools are created, then the extras
	 * are loaded, and only then are setupContent, the icons and the texts applied, since all of
	 * them read tagMode and tagType. getIntent().getExtras() must be non-null because it is
	 * dereferenced directly.
	 */
	@Override
	public final void startPushPage2() throws UnsupportedEncodingException {
		Logger.writeDebugLog(">> STNFCWizardTagReadyPage::init()");
		super.startPushPage2();

		nfcTool = new NfcTool(this);
		if(resultNavigator == null) {
			resultNavigator = new BeepSoundPlayer(this);
		}

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		tagMode = (TagMode)bundle.getSerializable("BUNDLE_KEY_TAGMODE");
		startedFromWidget = bundle.getBoolean("ACTIVITY_START_WIDGET", false);
		startedFromHistory = bundle.getBoolean("BUNDLE_KEY_IS_START_HISTORY", false);
		iconResId = bundle.getInt("BUNDLE_KEY_ICON_DATA", -1);
		Logger.formatLog("++ m_eTagMode="+tagMode);
		Logger.formatLog("++ m_bWidget="+startedFromWidget);
		Logger.formatLog("++ m_bHistory="+startedFromHistory);

		// Only these three modes need a payload. The others keep tagData null, tagType -1 and
		// readOnlyTag false.
		if(tagMode == TagMode.MODE_WRITE
				|| tagMode == TagMode.MODE_BEAM 
				|| tagMode == TagMode.MODE_USIM_WRITE) {

			tagData = bundle.getString("BUNDLE_KEY_STR_DATA");

			readOnlyTag = bundle.getBoolean("BUNDLE_KEY_READ_ONLY");
			// getInt returns 0 when the key is missing, so a write with no type extra encodes
			// tagData as type 0, the text/plain record.
			tagType = bundle.getInt("BUNDLE_KEY_INT_TAGTYPE");
		}
		Logger.formatLog("++ m_bReadOnlyTag="+readOnlyTag);
		Logger.formatLog("++ m_strData="+tagData);
		Logger.formatLog("++ m_nTagType="+tagType);

		TextView tvDirTitle = (TextView)findViewById(R.id.PAGE_TAG_READY_TV_DIRECTION_DETAIL);
		ImageView ivMainIcon = (ImageView)findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MAIN_ICON);
		TextView tvSubTitle = (TextView)findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE);
		TextView tvDesc = (TextView)findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_DESCRIPTION);

		setupContent();

		ImageView ivSubIcon = (ImageView)findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MODE_ICON);
		Logger.formatLog(">> STNFCWizardTagReadyPage::addSubIcon()");
		// Only write and beam set a mode icon, a tag and a phone respectively; every other mode
		// keeps the layout's icon.
		switch(tagMode) {
		case MODE_USIM_READ:
			break;
		case MODE_USIM_DELETE:
			break;
		case MODE_USIM_WRITE:
			break;
		case MODE_READ:
			break;
		case MODE_WRITE:
			ivSubIcon.setBackgroundResource(R.drawable.icon_tag);
			break;
		case MODE_BEAM:
			ivSubIcon.setBackgroundResource(R.drawable.icon_phone);
			break;
		case MODE_DELETE:
			break;
		}

        // USIM read and USIM delete set no texts at all before the progress overlay. USIM write
        // sets only the subtitle and the main icon.
        switch(tagMode) {
        case MODE_USIM_READ:
            Logger.formatLog("++ MODE_USIM_READ");
            showUsimProgress();
            break;

        case MODE_USIM_WRITE:
            Logger.formatLog("++ MODE_USIM_WRITE");
            String strDesc = writeType2SubTitle(tagType);
            tvSubTitle.setText(strDesc);
            changeMainIcon(ivMainIcon);
            showUsimProgress();
            break;

        case MODE_USIM_DELETE:
            Logger.formatLog("++ MODE_USIM_DELETE");
            showUsimProgress();
            break;

		case MODE_READ:
            Logger.formatLog("++ MODE_READ");
			// With tagType at -1, this formats the generic tag string with the read verb.
			String strMsg	= String.format(getString(R.string.page_nfcw_ready_title), pageType2Str(tagType), tagMode2Str(tagMode));
			tvSubTitle.setText(strMsg);
			tvDirTitle.setText(getString(R.string.page_nfcw_ready_tv_direction_tag_2));
			ivMainIcon.setBackgroundResource(R.drawable.icn_2dep_stitle_tagread_blue);
			tvDesc.setText(getString(R.string.page_nfcw_ready_tag_read_description));
			break;
		case MODE_WRITE:
			Logger.formatLog("++ MODE_WRITE");
			strDesc = writeType2SubTitle(tagType);
			tvSubTitle.setText(strDesc);
			tvDirTitle.setText(getString(R.string.page_nfcw_ready_tv_direction_tag_2));
			strDesc = writeType2Description(tagType);
			tvDesc.setText(strDesc);
			changeMainIcon(ivMainIcon);
			// The statistic is counted here when the page opens, not when a write succeeds.
			addWriteTypeStatistics(tagType);
			break;
		case MODE_BEAM:
			Logger.formatLog("++ MODE_BEAM");
			strDesc = beamType2SubTitle(tagType);
			tvSubTitle.setText(strDesc);
			tvDirTitle.setText(getString(R.string.page_nfcw_ready_tv_direction_beam_2));
			strDesc = beamType2Description(tagType);
			tvDesc.setText(strDesc);
			changeMainIcon(ivMainIcon);
			addBeamTypeStatistics(tagType);
			break;
		case MODE_DELETE:
            Logger.formatLog("++ MODE_DELETE");
			// Delete mode also reveals the warning view that the layout keeps hidden for every
			// other mode.
			strMsg = String.format(getString(R.string.page_nfcw_ready_title), pageType2Str(tagType), tagMode2Str(tagMode));
			tvSubTitle.setText(strMsg);
			findViewById(R.id.PAGE_TAG_READY_IV_TAG_DELETE_WARNING_INFO).setVisibility(View.VISIBLE);

			tvDirTitle.setText(getString(R.string.page_nfcw_ready_tv_direction_tag_2));
			ivMainIcon.setBackgroundResource(R.drawable.icn_2dep_stitle_tagdel_blue);
			tvDesc.setText(getString(R.string.page_nfcw_ready_tag_delete_description));
			break;
		}
	}

	@Override
	public final void installEvent2() {
		Logger.writeDebugLog(">> STNFCWizardTagReadyPage::installEvent()");
		super.installEvent2();
	}
}
