package com.dorrobex.moduleDemo.threadhelp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the printer calls off the caller's thread. One worker takes the tasks in the order they
 * were handed in, so a script's print, feed and cut reach the paper in that order.
 */
public class ThreadPoolManager {

    /**
     * Made when the class loads. One executor for the whole process, never shut down here.
     */
    private static ThreadPoolManager instance = new ThreadPoolManager();

    private ExecutorService service = Executors.newSingleThreadExecutor();

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    /**
     * A task waits behind any earlier one that blocks.
     */
    public void executeTask(Runnable runnable) {
        service.execute(runnable);
    }
}
