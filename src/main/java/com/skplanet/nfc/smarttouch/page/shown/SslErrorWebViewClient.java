/*
 * A web view client that stops on certificate problems: on any SSL error it calls cancel on the
 * handler, so the page load does not proceed.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SslErrorWebViewClient extends WebViewClient {
	final STNFCInformationAgreementPage agreementPage;

	SslErrorWebViewClient(STNFCInformationAgreementPage agreementPage) {
		super();

		this.agreementPage = agreementPage;
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();
	}
}
