/*
 * Decodes a user-mode tag's text into an eleven-slot array and renders that array as readable
 * text. Subclass parsers call parseCustom and store its result in the values field, which toString
 * and describe then read by position: 0 Wi-Fi, 1 Bluetooth, 2 sound, 3 airplane mode, 4 the digit
 * after code 5, 5 one-time alarm, 6 hour, 7 minute, 8 application name, 9 package name and 10 the
 * bytes after the package name. A numeric slot left at -1 was not set by the tag.
 */
package com.skplanet.nfc.smarttouch.core.record;

import android.content.Context;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.ByteUtils;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;

/**
 * 사용자 모드(Wi-Fi, 블루투스, 소리, 알람, 앱 실행) 레코드의 공통 클래스
 */
public abstract class CustomModeRecordData extends ParsedNdefRecordData
{
    /**
     * Null until a subclass constructor stores a parseCustom result, and set back to null by init;
     * it also stays null when parseCustom returned null, and toString then returns null.
     */
    Object[] values = null;

    /**
     * Turns an ASCII digit byte into its number by going through hex text and back, then
     * subtracting 48; for example '7' (55) becomes "37", parses back to 55 and yields 7.
     */
    private static int convertByteToAscii( byte tData ) {
        Logger.formatLog( ">> STCustomModeRecordData::convertByteToAscii()" );
        return (char) Integer.parseInt( Integer.toHexString( tData ), 16 ) - 48;
    }

