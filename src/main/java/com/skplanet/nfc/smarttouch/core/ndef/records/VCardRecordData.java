/*
 * Turns a vCard NDEF record into a flat contact object and renders it back as an array or as text.
 * isVCard checks the record type, parseRecord decodes the payload, and parseVCard walks the nodes
 * built by VCardParser into fixed slots: one name, org, title, three phones, three emails, two SNS
 * values and a note. init clears every slot to an empty string, copyCardTo and cloneCard copy all
 * slots, and describe, getVCard and toString read them back in their own orders.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import android.nfc.NdefRecord;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;
import com.skplanet.nfc.smarttouch.vcard.VCardNode;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.vcard.VCardBuilder;
import com.skplanet.nfc.smarttouch.common.vcard.VCardParser;

/**
 * STVCardRecordData
 */
public class VCardRecordData extends ParsedNdefRecordData {

    /**
     * Slots filled by parseVCard; they stay null unless a matching node arrives or init runs, so
     * getVCard and describe may expose null.
     */
    String name = null;
    String org = null;
    private String title = null;
    String tel1 = null;
    String tel2 = null;
    private String tel3 = null;
    String email1 = null;
    private String email2 = null;
    private String email3 = null;
    private String note = null;
    private String sns2 = null;
    private String sns1 = null;

    /**
     * 레퍼런스 받아서 값 뽑아내기
     */
    public static VCardRecordData parseRecord(NdefRecord record) {
        Logger.formatLog(">> STVCardRecordData::parse( oRecord )");
        // Payload bytes are decoded with the platform default charset, and the whole text goes to
        // parseVCard, so this returns null in the same cases parseVCard does.
        String strVCard = new String(record.getPayload());
        Logger.formatLog("++ strVCard= " + strVCard);
        return parseVCard(strVCard);
    }

    /**
     * 명함인지 여부
     */
    public static boolean isVCard(NdefRecord record) {
        Logger.formatLog(">> STVCardRecordData::isVCard()");
        boolean bRet = true;
        // The type is lowercased and checked for the substring "text/x-vcard", so "text/x-vCard"
        // and "TEXT/X-VCARD; charset=utf-8" both pass, while "text/vcard" does not.
        String strMimeType = new String(record.getType()).toLowerCase();
        Logger.formatLog("++ strMimeType=" + strMimeType);
        if (StringUtil.isNull(strMimeType)
                || !strMimeType.contains("text/x-vCard".toLowerCase())) {
            Logger.formatLog("-- return (false)");
            bRet = false;
        }
        return bRet;
    }

