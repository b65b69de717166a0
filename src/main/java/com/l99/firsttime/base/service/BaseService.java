/*
 * Gives IntentService subclasses verbose logging of each lifecycle callback, tagged with the
 * concrete subclass's class name. Every override passes straight to the superclass, so the
 * framework's behavior stays the same.
 */
package com.l99.firsttime.base.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import unnamed.FtLog;

/**
 * 继承Service的基础类
 *
 */
public abstract class BaseService extends IntentService {

    /**
     * The name goes to IntentService, which uses it to name its worker thread.
     */
    public BaseService(String name) {
        super(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // getClass() gives the runtime subclass, so the log tag identifies which service is
        // running.
        FtLog.v(getClass().getName(), "onBind..........................");
        // Returning null means clients that call bindService get no binder, so the service is
        // reached only through started intents.
        return null;
    }

    @Override
    public void onCreate() {
        FtLog.v(getClass().getName(), "onCreate..........................");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        FtLog.v(getClass().getName(), "onStartCommand..........................");
        // Delegating keeps IntentService's handling, which queues the intent for its worker
        // thread; skipping it would leave the intent unprocessed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        FtLog.v(getClass().getName(), "onDestroy..........................");
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        FtLog.v(getClass().getName(), "onConfigurationChanged..........................");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        FtLog.v(getClass().getName(), "onLowMemory..........................");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        FtLog.v(getClass().getName(), "onTrimMemory..........................");
        super.onTrimMemory(level);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        FtLog.v(getClass().getName(), "onUnbind..........................");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        FtLog.v(getClass().getName(), "onRebind..........................");
        super.onRebind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        FtLog.v(getClass().getName(), "onTaskRemoved..........................");
        super.onTaskRemoved(rootIntent);
    }
}
