/*
 * Performs one request and response exchange for a protocol object on whatever thread runs it,
 * reporting every outcome through DataReadListener.onData. setRequest and setListener must be
 * called before run, which copies both once. run tries the cache first and then builds a URL from
 * AppConfig; it may answer with a locally made dummy response. Otherwise it opens an HTTP(S)
 * connection, POSTs the protocol bytes (images use GET), reads the whole body and writes it to the
 * cache. CertHostnameVerifier writes certWarning back into this object, so run can replace the
 * message with "2004".
 */
package com.skplanet.nfc.smarttouch.common.network;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.cache.CacheManager;
import com.skplanet.nfc.smarttouch.common.callback.DataReadListener;
import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.ByteUtils;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.protocol.JsonProtocol;
import com.skplanet.nfc.smarttouch.common.protocol.ProtocolBase;
import com.skplanet.nfc.smarttouch.common.protocol.data.ImageProt;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

/**
 * NetworkManager
 * This class sends a protocol to the server and receives the result data.
 */
public final class NetworkManager implements Runnable
{
	/**
	 * Hostname Verifier for accept specific host
	 */
    private final HostnameVerifier hostnameVerifier = new CertHostnameVerifier(this);

    /** The protocol sent to the server */
    private ProtocolBase request = null;

    /** The listener notifying protocol from the server */
    private DataReadListener listener = null;

    /** The checker whether valid certificate */
    boolean certWarning = false;


    /**
     * Sets the listener notifying protocol from the server.
     * @param p_listener the listener
     */
    public final void setListener (final DataReadListener p_listener)
    {
        // The cache, local-response and HTTP-reply paths call the listener without a null check,
        // so it must be set before run reaches them.
        this.listener = p_listener;
    }

    /**
     * Sets a request.
     *
     * @param p_request the request
     */
    public final void setRequest (final ProtocolBase p_request)
	{
    	this.request = p_request;
    }

