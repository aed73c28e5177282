package com.skplanet.nfc.smarttouch.common.nativedata;

import android.net.Uri;
import android.provider.ContactsContract.Contacts;

import com.skplanet.nfc.smarttouch.a.l.card.CardItem;
import com.skplanet.nfc.smarttouch.a.l.card.ContactEntryData;

/**
 * Contact 정보 획득 서비스 정의 <br>
 */
public interface ContactSource extends CardItem {

	/**
	 * 주소부 URI초기값. <br>
	 */
	public static Uri contentUri = Contacts.CONTENT_URI;

	/**
	 * 주소부 프로젝션 <br>
	 */
	public static String[] projection = new String[] { Contacts._ID,
			Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER };

	/**
     * 컨택트 객체를 반환함... <br>
     * contact object was returned... <br>
     * 
     * @param uri
     *            컨택트 uri
     * @return ContactEntryData 객체
     */
	ContactEntryData getContactEntry(Uri uri);

}
