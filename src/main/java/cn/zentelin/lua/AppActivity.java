/*
 * Hosts the Cocos2d-x game screen and offers static methods that Lua calls to log in, pay, read
 * the battery and copy text. Each method answers through a Lua function handle. onCreate
 * initialises YSDK, attaches one YSDKCallback as its listeners, stores the activity in
 * mainActivity for the static methods, and builds the agreement dialog until it has been accepted
 * once. login, quickLogin and doPay keep their handle in the shared luaFuncCallback, so
 * overlapping requests overwrite each other's handle. loginSuccess and doPayResult later post a
 * JSON string to that handle on the GL thread and release it.
 */
package cn.zentelin.lua;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {

    /**
     * Tag for this class's debug logs, including each lifecycle entry and each payment message
     * passed to sendResult.
     */
    public static final String LOG_TAG = "YSDK_SW";
    /**
     * Action given to the intent that sendResult builds around each payment message.
     */
    public static final String LOCAL_ACTION = "com.tencent.tmgp.yybjdzhg";
    /**
     * Overwritten with the credits argument on every doPay call and passed to recharge as the
     * amount.
     */
    private static String saveValue = ""; // 支付Q点数量
    /**
     * Zone passed to every recharge call; nothing in this class changes it.
     */
    private static String zoneId = "1"; // 支付分区ID

    /**
     * Holds the progress dialog from the latest startWaiting so that stopWaiting can dismiss it;
     * the field stays set after dismissal.
     */
    public static ProgressDialog mAutoLoginWaitingDlg;

    /**
     * Null until the first getBattery call registers a receiver; after that the null check stops a
     * second registration.
     */
    private static BroadcastReceiver batteryLevelRcvr;

    //登录回调
    public static int luaFuncCallback = 0;

    //协议与隐私协议网址
    public static final String serviceUrl = "https://www.studio.example/about/xieyi.html";
    public static final String privacyUrl = "https://www.studio.example/about/yinsi.html";
    /**
     * Last computed charge as a percentage from 0 to 100, or -1 until a broadcast with a valid
     * level and scale has arrived.
     */
    public static int batteryPercent = -1;
    /**
     * Set in onCreate and read by the static methods that show UI, check permissions or report pay
     * results, so those calls need onCreate to have run first.
     */
    private static AppActivity mainActivity = null;

    protected static int platform = ePlatform.None.val();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, toString() + "::onCreate");
        // 隐藏导航栏与状态栏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The full-screen flags above go on the decor view before the Cocos2d-x setup in
        // super.onCreate; the GL view gets its own flags later in hideSystemUI.
        super.onCreate(savedInstanceState);
        // 强制横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // 初始化YSDK
        YSDKApi.init();
        // 设置监听器（挂载OnCreate后）
        YSDKCallback callback = new YSDKCallback(this);
        // One YSDKCallback instance serves as the user, Bugly, anti-addiction and
        // registration-window-close listener, and each is attached only after YSDKApi.init has
        // run.
        YSDKApi.setUserListener(callback);
        YSDKApi.setBuglyListener(callback);
        YSDKApi.setAntiAddictListener(callback);
        YSDKApi.setAntiRegisterWindowCloseListener(callback);

        // Assigned before the agreement dialog is built, since its callbacks reach the activity
        // only through this field.
        mainActivity = this;
        // The first getInstance call fixes the preferences file that SpUtil uses for the rest of
        // the process.
        SpUtil spUtil = SpUtil.getInstance(this);
        if(!spUtil.getBoolean(SpUtil.PRIVACY_PASS,false)){
            // Six-digit value from 100000 to 999999, appended as the query of both agreement
            // links; for example, Math.random() of 0.5 gives (4.5 + 1) * 100000 = 550000.
            int code = (int)((Math.random() * 9 + 1) * 100000);
            // Built only while PRIVACY_PASS is false, so after one confirmation the dialog is not
            // constructed again.
            new UserAgreementDialog(mainActivity,serviceUrl + "?" + code,privacyUrl + "?" + code, new OnAgreementDialogListener() {
                @Override
                public void onConfirm() {
                    SpUtil spUtil = SpUtil.getInstance(mainActivity);
                    // Written with a synchronous commit, so the stored choice is in place even if
                    // the process ends right after.
                    spUtil.save(SpUtil.PRIVACY_PASS, true);
                }

                @Override
                public void onCancel() {
                    // Declining logs out of YSDK and ends the whole process.
                    AppActivity.logout();
                    System.exit(0);
                }
            });
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(LOG_TAG, toString() + "::onWindowFocusChanged");
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are reapplied on each focus change, each key release and each
        // resume.
        hideSystemUI();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(LOG_TAG, toString() + "::onKeyUp");
        hideSystemUI();
        return super.onKeyUp(keyCode, event);
    }

    public void hideSystemUI() {
        // SDK_INT above GINGERBREAD_MR1 means API 11 or later. IMMERSIVE_STICKY lets bars that
        // were swiped in hide again by themselves.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
            getGLSurfaceView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onResume() {
        Log.d(LOG_TAG, toString() + "::onResume");
        super.onResume();
        // 隐藏系统Bar
        hideSystemUI();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to YSDK as well, after the default handling.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(LOG_TAG, toString() + "::onNewIntent");
        super.onNewIntent(intent);

        Log.d(LOG_TAG, "LoginPlatform is not Hall");
    }

    /**
     * Registers the receiver for the sticky ACTION_BATTERY_CHANGED broadcast on the context from
     * getContext. After that, each battery broadcast refreshes batteryPercent.
     */
    private static void startMonitorBatteryState() {
        AppActivity.batteryLevelRcvr =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                        // Skips broadcasts missing either extra. For example, level 45 and scale
                        // 50 give 45 * 100 / 50 = 90, and integer division drops any fraction.
                        if ((level >= 0) && (scale > 0))
                            AppActivity.batteryPercent = (level * 100 / scale);
                    }
                };
        AppActivity.getContext()
                .registerReceiver(
                        AppActivity.batteryLevelRcvr, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Replies at once with the current batteryPercent. On the first call the receiver has only
     * just been registered, so that reply can still be -1.
     */
    public static void getBattery(final int luaCb) {
        if (AppActivity.batteryLevelRcvr == null) AppActivity.startMonitorBatteryState();
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCb, String.valueOf(AppActivity.batteryPercent));
    }

    /**
     * content must not be null, as trim is called on it. Leading and trailing whitespace is
     * dropped before the text is put on the clipboard from the UI thread.
     */
    public static void setClipboardContent(final String content) {
        Runnable task =
                new Runnable() {

                    @SuppressWarnings("deprecation")
                    public void run() {
                        ((ClipboardManager) Cocos2dxActivity.getContext().getSystemService(CLIPBOARD_SERVICE)).setText(content.trim());
                    }
                };
        AppActivity.mainActivity.runOnUiThread(task);
    }

    public static void isPlatformInstalled(final String pf, final int luaCb) {
        // With an empty pf and a stored login, luaCb becomes luaFuncCallback and gets the session
        // through loginSuccess instead of TRUE or FALSE.
        if (pf.isEmpty()) {
            // 检查用户是否已登录
            UserLoginRet loginRet = new UserLoginRet();
            // getLoginRecord fills loginRet in place; ret 0 with a non-empty pf counts as a stored
            // session.
            YSDKApi.getLoginRecord(loginRet);

            if (loginRet.ret == 0) {
                if (!loginRet.pf.isEmpty()) {
                    luaFuncCallback = luaCb;
                    loginSuccess(loginRet);
                    return;
                }
            }
        }

        // Only QQ is checked on the device. WX always answers TRUE, and any other pf, or an empty
        // one without a stored session, answers FALSE.
        boolean bRet = false;
        if (pf.equals("QQ")) {
            bRet = YSDKApi.isPlatformInstalled(ePlatform.QQ);
        } else if (pf.equals("WX")) {
            bRet = true;
        }
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCb, bRet ? "TRUE" : "FALSE");
    }

    /**
     * Stores luaCb first, so that the forbidden-permission branch and any later loginSuccess reply
     * to it. The permission result reaches PermissionsUtils through onRequestPermissionsResult.
     */
    public static void login(final String pf, final int luaCb) {
        luaFuncCallback = luaCb;
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsUtils.getInstance().checkPermissions(mainActivity, permissions, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissions() {
                showToastTips("授权成功");
                // With an empty pf and no stored session, this branch sends nothing back to Lua.
                if (pf.isEmpty()) {
                    // 检查用户是否已登录
                    UserLoginRet loginRet = new UserLoginRet();
                    YSDKApi.getLoginRecord(loginRet);
                    if (loginRet.ret == 0) {
                        if (!loginRet.pf.isEmpty()) {
                            loginSuccess(loginRet);
                        }
                    }
                } else if (pf.equals("QQ")) {
                    // QQ and WX only start the YSDK login here; a pf string other than these
                    // starts nothing.
                    YSDKApi.login(ePlatform.QQ);
                } else if (pf.equals("WX")) {
                    YSDKApi.login(ePlatform.WX);
                }
                Log.d("LUA", "+login pf: " + pf);
            }

            @Override
            public void forbidPermissions() {
                showToastTips("授权失败");
                //post到GL线程
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> dic = new HashMap<String, String>();
                        // A single fail key tells Lua that the login did not start, and the handle
                        // is released after this one call.
                        dic.put("fail", "1");
                        JSONObject result = new JSONObject(dic);
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback, result.toString());
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback);
                    }
                });
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result on to PermissionsUtils with mainActivity, the same activity the pending
        // check in login was started with.
        PermissionsUtils.getInstance().onRequestPermissionsResult(mainActivity, requestCode, permissions, grantResults);
    }

    /**
     * Reports a stored session straight from the login record without any platform UI. Both
     * failure paths, an error ret or an empty pf, send {"fail":"1"} on the calling thread rather
     * than the GL thread.
     */
    public static void quickLogin(final int luaCb) {
        luaFuncCallback = luaCb;
        // 检查用户是否已登录
        UserLoginRet loginRet = new UserLoginRet();
        YSDKApi.getLoginRecord(loginRet);
        if (loginRet.ret == 0) {
            if (!loginRet.pf.isEmpty()) {
                // The anti-addiction game start is signalled only after a stored session has been
                // accepted.
                loginSuccess(loginRet);
                // 设置游戏开始（用于防沉迷信息收集）
                YSDKApi.setAntiAddictGameStart();
            } else {
                HashMap<String, String> dic = new HashMap<String, String>();
                dic.put("fail", "1");
                JSONObject result = new JSONObject(dic);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback, result.toString());
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback);
            }
        } else {
            HashMap<String, String> dic = new HashMap<String, String>();
            dic.put("fail", "1");
            JSONObject result = new JSONObject(dic);
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback, result.toString());
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback);
        }
    }

    /**
     * Builds the session JSON on the GL thread, where Lua calls are made. luaFuncCallback is read
     * when the runnable runs, so a handle stored in between gets the reply. For example, a WX
     * record yields ePlatform, pf, pfkey, openid, accessToken and payToken, while other platforms
     * leave ePlatform out.
     */
    public static void loginSuccess(final UserLoginRet ret) {
        //post到GL线程
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> dic = new HashMap<String, String>();
                // 1 = QQ, 2 = 微信
                if (ret.platform == ePlatform.QQ.val()) {
                    dic.put("ePlatform", "QQ");
                } else if (ret.platform == ePlatform.WX.val()) {
                    dic.put("ePlatform", "WX");
                }
                dic.put("pf", ret.pf);
                dic.put("pfkey", ret.pf_key);
                dic.put("openid", ret.open_id);
                dic.put("accessToken", ret.getAccessToken());
                dic.put("payToken", ret.getPayToken());

                Log.d("LUA", "+login success: " + ret.pf);

                JSONObject result = new JSONObject(dic);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback, result.toString());
                // Each handle gets one reply and is then released.
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback);
            }
        });
    }

    public static void logout() {
        YSDKApi.logout();
    }

    /**
     * Stores luaCb, then runs the recharge on a new thread with its own Looper. The PayListener
     * decides the reply and quits that Looper when it is done.
     */
    public static void doPay(final String credits, final String orderid, final int luaCb) {
        luaFuncCallback = luaCb;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives this worker thread a message queue before the SDK call. Looper.loop then
                // keeps the thread running until the payment notification quits it.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                try {
                    saveValue = credits;
                    // 支付接口
                    YSDKApi.recharge(zoneId, saveValue, false, null, orderid, new PayListener() {
                        @Override
                        public void OnPayNotify(PayRet ret) {
                            // ret 0 means the call returned a pay state; any other ret is sorted
                            // by flag instead. A payState other than 0, 1, -1 or 2 reaches neither
                            // sendResult nor doPayResult, so Lua gets no reply.
                            if (ret.ret == 0) {
                                // 按支付状态处理：0 成功，1 取消，-1 未知，2 异常
                                switch (ret.payState) {
                                    case 0:
                                        sendResult("用户支付成功" + "，支付金额" + ret.realSaveNum
                                                + ";使用渠道：" + ret.payChannel
                                                + ";发货状态：" + ret.provideState
                                                + ";业务类型：" + ret.extendInfo
                                                + ";建议查询余额：" + ret.toString());
                                        mainActivity.doPayResult(ret);
                                        break;
                                    case 1:
                                        sendResult("用户取消支付：" + ret.toString());
                                        mainActivity.doPayResult(ret);
                                        break;
                                    case -1:
                                        sendResult("用户支付结果未知，建议查询余额：" + ret.toString());
                                        mainActivity.doPayResult(ret);
                                        break;
                                    case 2:
                                        sendResult("支付异常" + ret.toString());
                                        mainActivity.doPayResult(ret);
                                        break;
                                }
                            } else {
                                // 按错误码处理：3100 登录态过期，4001 用户取消，4002 参数错误
                                switch (ret.flag) {
                                    // An expired login (3100) logs out instead of calling
                                    // doPayResult, so the Lua handle gets no payment reply in that
                                    // case.
                                    case 3100:
                                        // 登录态过期，请重新登录
                                        sendResult("登录态过期，请重新登录：" + ret.toString());
                                        mainActivity.letUserLogout();
                                        break;
                                    case 4001:
                                        sendResult("用户取消支付：" + ret.toString());
                                        mainActivity.doPayResult(ret);
                                        break;
                                    case 4002:
                                        sendResult("支付失败，参数错误" + ret.toString());
                                        mainActivity.doPayResult(ret);
                                        break;
                                    default:
                                        sendResult("支付异常" + ret.toString());
                                        mainActivity.doPayResult(ret);
                                        break;
                                }
                            }
                            // Quitting after each notification lets Looper.loop below return and
                            // the thread end; quitSafely still delivers messages that are already
                            // due.
                            looper.quitSafely();
                        }
                    });
                } catch (Exception e) {
                    Log.e("doPay", e.getMessage());
                }
                Looper.loop();
            }
        });
        thread.start();
    }

    /**
     * Runs on the GL thread and is skipped when the stored callback is 0 or below. Only payState 0
     * counts as success, and ysdkExtInfo is sent only then. Every other state, including unknown,
     * sends result -1.
     */
    public void doPayResult(final PayRet ret) {
        //post到GL线程
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (AppActivity.luaFuncCallback > 0) {
                    HashMap<String, String> dic = new HashMap<String, String>();
                    if (ret.payState == 0) {
                        dic.put("result", "0");
                        dic.put("ysdkExtInfo", ret.ysdkExtInfo);
                    } else {
                        dic.put("result", "-1");
                    }

                    JSONObject result = new JSONObject(dic);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback, result.toString());
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback);
                }
            }
        });
    }

    /**
     * Tags the text with LOCAL_ACTION under the extra Result and writes it to the debug log.
     */
    public static void sendResult(String result) {

        Intent sendIntent = new Intent(LOCAL_ACTION);
        sendIntent.putExtra("Result", result);
        Log.d(LOG_TAG, "send: " + result);
    }

    /**
     * The thread shows the text it was given. It prepares a Looper because Android needs one to
     * create a Toast off the main thread.
     */
    public static void showToastTips(final String toastTips) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                try {
                    Toast.makeText(AppActivity.mainActivity, toastTips, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Log.e("showToastTips", e.getMessage());
                }
                Looper.loop();
            }
        });
        thread.start();
    }

    // 询问切换账号界面
    public void showDiffLogin() {
        // Lets the user choose between the local account and the launched one. switchUser(false)
        // keeps the local account, switchUser(true) takes the launched one, and a false return
        // from either logs the user out.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.this);
                builder.setTitle("异账号提示");
                builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
                builder.setPositiveButton("本地账号", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Toast.makeText(AppActivity.this, "选择使用本地账号", Toast.LENGTH_LONG).show();
                        if (!YSDKApi.switchUser(false)) {
                            letUserLogout();
                        }
                    }
                });
                builder.setNeutralButton("拉起账号", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Toast.makeText(AppActivity.this, "选择使用拉起账号", Toast.LENGTH_LONG).show();
                        if (!YSDKApi.switchUser(true)) {
                            letUserLogout();
                        }
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Runs on the UI thread and passes a stored session to loginSuccess, which replies to whatever
     * handle luaFuncCallback holds at that moment. An error ret shows a toast and logs out
     * instead.
     */
    public void letUserLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 读取登录记录，失败则登出
                UserLoginRet ret = new UserLoginRet();
                YSDKApi.getLoginRecord(ret);
                Log.d(LOG_TAG, "flag: " + ret.flag);
                Log.d(LOG_TAG, "platform: " + ret.platform);
                if (ret.ret != 0) {
                    Toast.makeText(AppActivity.this, "UserLogin error!!!", Toast.LENGTH_LONG).show();
                    Log.d(LOG_TAG, "UserLogin error!!!");
                    letUserLogout();
                    return;
                }

                loginSuccess(ret);
            }
        });
    }

    /**
     * Posts the logout to the UI thread, so it can be called from the payment Looper thread.
     */
    public void letUserLogout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YSDKApi.logout();
            }
        });
    }

    /**
     * Logs out and then ends the process at once, with no dialog and no reply to Lua.
     */
    public  void  logoutStrict(){
        YSDKApi.logout();
        System.exit(0);
    }

    public void startWaiting() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(LOG_TAG, "startWaiting");

                // This runnable is already on the UI thread, so runOnUiThread in stopWaiting runs
                // the dismissal at once. The old dialog therefore closes before the new one
                // replaces it.
                stopWaiting();

                mAutoLoginWaitingDlg = new ProgressDialog(AppActivity.this);

                mAutoLoginWaitingDlg.setTitle("自动登录中...");

                mAutoLoginWaitingDlg.show();
            }
        });
    }

    public void stopWaiting() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(LOG_TAG, "stopWaiting");
                // Does nothing before the first startWaiting or when the dialog is already closed.
                if (mAutoLoginWaitingDlg != null && mAutoLoginWaitingDlg.isShowing()) {
                    mAutoLoginWaitingDlg.dismiss();
                }
            }
        });
    }

    // 会话界面
    public static void showConversation() {
    }

    // 问题列表界面
    public static void showFaqs() {
    }

    // 指定问题界面
    public static void showFaqSection(final String sectionid) {
    }

    // 展示问题答案
    public static void showFaqQuestion(final String sectionid) {
    }

    //Tag
    public static void setAlias(String alias) {
    }

    //推送
    public static void addLocalNotification(String text) {
    }

    //推送
    public static void clearLocalNotifications() {
    }

    //推送
    public static void removeLocalNotification(String id) {
    }
}
