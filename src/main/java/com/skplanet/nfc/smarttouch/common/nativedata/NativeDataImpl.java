/*
 * Reads phone and email rows of one contact from the platform contacts data table and groups them
 * into card entries, one per raw contact. getCardEntriesForContact builds a WHERE clause from the
 * requested kinds with makeMimeTypeSelection, adds the contact id, and passes it to selectData.
 * selectData runs the query through the inherited SqlExecutor helper and feeds each row to
 * parseCursor, which adds a phone or email item to the entry for that row's raw contact. The
 * constructor stores the Context in a static field shared by all instances and hands it to
 * SqlExecutor.initialize2.
 */
package com.skplanet.nfc.smarttouch.common.nativedata;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.skplanet.nfc.smarttouch.a.l.card.CardEntryData;
import com.skplanet.nfc.smarttouch.a.l.card.CardKind;
import com.skplanet.nfc.smarttouch.a.l.card.CardMailData;
import com.skplanet.nfc.smarttouch.a.l.card.CardPhoneData;
import com.skplanet.nfc.smarttouch.common.database.SqlExecutor;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.util.ArrayList;

public final class NativeDataImpl extends SqlExecutor implements NativeData 
{
	// Property =======================================================================
	private static Context context = null;

	// Constructor ====================================================================
	public NativeDataImpl(Context ctx)
	{
		Logger.formatLog(">> STNativeDataImpl::STNativeDataImpl(ctx)");
		// The field is static, so each new instance replaces the context for every instance.
		context = ctx;
		SqlExecutor.initialize2(context);
	}

	@Override
	public ArrayList<CardEntryData> getCardEntriesForContact(long contact_id, CardKind[] cardKinds) 
	{
		Logger.formatLog(">> STNativeDataImpl::getCardEntryINcontact()");
		Logger.formatLog("++ contact_id= " + contact_id);
		Logger.formatLog("++ mime_type= " + cardKinds);
		String selection = makeMimeTypeSelection(cardKinds);
		// With a null or blank selection only the contact filter applies; kinds {PHONE} and id 42
		// give "(mimetype = '<phone item type>') AND contact_id = 42".
		String prefix_selection = (selection != null && selection.trim().length() > 0) ? (selection + " AND ") : "";
		prefix_selection += ContactsContract.Data.CONTACT_ID + " = " + contact_id;
		// Yields null rather than an empty list when nothing matches or the query fails.
		return selectData(prefix_selection);
	}


	// private static Method --------------------------------------------------------------
	// ================================================================================================
	private static CardEntryData parseCursor(Cursor cursor, CardEntryData card)
	{
		Logger.formatLog(">> STNativeDataImpl::parseCursor()");
		Logger.formatLog("++ card = " + card);
		CardEntryData out_card = card;
		try
		{
			String strMimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)); 
			if (strMimeType == null || strMimeType.trim().length() <= 0)
				throw new Exception("- invalid mime-type --");

