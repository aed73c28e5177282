/*
 * Web view client for the information agreement page that stops any page load hitting an SSL
 * certificate error, by cancelling through the error handler instead of proceeding.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InformationAgreementWebViewClient extends WebViewClient {

    final STNFCInformationAgreementPage agreementPage;

    InformationAgreementWebViewClient(STNFCInformationAgreementPage stnfcInformationAgreementPage) {
        agreementPage = stnfcInformationAgreementPage;
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler errorHandler,
            SslError sslError) {
        errorHandler.cancel();
    }
}
