/*
 * Turns vCard text into a list of nodes and stores that list in a builder. The version label is
 * fixed on the first call; then line breaks are normalized and lines without a colon are marked as
 * continuation lines with a leading space. Each property line becomes a node carrying its
 * NAME=VALUE parameters, and its CHARSET and ENCODING parameters decide whether the value is
 * quoted-printable decoded. Continuation lines are buffered and, when the next line with a colon
 * arrives, their joined text becomes the value of the node added last. BEGIN and END lines add no
 * node.
 */
package com.skplanet.nfc.smarttouch.common.vcard;

import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.QuotedPrintableCodec;
import com.skplanet.nfc.smarttouch.vcard.VCardNode;
import com.skplanet.nfc.smarttouch.vcard.VCardParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * vCard Parser.
 */
public final class VCardParser {
    private static final HashSet<String> KNOWN_PROPERTIES = new HashSet<String>(Arrays.asList(
            "N", "FN", "NICKNAME", "PHOTO", "BDAY", "ADR", "LABEL", "TEL", "EMAIL", "MAILER", "TZ", "GEO", "TITLE", "ROLE", "LOGO", "AGENT",
            "ORG", "NOTE", "REV", "SOUND", "URL", "UID", "VERSION", "KEY", "SEP", "TW", "FB", "WFSI", "WFSC", "WFPW"));

    /**
     * Set only while null, so a second vCard parsed by the same instance keeps the first one's
     * label.
     */
    private String vcardVersion = null;

