package sdk.core.util.common;

/**
 * Turns the secure element library's debug output on or off.
 */
public final class DebugSwitch {

	public static void setDebugMode(boolean bDebug) {
		DebugLog.setEnabled(bDebug);
		DebugLog.setRelease(!bDebug);
	}
}
