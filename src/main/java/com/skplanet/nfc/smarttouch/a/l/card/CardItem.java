/*
 * Marker interface with no members; CardBaseData implements it to tag card items.
 */
package com.skplanet.nfc.smarttouch.a.l.card;

public interface CardItem 
{

}
