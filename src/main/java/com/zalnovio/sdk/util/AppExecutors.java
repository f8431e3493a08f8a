/*
 * Process-wide holder of two executors created eagerly when the class loads: a three-thread pool
 * for network work and a single-thread scheduler. Both run on daemon threads, so they never keep
 * the process alive on their own. Neither executor is shut down anywhere in this class.
 */
package com.zalnovio.sdk.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class AppExecutors {

    private static final AppExecutors INSTANCE = new AppExecutors();

    /**
     * Fixed at three threads; further tasks wait in the pool's unbounded queue.
     */
    private final ExecutorService networkIO = Executors.newFixedThreadPool(3, daemon("aw_network_io"));

    /**
     * One thread runs all scheduled tasks in turn, so a slow task delays every later one.
     */
    private final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(daemon("aw_scheduled"));

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public ScheduledExecutorService scheduledExecutor() {
        return scheduledExecutor;
    }

    /**
     * All threads from one factory share the same name, so pool threads cannot be told apart by
     * name.
     */
    private static ThreadFactory daemon(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }
}
