package com.ralvenex.uniteascomlogger.utils;

import android.content.Context;
import android.util.Log;

import logging.Logger;

/**
 * Writes an uncaught exception to the log file, then hands it on to the handler that was the
 * default when this one was created.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public CrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            Logger.logCrash(context, "Uncaught exception in thread " + thread.getName() + "\n"
                    + Log.getStackTraceString(throwable));
        } finally {
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
