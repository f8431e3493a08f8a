/*
 * Singleton default uncaught-exception handler that logs first and then chains to the handler
 * init() replaced. init() may be called more than once without wrapping itself. The previous field
 * is shared state written only under init's lock.
 */
package com.zalnovio.sdk.util;

/**
 * Logs uncaught exceptions, then hands them to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when already installed keeps previous from pointing at this instance, which
        // would recurse forever in uncaughtException.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogTool.e("crash in " + thread.getName());
        LogTool.e(throwable);
        // When no handler existed before init(), nothing runs after the logging.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
