package com.cysanix.smarttouch.sem.tools.network;

import sdk.core.util.common.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP exchange with the SEMS and OTA servers: the app key goes in the "appKey" header, a body is
 * sent as JSON, and the reply body comes back as text (null when the exchange failed or the
 * server did not answer 200).
 */
public class Network {
	private static final int TIMEOUT = 30000;

	public static String getServerMessage(String url, String appKey) {
		return getServerMessage(url, appKey, null, "GET");
	}

	public static String getServerMessage(String url, String appKey, String body, String method) {
		DebugLog.debug(">> getServerMessage() %s %s", method, url);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (appKey != null) {
				conn.setRequestProperty("appKey", appKey);
			}
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				DebugLog.error("***** http status " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				reply.write(buf, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			DebugLog.error(e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
