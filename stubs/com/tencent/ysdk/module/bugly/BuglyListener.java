/*
 * Stand-in for Tencent YSDK's crash report listener, written from this project's calls.
 */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
