package com.brarara.albumsdk.util;

import com.brarara.library.util.TaskRunner;

/**
 * Same job as {@link TaskRunner}: execute(task, params) runs the task on the thread pool.
 */
public class TaskExecutor extends TaskRunner {
}
