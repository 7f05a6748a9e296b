/*
 * Receives YSDK callbacks for login, wake-up, relation queries, crash reports, payments and
 * anti-addiction rules. It turns them into actions on the AppActivity held in the static
 * appActivity field. Login and payment results are mapped from flag codes to user tips or to
 * result strings sent through AppActivity.sendResult, and many failures end in letUserLogout.
 * appActivity is set by the constructor and read by several handlers, so an instance must exist
 * before those callbacks arrive. Anti-addiction notices go through executeInstruction, which shows
 * at most one alert or web popup at a time by means of the static mAntiAddictExecuteState flag.
 */
package cn.zentelin.lua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tencent.tmgp.yybjdzhg.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class YSDKCallback implements UserListener, BuglyListener,
        PayListener, AntiAddictListener,
        AntiRegisterWindowCloseListener {

    public static AntiAddictListener sAntiAddictListener;

    /**
     * Static, so it is shared by all instances. It stays true while an anti-addiction alert or
     * popup is open, and during that time executeInstruction drops further type 1 to 3
     * instructions until a close handler calls changeExecuteState(false).
     */
    private static boolean mAntiAddictExecuteState = false;

    public YSDKCallback(Activity activity) {
        // The cast throws ClassCastException unless the activity is an AppActivity. Because the
        // target is static, the latest instance replaces any earlier activity.
        appActivity = (AppActivity) activity;
    }

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        Log.d("YSDK_SW", "called");
        Log.d("YSDK_SW", "ret.flag" + ret.flag);
        Log.d("YSDK_SW", ret.toString());
        // The waiting indicator is stopped before branching, so it clears on success and on every
        // failure code alike.
        appActivity.stopWaiting();
        switch (ret.flag) {
            // Flag 0 is success: the game marks the user as logged in and YSDK's anti-addiction
            // game session is started.
            case 0:
                appActivity.letUserLogin();

                Log.d("LUA", "+login success: startAntiAddictGame - startTimer 00");

                YSDKApi.setAntiAddictGameStart();
                break;

            // The 1xxx and 2xxx cases are client-side login failures, each with its own tip. Every
            // failing case, including unlisted flags through default, logs the user out.
            case 1001:
                AppActivity.showToastTips("用户取消授权，请重试");
                appActivity.letUserLogout();
                break;
            case 1002:
                AppActivity.showToastTips("QQ登录失败，请重试");
                appActivity.letUserLogout();
                break;
            case 1003:
                AppActivity.showToastTips("QQ登录异常，请重试");
                appActivity.letUserLogout();
                break;
            case 1004:
                AppActivity.showToastTips("手机未安装手Q，请安装后重试");
                appActivity.letUserLogout();
                break;
            case 1005:
                AppActivity.showToastTips("手机手Q版本太低，请升级后重试");
                appActivity.letUserLogout();
                break;

            case 2000:
                AppActivity.showToastTips("手机未安装微信，请安装后重试");
                appActivity.letUserLogout();
                break;
            case 2001:
                AppActivity.showToastTips("手机微信版本太低，请升级后重试");
                appActivity.letUserLogout();
                break;
            case 2002:
                AppActivity.showToastTips("用户取消授权，请重试");
                appActivity.letUserLogout();
                break;
            case 2003:
                AppActivity.showToastTips("用户拒绝了授权，请重试");
                appActivity.letUserLogout();
                break;
            case 2004:
                AppActivity.showToastTips("微信登录失败，请重试");
                appActivity.letUserLogout();
                break;

            // 3100 covers a missing or expired session, and 3101 and 3103 cover an account without
            // identity verification. 3102 is not listed, so it falls to default, which logs out
            // without a tip.
            case 3100:
                AppActivity.showToastTips("您尚未登录或者之前的登录已过期，请重试");
                appActivity.letUserLogout();
                break;
            case 3101:
                AppActivity.showToastTips("您的账号没有进行实名认证，请实名认证后重试");
                appActivity.letUserLogout();
                break;

            case 3103:
                AppActivity.showToastTips("您的账号没有进行实名认证，请完成实名认证后重试");
                appActivity.letUserLogout();
                break;
            default:
                appActivity.letUserLogout();
                break;
        }
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        Log.d("YSDK_SW", "called");
        Log.d("YSDK_SW", "flag:" + ret.flag);
        Log.d("YSDK_SW", "msg:" + ret.msg);
        Log.d("YSDK_SW", "platform:" + ret.platform);

        // The platform is stored before the flag is examined, so it is recorded even when the
        // wake-up ends in logout.
        AppActivity.platform = ret.platform;

        // 3303 triggers the different-account prompt and 3301 logs out. 3302 leaves the current
        // session untouched, and any other flag also logs out.
        if (3303 == ret.flag) {
            Log.d("YSDK_SW", "diff account");
            appActivity.showDiffLogin();
        } else if (3301 == ret.flag) {
            Log.d("YSDK_SW", "need login");
            appActivity.letUserLogout();

        } else if (3302 != ret.flag) {
            Log.d("YSDK_SW", "logout");
            appActivity.letUserLogout();
        }
    }

    @Override
    public void OnRelationNotify(UserRelationRet ret) {
        String msg = "flag:" + ret.flag + "\n";
        msg += "msg:" + ret.msg + "\n";
        msg += "platform:" + ret.platform + "\n";
        // Only the first person is reported. A null or empty list appends a fixed marker instead,
        // so a message is still sent.
        if (ret.persons != null && ret.persons.size() > 0) {
            PersonInfo info = ret.persons.firstElement();
            String nick_name = "nick_name: " + info.nickName + "\n";
            String open_id = "open_id: " + info.openId + "\n";
            String userId = "userId: " + info.userId + "\n";
            String gender = "gender: " + info.gender + "\n";
            String picture_small = "picture_small: " + info.pictureSmall + "\n";
            String picture_middle = "picture_middle: " + info.pictureMiddle + "\n";
            String picture_large = "picture_large: " + info.pictureLarge + "\n";
            String province = "provice: " + info.province + "\n";
            String city = "city: " + info.city + "\n";
            String country = "country: " + info.country + "\n";

            msg += "UserInfoResponse json: \n" + nick_name + open_id + userId + gender + picture_small
                    + picture_middle + picture_large + province + city + country;
        } else {
            msg += "relationRet.persons is bad";
        }
        Log.d("YSDK_SW", "OnRelationNotify" + msg);
        AppActivity.sendResult(msg);
    }

    @Override
    public String OnCrashExtMessageNotify() {
        Log.d("YSDK_SW", String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));

        Date d = new Date();
        // "HH" is the 24-hour field, so 14:05:09 prints as 14:05:09. The default locale is used
        // here, not the CHINA locale used in the log line above.
        String strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);

        return "new Upload extra crashing message for bugly on " + strDate;
    }

    @Override
    public byte[] OnCrashExtDataNotify() {
        // No extra binary data is attached to crash reports.
        return null;
    }

    @Override
    public void OnPayNotify(PayRet ret) {

        Log.d("YSDK_SW", ret.toString());
        // ret 0 means the request itself went through, and payState then gives the outcome: 0
        // paid, 1 cancelled, 2 error, -1 unknown. Any other payState sends nothing.
        if (ret.ret == 0) {
            switch (ret.payState) {
                case 0:
                    AppActivity.sendResult("用户支付成功，支付金额" + ret.realSaveNum + ";使用渠道：" + ret.payChannel
                            + ";发货状态：" + ret.provideState + ";业务类型：" + ret.extendInfo + ";建议查询余额："

                            + ret.toString());
                    break;
                case 1:
                    AppActivity.sendResult("用户取消支付：" + ret.toString());
                    break;
                case 2:
                    AppActivity.sendResult("支付异常" + ret.toString());
                    break;
                case -1:
                    AppActivity.sendResult("用户支付结果未知，建议查询余额：" + ret.toString());
                    break;

            }
        } else {
            // When the request fails, only flag 3100 (expired login) also logs the user out; every
            // other code only reports.
            switch (ret.flag) {
                case 3100:
                    AppActivity.sendResult("登录态过期，请重新登录：" + ret.toString());
                    appActivity.letUserLogout();
                    break;
                case 4001:
                    AppActivity.sendResult("用户取消支付：" + ret.toString());
                    break;
                case 4002:
                    AppActivity.sendResult("支付失败，参数错误" + ret.toString());
                    break;
                default:
                    AppActivity.sendResult("支付异常" + ret.toString());
                    break;
            }
        }
    }


    @Override
    public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {
        Log.d("LUA", "+Time Out Fail: onTimeLimitNotify");

        // Notices with a non-zero ret are ignored. Every listed ruleFamily falls through to
        // default, so all families, known or not, get the same executeInstruction handling.
        if (antiAddictRet.ret == 0) {
            switch (antiAddictRet.ruleFamily) {

                case "xg_holiday_noplay"://法定节假日禁止游戏
                case "xg_holiday_tip"://法定节假日耗时提醒
                case "xg_guset"://游客提醒
                case "xg_work_tip"://未成年人耗时提醒
                case "xg_alltime_noplaytime"://全天禁玩提醒
                case "xg_work_noplay"://在线耗时防沉迷
                default:
                    executeInstruction(antiAddictRet);
                    break;
            }
        }
    }

    @Override
    public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
        Log.d("LUA", "+Time Out Fail: onLoginLimitNotify");
        if (antiAddictRet.ret == 0) {
            // Handled the same way as onTimeLimitNotify.
            switch (antiAddictRet.ruleFamily) {

                case "xg_holiday_noplay"://法定节假日禁止游戏
                case "xg_holiday_tip"://法定节假日耗时提醒
                case "xg_guset"://游客提醒
                case "xg_work_tip"://未成年人耗时提醒
                case "xg_alltime_noplaytime"://全天禁玩提醒
                case "xg_work_noplay"://在线耗时防沉迷
                default:
                    executeInstruction(antiAddictRet);
                    break;
            }
        }
    }

    @Override
    public void onWindowClose() {
        Log.d("LUA", "+Time: onWindowClose");
        AppActivity.sendResult("请重新登录游戏");
        appActivity.letUserLogout();
    }

    /**
     * 执行防沉迷指令：弹框提示或网页弹窗，modal 为 1 时强制下线
     *
     * @param antiAddictRet
     */
    private void executeInstruction(final AntiAddictRet antiAddictRet) {

        Log.d("LUA", "+Time Out Fail: executeInstruction");

        // modal is copied into a final local so the click handlers below can read it after this
        // method returns.
        final int modal = antiAddictRet.modal;
        // Types 1 and 2 show a text alert and type 3 a web popup. Any other type does nothing and
        // is not reported.
        switch (antiAddictRet.type) {
            case 1:
            case 2:
                // The flag is set before the dialog is built, so a notice arriving meanwhile is
                // skipped rather than stacked. Only the button handler clears it.
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(appActivity);
                    builder.setTitle(antiAddictRet.title);
                    builder.setMessage(antiAddictRet.content);
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // With modal 1, acknowledging the notice forces a strict logout before
                            // the gate is reopened.
                            if (modal == 1) {
                                appActivity.logoutStrict();
                            }
                            changeExecuteState(false);
                        }
                    });
                    // Non-cancelable, so the button is the only way out, which makes sure the flag
                    // is cleared and a modal logout is not skipped.
                    builder.setCancelable(false);
                    builder.show();

                    // The execution is reported as soon as the alert is shown, not when the user
                    // acknowledges it.
                    YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                }
                break;

            case 3:
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    View antiWebPwLayout = View.inflate(appActivity, R.layout.pop_window_web_layout, null);
                    WebView antiWebView = antiWebPwLayout.findViewById(R.id.pop_window_webview);
                    Button popwindowClose = antiWebPwLayout.findViewById(R.id.pop_window_close);

                    // JavaScript is enabled, and a plain WebViewClient keeps link navigation
                    // inside this WebView instead of handing it to a browser.
                    antiWebView.getSettings().setJavaScriptEnabled(true);
                    antiWebView.setWebViewClient(new WebViewClient());
                    antiWebView.loadUrl(antiAddictRet.url);

                    // Fixed size of 1000 by 1000 pixels whatever the screen size. Outside touches
                    // do not close it, leaving the close button as the way out.
                    final PopupWindow popupWindow = new PopupWindow(antiWebPwLayout, 1000, 1000);
                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());

                    popwindowClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Mirrors the alert path: a modal notice logs out strictly before the
                            // popup is dismissed and the gate reopened.
                            if (modal == 1) {
                                appActivity.logoutStrict();
                            }
                            popupWindow.dismiss();
                            changeExecuteState(false);
                        }
                    });

                    popupWindow.showAtLocation(antiWebPwLayout, Gravity.CENTER, 0, 0);

                    // As with the alert, the report is sent when the popup appears, not when it is
                    // closed.
                    YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                }
                break;
        }
    }

    /**
     * Called from the alert and popup close handlers to reopen the gate for the next instruction.
     */
    private static void changeExecuteState(boolean pState) {
        mAntiAddictExecuteState = pState;
    }

    /**
     * Static and shared by all instances. Within this class it is assigned only in the
     * constructor.
     */
    public static AppActivity appActivity;

}
