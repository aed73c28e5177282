/*
 * Decides whether an HTTPS peer's certificate names the host it was reached at, and records the
 * outcome in the owning NetworkManager's certWarning flag. Host names are matched against DNS-type
 * subject alternative names, and the certificate's common name is used only when no DNS entry
 * exists. IP-literal hosts must equal an IP-type entry. A mismatch or parse failure becomes an
 * SSLPeerUnverifiedException, which is caught and logged, then turned into a set flag and a false
 * return.
 */
package com.skplanet.nfc.smarttouch.common.network;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.CertificateUtil;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * Package-private; a NetworkManager creates one bound to itself, so each verification result lands
 * in that manager's flag.
 */
final class CertHostnameVerifier implements HostnameVerifier
{
    /**
     * The manager whose certWarning field this verifier writes; NetworkManager.run reads that
     * field once the request has been sent.
     */
    final NetworkManager manager;

    CertHostnameVerifier(final NetworkManager p_manager)
    {
        this.manager = p_manager;
    }

    /**
	 * Checks the peer certificate against the host; a mismatch sets the warning flag and rejects the host.
	 */
	@Override
	public final boolean verify(final String p_hostname, final SSLSession p_sessionSSL)
	{
		// Cleared first so a result left by an earlier handshake on the same manager does not
		// outlive a successful check.
		this.manager.certWarning = false;
		// Each successful match leaves through break verified and skips the throws; finishing the
		// common-name path without a throw also counts as verified.
		verified:
		try
		{
			try
			{
				final String strRemoteHostName = p_sessionSSL.getPeerHost();

				// The first certificate in the peer chain is the server's own certificate, the one
				// whose names are checked.
				final X509Certificate x509PeerCertificate = (X509Certificate) p_sessionSSL.getPeerCertificates()[0];

				final Collection<List<?>> subjectAlternativeNames = x509PeerCertificate.getSubjectAlternativeNames();

				// A certificate with no subject alternative names is rejected outright, even if
				// its common name would match.
				if (subjectAlternativeNames == null)
				{
					throw new SSLPeerUnverifiedException("No subject alternative names in the certificate.");
				}

				if (!CertificateUtil.isValidIpAddress(strRemoteHostName))
				{
					// set when the certificate lists any DNS name
					boolean bUseSubjectAlternatives = false;
					final Iterator<?> subjectAlternativeNamesIterator = subjectAlternativeNames.iterator();
					while (subjectAlternativeNamesIterator.hasNext())
					{
						// Each entry is a two-element list holding an Integer type code and the
						// name value; code 2 marks a DNS name and code 7 an IP address.
						final List<?> subjectAlternativeName = (List<?>) subjectAlternativeNamesIterator.next();

						// Only check DNS names
						if (subjectAlternativeName.size() == 2 && ((Integer) subjectAlternativeName.get(0)).intValue() == 2)
						{
							final String strMatchStdName = (String) subjectAlternativeName.get(1);
							// CertificateUtil.matchesDomain decides the match, and the first
							// matching DNS name ends verification successfully.
							if (CertificateUtil.matchesDomain(strRemoteHostName, strMatchStdName))
							{
								break verified;
							}
							// A non-matching DNS entry is remembered so the common-name fallback
							// is skipped, though a later DNS entry can still match.
							bUseSubjectAlternatives = true;
						}
					}

					// the common name is used only when no DNS name is listed
					if (bUseSubjectAlternatives == true)
					{
						throw new SSLPeerUnverifiedException("No host name in the certificate did not match the requested host name.");
					}

					// Reached only when the certificate lists no DNS names, for example when its
					// alternative names hold only IP entries; a missing common name is rejected.
					final String strCommonName = CertificateUtil.getCommonName(x509PeerCertificate);
					if (strCommonName == null || !CertificateUtil.matchesDomain(strRemoteHostName, strCommonName))
					{
						throw new SSLPeerUnverifiedException("No host name in the certificate did not match the requested host name.");
					}
				}
				else
				{
					// IP hosts are compared as text, ignoring case, against each IP-type entry;
					// the common name plays no part here.
					final Iterator<?> subjectAlternativeNamesIterator = subjectAlternativeNames.iterator();
					while (subjectAlternativeNamesIterator.hasNext())
					{
						final List<?> subjectAlternativeName = (List<?>) subjectAlternativeNamesIterator.next();

						// Only validate IP addresses
						if (subjectAlternativeName.size() == 2 && ((Integer) subjectAlternativeName.get(0)).intValue() == 7
								&& strRemoteHostName.equalsIgnoreCase((String) subjectAlternativeName.get(1)))
						{
							break verified;
						}
					}
					// Falling out of the loop means no IP entry equals the host.
					throw new SSLPeerUnverifiedException("No IP address in the certificate did not match the requested host name.");
				}
			}
			catch (final CertificateParsingException certificateParsingException)
			{
				// Parse failures are folded into the same unverified path, so they also set the
				// warning flag.
				throw new SSLPeerUnverifiedException("Unable to parse the remote certificate to verify its host name: " + certificateParsingException.getMessage());
			}
		}
		catch (final SSLPeerUnverifiedException sslPeerUnverifiedException)
		{
			// is CertWarning
			this.manager.certWarning = true;
			// Logged and swallowed; the caller sees only the false return and the flag.
			Logger.logException(sslPeerUnverifiedException);
		}

        Logger.formatLog(" ++ m_bCertWarning["+this.manager.certWarning + "]");
		// True exactly when no exception reached the catch above.
		return !this.manager.certWarning;
	}
}
