package com.brarara.library.util;

import android.os.AsyncTask;

/**
 * 在线程池上并行执行 AsyncTask（不排在默认的串行队列里）。
 */
public class TaskRunner {

	@SafeVarargs
	public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
