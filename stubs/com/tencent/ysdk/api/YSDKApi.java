/*
 * Stand-in for Tencent YSDK's entry point. The sign-in and billing services are not rebuilt: login
 * signs in a made-up account on the asked platform and holds it as the login record, recharge
 * answers unpaid unless a test has set the next answer, and the rest only logs.
 */
package com.tencent.ysdk.api;

import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDK";
    private static final int FLAG_NOT_LOGGED_IN = 3100;
    private static final int PAY_STATE_CANCELLED = 1;

    public static UserListener userListener;
    public static BuglyListener buglyListener;
    public static AntiAddictListener antiAddictListener;
    public static AntiRegisterWindowCloseListener antiRegisterWindowCloseListener;
    private static UserLoginRet loginRecord;
    private static volatile PayRet nextPayRet;

    public static void init() {
        Log.d(TAG, "init");
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        antiRegisterWindowCloseListener = listener;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }

    /**
     * Signs in a new account on the platform, with a fresh openid and fresh tokens, and tells the
     * user listener with flag 0.
     */
    public static void login(ePlatform platform) {
        // Signs in at once with random ids and notifies synchronously, whereas YSDK opens the QQ
        // or WeChat authorization flow and notifies later.
        UserLoginRet record = new UserLoginRet();
        record.platform = platform.val();
        record.pf = platform.name();
        record.pf_key = UUID.randomUUID().toString();
        record.open_id = UUID.randomUUID().toString();
        record.accessToken = UUID.randomUUID().toString();
        record.payToken = UUID.randomUUID().toString();
        loginRecord = record;
        Log.d(TAG, "login " + record);
        UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        userListener.OnLoginNotify(ret);
    }

    /**
     * Copies the held login into ret with ret 0. Without one, ret is non-zero and pf is empty.
     */
    public static void getLoginRecord(UserLoginRet ret) {
        if (loginRecord == null) {
            ret.ret = 1;
            ret.flag = FLAG_NOT_LOGGED_IN;
            ret.pf = "";
            return;
        }
        ret.ret = 0;
        ret.flag = 0;
        ret.platform = loginRecord.platform;
        ret.pf = loginRecord.pf;
        ret.pf_key = loginRecord.pf_key;
        ret.open_id = loginRecord.open_id;
        ret.accessToken = loginRecord.accessToken;
        ret.payToken = loginRecord.payToken;
    }

    public static void logout() {
        Log.d(TAG, "logout");
        loginRecord = null;
    }

    /**
     * No platform client is installed on this machine.
     */
    public static boolean isPlatformInstalled(ePlatform platform) {
        Log.d(TAG, "isPlatformInstalled " + platform);
        // Always false here. YSDK reports whether that platform's client app is installed.
        return false;
    }

    /**
     * A switch can only succeed while a login is held.
     */
    public static boolean switchUser(boolean useLaunchedAccount) {
        Log.d(TAG, "switchUser useLaunchedAccount=" + useLaunchedAccount);
        return loginRecord != null;
    }

    /**
     * Billing is not rebuilt: the answer is unpaid (ret 0, payState 1) unless a test has set the
     * next one.
     */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, Object resData,
                                String ysdkExt, PayListener listener) {
        Log.d(TAG, "recharge zoneId=" + zoneId + " saveValue=" + saveValue + " ysdkExt=" + ysdkExt);
        // Answers synchronously without any payment screen, unlike YSDK, which opens its billing
        // flow.
        PayRet ret = nextPayRet;
        nextPayRet = null;
        if (ret == null) {
            ret = new PayRet();
            ret.payState = PAY_STATE_CANCELLED;
        }
        listener.OnPayNotify(ret);
    }

    /**
     * Only a test calls this, to give the next recharge its answer.
     */
    public static void setNextPayRet(PayRet ret) {
        nextPayRet = ret;
    }

    public static void setAntiAddictGameStart() {
        Log.d(TAG, "setAntiAddictGameStart");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long timestamp) {
        Log.d(TAG, "reportAntiAddictExecute type=" + ret.type + " ruleFamily=" + ret.ruleFamily + " at " + timestamp);
    }
}
