/*
 * Delegates X.509 certificate checks to the platform's default trust manager, which is found once
 * at construction. If none is found, every client and server check fails with CertificateException
 * and no issuers are reported, so TLS handshakes using it cannot complete.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager {
	private final NetworkManager networkManager;
	private final X509TrustManager systemTrustManager;

	SystemTrustManager(NetworkManager networkManager) {
		this.networkManager = networkManager;
		this.systemTrustManager = loadSystemTrustManager();
	}

	// Looks up the platform's default X.509 trust manager; null when none is available
	private static X509TrustManager loadSystemTrustManager() {
		try {
			// Passing a null KeyStore makes the factory use the platform's default trust store,
			// and the first X509TrustManager it lists is kept.
			final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (systemTrustManager == null) {
			throw new CertificateException("No system trust manager available");
		}
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (systemTrustManager == null) {
			throw new CertificateException("No system trust manager available");
		}
		systemTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		if (systemTrustManager == null) {
			// An empty array rather than null keeps callers that iterate the accepted issuers from
			// failing.
			return new X509Certificate[0];
		}
		return systemTrustManager.getAcceptedIssuers();
	}
}
