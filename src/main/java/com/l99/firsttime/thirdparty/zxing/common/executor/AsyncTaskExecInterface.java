package com.l99.firsttime.thirdparty.zxing.common.executor;

import android.os.AsyncTask;

/**
 * Abstracts how an {@link AsyncTask} is executed.
 */
public interface AsyncTaskExecInterface {

  <T> void execute(AsyncTask<T, ?, ?> task, T... args);

}
