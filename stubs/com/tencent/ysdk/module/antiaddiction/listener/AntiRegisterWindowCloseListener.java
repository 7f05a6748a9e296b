/*
 * Stand-in for Tencent YSDK's listener on the closing of its real-name window, written from this
 * project's calls.
 */
package com.tencent.ysdk.module.antiaddiction.listener;

public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