    /**
     * Parse for the string type of vCard.
     *
     * @param vcardStr String type of vCard
     * @param builder  vCard builder
     * @return parse is success or failure
     */
    public final boolean parse(final String vcardStr, final VCardBuilder builder) {
        Logger.formatLog(">> STVCardParser::parse()");
        Logger.log("++ vcardStr : [%s]", vcardStr);
        Logger.log("++ builder : [%s]", builder);

        // Raw, undecoded value of the latest property line plus any continuation lines after it;
        // previousEncoding, the ENCODING of that property line, decides how continuation lines are
        // joined and whether the joined text is decoded.
        String qpValueBuffer = "";
        String previousEncoding = null;

        Logger.formatLog(">> STVCardParser::verifyVCard()");
        Logger.log("++ vcardStr : [%s]", vcardStr);
        Logger.formatLog(">> STVCardParser::judgeVersion()");
        Logger.log("++ vcardStr : [%s]", vcardStr);

        if (vcardVersion == null) {
            // Only a VERSION line that follows a line break is found; without one the version
            // defaults to 2.1. The VERSION line ends at the next line break or at the end of
            // the input.
            final int versionIdx = vcardStr.indexOf("\nVERSION:");
            if (versionIdx != -1) {
                final int versionEnd = vcardStr.indexOf("\n", versionIdx + 1);
                final String versionLine = vcardStr.substring(versionIdx, versionEnd < 0 ? vcardStr.length() : versionEnd);
                // Index 0 is the leading '\n' of the match, so "> 0" means found. E.g.
                // "\nVERSION:3.0" has no "2.1" and "3.0" at 9, giving vcard3.0; any "2.1" in the
                // line gives vcard2.1.
                if (versionLine.indexOf("2.1") <= 0 && versionLine.indexOf("3.0") > 0) {
                    vcardVersion = "vcard3.0";
                } else {
                    vcardVersion = "vcard2.1";
                }
            } else {
                vcardVersion = "vcard2.1";
            }
        }

        String tmp = "";
        // CRLF becomes LF first so both break styles split alike; split drops trailing empty
        // lines.
        String linebreaks[] = vcardStr.replaceAll("\r\n", "\n").split("\n");
        StringBuilder newVcardStr = new StringBuilder("");
        // Lines without ':' are folded continuation lines and get a leading space
        for (int i = 0; i < linebreaks.length; i++) {
            if (linebreaks[i].indexOf(":") < 0) {
                // An empty line stays unmarked only when the next line has a colon after its first
                // character; every other colon-less line, empty ones included, gets the marker
                // space.
                if (linebreaks[i].length() == 0 && i + 1 < linebreaks.length && linebreaks[i + 1].indexOf(":") > 0) {
                    newVcardStr.append(linebreaks[i]).append("\r\n");
                } else {
                    newVcardStr.append(" ").append(linebreaks[i]).append("\r\n");
                }
            } else {
                newVcardStr.append(linebreaks[i]).append("\r\n");
            }
        }

        tmp = newVcardStr.toString();

        tmp = tmp.replaceAll("\r\n", "\n");
        // Splitting again gives one entry per line of the first split, now carrying the markers.
        String ins[] = tmp.split("\n");

        if (ins != null && ins.length > 0) {
            List<VCardNode> nodeList = new ArrayList<VCardNode>();
            boolean isQPEncoding = false;
            // Always the last index, because it is set right after each add; continuation lines
            // are merged into this node.
            int currentNodeIdx = 0;
            String previousCharset = null;
            String previousName = "";

            for (String line : ins) {
                VCardNode node = new VCardNode();
                // Splits at the first colon only, so a value such as a time "10:30" stays whole; a
                // line with no colon yields one field and is treated as continuation.
                String fields[] = line.split(":", 2);

                try {
                    if (fields.length == 1) {
                        // Continuation of a quoted-printable value
                        isQPEncoding = true;
                        // Quoted-printable drops the marker space and a soft line break '=' ending
                        // the buffer. E.g. buffered "=E3=81=" and line " =82" join to "=E3=81=82".
                        // Other values are joined as they come, marker space included.
                        if ("QUOTED-PRINTABLE".equalsIgnoreCase(previousEncoding)) {
                            if (qpValueBuffer.endsWith("=")) {
                                qpValueBuffer = qpValueBuffer.substring(0, qpValueBuffer.length() - 1);
                            }
                            qpValueBuffer += line.startsWith(" ") ? line.substring(1) : line;
                        } else {
                            qpValueBuffer += line;
                        }

                        continue;
                    } else {
                        // The first property line after continuation lines flushes them: the node
                        // added last gets the joined value and keeps its parameters.
                        if (isQPEncoding && nodeList.isEmpty()) {
                            // Continuation lines before the first node have nothing to join.
                            qpValueBuffer = "";
                            isQPEncoding = false;
                        } else if (isQPEncoding) {
                            // Give the last node the joined value
                            VCardNode qpNode = nodeList.get(currentNodeIdx);

                            // Decoding runs on the raw joined text; the token is matched
                            // ignoring case.
                            if ("QUOTED-PRINTABLE".equalsIgnoreCase(previousEncoding)) {
                                Logger.logDebug("++ paramsAndValue.length : [%s]", fields.length);

                                if (previousCharset != null) {
                                    // Uses the CHARSET of the property line being finished, or
                                    // UTF-8 when it had none; getBytes encodes the raw text with
                                    // the platform default charset.
                                    qpValueBuffer = QuotedPrintableCodec.decode(qpValueBuffer.getBytes(), previousCharset);
                                } else {
                                    qpValueBuffer = QuotedPrintableCodec.decode(qpValueBuffer.getBytes(), "UTF-8");
                                }

                            }

                            // The node keeps its name and its parameters.
                            qpNode.setName(previousName);
                            qpNode.setValue(qpValueBuffer);
                            qpNode.clearBinaryValue();
                            // Since currentNodeIdx is the last index, removing and re-adding
                            // leaves the node at the end, so node order does not change.
                            nodeList.remove(currentNodeIdx);
                            nodeList.add(qpNode);

                            previousName = "";
                            qpValueBuffer = "";
                            isQPEncoding = false;
                        }
                    }
                } catch (Exception e) {
                    // A failure while flushing skips the current line too.
                    continue;
                }

                // After a flush, the current line is still parsed as a new property.
                String currentName;
                String currentCharset = null;
                String currentEncoding = null;

                try {
                    // Parameters follow the name after ';' and are kept only in NAME=VALUE form:
                    // in "TEL;CELL" the bare "CELL" is dropped, and "A=B=C" keeps only B as the
                    // value.
                    String paramsAndValue[] = fields[0].split(";");

                    if ("BEGIN".equalsIgnoreCase(paramsAndValue[0])) {
                        continue;
                    } else if ("END".equalsIgnoreCase(paramsAndValue[0])) {
                        continue;
                    }

                    if (paramsAndValue.length > 1) {
                        for (int j = 1; j < paramsAndValue.length; j++) {
                            VCardParam param = new VCardParam();
                            String[] value = paramsAndValue[j].split("=");
                            if (value.length > 1) {
                                param.setName(value[0]);
                                param.setValue(value[1]);

                                // Names match ignoring case; if one repeats, the last one wins.
                                if ("CHARSET".equalsIgnoreCase(param.getName())) {
                                    currentCharset = param.getValue();
                                }

                                if ("ENCODING".equalsIgnoreCase(param.getName())) {
                                    currentEncoding = param.getValue();
                                }

                                node.addParam(param);
                            }
                        }
                    }

                    currentName = paramsAndValue[0];
                } catch (Exception e) {
                    continue;
                }

                String currentValue;
                try {
                    // A value continued on later lines is decoded here from its first line only;
                    // the flush replaces it with the decoding of the whole joined raw text.
                    if ("QUOTED-PRINTABLE".equalsIgnoreCase(currentEncoding)) {
                        Logger.logDebug("++ paramsAndValue.length : [%s]", fields.length);

                        if (currentCharset != null) {
                            currentValue = QuotedPrintableCodec.decode(fields[1].getBytes(), currentCharset);
                        } else {
                            currentValue = QuotedPrintableCodec.decode(fields[1].getBytes(), "UTF-8");
                        }

                    } else if ("BASE64".equalsIgnoreCase(currentEncoding) ||
                            "B".equalsIgnoreCase(currentEncoding)) {
                        // BASE64 or B values are stored as the raw text, undecoded.
                        currentValue = fields[1];
                    } else if (currentEncoding != null &&
                            !currentEncoding.equalsIgnoreCase("7BIT") &&
                            !currentEncoding.equalsIgnoreCase("8BIT") &&
                            !currentEncoding.toUpperCase().startsWith("X-")) {
                        // Any other encoding outside 7BIT, 8BIT and X- names is only logged, when
                        // both log flags are on, and the value is kept raw.
                        if (AppConfig.logEnabled && AppConfig.errorLogEnabled) {
                            Logger.formatMessage(new Object[] { "***** The encoding unsupported by vCard spec:" + currentEncoding });
                        }
                        currentValue = fields[1];
                    } else {
                        currentValue = fields[1];
                    }
                } catch (Exception e){
                    // A value that fails to decode is kept raw, and its continuation lines are
                    // joined without decoding.
                    currentEncoding = null;
                    currentValue = fields[1];
                }

                try {
                    // Buffers the raw value, not the decoded one, so continuation lines append to
                    // undecoded text that the flush decodes as a whole.
                    qpValueBuffer = fields[1];
                    node.setName(currentName);
                    node.setValue(currentValue);
                    node.clearBinaryValue();

                    nodeList.add(node);
                    currentNodeIdx = nodeList.size() - 1;

                    previousName = currentName;
                    previousEncoding = currentEncoding;
                    previousCharset = currentCharset;
                } catch (Exception e) {
                    // The previous-line state moves on even when storing the node fails.
                    previousName = currentName;
                    previousEncoding = currentEncoding;
                    previousCharset = currentCharset;
                }
            }

            // Replaces the builder's list instead of appending, so nodes added to it earlier are
            // discarded. Continuation lines are flushed only by a following line with a colon,
            // normally END:VCARD.
            builder.nodes = nodeList;
            return true;
        }

        return false;
    }

}
