/*
 * Stand-in for Tencent YSDK's wakeup result, written from this project's calls.
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
    public String msg = "";
    public int platform;
}