    /**
     * 명함 정보 가져오기
     */
    public static VCardRecordData parseVCard(String strContent) {
        Logger.formatLog(">> STVCardRecordData::parse( strContent["
                + strContent + "]) ");
        // Stays null when the content is rejected by StringUtil.isNull or the parser reports
        // failure; callers must handle a null result.
        VCardRecordData ret = null;
        if (StringUtil.isNull(strContent)) {
            Logger.formatLog("-- return null");
        } else {
            VCardRecordData newRecord = new VCardRecordData();
            boolean bIsParsed;
            VCardParser vcardParser = new VCardParser();
            VCardBuilder newCard = new VCardBuilder();
            // The parser fills newCard.nodes; only when it returns true are those nodes read.
            bIsParsed = vcardParser.parse(strContent, newCard);
            if (bIsParsed) {
                // once FN has been seen, N no longer overrides the name
                boolean bPhoneticNameFound = false;
                // Nodes are handled in the order the parser produced them, and names not listed
                // below are ignored.
                for (VCardNode node : newCard.nodes) {
                    Logger.formatLog("++ propName= " + node.name);
                    // Example: nodes N "Kim;Min", FN "Min Kim", N "Lee" end with name "Min Kim";
                    // without any FN the last N wins.
                    if ("N".equals(node.name)) {
                        if (!bPhoneticNameFound) {
                            newRecord.name = node.value;
                        }
                    } else if ("FN".equals(node.name)) {
                        newRecord.name = node.value;
                        bPhoneticNameFound = true;
                    } else if ("TEL".equals(node.name)) {
                        // Dashes are stripped before storing, so "010-1234-5678" becomes
                        // "01012345678"; other separators such as spaces stay.
                        String strPhoneNum = node.value.replaceAll("-", "");
                        Logger.formatLog("++ strPhoneNum=" + strPhoneNum);
                        // Phones fill tel1, tel2, tel3 in arrival order, each into the first slot
                        // StringUtil.isNull accepts; a fourth TEL is dropped.
                        if (StringUtil.isNull(newRecord.tel1)) {
                            newRecord.tel1 = strPhoneNum;
                        } else if (StringUtil.isNull(newRecord.tel2)) {
                            newRecord.tel2 = strPhoneNum;
                        } else if (StringUtil.isNull(newRecord.tel3)) {
                            newRecord.tel3 = strPhoneNum;
                        }
                    } else if ("EMAIL".equals(node.name)) {
                        String strEmail = node.value;
                        Logger.formatLog("++ strEmail=" + strEmail);
                        // Same three-slot rule as TEL, with the value kept unchanged; extra EMAIL
                        // nodes beyond three are dropped.
                        if (StringUtil.isNull(newRecord.email1)) {
                            newRecord.email1 = strEmail;
                        } else if (StringUtil.isNull(newRecord.email2)) {
                            newRecord.email2 = strEmail;
                        } else if (StringUtil.isNull(newRecord.email3)) {
                            newRecord.email3 = strEmail;
                        }
                    } else if ("ORG".equals(node.name)) {
                        newRecord.org = node.value;
                    } else if ("TW".equals(node.name)) {
                        newRecord.title = node.value;
                    } else if ("TITLE".equals(node.name)) {
                        newRecord.title = node.value;
                    } else if ("FB1".equals(node.name)) {
                        newRecord.sns1 = node.value;
                    } else if ("FB2".equals(node.name)) {
                        newRecord.sns2 = node.value;
                    } else if ("NOTE".equals(node.name)) {
                        newRecord.note = node.value;
                    }
                }
                Logger.formatLog("-- return");
                ret = newRecord;
            } else {
                Logger.formatLog("-- return (null)");
            }
        }
        return ret;
    }

    @Override
    public void init() {
        // Runs the parent reset first, then sets every slot to an empty string rather than null.
        super.init();
        Logger.formatLog(">> STVCardRecordData::init()");
        name = "";
        org = "";
        title = "";
        tel1 = "";
        tel2 = "";
        tel3 = "";
        email1 = "";
        email2 = "";
        email3 = "";
        note = "";
        sns1 = "";
        sns2 = "";
    }

    protected final void copyCardTo(VCardRecordData oCopiedObject) {
        // Copies the parent state first, then assigns each slot; the target shares the same String
        // references.
        super.copyTo(oCopiedObject);
        Logger.formatLog(">> STVCardRecordData::copy()");
        oCopiedObject.name = name;
        oCopiedObject.org = org;
        oCopiedObject.title = title;
        oCopiedObject.tel1 = tel1;
        oCopiedObject.tel2 = tel2;
        oCopiedObject.tel3 = tel3;
        oCopiedObject.email1 = email1;
        oCopiedObject.email2 = email2;
        oCopiedObject.email3 = email3;
        oCopiedObject.note = note;
        oCopiedObject.sns1 = sns1;
        oCopiedObject.sns2 = sns2;
    }

