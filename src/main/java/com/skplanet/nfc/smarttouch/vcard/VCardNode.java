/*
 * Models one vCard property as a name and a text value, with optional binary data and an optional
 * list of VCardParam parameters. The parameter list stays null until the first addParam() call
 * creates it. init() and clearParams() return it to null. duplicate() gives the copy its own byte
 * array and its own parameter list.
 */
package com.skplanet.nfc.smarttouch.vcard;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import java.util.ArrayList;
import java.util.List;

public final class VCardNode extends BaseData {

    /**
     * Public and also behind setters, so callers may write it either way.
     */
    public String name;
    public String value;
    private byte[] binaryValue;
    private List<VCardParam> params;

    public VCardNode() {
        name = null;
        value = null;
        binaryValue = null;
        params = null;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STVCardNode::init()");

        name = null;
        value = null;
        binaryValue = null;
        params = null;
    }

    /**
     * Creates the list on first use, so getParams() returns null when no parameter was ever added;
     * a null param is still appended.
     */
    public final void addParam(VCardParam param) {
        Logger.formatLog(">> STVCardNode::addParam()");
        Logger.log("++ param : [%s]", param);

        if (params == null) {
            params = new ArrayList<VCardParam>();
        }

        params.add(param);
    }

    /**
     * Only logs here; dumpDefault() reaches it with an empty prefix.
     */
    @Override
    public final void dump(String pre) {
        Logger.formatLog(">> STVCardNode::dump()");
    }

    /**
     * Prints null fields as "null"; the byte array appears through its default object text, not
     * its contents, and the list through the list's own toString().
     */
    @Override
    public final String describe(String pre) {
        Logger.formatLog(">> STVCardNode::toString()");
        StringBuffer sBuf = new StringBuffer();

        sBuf.append(super.describe(pre));

        sBuf.append("++ " + pre + "m_strName" + "=" + name + "\r\n");
        sBuf.append("++ " + pre + "m_strValue" + "=" + value + "\r\n");
        sBuf.append("++ " + pre + "m_baValue" + "=" + binaryValue + "\r\n");
        sBuf.append("++ " + pre + "m_listParams" + "=" + params + "\r\n");

        return sBuf.toString();
    }

    @Override
    public final void dumpDefault() {
        dump("");
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STVCardNode::clone()");

        VCardNode node = new VCardNode();
        super.copyTo(node);

        Logger.formatLog(">> STVCardNode::copy()");

        node.name = name;
        node.value = value;

        // When params is non-null, the copy gets its own list holding the same VCardParam
        // objects, so addParam() on one node does not show in the other.
        node.params = (params == null) ? null : new ArrayList<VCardParam>(params);

        // A fresh array of equal length gets every byte, so changing one node's bytes leaves the
        // other's alone; a null source leaves the copy's array null.
        if (binaryValue != null) {
            node.binaryValue = new byte[binaryValue.length];
            System.arraycopy(binaryValue, 0, node.binaryValue, 0, node.binaryValue.length);
        }

        return node;
    }


    public final void setName(String strName) {
        name = strName;
    }

    public final String getName() {
        return name;
    }

    public final void setValue(String strValue) {
        value = strValue;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Drops the whole list, so the next addParam() starts a new one.
     */
    public final void clearParams() {
        params = null;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STVCardNode::finalize()");

        init();
    }

    /**
     * May return null, and otherwise returns the node's own list, so callers must check for null
     * and changes made through it alter this node.
     */
    public final List<VCardParam> getParams() {
        return params;
    }

    public final void clearBinaryValue() {
        binaryValue = null;
    }
}