    /**
     * Expected layout: pairs of a raw code byte and an ASCII digit for codes 0 to 3, then
     * optionally code 4 with an alarm digit followed by four digits HHMM when that digit is 1,
     * then optionally code 5 with a digit, a raw length byte, that many bytes of package name and
     * the rest as slot 10. Returns null instead of an array when StringUtil.isNull reports the
     * content.
     */
    protected static Object[] parseCustom( Context ctx, String strContent ) {
        Logger.formatLog( ">> STCustomModeRecordData::parse( parseCustom )" );
        Logger.formatLog( "++ strContent=" + strContent );

        if( StringUtil.isNull( strContent ) ) {
            Logger.formatLog( "-- return null" );
            return null;
        }

        int nWifi = -1;
        int nBluetooth = -1;
        int nSound = -1;
        int nAirplane_mode = -1;
        int nInterWork = -1;
        int nAlarm = -1;
        int nAlarmH = -1;
        int nAlarmM = -1;
        String strPDAName = "";
        String strPkgName = "";
        String strPID = "";
        int nIndex = -1;
        // Bytes come from the platform default charset, so all positions below count encoded
        // bytes, not characters.
        byte[] abtEtc = strContent.getBytes();
        byte bTitle = -1;

        // 짝수 위치는 항목 코드, 홀수 위치는 그 값. 코드 4(알람) 또는 5(앱 실행)에서 멈춘다.
        for( int i = 0; i < abtEtc.length; i++ ) {
            // Incremented before the code check, so after a break nIndex points at the 4 or 5 code
            // byte; if the loop never breaks it ends at the last index.
            nIndex++;
            if( isTitle( i ) ) {
                bTitle = abtEtc[i];
                Logger.formatLog( "++ bTitle=" + bTitle );
                if( bTitle == 4 || bTitle == 5 ) {
                    Logger.formatLog( "-- break" );
                    break;
                }
            } else {
                int nValue = convertByteToAscii( abtEtc[i] );
                Logger.log( "++ bContent[%d] : [%d]", i, nValue );
                if( bTitle == 0 ) {
                    nWifi = nValue;
                } else if( bTitle == 1 ) {
                    nBluetooth = nValue;
                } else if( bTitle == 2 ) {
                    nSound = nValue;
                } else if( bTitle == 3 ) {
                    nAirplane_mode = nValue;
                }
            }
        }

        Logger.formatLog( "++ nIndex= " + nIndex );
        // Resumes at the byte that stopped the loop; for input with no code 4 or 5 this is the
        // last byte, which is then tested as a code.
        if( nIndex < abtEtc.length ) {
            byte bData = abtEtc[nIndex++];
            if( bData == 4 && nIndex < abtEtc.length ) {
                nAlarm = convertByteToAscii( abtEtc[nIndex++] );
                Logger.formatLog( "++ nAlarm=" + nAlarm );

                // Hour and minute are each two ASCII digits, e.g. "0730" gives 7 and 30; they are
                // read only for alarm digit 1 with four bytes left, otherwise slots 6 and 7 stay
                // -1.
                if( nAlarm == 1 && abtEtc.length - nIndex >= 4 ) {
                    byte[] abContentH = new byte[2];
                    byte[] abContentM = new byte[2];

                    System.arraycopy( abtEtc, nIndex, abContentH, 0, 2 );
                    nIndex += 2;
                    System.arraycopy( abtEtc, nIndex, abContentM, 0, 2 );
                    nIndex += 2;

                    nAlarmH = Integer.parseInt( ByteUtils.decodeUtf8( abContentH, abContentH.length ) );
                    nAlarmM = Integer.parseInt( ByteUtils.decodeUtf8( abContentM, abContentM.length ) );
                    Logger.formatLog( "++ nAlarmH=" + nAlarmH );
                    Logger.formatLog( "++ nAlarmM=" + nAlarmM );
                }

                Logger.formatLog( "++ abContent.length=" + abtEtc.length + ", " + nIndex );
                // Takes the byte after the alarm section as the next code so an app section can
                // follow; with nothing left, bData stays 4 and the app section is skipped.
                if( abtEtc.length > nIndex ) {
                    bData = abtEtc[nIndex++];
                }
            }

            Logger.formatLog( "++ bData=" + bData );
            if( bData == 5 && abtEtc.length - nIndex >= 2 ) {
                nInterWork = convertByteToAscii( abtEtc[nIndex++] );

                // The length is a raw signed byte, so the package name is at most 127 bytes; a
                // negative or too-large length leaves slots 8 to 10 as empty strings.
                byte bPkgLength = abtEtc[nIndex++];
                Logger.formatLog( "++ nPkgLength=" + bPkgLength );

                if( bPkgLength >= 0 && bPkgLength <= abtEtc.length - nIndex ) {
                    // Everything after the package name becomes slot 10; e.g. after digit '1',
                    // length 11 and "com.example" plus "ab", slot 9 is "com.example" and slot 10
                    // "ab".
                    int nPIDLength = abtEtc.length - nIndex - bPkgLength;

                    byte[] abPkgName = new byte[bPkgLength];
                    byte[] abPID = new byte[nPIDLength];

                    System.arraycopy( abtEtc, nIndex, abPkgName, 0, bPkgLength );
                    System.arraycopy( abtEtc, bPkgLength + nIndex, abPID, 0, nPIDLength );

                    strPkgName = ByteUtils.decodeUtf8( abPkgName, abPkgName.length );
                    strPID = ByteUtils.decodeUtf8( abPID, abPID.length );

                    Logger.formatLog( "++ strPkgName= " + strPkgName );
                    Logger.formatLog( "++ strPID= " + strPID );

                    // Slot 8 holds whatever SystemUtil.getApplicationName2 returns for the
                    // package; toString shows the not-installed text when it is null.
                    strPDAName = SystemUtil.getApplicationName2( ctx, strPkgName );
                }
            }
        }

        return new Object[] {
            nWifi, nBluetooth, nSound, nAirplane_mode,
            nInterWork, nAlarm, nAlarmH, nAlarmM, strPDAName, strPkgName, strPID
        };
    }

    @Override
    public void init() {
        super.init();
        Logger.formatLog( ">> STCustomModeRecordData::init()" );
        // Drops the parsed array, so toString returns null and describe lists no slots.
        values = null;
    }

    private static boolean isTitle( int nIndex ) {
        Logger.formatLog( ">> STCustomModeRecordData::isTitle()" );
        return nIndex % 2 == 0;
    }

    /**
     * Copies oSource's values into this record's array element by element after copyTo. When
     * either array is null, this record takes a copy of oSource's array, or null. Otherwise
     * oSource's must be no shorter.
     */
    protected final void copyTo( CustomModeRecordData oSource ) {
        super.copyTo( oSource );
        Logger.formatLog( ">> STDrivingModeRecordData::copy()" );

        if( values == null || oSource.values == null ) {
            values = ( oSource.values == null ) ? null : oSource.values.clone();
            return;
        }

        for( int i = 0; i < values.length; i++ ) {
            values[i] = oSource.values[i];
        }
    }

