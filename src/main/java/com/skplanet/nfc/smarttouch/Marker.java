/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.skplanet.nfc.smarttouch;

public final class Marker
{
}
