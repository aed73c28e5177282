/*
 * Restores STTitleViewPagerSavedState instances from a Parcel and allocates arrays of that type,
 * logging each call. The raw Parcelable.Creator returns them typed as Object.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class TitleViewPagerStateCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        Logger.formatLog(">> Parcelable.Creator<STTitleViewPagerSavedState>::createFromParcel()");
        return new STTitleViewPagerSavedState(parcel);
    }

    public final Object[] newArray(int size)
    {
        Logger.formatLog(">> Parcelable.Creator<STTitleViewPagerSavedState>::newArray()");
        // Elements are null until the caller fills them.
        return new STTitleViewPagerSavedState[size];
    }
}
