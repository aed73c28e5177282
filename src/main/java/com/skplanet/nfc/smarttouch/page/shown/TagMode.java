/*
 * Tag operation modes of the tag ready page, including USIM read, write and delete.
 */
package com.skplanet.nfc.smarttouch.page.shown;

public enum TagMode {
	MODE_READ, MODE_WRITE, MODE_BEAM, MODE_DELETE, MODE_USIM_WRITE, MODE_USIM_DELETE, MODE_USIM_READ
}
