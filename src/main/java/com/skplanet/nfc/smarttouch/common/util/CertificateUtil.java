package com.skplanet.nfc.smarttouch.common.util;

import java.security.cert.X509Certificate;

public final class CertificateUtil {

	/**
	 * Extracts the common name from the subject of an X509 certificate.
	 *
	 * @param X509Cert
	 *            certificate whose subject is read
	 */
	public static String getCommonName(X509Certificate X509Cert) {
		String strCommonName = null;

		// Each CN overwrites the result, so the last one wins. The result is null when there is
		// none. The RFC 2253 name lists the RDNs last first, hence the loop runs backwards.
		String[] rdns = X509Cert.getSubjectX500Principal().getName().split("(?<!\\\\)[,+]");
		for (int i = rdns.length - 1; i >= 0; i--) {
			if (rdns[i].startsWith("CN=")) {
				strCommonName = rdns[i].substring(3);
			}
		}

		return strCommonName;
	}

	public static boolean isValidIpAddress(String ipAddress) {
		boolean bResult = false;
		// split drops trailing empty strings, so "1.2.3.4." still yields four parts and passes.
		// "+1" and "01" also parse.
		String[] arrIp = ipAddress.split("\\.");
		if (arrIp.length == 4) {
			bResult = true;
			for (String ip : arrIp) {
				try {
					int nNum = Integer.parseInt(ip);
					if (nNum < 0 || nNum > 255) {
						bResult = false;
						break;
					}
				} catch (NumberFormatException e) {
					bResult = false;
					break;
				}
			}
		}
		return bResult;
	}

	/** Matches a host name against a domain pattern whose first label may be the wildcard "*". */
	public static boolean matchesDomain(String domain, String hostname) {
		boolean result = true;
		if (!domain.equalsIgnoreCase(hostname)) {
			String[] patternNodes = domain.split("\\.");
			String[] hostnameNodes = hostname.split("\\.");
			if (patternNodes.length == hostnameNodes.length) {
				for (int i = 1; i < patternNodes.length; i++) {
					if (!hostnameNodes[i].equalsIgnoreCase(patternNodes[i])) {
						result = false;
						break;
					}
				}
				// The loop starts at 1, so the first label is checked here. It must be exactly
				// "*", which stands for one label: "*.a.com" matches "x.a.com" but not "a.com" or
				// "y.x.a.com".
				if (!"*".equals(patternNodes[0])) {
					result = false;
				}
			} else {
				result = false;
			}
		}
		return result;
	}

}