    /**
     * 레코드 값을 디버그 문자열로 반환.
     */
    @Override
    public final String describe( String strIndent ) {
        // A null values array adds no entries.
        Logger.formatLog( ">> STCustomModeRecordData::toString()" );

        StringBuffer oBuffer = new StringBuffer();
        oBuffer.append( super.describe( strIndent ) );

        // Each slot is added after the parent's text as one CRLF-terminated line of the form "++
        // <indent>m_asVCard[i]=<value>".
        for( int i = 0; values != null && i < values.length; i++ ) {
            oBuffer.append( "++ " + strIndent + "m_asVCard[" + i + "]=" + values[i] + " \r\n" );
        }

        return oBuffer.toString();
    }

    /**
     * Returns the field itself, so changes made by callers reach this record.
     */
    public final Object[] getValues() {
        return values;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize() {
        Logger.formatLog( ">> STCustomModeRecordData::finalize()" );
        init();
    }

    @Override
    public final String toString() {
        Logger.formatLog( ">> STCustomModeRecordData::toString()" );
        if( values != null ) {
            int nLength = values.length;
            StringBuffer oBuff = new StringBuffer();
            int nValue = 0;
            String strAlarmState = "";
            // Slots 0 to 5 give one entry each unless -1; slot 4 writes nothing itself but its
            // ON/OFF is kept for the app line built at slot 8.
            for( int i = 0; i < nLength; i++ ) {
                if( i <= 5 ) {
                    nValue = (Integer) values[i];

                    if( nValue == -1 )
                        continue;
                    // Entries are separated by newlines; slot 4 is exempt because it appends no
                    // text.
                    if( !StringUtil.isNull( oBuff.toString() ) && i != 4 ) {
                        oBuff.append( "\n" );
                    }

                    if( i == 0 ) {
                        oBuff.append( "Wi-Fi = " );
                    } else if( i == 1 ) {
                        oBuff.append( "블루투스 = " );
                    } else if( i == 3 ) {
                        oBuff.append( "비행기 모드 = " );
                    } else if( i == 4 ) {
                        strAlarmState = ( nValue == 0 ) ? "OFF" : "ON";
                    } else if( i == 5 ) {
                        oBuff.append( "일회용 알람 = " );
                    } else if( i == 2 ) {
                        // Sound has three levels, 2 sound, 1 vibrate, 0 silent; any other value
                        // adds only the separator.
                        if( nValue == 2 ) {
                            oBuff.append( "소리설정 = 소리" );
                        } else if( nValue == 1 ) {
                            oBuff.append( "소리설정 = 진동" );
                        } else if( nValue == 0 ) {
                            oBuff.append( "소리설정 = 무음" );
                        }
                    }

                    if( i != 4 && i != 2 ) {
                        oBuff.append( nValue == 0 ? "OFF " : "ON " );
                    }
                } else if( i <= 7 ) {
                    // Hour and minute are appended only when slot 5 is 1, giving e.g. "일회용 알람 = ON
                    // (7시 30분)".
                    if( ( (Integer) values[5] ).intValue() == 1 ) {
                        if( i == 6 ) {
                            oBuff.append( "(" + values[i] + "시 " );
                        } else if( i == 7 ) {
                            oBuff.append( values[i] + "분)" );
                        }
                    }
                } else if( i == 8 ) {
                    // The app line appears only when slot 4 was not -1; slot 9 is shown only when
                    // slot 8 is null, and slot 10 is never shown.
                    if( !StringUtil.isNull( strAlarmState ) ) {
                        if( !StringUtil.isNull( oBuff.toString() ) ) {
                            oBuff.append( "\n" );
                        }

                        if( values[8] == null ) {
                            oBuff.append( "설치되지 않은 앱입니다.(" ).append( values[9] ).append( ")" );
                        } else {
                            oBuff.append( values[8] );
                        }
                        oBuff.append( " 실행 = " ).append( strAlarmState );
                    }
                }
            }
            return oBuff.toString();
        } else {
            Logger.formatLog( "-- return (null)" );
            return null;
        }
    }
}
