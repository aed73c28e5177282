package com.skplanet.nfc.smarttouch.core.catalog;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

import java.util.ArrayList;

/**
 * <P>Project  :  SmartTouch</P>
 * <P>Class  :  VirtualAppletListData</P>
 *
 */
public final class VirtualAppletListData extends BaseData {
    /**
     * 전체 페이지 수.
     */
    private int totalPage = 0;
    /**
     * AppletData 리스트.
     */
    private ArrayList<AppletData> applets = new ArrayList<AppletData>();

    /**
     * This message initializes from the read data to the value of first data.
     */
    @Override
    protected void init() {
        super.init();
        Logger.log(">> STVirtualAppletListData::init()");

        // Each applet is reset before the list is cleared, so a caller still holding an element
        // from getApplets sees it emptied too.
        for (AppletData data :  applets) {
            data.init();
        }
        applets.clear();
    }

    /**
     * This message sets the total page field of member variables.
     *
     * @param totalPage
     *          totalPage
     */
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * This message returns the value of member variables.
     *
     * @param sz
     *          the sz
     *
     * @return the string
     */
    @Override
    public String describe(String sz) {
        Logger.log(">> STVirtualAppletListData::toString()");
        StringBuffer buffer = new StringBuffer();

        buffer.append(super.describe(sz));
        for (AppletData data : applets) {
            // Children are indented four spaces deeper than this object. With sz = "", each
            // applet's lines use "    ".
            buffer.append(data.describe("    " + sz));
        }

        return buffer.toString();
    }
    /**
     * This message copies the data.
     *
     * @return the base data
     *
     * @see BaseData
     *
     */
    @Override
    public BaseData duplicate() {
        Logger.log(">> STVirtualAppletListData::clone()");
        VirtualAppletListData data = new VirtualAppletListData();
        super.copyTo(data);

        Logger.log(">> STVirtualAppletListData::copy()");
        AppletData stApplet;
        for (AppletData iter : applets) {
            stApplet = iter;
            // Null entries are skipped, so the copy can hold fewer applets than this list. The
            // others are copied through duplicateApplet, not shared.
            if (stApplet != null) {
                AppletData item = stApplet.cloneAppletData();
                data.applets.add(item);
            }
        }

        return data;
    }

    /**
     * This message returns the applets field of member variables.
     *
     * @return the applets
     *
     * @see AppletData
     *
     */
    public ArrayList<AppletData> getApplets() {
        // Returns the live list, not a copy, so adding or removing entries changes this object.
        return applets;
    }

    @Override
    protected void finalize() {
        Logger.log(">> STVirtualAppletListData::finalize()");
        // Resets the base fields on finalization; applets are left as they are, since callers may
        // still hold them.
        super.init();
    }
}
