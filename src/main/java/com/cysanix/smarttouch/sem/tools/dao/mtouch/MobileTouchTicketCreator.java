/*
 * Rebuilds MobileTouchTicket objects from a Parcel through its Parcel constructor and makes typed
 * arrays. The overridden Parcelable.Creator methods delegate to the typed ones.
 */
package com.cysanix.smarttouch.sem.tools.dao.mtouch;

import android.os.Parcel;
import android.os.Parcelable;

class MobileTouchTicketCreator implements Parcelable.Creator<MobileTouchTicket> {
	public MobileTouchTicket typedCreateFromParcel(Parcel in) {
		return new MobileTouchTicket(in);
	}
	
	public MobileTouchTicket[] typedNewArray(int size) {
		return new MobileTouchTicket[size];
	}
	
	@Override
	public MobileTouchTicket createFromParcel(Parcel in) {
		return typedCreateFromParcel(in);
	}
	
	@Override
	public MobileTouchTicket[] newArray(int size) {
		return typedNewArray(size);
	}
}
