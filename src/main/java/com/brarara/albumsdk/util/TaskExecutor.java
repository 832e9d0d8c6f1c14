package com.brarara.albumsdk.util;

import android.os.AsyncTask;

import com.brarara.library.util.TaskRunner;

/**
 * The album SDK's name for the library's TaskRunner: runs a task on the thread pool.
 */
public class TaskExecutor {

	public static <P> void execute(AsyncTask<P, ?, ?> task, P[] params) {
		TaskRunner.execute(task, params);
	}
}
