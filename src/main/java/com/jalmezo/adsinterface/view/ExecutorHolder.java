/*
 * Lazily creates one shared PriorityThreadPool, built with 2, under the class lock and returns it
 * to every caller.
 */
package com.jalmezo.adsinterface.view;

import java.util.concurrent.ExecutorService;

public class ExecutorHolder {

	private static ExecutorService executor;

	public synchronized static ExecutorService getExecutor() {
		if (executor == null) {
			executor = new PriorityThreadPool(2);
		}
		return executor;
	}

}
