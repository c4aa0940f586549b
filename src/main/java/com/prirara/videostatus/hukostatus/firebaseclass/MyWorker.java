/*
 * Minimal WorkManager worker: doWork does nothing and reports success at once, so each enqueued
 * one-time request finishes immediately.
 */
package com.prirara.videostatus.hukostatus.firebaseclass;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public
class MyWorker extends Worker {
    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        return ListenableWorker.Result.success();
    }
}
