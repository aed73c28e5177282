/*
 * Runs network requests on a shared thread pool: sendRequest wraps each protocol object and its
 * reply listener in a task and hands it to the pool. init() may replace the process-wide HTTPS
 * socket factory. exit() shuts the pool down and drops the singleton, so the next getInstance()
 * creates a new pool.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import java.security.SecureRandom;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import com.skplanet.nfc.smarttouch.common.callback.DataReadListener;
import com.skplanet.nfc.smarttouch.common.protocol.ProtocolBase;
import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

public final class NetworkManager extends ThreadPoolExecutor {

	private static NetworkManager instance = null;

	public static NetworkManager getInstance() {
		Logger.log(">> STNetworkManager::getInstance()");

		if (instance == null) {
			final ArrayBlockingQueue<Runnable> q = new ArrayBlockingQueue<Runnable>(30);

			instance = new NetworkManager(q);
		}

		return instance;
	}

	private NetworkManager(ArrayBlockingQueue<Runnable> q) {
		// Three core threads take the first tasks, and further tasks wait in the 30-slot queue.
		// Only when the queue is full are extra threads started, up to 30 in all, and those exit
		// after 10 idle seconds. With 30 running and 30 queued, execute throws
		// RejectedExecutionException.
		super(3, 30, 10, TimeUnit.SECONDS, q);
		Logger.log(">> STNetworkManager::STNetworkManager()");
	}

	public final void init() {
		Logger.log(">> STNetworkManager::init()");

		// The default factory is replaced only when AppConfig turns certificate verification off.
		// The change affects HttpsURLConnection objects created afterwards. On failure, the stack
		// trace is printed and the platform default stays.
		if (!AppConfig.verifyCertificates) {
			Logger.log(">> STNetworkManager::trustAllHosts()");

			// Trust manager backed by the platform's default trust store
			final TrustManager[] trustManagers = new TrustManager[]{new SystemTrustManager(this)};

			try {
				final SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, trustManagers, new SecureRandom());
				HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    public static void exit() {
		Logger.log(">> STNetworkManager::exit()");

		Logger.log(">> STNetworkManager::release()");

		if (instance != null) {
			// The executor is shut down so its threads end once idle; queued tasks still run.
			instance.shutdown();
			instance = null;
		}
	}

	public final void sendRequest(ProtocolBase objProtocol, DataReadListener listener) {
		Logger.log(">> STNetworkManager::reqNetMulti()");

		final com.skplanet.nfc.smarttouch.common.network.NetworkManager asyncTask = new com.skplanet.nfc.smarttouch.common.network
				.NetworkManager();
		asyncTask.setRequest(objProtocol);
		asyncTask.setListener(listener);
		execute(asyncTask);
	}

}
