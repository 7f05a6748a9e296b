/*
 * Stand-in for the cocos2d-x engine's helper. The engine's GL thread is not rebuilt, so a runnable
 * meant for it runs at once on the calling thread.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
