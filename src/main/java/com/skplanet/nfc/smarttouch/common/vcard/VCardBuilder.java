/*
 * Collects vCard properties as a list of nodes and renders them as vCard text. addNode appends one
 * node with a name and a value and no parameters, while the parser replaces the whole list through
 * the public field, so its nodes may carry parameters. toString writes the nodes in list order
 * between BEGIN:VCARD and END:VCARD lines, ending every line with CRLF.
 */
package com.skplanet.nfc.smarttouch.common.vcard;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.vcard.VCardNode;
import com.skplanet.nfc.smarttouch.vcard.VCardParam;

import java.util.ArrayList;
import java.util.List;

public final class VCardBuilder {

    /**
     * Read by toString and replaced wholesale by the parser's parse; toString and addNode both
     * tolerate null here.
     */
    public List<VCardNode> nodes = null;

    /**
     * Instantiates a vCard builder.
     */
    public VCardBuilder() {
        Logger.formatLog(">> STVCardBuilder::STVCardBuilder()");
        nodes = new ArrayList<VCardNode>();
    }

    /**
     * Add a vCard node.
     *
     * @param name  Name of a vCard node
     * @param value Value of a vCard node
     */
    public final void addNode(final String name, final String value) {
        Logger.formatLog(">> STVCardBuilder::addNode()");
        Logger.log("++ name : [%s]", name);
        Logger.log("++ value : [%s]", value);

        Logger.formatLog(">> STVCardBuilder::addNode()");
        Logger.log("++ name : [%s]", name);
        Logger.log("++ params : [%s]", null);
        Logger.log("++ value : [%s]", value);

        final VCardNode node = new VCardNode();
        node.setName(name);
        node.clearParams();
        node.setValue(value);

        Logger.formatLog(">> STVCardBuilder::addNode()");
        Logger.log("++ node : [%s]", node);

        // Recreates the list when a caller has set the public field to null.
        if (nodes == null) {
            nodes = new ArrayList<VCardNode>();
        }

        nodes.add(node);
    }

    /**
     * Generates a string representing a vCard.
     *
     * @return a string representing a vCard
     */
    @Override
    public final String toString() {
        Logger.formatLog(">> STVCardBuilder::toString()");

        final StringBuilder sb = new StringBuilder();

        sb.append("BEGIN:VCARD\r\n");

        if (nodes != null && nodes.size() > 0) {
            for (VCardNode node : nodes) {
                sb.append(node.getName()).append(";");

                if (node.getParams() != null && node.getParams().size() > 0) {
                    for (VCardParam param : node.getParams()) {
                        sb.append(param.getName()).append("=").append(param.getValue()).append(";");
                    }
                }

                // Every name and every parameter is followed by ';', so removing the last
                // character drops only the final separator; e.g. TEL with TYPE=CELL gives
                // "TEL;TYPE=CELL;", then "TEL;TYPE=CELL" before ':' and the value, and a bare "N;"
                // becomes "N".
                sb.deleteCharAt(sb.toString().length() - 1);
                sb.append(":");
                sb.append(node.getValue()).append("\r\n");
            }
        }

        sb.append("END:VCARD\r\n");

        return sb.toString();
    }

}
