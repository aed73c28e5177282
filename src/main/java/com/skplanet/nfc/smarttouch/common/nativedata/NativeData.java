/*
 * Declares how phone and email rows of one contact are read from the platform contacts data table
 * into card entries, as a kind of card item.
 */
package com.skplanet.nfc.smarttouch.common.nativedata;

import android.net.Uri;
import android.provider.ContactsContract;

import com.skplanet.nfc.smarttouch.a.l.card.CardEntryData;
import com.skplanet.nfc.smarttouch.a.l.card.CardItem;
import com.skplanet.nfc.smarttouch.a.l.card.CardKind;

import java.util.ArrayList;

public interface NativeData extends CardItem     
{   
    public static Uri contentUri = ContactsContract.Data.CONTENT_URI; 

    /**
     * Returns the phone and email rows of the given contact, grouped into one entry per raw
     * contact and limited to the listed kinds.
     */
    public abstract ArrayList<CardEntryData> getCardEntriesForContact(long nContactId, CardKind[] mime_type); 
}
