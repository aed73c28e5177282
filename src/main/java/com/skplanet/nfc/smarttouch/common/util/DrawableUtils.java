package com.skplanet.nfc.smarttouch.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawable helpers.
 */
public final class DrawableUtils {

    /**
     * True when both drawables share one constant state (the same resource) or are bitmaps with
     * the same pixels. Two nulls count as the same.
     */
    public static boolean isSameDrawable(final Drawable a, final Drawable b) {
        if (a == null || b == null) {
            return a == b;
        }
        final Drawable.ConstantState state = a.getConstantState();
        if (state != null && state.equals(b.getConstantState())) {
            return true;
        }
        if (a instanceof BitmapDrawable && b instanceof BitmapDrawable) {
            final Bitmap bitmap = ((BitmapDrawable) a).getBitmap();
            return bitmap != null && bitmap.sameAs(((BitmapDrawable) b).getBitmap());
        }
        return false;
    }
}
