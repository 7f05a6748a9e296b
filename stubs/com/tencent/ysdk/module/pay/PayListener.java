/*
 * Stand-in for Tencent YSDK's payment listener, written from this project's calls.
 */
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
