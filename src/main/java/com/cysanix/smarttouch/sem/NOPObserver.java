package com.cysanix.smarttouch.sem;

/**
 * Told the outcome of the right check: SEMConstants.EVENT_STATE_CONNECTED or a negative error state.
 */
public interface NOPObserver {
	public void update(int p_nState);
}
