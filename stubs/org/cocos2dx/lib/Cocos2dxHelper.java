/*
 * Stand-in for the cocos2d-x engine's helper. There is no renderer, so one worker thread named
 * "GLThread" stands in for the engine's GL thread and runs the runnables meant for it in order.
 */
package org.cocos2dx.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxHelper {
    private static final ExecutorService glThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "GLThread");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }
}
