/*
 * Decodes downloaded image bytes into a reduced Drawable and returns it as the only entry of a
 * list of ImageData. That entry also carries the type, URL and order the caller set beforehand
 * through the setters. parseBytes decodes twice: a bounds-only pass to learn the size, then a real
 * pass with a power-of-two sample size. makeDummyImage supplies offline bytes by JPEG-encoding a
 * bundled drawable chosen by imageType and order, and makeDummy returns just the stored URL. The
 * constructor sets protocol id 11.
 */
package com.skplanet.nfc.smarttouch.common.protocol.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.protocol.ProtocolBase;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.info.ImageData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class ImageProt extends ProtocolBase {

    /**
     * Used by makeDummyImage when imageType is 30. order indexes this array, so it must be 0 to 3
     * there.
     */
    private static final int[] screenshotResIds = new int[] {

    R.drawable.dummy_screenshot01, R.drawable.dummy_screenshot02, R.drawable.dummy_screenshot03,

    R.drawable.dummy_screenshot04 };

    /**
     * Used for every other imageType, where order must be 0 to 7.
     */
    private static final int[] iconResIds = new int[] {

    R.drawable.dummy_icon_01, R.drawable.dummy_icon_02, R.drawable.dummy_icon_03,

    R.drawable.dummy_icon_04, R.drawable.dummy_icon_05, R.drawable.dummy_icon_06,

    R.drawable.dummy_icon_07, R.drawable.dummy_icon_08 };

    /**
     * Stays -1 until setImageType is called. It is copied into the ImageData and compared with 30
     * in makeDummyImage.
     */
    protected int imageType = -1;

    protected String imageUrl = "";

    /**
     * The default of -1 is not a valid index, so makeDummyImage needs setOrder called first.
     */
    protected int order = -1;

    public ImageProt() {
        Logger.formatLog(">> STImageProt::STImageProt()");

        protocolId = 11;
    }

    public final int getImageType() {
        return imageType;
    }

    @Override
    public final String toDebugString(String strAdd) {
        Logger.formatLog(">> STErrorData::toString()");

        StringBuffer buf = new StringBuffer();
        buf.append(super.toDebugString(strAdd));

        buf.append("++ " + strAdd + "m_nImageType=" + imageType + "\r\n");
        buf.append("++ " + strAdd + "m_strImageURL=" + imageUrl + "\r\n");
        buf.append("++ " + strAdd + "m_nOrder=" + order + "\r\n");

        return buf.toString();
    }

    @Override
    public final ArrayList<BaseData> parseBytes(byte[] bytes, int size) {
        Logger.formatLog(">> STImageProt::parseByte()");

        ArrayList<BaseData> dataList = new ArrayList<BaseData>();

        BitmapFactory.Options options = new BitmapFactory.Options();

        // read only the image size first
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight without
        // allocating pixels, so its return value is ignored. Only the first size bytes of the
        // array are read.
        BitmapFactory.decodeByteArray(bytes, 0, size, options);

        int REQ_WIDTH = 172;
        int REQ_HEIGHT = 172;

        int scale = 1;

        // power-of-two sample size that brings the longer side near 172px
        if (options.outHeight > REQ_HEIGHT || options.outWidth > REQ_WIDTH) {
            final int HALF_HEIGHT = options.outHeight;
            final int HALF_WIDTH = options.outWidth;

            // Example: a 688x344 image gives 172/688 = 0.25 and log(0.25)/log(0.5) = 2, so scale
            // becomes 2^2 = 4 and decodes at 172x86. A 500x300 image gives about 1.54, which
            // rounds to 2, so the image also decodes at 1/4 (125x75). A 173-pixel side rounds to 0
            // and keeps scale 1.
            scale = (int) Math
                   .round(Math.log((double) REQ_WIDTH
                   / Math.max(HALF_HEIGHT, HALF_WIDTH))
                   / Math.log(0.5d));

            scale = (int) Math.pow(2d, (double) scale);

        }

        // Must be cleared here, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;

        options.inSampleSize = scale;

        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, size, options);

        BitmapDrawable drawable = new BitmapDrawable(bmp);

        ImageData data = new ImageData();

        data.setImageType(this.imageType);
        data.setUrl(imageUrl);
        data.setOrder(order);
        data.setDrawable(drawable);

        // The list always holds exactly one entry; the list shape comes from the overridden base
        // signature.
        dataList.add(data);

        return dataList;
    }

    public final void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public final String makeDummy() {
        return imageUrl;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final void setImageUrl(String url) {
        this.imageUrl = url;
    }

    @Override
    public final byte[] toBytes() {
        Logger.formatLog(">> STImageProt::toByte()");
        return null;
    }

    public final byte[] makeDummyImage() {
        Logger.formatLog(">> STImageProt::makeDummy()");
        Logger.formatLog("++ m_nImageType=" + imageType);
        Logger.formatLog("++ m_nOrder=" + order);

        Drawable d;
        // 30 selects the screenshot set. Any other value, including the default -1, selects the
        // icon set.
        if (30 == imageType) {
            d = AppRegistry.getPageManager().getTopPage().getResources()
                   .getDrawable(screenshotResIds[order]);
        } else {
            d = AppRegistry.getPageManager().getTopPage().getResources()
                   .getDrawable(iconResIds[order]);
        }

        // The cast requires the resource to be a bitmap drawable. JPEG quality 100 gives the least
        // compression loss.
        Bitmap bmp = ((BitmapDrawable) d).getBitmap();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        return byteArray;
    }

}
