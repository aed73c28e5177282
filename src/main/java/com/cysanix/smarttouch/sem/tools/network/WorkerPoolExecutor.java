package com.cysanix.smarttouch.sem.tools.network;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the workers one at a time on a single background thread, in the order given, so only one
 * of them uses the card at once. isWorking() is true while a worker runs.
 */
public class WorkerPoolExecutor extends ThreadPoolExecutor {
	private static WorkerPoolExecutor instance = null;

	private WorkerPoolExecutor() {
		super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
			public Thread newThread(Runnable p_oRunnable) {
				Thread oThread = new Thread(p_oRunnable, "WorkerPoolExecutor");
				oThread.setDaemon(true);
				return oThread;
			}
		});
	}

	public static synchronized WorkerPoolExecutor getInstance() {
		if (null == instance) {
			instance = new WorkerPoolExecutor();
		}
		return instance;
	}

	public boolean isWorking() {
		return getActiveCount() > 0;
	}
}
