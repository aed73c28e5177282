package com.cysanix.smarttouch.sem.tools.dao;

import sdk.core.util.common.HexFormatter;

/**
 * One TLV item of a card response, as AbstractSEM.getTagInfo reads it. The tag takes one or two
 * bytes (getTagGbn); getTagStr gives it as upper-case hex, e.g. "4F" or "9F10".
 */
public class TagInfo {
	private byte[] tag = null;
	private boolean hasTag = false;
	private boolean skipLen = false;
	private int len = 0;
	private byte[] body = null;

	public void setTag1Byte(byte p_byTag) {
		tag = new byte[] { p_byTag };
	}

	public void setTag2Byte(byte[] p_baTag) {
		tag = p_baTag.clone();
	}

	public int getTagGbn() {
		return tag.length;
	}

	public String getTagStr() {
		return HexFormatter.toHexString(tag);
	}

	public boolean getHasTag() {
		return hasTag;
	}

	public void setHasTag(boolean hasTag) {
		this.hasTag = hasTag;
	}

	public boolean getSkipLen() {
		return skipLen;
	}

	public void setSkipLen(boolean skipLen) {
		this.skipLen = skipLen;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}
}
