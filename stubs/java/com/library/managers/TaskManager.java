/*
 * Stand-in for the outside Android library's job queue (com.library.managers.TaskManager): each
 * job's doBackGroundTask runs off the main thread, then its onBackGroundTaskCompleted on it.
 */
package com.library.managers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager {

    public interface TaskListner {
        void doBackGroundTask();

        void onBackGroundTaskCompleted();
    }

    private static TaskManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized TaskManager getInstanse() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void queueJob(final TaskListner listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.doBackGroundTask();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBackGroundTaskCompleted();
                    }
                });
            }
        });
    }
}
