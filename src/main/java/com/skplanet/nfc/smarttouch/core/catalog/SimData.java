package com.skplanet.nfc.smarttouch.core.catalog;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

/*
 * USIM card data.
 */
public final class SimData extends BaseData {
    /**
     * The ICCID.
     */
    protected String iccId = "";
    /**
     * USIM Card Vendor 정보.
     */
    protected String cardVendorName = "";
    /**
     * USIM Card Model 정보.
     */
    protected String cardModelName = "";
    /**
     * TotalMemorySize 정보.
     */
    protected int totalMemorySize = -1;
    /**
     * FreeMemorySize 정보.
     */
    protected int freeMemorySize = -1;

    /**
     * This message sets the data to the initial value.
     *
     */
    @Override
    protected void init() {
        // Base fields are reset first. Each field of this class is then set back to the value its
        // declaration gives.
        super.init();
        Logger.log(">> STUSIMData::init()");

        iccId = "";
        cardVendorName = "";
        cardModelName = "";
        // -1 marks a memory size that has not been set, so it stays distinct from a reported size
        // of 0.
        totalMemorySize = -1;
        freeMemorySize = -1;
    }

    /**
     * This message sets the total memory size field of member variables.
     *
     * @param totalMemorySize
     *          totalMemorySize
     */
    public void setTotalMemorySize(int totalMemorySize) {
        this.totalMemorySize = totalMemorySize;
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
        Logger.log(">> STUSIMData::toString()");
        StringBuffer buffer = new StringBuffer();

        buffer.append(super.describe(sz));
        // Each field becomes one line, "++ " + sz + label + value, ending in CRLF. With sz = "  "
        // and iccId "123" the line reads "++   m_strICCID         =123".
        buffer.append("++ " + sz + "m_strICCID         =" + iccId + "\r\n");
        buffer.append("++ " + sz + "m_strCardVendorName=" + cardVendorName + "\r\n");
        buffer.append("++ " + sz + "m_strCardModelName =" + cardModelName + "\r\n");
        buffer.append("++ " + sz + "m_nTotalMemorySize =" + totalMemorySize + "\r\n");
        buffer.append("++ " + sz + "m_nFreeMemorySize  =" + freeMemorySize + "\r\n");

        return buffer.toString();
    }

    /**
     * This message sets the free memory size field of member variables.
     *
     * @param freeMemorySize
     *          freeMemorySize
     */
    public void setFreeMemorySize(int freeMemorySize) {
        this.freeMemorySize = freeMemorySize;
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
        Logger.log(">> STUSIMData::clone()");
        SimData st = new SimData();
        // copyTo handles the inherited part. Each field of this class is copied by hand below, so
        // a new field must be added here too or the copy keeps its default.
        super.copyTo(st);

        Logger.log(">> STUSIMData::copy()");
        st.iccId = this.iccId;
        st.cardVendorName = this.cardVendorName;
        st.cardModelName = this.cardModelName;
        st.totalMemorySize = this.totalMemorySize;
        st.freeMemorySize = this.freeMemorySize;

        return st;
    }

    /**
     * This message sets the ICCID field of member variables.
     *
     * @param iccId
     *          iccId
     */
    public void setIccId(String iccId) {
        this.iccId = iccId;
    }

    /**
     * This message returns the total memory size field of member variables.
     *
     * @return the total memory size
     *
     */
    public int getTotalMemorySize() {
        return totalMemorySize;
    }

    /**
     * This message sets the card vendor name field of member variables.
     *
     * @param cardVendorName
     *          cardVendorName
     */

    public void setCardVendorName(String cardVendorName) {
        this.cardVendorName = cardVendorName;
    }

    /**
     * This message sets the card model name field of member variables.
     *
     * @param cardModelName
     *          cardModelName
     */

    public void setCardModelName(String cardModelName) {
        this.cardModelName = cardModelName;
    }

    @Override
    protected void finalize() {
        Logger.log(">> STUSIMData::finalize()");
        // Runs init when the collector finalizes this object, resetting the fields of an object
        // that is no longer reachable.
        init();
    }
}
