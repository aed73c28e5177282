/*
 * Runnable that loads a URL into one of the STAgreementDialog's web views and then enables the
 * checkbox tied to that view.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.webkit.WebView;

final class WebPageLoader implements Runnable {
	final STAgreementDialog owner;
	private final WebView webView;
	private final String url;
	
	WebPageLoader(STAgreementDialog dialog, WebView webView, String url) {
		this.owner = dialog;
		this.webView = webView;
		this.url = url;
	}
	
	@Override
	public final void run() {
		this.webView.loadUrl(this.url);
		this.webView.setWebViewClient(new SslErrorWebViewClient(this));
		// Views are matched by reference: personalWebView enables termsCheckBox, privateWebView
		// enables personalCheckBox, and any other view enables nothing.
		if (owner.personalWebView == this.webView) {
			owner.termsCheckBox.setEnabled(true);
		} else if(owner.privateWebView == this.webView) {
			owner.personalCheckBox.setEnabled(true);
		}
	}
}
