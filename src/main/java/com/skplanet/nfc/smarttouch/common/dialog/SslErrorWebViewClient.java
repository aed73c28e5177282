/*
 * WebViewClient that cancels the load whenever the WebView reports an SSL error, so a page with a
 * certificate problem is not loaded; it also keeps the WebPageLoader it is given.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SslErrorWebViewClient extends WebViewClient{

	final WebPageLoader owner;
	
	SslErrorWebViewClient(final WebPageLoader owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
	    // Cancelling is done for every error, whatever its type.
	    handler.cancel();
	}

}
