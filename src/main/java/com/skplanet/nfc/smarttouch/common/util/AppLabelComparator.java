/*
 * Sorts ResolveInfo entries alphabetically, ignoring case, by the label of the application that
 * owns each activity.
 */
package com.skplanet.nfc.smarttouch.common.util;

import android.content.Context;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

final class AppLabelComparator implements Comparator {
    private Context context = null;

    public AppLabelComparator(Context context) {
        this.context = context;
    }

    @Override
    public final int compare(final Object objFirst, final Object objSecond) {
        ResolveInfo firstInfo = (ResolveInfo) objFirst;
        ResolveInfo secondInfo = (ResolveInfo) objSecond;
        // Both labels are loaded through the package manager on every comparison, so sorting n
        // entries costs two label lookups per comparison rather than one per entry.
        final CharSequence firstSequence = firstInfo.activityInfo.applicationInfo.loadLabel(context.getPackageManager());
        final CharSequence secondSequence = secondInfo.activityInfo.applicationInfo.loadLabel(context.getPackageManager());
        return firstSequence.toString().compareToIgnoreCase(secondSequence.toString());
    }
}
