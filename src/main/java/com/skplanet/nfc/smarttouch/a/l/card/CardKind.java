/*
 * The kinds a card item can have; phone and mail items set PHONE and EMAIL in init.
 */
package com.skplanet.nfc.smarttouch.a.l.card;

public enum CardKind
{
    KEY_ID,
    PHONE,
    EMAIL,
    NONE
}
