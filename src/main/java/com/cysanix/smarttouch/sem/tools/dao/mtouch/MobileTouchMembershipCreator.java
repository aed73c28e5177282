/*
 * Rebuilds MobileTouchMembership objects from a Parcel through its Parcel constructor and makes
 * typed arrays. The overridden Parcelable.Creator methods delegate to the typed ones.
 */
package com.cysanix.smarttouch.sem.tools.dao.mtouch;

import android.os.Parcel;
import android.os.Parcelable;

class MobileTouchMembershipCreator implements Parcelable.Creator<MobileTouchMembership> {
	public MobileTouchMembership typedCreateFromParcel(Parcel in) {
		return new MobileTouchMembership(in);
	}
	
	public MobileTouchMembership[] typedNewArray(int size) {
		return new MobileTouchMembership[size];
	}
	
	@Override
	public MobileTouchMembership createFromParcel(Parcel in) {
		return typedCreateFromParcel(in);
	}
	
	@Override
	public MobileTouchMembership[] newArray(int size) {
		return typedNewArray(size);
	}
}
