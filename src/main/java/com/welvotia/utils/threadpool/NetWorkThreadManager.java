/*
 * Runs each task on one shared cached thread pool, which reuses idle threads and adds new ones as
 * needed, so execute returns at once.
 */
package com.welvotia.utils.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs network requests off the UI thread.
 */
public class NetWorkThreadManager {
    private static final NetWorkThreadManager instance = new NetWorkThreadManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static NetWorkThreadManager getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
