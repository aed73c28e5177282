package com.skplanet.nfc.smarttouch.common.nativedata;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

import com.skplanet.nfc.smarttouch.a.l.card.ContactEntryData;
import com.skplanet.nfc.smarttouch.common.database.SqlExecutor;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.util.ArrayList;

/**
 * native api 주소록 정보 수집용 구현체. <br>
 */
public final class NativeContactImpl extends SqlExecutor implements
		ContactSource {

	private Context context = null;

	/**
	 * 주어진 Context내에서 실행될 주소부 데이터 구현체. <br>
	 * 
	 * @param ctx
	 *            context to query contacts in
	 */
	public NativeContactImpl(Context ctx) {
		Logger.formatLog(">> STNativeContactImpl::STNativeCotactImpl(ctx)");
		this.context = ctx;
		SqlExecutor.initialize2(ctx);
	}

	/**
	 * 주소 정보를 읽어 온다... <br>
	 * 
	 * @param cs
	 *            cursor positioned on a contact row
	 * @return the row's entry, or null when the cursor is null
	 */
	private static ContactEntryData dumpRow(Cursor cs) {

		Logger.formatLog(">> STNativeContactImpl::parseCursor()");
		
		ContactEntryData entry = null;
		try {
			// A null cursor yields null. If a column read fails after construction, the entry
			// comes back partly filled, since the exception is only logged.
			if (null == cs) {
				throw new Exception(" invalid cursor ");
			}

			entry = new ContactEntryData();

			entry.setContactId(cs.getLong(cs
					.getColumnIndex(Contacts._ID)));
			entry.setDisplayName(cs.getString(cs
					.getColumnIndex(Contacts.DISPLAY_NAME)));
			int ifPhoneNumberExist = cs.getInt(cs
					.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
			// Any value other than 1 leaves the entry without the phone number mark.
			if (ifPhoneNumberExist == 1) {
				entry.markHasPhoneNumber();
			}
			
			Logger.formatLog("++ " + "Cursor Position           ="
					+ cs.getPosition());
			Logger.formatLog("++ " + "Contacts._ID              ="
					+ entry.getContactId());
			Logger.formatLog("++ " + "Contacts.DISPLAY_NAME     ="
					+ entry.getDisplayName());
			Logger.formatLog("++ " + "Contacts.HAS_PHONE_NUMBER ="
					+ entry.hasPhoneNumber());
		} catch (Exception e) {
			Logger.logException(e);
		}
		return entry;
	}

	/**
	 * 주소부 데이터 획득 <br>
	 * 
	 * @param uri
	 *            contacts uri
	 * @param proj
	 *            columns to read
	 * @param order
	 *            sort order
	 * @return the rows, or null when none were found
	 */
	private static ArrayList<ContactEntryData> selectContacts(Uri uri,
			String[] proj, String order) {

		Cursor cs = null;
		ArrayList<ContactEntryData> alData = null;
		
		Logger.formatLog(">> STNativeContactImpl::selectContact()");
		Logger.formatLog("++ uri="+uri);
		Logger.formatLog("++ projection="+proj);
		// No selection is given, so every row under the uri is read.
		String where = null;
		Logger.formatLog("++ where="+where);
		Logger.formatLog("++ order="+order);
		try {
			// A null or empty cursor gives null, not an empty list. An exception midway returns
			// the rows read so far, and the cursor is closed either way.
			if( ( cs=SqlExecutor.query(uri,proj,where,order) ) != null && cs.moveToFirst() ) {
				alData = new ArrayList<ContactEntryData>();
				do {
					alData.add(dumpRow(cs));
				} while (cs.moveToNext());
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		finally {
			if(cs!=null) cs.close();
		}
		return alData;
	}

	/**
     * 주소 데이터 획득 <br>
     * 한글, 영문 대문자, 영문 소문자, 기타 순으로 이름 정렬 후 첫 항목 반환
     * @param uri
     *            contact uri
     * @return the first entry, or null
     */
	@Override
	public final ContactEntryData getContactEntry(Uri uri) {
		Logger.formatLog(">> STNativeContactImpl::getContactEntry(uri)");
		Logger.formatLog("++ uri="+uri);
		// Rows are ranked by the first character of display_name as the CASE expression maps it,
		// then ordered by display_name itself.
		String sortOrder = "(case " +
				"when substr(display_name, 1, 1) between 'ㄱ' and '힣' then 1 " +
				"when substr(display_name , 1, 1) between 'A' and 'Z' then 2 " +
				"when substr(display_name , 1, 1) between 'a' and 'z' then 3 " +
				"else 4 end), display_name ASC";
		// Every matching row is read, although only the first is returned.
		ArrayList<ContactEntryData> alContacts = selectContacts(uri,projection,sortOrder);
		ContactEntryData data = null;
		if ( alContacts != null && alContacts.size() > 0 ) {
			data = (ContactEntryData) alContacts.get(0);
		}
		else {
			Logger.formatLog("-- return (null)");
			data = null;
		}
		return data;
	}

}