    @Override
    public final String describe(String strExpression) {
        Logger.formatLog(">> STTextRecordData::toString()");
        final String strFormat = "++ "
                + strExpression;
        // Appends one line per slot after the parent's description, each prefixed with "++ " plus
        // strExpression and ended with CRLF.
        return new StringBuffer().append(super.describe(strExpression))
                .append(strFormat + "m_strName=" + name + "\r\n")
                .append(strFormat + "m_strOrg=" + org + "\r\n")
                .append(strFormat + "m_strTitle=" + title + "\r\n")
                .append(strFormat + "m_strTel1=" + tel1 + "\r\n")
                .append(strFormat + "m_strTel2=" + tel2 + "\r\n")
                .append(strFormat + "m_strTel3=" + tel3 + "\r\n")
                .append(strFormat + "m_strEmail1=" + email1 + "\r\n")
                .append(strFormat + "m_strEmail2=" + email2 + "\r\n")
                .append(strFormat + "m_strEmail3=" + email3 + "\r\n")
                .append(strFormat + "m_strNote=" + note + "\r\n")
                .append(strFormat + "m_strSNS1=" + sns1 + "\r\n")
                .append(strFormat + "m_strSNS2=" + sns2 + "\r\n").toString();
    }

    @Override
    public final BaseData duplicate() {
        // Delegates to cloneCard, so both paths produce the same full copy.
        return cloneCard();
    }

    @Override
    public int getTagType() {
        Logger.formatLog(">> STVCardRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_VCARD");
        // Fixed type code for this record kind; the log names it NFC_TYPE_VCARD.
        return 3;
    }

    /**
     * 명함 정보 가져오기
     */
    public String[] getVCard() {
        Logger.formatLog(">> STVCardRecordData::getVCard()");
        // Fourteen entries in a fixed positional order that differs from the field order: sns1 and
        // sns2 come before note, and the last two entries are always empty strings.
        return new String[]{
                name,
                org,
                title,
                tel1,
                tel2,
                tel3,
                email1,
                email2,
                email3,
                sns1,
                sns2,
                note,
                "",
                ""
        };
    }

    @Override
    protected void finalize() {
        Logger.formatLog(">> STVCardRecordData::finalize()");
        // Clears all slots through init when the garbage collector finalizes the object.
        init();
    }

    /**
     * 명함복사
     */
    public VCardRecordData cloneCard() {
        Logger.formatLog(">> STVCardRecordData::clone()");
        // A fresh instance receives every slot through copyCardTo.
        VCardRecordData newData = new VCardRecordData();
        copyCardTo(newData);
        return newData;
    }

    @Override
    public String toString() {
        Logger.formatLog(">> STVCardRecordData::toString()");
        StringBuilder s = new StringBuilder();
        s.append("명함");
        if (!StringUtil.isNull(name)) {
            s.append("\n-이름 : " + name);
        }
        if (!StringUtil.isNull(org)) {
            s.append("\n-회사명 : " + org);
        }
        if (!StringUtil.isNull(title)) {
            s.append("\n-직급 : " + title);
        }
        // Phones are nested: tel2 prints only when tel1 is present, tel3 only when tel2 is too;
        // with tel1 "0101" and tel2 "0202" the line reads "0101 / 0202".
        if (!StringUtil.isNull(tel1)) {
            s.append("\n-전화번호 : " + tel1);
            if (!StringUtil.isNull(tel2)) {
                s.append(" / " + tel2);
                if (!StringUtil.isNull(tel3)) {
                    s.append(" / " + tel3);
                }
            }
        }
        // Emails follow the same nesting, so a present email2 is hidden when email1 is empty.
        if (!StringUtil.isNull(email1)) {
            s.append("\n-이메일 : " + email1);
            if (!StringUtil.isNull(email2)) {
                s.append(" / " + email2);
                if (!StringUtil.isNull(email3)) {
                    s.append(" / " + email3);
                }
            }
        }
        if (!StringUtil.isNull(sns1)) {
            s.append("\n-SNS : " + sns1);
            if (!StringUtil.isNull(sns2)) {
                s.append(" / " + sns2);
            }
        }
        if (!StringUtil.isNull(note)) {
            // The note goes on its own line with no label.
            s.append("\n" + note);
        }
        return s.toString();
    }
}