    @Override
    public final void run ()
    {
        Logger.formatLog(">> STNetworkManager::run()");

        // Copied to locals once, so a setter called while run is in progress does not change the
        // request or listener in the middle of the exchange.
        final ProtocolBase requestedProtocol = this.request;
        final DataReadListener listener = this.listener;
        // Declared outside the try so finally can close and disconnect whatever was opened.
        HttpURLConnection httpURLCon = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        Logger.formatLog(">> STNetworkManager::reqNet()");

		try
		{
			// cache enable
			if (AppConfig.isCacheEnabled)
        	{
                final CacheManager cacheManager = AppRegistry.getCacheManager();

                // cacheable
        		if ((cacheManager != null) && (cacheManager.isCachable(requestedProtocol)) )
        		{
        			// A 1 MiB buffer (0x400 * 0x400 = 1,048,576 bytes); readCache fills it and
        			// returns a count, and a count of zero or less is treated as a miss.
        			final byte[] readBuffer = new byte[0x400 * 0x400];

        			// read cache
                    final int readCount = cacheManager.readCache(readBuffer, requestedProtocol);
                    Logger.log("++ nReadCount=%d", readCount);

        			// cache exists
        			if (readCount > 0)
        			{
                        requestedProtocol.setCacheData();

        				// notify cached data
        				listener.onData(readBuffer, readCount, 0, 200, "Success", requestedProtocol);

        				// use cached data, done
                        Logger.formatLog("-- return");
	                    // Returns before any connection is made; finally still runs, and
	                    // closeQuietly and the null check tolerate the null streams.
	                    return;
					}
				}
			}

            Logger.formatLog(">> STNetworkManager::reqNetHttp()");
        	final String urlString;

        	if (requestedProtocol instanceof ImageProt)
            {
        		// image requests carry their own URL
        		urlString = ((ImageProt) requestedProtocol).makeDummy();
			}
        	else
        	{
            	// The dev server takes priority over the secure IP server, which takes priority
            	// over the default host; each base comes from AppConfig. Only the dev URL gets a
            	// ".jsp" suffix, so protocol name "X" gives ".../service/X.jsp".
            	if (AppConfig.useDevServer == true)
            	{
            		urlString = AppConfig.devServerUrl + "/service/" + requestedProtocol.protocolName() + ".jsp";
            	}
	            else if (AppConfig.useSecureIpServer == true)
	            {
	            	urlString = AppConfig.secureIpServerUrl + "/service/" + requestedProtocol.protocolName();
	            }
	            else
	            {
	            	urlString = AppConfig.serverUrl + "/service/" + requestedProtocol.protocolName();
	            }
        	}

			// use local response
			if (AppConfig.useLocalResponse == true)
			{
				// Bypasses the network: images get dummy image bytes, and any other protocol is
				// cast to JsonProtocol, which the generic handler reports as -1 if the cast fails.
				String responseJsonString;
				final byte[] readBuffer;

				if (requestedProtocol instanceof ImageProt)
				{
					readBuffer = ((ImageProt)requestedProtocol).makeDummyImage();
				}
				else
				{
					responseJsonString = ((JsonProtocol)requestedProtocol).makeDummy2();
					responseJsonString = responseJsonString.trim();
                    Logger.formatLog("++ strResponseJson=" + responseJsonString);

					readBuffer = responseJsonString.getBytes("UTF-8");
				}

				listener.onData(readBuffer, readBuffer.length, 0, 200, "Success", requestedProtocol);

				// use local response, done
				return;
			}

			// start network
            Logger.formatLog("++ strURL=" + urlString);

			// use network
            Logger.formatLog(">> STNetworkManager::createHttpConnector()");

            Logger.log("++ strURL=%s", urlString);

            // create connection
            final URL url = new URL(urlString);
            // For https URLs this is an HttpsURLConnection, which gets a hostname verifier below.
            httpURLCon = (HttpURLConnection) url.openConnection();

            // set SSL
            if (httpURLCon instanceof HttpsURLConnection)
            {
                final HttpsURLConnection httpsURLCon = (HttpsURLConnection) httpURLCon;

                // is use StrictHostname
                if (AppConfig.useStrictHostname == true)
                {
                    // The strict verifier never touches certWarning, so in that mode the flag is
                    // not updated by this exchange.
                    @SuppressWarnings("deprecation")
                    final StrictHostnameVerifier verifier = new StrictHostnameVerifier();
                    httpsURLCon.setHostnameVerifier(verifier);
                }
                else
                {
                    httpsURLCon.setHostnameVerifier(hostnameVerifier);
                }
            }

            // POST or GET
            if (requestedProtocol instanceof ImageProt)
			{
                // Images are fetched without a body; other protocols POST their bytes, which needs
                // doOutput.
                httpURLCon.setRequestMethod("GET");
			}
			else
			{
                httpURLCon.setDoOutput(true);
                httpURLCon.setDoInput(true);
                httpURLCon.setRequestMethod("POST");
            }

            // Allows 5 s to connect and 10 s per read; running out of time raises
            // SocketTimeoutException, reported as code -4.
            httpURLCon.setConnectTimeout(5000);

            httpURLCon.setReadTimeout(10000);

			// extract the host, port from strURL
            Logger.formatLog(">> STUtilString::extractHostFromURL()");
            Logger.formatLog("++ strURL= " + urlString);

			final int iHostStart = urlString.indexOf("://", 0) + 3;
			int iHostEnd = urlString.indexOf(":", iHostStart + 1);
			if (iHostEnd == -1)
			{
				iHostEnd = urlString.indexOf("/", iHostStart + 1);
			}
			final String strHost = (iHostEnd == -1) ? urlString.substring(iHostStart) : urlString.substring(iHostStart, iHostEnd);

            // Host and port are only logged and do not affect the connection.
            final int nPort = StringUtil.extractPortFromUrl(urlString);
            Logger.formatLog("++ strHost=" + strHost);
            Logger.formatLog("++ nPort=" + nPort);

            Logger.formatLog("++ \"Content-Type\", \"application/json; charset=utf-8\"");
			// Both request kinds send these JSON headers, including the image GET.
			httpURLCon.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            Logger.formatLog("++ \"Accept\", \"application/json\"");
			httpURLCon.setRequestProperty("Accept", "application/json");


			if (httpURLCon == null)
			{
	        	// no httpURLCon

				// notify 404 error
                listener.onData(null, -1, 0, HttpURLConnection.HTTP_NOT_FOUND, null, requestedProtocol);
                Logger.formatLog("-- return( httpURLCon is null." + ")");
				return;
			}


			// send
            Logger.formatLog("++ Client --> Server");
			// Opening the output stream starts the request; if toBytes returns null, the POST is
			// sent with an empty body.
			if (!(requestedProtocol instanceof ImageProt))
			{
				// open output stream
				outputStream = httpURLCon.getOutputStream();

				final byte[] writeBuffer = requestedProtocol.toBytes();

				// write to buffer
				if (writeBuffer != null)
				{
					outputStream.write(writeBuffer);
				}

				// flush buffer
				outputStream.flush();
				// close stream
				outputStream.close();
			}
			// recv
            Logger.formatLog("++ Client <-- Server");
			// By now the connection and any hostname check have run, so certWarning below reflects
			// this exchange when the custom verifier is used.
			int nHttpRespCode = httpURLCon.getResponseCode();
            String strHttpRespMsg = httpURLCon.getResponseMessage();

            Logger.formatLog("++ nHttpRespCode=" + nHttpRespCode);
            Logger.formatLog("++ nHttpRespCode=" + httpURLCon.getResponseMessage());

			// partial content is handled as success
			final int nMagicHttpNumber206 = 206;
            // 206 is treated as 200 so partial content takes the success path and is cached.
            if (nHttpRespCode == nMagicHttpNumber206)
			{
				nHttpRespCode = 200;
			}

            if (this.certWarning)
			{
				// A flagged certificate gives the listener "2004" in place of the server's
				// message.
				strHttpRespMsg = "2004"; // certification error
			}

			// check http response code
			if (nHttpRespCode == 200)
			{
				// read server response into buffer

				int nReadCount = 0;
				int nTotalReadCount = 0;
				// The response is read in 4 KiB chunks (0x1000 = 4096 bytes) and appended into a
				// buffer that starts at 1 MiB and doubles whenever a chunk would not fit.
				byte[] readBuffer = new byte[0x400 * 0x400];
				final int nBufSize = 0x1000;
				final byte[] buffer = new byte[nBufSize];

				inputStream = httpURLCon.getInputStream();

                Logger.formatLog("++ Client <-- Server");

				while ((nReadCount = inputStream.read(buffer)) != -1)
				{
					// One doubling is always enough because a chunk is at most 4096 bytes; e.g.
					// 1,046,528 + 4096 exceeds 1,048,576, so the buffer grows to 2,097,152.
					if (nTotalReadCount + nReadCount > readBuffer.length)
					{
						readBuffer = Arrays.copyOf(readBuffer, readBuffer.length * 2);
					}
					ByteUtils.copyBytes(readBuffer, nTotalReadCount, nReadCount, buffer, nReadCount);

					nTotalReadCount += nReadCount;
				}
                Logger.formatLog("++ nReadCount=" + nReadCount);
                Logger.formatLog("++ nTotalReadCount=" + nTotalReadCount);
                // Logs the whole body decoded as UTF-8, image data included.
                Logger.formatLog("++ strResponseJson=" + new String(readBuffer, 0, nTotalReadCount, "UTF-8").trim());

                // The buffer may be larger than the data; only the first nTotalReadCount bytes are
                // valid.
                listener.onData(readBuffer, nTotalReadCount, 0, nHttpRespCode, strHttpRespMsg, requestedProtocol);

				// store response in cache
				if (AppConfig.isCacheEnabled == true)
				{
                    final CacheManager cacheManager = AppRegistry.getCacheManager();

					if (cacheManager != null)
					{
                        // Cached only after the listener returns, and only for successful
                        // responses, with the same valid length.
                        final int nWriteSize = cacheManager.writeCache(readBuffer, nTotalReadCount, requestedProtocol);
                        Logger.formatLog("++ nWriteSize=" + nWriteSize);
					}
				}

				// close
				inputStream.close();
			}
			else
			{
				// error response
                listener.onData(null, -1, 0, nHttpRespCode, strHttpRespMsg, requestedProtocol);
			}

			// close connect
			httpURLCon.disconnect();
		}
		catch(final MalformedURLException malformedURLException)
		{
            // Failure codes are -3 for a malformed URL, -4 for a timeout, -5 for other I/O errors
            // and -1 for anything else, always with -1 as the length and HTTP code.
            if (listener != null)
			{
                listener.onData(null, -1, -3, -1, null, requestedProtocol);
			}
            Logger.logException(malformedURLException);
		}
		catch(final SocketTimeoutException socketTimeoutException)
		{
            // Caught before IOException, its superclass, so timeouts get -4 rather than -5.
            if (listener != null)
			{
                listener.onData(null, -1, -4, -1, null, requestedProtocol);
			}
            Logger.logException(socketTimeoutException);
		}
		catch(final IOException ioException)
		{
            if (listener != null)
			{
                // A hostname rejected by CertHostnameVerifier surfaces here as an IOException, and
                // the flag it set turns the message into "2004".
                listener.onData(null, -1, -5, -1, this.certWarning ? "2004" : null, requestedProtocol);
			}
            Logger.logException(ioException);
		}
		catch(final Exception exception)
		{
            if (listener != null)
			{
                listener.onData(null, -1, -1, -1, null, requestedProtocol);
			}
            Logger.logException(exception);
		}
		finally
		{
			// Runs on every path, early returns included; on the success path the streams are
			// already closed and the connection disconnected, so these calls repeat that cleanup.
			closeQuietly(outputStream);
			closeQuietly(inputStream);
			if (httpURLCon != null)
			{
				httpURLCon.disconnect();
			}
		}
    }

    /**
     * Closes a stream if one was opened, logging an IOException instead of throwing it, so cleanup
     * in finally cannot replace the outcome already reported.
     */
    private static void closeQuietly (final Closeable closeable)
    {
        if (closeable == null)
        {
            return;
        }
        try
        {
            closeable.close();
        }
        catch (final IOException ioException)
        {
            Logger.logException(ioException);
        }
    }

}
