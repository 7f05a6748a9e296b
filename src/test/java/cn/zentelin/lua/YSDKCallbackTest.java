/*
 * Drives the listeners that AppActivity registered with YSDK, calling them directly as YSDK would.
 * It checks the login state, the dialogs and popups shown, the messages sendResult logs, and the
 * YSDK calls counted in the log. Each notification is built by hand, so the flag, type and
 * payState values pick the branch under test.
 */
package cn.zentelin.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.tencent.tmgp.yybjdzhg.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class YSDKCallbackTest extends AppTestBase {

    /**
     * The YSDK log lines start with the call name, so this counts calls such as logout or
     * reportAntiAddictExecute.
     */
    private static long ysdkLogs(String message) {
        return ShadowLog.getLogsForTag("YSDK").stream().filter(item -> item.msg.startsWith(message)).count();
    }

    @Test
    public void everyLoginFlagButZeroLogsOut() throws Exception {
        YSDKApi.login(ePlatform.QQ);
        UserLoginRet cancelled = new UserLoginRet();
        cancelled.flag = 1001;
        YSDKApi.userListener.OnLoginNotify(cancelled);
        assertFalse(loggedIn());
        // Flag 1001 is the user's cancelled authorization, with its own toast.
        assertEquals("用户取消授权，请重试", latestToast());

        YSDKApi.login(ePlatform.QQ);
        UserLoginRet unlisted = new UserLoginRet();
        // A flag with no case of its own still logs out.
        unlisted.flag = 9999;
        YSDKApi.userListener.OnLoginNotify(unlisted);
        assertFalse(loggedIn());
    }

    private static void wakeup(int flag, int platform) {
        WakeupRet ret = new WakeupRet();
        ret.flag = flag;
        ret.platform = platform;
        YSDKApi.userListener.OnWakeupNotify(ret);
        // idle lets the dialog or logout posted to the main looper happen before the checks.
        idle();
    }

    @Test
    public void wakeupStoresThePlatformAndAsksWhichAccountOnADifferentOne() {
        YSDKApi.login(ePlatform.QQ);
        // A wake-up with flag 3303 from platform 2 while logged in on QQ stores 2 in
        // AppActivity.platform and asks which account to use.
        wakeup(3303, 2);
        assertEquals(2, AppActivity.platform);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("异账号提示", shadowOf(dialog).getTitle().toString());
        // The neutral button keeps the current login.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(loggedIn());

        YSDKApi.logout();
        wakeup(3303, 1);
        long logouts = ysdkLogs("logout");
        // With no login held, the positive button leads to exactly one more logout call.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(logouts + 1, ysdkLogs("logout"));

        YSDKApi.login(ePlatform.WX);
        wakeup(3302, 2);
        // Flag 3302 keeps the login, while 3301 and 0 both end it.
        assertTrue(loggedIn());
        wakeup(3301, 2);
        assertFalse(loggedIn());
        YSDKApi.login(ePlatform.WX);
        wakeup(0, 2);
        assertFalse(loggedIn());
    }

    @Test
    public void relationSendsTheFirstPersonOrTheMarker() {
        UserRelationRet ret = new UserRelationRet();
        ret.persons = new Vector<PersonInfo>();
        PersonInfo first = new PersonInfo();
        first.nickName = "first";
        PersonInfo second = new PersonInfo();
        second.nickName = "second";
        ret.persons.add(first);
        ret.persons.add(second);
        YSDKApi.userListener.OnRelationNotify(ret);
        // Null persons takes the other branch, which sends only the marker text.
        ret.persons = null;
        YSDKApi.userListener.OnRelationNotify(ret);

        List<String> sent = sent();
        assertTrue(sent.get(0).contains("nick_name: first\n"));
        // Only the first person is sent, even when the list holds more.
        assertFalse(sent.get(0).contains("second"));
        assertTrue(sent.get(1).endsWith("relationRet.persons is bad"));
    }

    @Test
    public void crashExtrasGiveADatedMessageAndNoData() {
        String message = YSDKApi.buglyListener.OnCrashExtMessageNotify();
        // The date is in the form yyyy-MM-dd HH:mm:ss on a 24-hour clock. The extra data is null.
        assertTrue(message.matches("new Upload extra crashing message for bugly on "
                + "\\d{4}-\\d{2}-\\d{2} ([01]\\d|2[0-3]):\\d{2}:\\d{2}"));
        assertNull(YSDKApi.buglyListener.OnCrashExtDataNotify());
    }

    /**
     * type picks text (1, 2), web (3) or ignored (4), and modal 1 ends the game after confirming.
     * url is only used by the web type.
     */
    private static AntiAddictRet instruction(int type, int modal) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.modal = modal;
        ret.ruleFamily = "xg_work_tip";
        ret.title = "健康游戏提示";
        ret.content = "今日游戏时间已用完";
        ret.url = "https://www.studio.example/limit.html";
        return ret;
    }

    @Test
    public void textInstructionsShowOneAtATimeAndAreReported() {
        AntiAddictRet ignored = instruction(1, 0);
        // A non-zero ret is ignored just like type 4: nothing is shown and nothing is reported.
        ignored.ret = 1;
        YSDKApi.antiAddictListener.onTimeLimitNotify(ignored);
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(4, 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, ysdkLogs("reportAntiAddictExecute"));

        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(1, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("健康游戏提示", shadowOf(dialog).getTitle().toString());
        assertEquals("今日游戏时间已用完", shadowOf(dialog).getMessage().toString());
        // While a text dialog is open, a second instruction neither replaces it nor is reported,
        // so the count stays 1.
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(2, 0));
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, ysdkLogs("reportAntiAddictExecute"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Once the dialog is closed, the next instruction is shown and reported again.
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(2, 0));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(2, ysdkLogs("reportAntiAddictExecute"));
    }

    @Test
    public void webInstructionShowsAFixedPopupOnTheUrlUntilClosed() {
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(3, 0));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The web popup has a fixed 1000 × 1000 size and loads the instruction's url. It counts as
        // showing until its close view is clicked.
        assertEquals(1000, popup.getWidth());
        assertEquals(1000, popup.getHeight());
        WebView web = popup.getContentView().findViewById(R.id.pop_window_webview);
        assertEquals("https://www.studio.example/limit.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(1, ysdkLogs("reportAntiAddictExecute"));

        popup.getContentView().findViewById(R.id.pop_window_close).performClick();
        assertFalse(popup.isShowing());
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(1, 0));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void modalInstructionLogsOutAndEndsTheProcess() {
        YSDKApi.login(ePlatform.QQ);
        // A modal instruction: confirming logs out and then exits the process.
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(2, 1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        expectExit(() -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        });
        assertFalse(loggedIn());
    }

    @Test
    public void closedRegisterWindowAsksToLogInAgain() {
        YSDKApi.login(ePlatform.QQ);
        YSDKApi.antiRegisterWindowCloseListener.onWindowClose();
        // Closing the register window sends the re-login message and logs out.
        assertEquals("请重新登录游戏", sent().get(0));
        assertFalse(loggedIn());
    }

    private static String pay(int ret, int flag, int payState) {
        PayRet payRet = new PayRet();
        payRet.ret = ret;
        payRet.flag = flag;
        payRet.payState = payState;
        ((PayListener) YSDKApi.userListener).OnPayNotify(payRet);
        List<String> sent = sent();
        // Returns the newest message, or "" if nothing was ever sent. This lets a call with no
        // output be checked by the count.
        return sent.isEmpty() ? "" : sent.get(sent.size() - 1);
    }

    @Test
    public void payNotificationsSendEachOutcomeAndLogOutOnAnExpiredLogin() {
        // payState 0, 1, 2 and -1 with ret 0 each send one message. payState 5 sends nothing, so
        // the count stays 4.
        assertTrue(pay(0, 0, 0).startsWith("用户支付成功，支付金额"));
        assertTrue(pay(0, 0, 1).startsWith("用户取消支付："));
        assertTrue(pay(0, 0, 2).startsWith("支付异常"));
        assertTrue(pay(0, 0, -1).startsWith("用户支付结果未知"));
        assertEquals(4, sent().size());
        pay(0, 0, 5);
        assertEquals(4, sent().size());
        // With ret 1, flag 4001 counts as cancelled, 4002 as bad parameters and other flags as an
        // error. Only 3100 also logs out.
        assertTrue(pay(1, 4001, 0).startsWith("用户取消支付："));
        assertTrue(pay(1, 4002, 0).startsWith("支付失败，参数错误"));
        assertTrue(pay(1, 5000, 0).startsWith("支付异常"));
        YSDKApi.login(ePlatform.QQ);
        assertTrue(pay(1, 3100, 0).startsWith("登录态过期，请重新登录："));
        assertFalse(loggedIn());
    }
}