			if (Phone.CONTENT_ITEM_TYPE.equals(strMimeType)) 
			{
				CardPhoneData phone = new CardPhoneData();
				String strPhoneNum = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
				Logger.formatLog("++ strPhoneNum = " + strPhoneNum);
				// The number is trimmed and then stripped of dashes, so " 010-1234-5678 " is
				// stored as "01012345678".
				phone.setNumber((strPhoneNum != null) ? strPhoneNum.trim() : strPhoneNum);
				if( phone.getNumber() != null )
					phone.setNumber(phone.getNumber().replaceAll("-", ""));
				phone.setKeyId(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID)));
				// The flags are stored as ints, and only a value of exactly 1 counts as true.
				phone.setPrimary(cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.IS_PRIMARY)) == 1);
				phone.setSuperPrimary(cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.IS_SUPER_PRIMARY)) == 1);
				// For phone and email rows DATA2 holds the platform type code, such as home or
				// work.
				phone.setType(cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2)));
				out_card.addPhone(phone);
			}
			else if (Email.CONTENT_ITEM_TYPE.equals(strMimeType)) 
			{
				CardMailData mail = new CardMailData();
				String strMail = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
				Logger.formatLog("++ strMail = " + strMail);
				mail.setMail((strMail != null) ? strMail.trim() : strMail);
				mail.setType(cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2)));
				mail.setKeyId(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID)));
				mail.setPrimary(cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.IS_PRIMARY)) == 1);
				mail.setSuperPrimary(cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.IS_SUPER_PRIMARY)) == 1);
				out_card.addMail(mail);
			}
		} 
		catch (Exception e) { Logger.logException( e );}

		return out_card;
	}

	/**
	 * Builds an OR of mimetype equality terms in parentheses, e.g. {PHONE, EMAIL} gives "(mimetype
	 * = '<phone type>' OR mimetype = '<email type>')"; a null or empty array gives null.
	 */
	private static String makeMimeTypeSelection(CardKind[] cardKinds)
	{
		Logger.formatLog(">> STNativeDataImpl::makeMimeTypeSelection()");
		Logger.formatLog("++ mime_type=" + cardKinds);
		String tmp = null;
		if (cardKinds != null && cardKinds.length > 0)
		{
			tmp = "(";
			for (int i = 0; i < cardKinds.length; i++)
			{
				tmp = tmp + "mimetype = '";

				switch (cardKinds[i])
				{
				case PHONE:
					tmp = tmp + CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
					break;

				case EMAIL:
					tmp = tmp + CommonDataKinds.Email.CONTENT_ITEM_TYPE;
					break;
				}

				tmp = tmp + "'";

				// The separator goes between terms only, never after the last one.
				if (i < cardKinds.length - 1)
				{
					tmp = tmp + " OR ";
				}
			}

			tmp = tmp + ")";
			if(tmp.equals("()"))
				return "";
			Logger.formatLog("++ selection = " + tmp);
		}
		else
		{
			Logger.formatLog("-- return (null)");
		}
		return tmp;
	}

	// =================================================================================
	private static ArrayList<CardEntryData> selectData(String strWhere)
	{
		Logger.formatLog(">> STNativeDataImpl::selectData()");
		Logger.formatLog("++ where=" + strWhere);
		final String strOrder = null;
		// A null projection fetches all columns, which parseCursor and the id reads below depend
		// on.
		final String[] projection = null;
		Logger.formatLog("++ order=" + strOrder);

		Cursor cursor = null;
		ArrayList<CardEntryData> list = null;
		try
		{
			cursor = query(contentUri, projection, strWhere, null);
			if (cursor != null && cursor.moveToFirst())
			{
				list = new ArrayList<CardEntryData>();
				do                                              
				{
					boolean bExist = false;
					long raw_contact_id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
					// 가입자 contact id || raw contact id 가져오기
					long contact_id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID)); 

					// Rows of the same raw contact are merged into one entry
					for (int i = 0; i < list.size(); i++)
					{
						// The list never holds two entries with the same raw contact id, so at
						// most one entry matches even though the scan does not stop early.
						if (raw_contact_id == list.get(i).getRawContactId())
						{
							bExist = true;
							list.set(i, parseCursor(cursor, list.get(i)));
						}
					}

					if (bExist == false)
					{
						CardEntryData entry = new CardEntryData();
						CardEntryData cardData = parseCursor(cursor, entry);
						// Ids are set only when an entry is created; later rows of the same raw
						// contact reuse that entry.
						cardData.setContactId(contact_id);
						cardData.setRawContactId(raw_contact_id);
						Logger.formatLog("++ contact_id=" + contact_id);
						Logger.formatLog("++ raw_contact_id=" + raw_contact_id);
						list.add(cardData);
					}
				} 
				while (cursor.moveToNext());
			}
		} 
		catch (Exception e) { Logger.logException( e );}
		finally
		{
			// Closing in finally releases the cursor even when parsing throws.
			if(cursor != null)
				cursor.close();
		}

		return list;
	}

}
