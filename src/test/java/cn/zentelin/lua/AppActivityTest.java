/*
 * Checks AppActivity's behaviour end to end under Robolectric and the YSDK classes on the test
 * classpath. Each test starts from the fresh activity that AppTestBase launches. It calls the
 * static entry points the way Lua would, passing an unused function id. It then reads what
 * Cocos2dxLuaJavaBridge recorded for that id, what sendResult logged, and what the YSDK log tag
 * shows.
 */
package cn.zentelin.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayRet;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class AppActivityTest extends AppTestBase {
    /**
     * These are the three flags of sticky immersive full screen. Each check masks the visibility
     * with them, so other flags set on the view do not matter.
     */
    private static final int HIDDEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    @Test
    public void launchHidesSystemBarsInLandscapeAndHandsYsdkOneCallback() {
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        View glView = activity.getGLSurfaceView();
        assertEquals(HIDDEN, glView.getSystemUiVisibility() & HIDDEN);

        // The flags are cleared before each event, which proves that the event itself hides the
        // bars again rather than an earlier call.
        glView.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertEquals(HIDDEN, glView.getSystemUiVisibility() & HIDDEN);
        glView.setSystemUiVisibility(0);
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(HIDDEN, glView.getSystemUiVisibility() & HIDDEN);
        glView.setSystemUiVisibility(0);
        activity.onResume();
        assertEquals(HIDDEN, glView.getSystemUiVisibility() & HIDDEN);

        // One YSDKCallback object is registered for all four YSDK listener kinds.
        assertTrue(YSDKApi.userListener instanceof YSDKCallback);
        assertSame(YSDKApi.userListener, YSDKApi.buglyListener);
        assertSame(YSDKApi.userListener, YSDKApi.antiAddictListener);
        assertSame(YSDKApi.userListener, YSDKApi.antiRegisterWindowCloseListener);

        // The log line proves the result was forwarded to YSDKApi.onActivityResult, which logs the
        // codes.
        activity.onActivityResult(11, 22, null);
        assertTrue(ShadowLog.getLogsForTag("YSDK").stream()
                .anyMatch(item -> item.msg.equals("onActivityResult requestCode=11 resultCode=22")));
    }

    @Test
    public void batteryIsMinusOneUntilTheFirstBroadcastThenTruncatedPercent() {
        // No ACTION_BATTERY_CHANGED has been received yet, so -1 is the value reset by
        // AppTestBase.
        int before = luaFunction();
        AppActivity.getBattery(before);
        assertEquals("-1", Cocos2dxLuaJavaBridge.valueOf(before));

        // 45 of a scale of 50 gives 45 * 100 / 50 = 90.
        activity.sendBroadcast(battery(45, 50));
        idle();
        int after = luaFunction();
        AppActivity.getBattery(after);
        assertEquals("90", Cocos2dxLuaJavaBridge.valueOf(after));

        // A broadcast without a usable scale or level keeps the last value.
        activity.sendBroadcast(battery(10, 0));
        // Both a zero scale and a negative level are skipped, so the 90 from before stays.
        activity.sendBroadcast(battery(-1, 100));
        idle();
        assertEquals(90, AppActivity.batteryPercent);
        // 1 * 100 / 3 = 33.33, and 33 is kept, so the percent is truncated, not rounded.
        activity.sendBroadcast(battery(1, 3));
        idle();
        assertEquals(33, AppActivity.batteryPercent);
    }

    /**
     * "level" and "scale" are the extra keys Android puts in ACTION_BATTERY_CHANGED.
     */
    private static Intent battery(int level, int scale) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", scale);
    }

    @Test
    public void clipboardGetsTheTrimmedText() {
        // idle() lets any work posted to the main looper run before the clipboard is read. The
        // result shows that the leading spaces and the trailing newline are gone.
        AppActivity.setClipboardContent("  invite-code 42 \n");
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void platformCheckAsksYsdkForQqOnlyAndResumesAStoredLoginForEmptyPf() throws Exception {
        // Four fresh ids, so no answer from an earlier call can be read by mistake.
        int qq = luaFunction(), wx = luaFunction(), other = luaFunction(), none = luaFunction();
        AppActivity.isPlatformInstalled("QQ", qq);
        AppActivity.isPlatformInstalled("WX", wx);
        AppActivity.isPlatformInstalled("WeiBo", other);
        AppActivity.isPlatformInstalled("", none);
        // YSDKApi.isPlatformInstalled returns false here, so QQ follows YSDK. WX gets TRUE without
        // YSDK, and any other name or an empty one gets FALSE.
        assertEquals("FALSE", luaGot(qq));
        assertEquals("TRUE", luaGot(wx));
        assertEquals("FALSE", luaGot(other));
        assertEquals("FALSE", luaGot(none));

        // With a login record held, an empty pf answers with that account's JSON instead of FALSE.
        YSDKApi.login(ePlatform.QQ);
        int resumed = luaFunction();
        AppActivity.isPlatformInstalled("", resumed);
        assertEquals("QQ", new JSONObject(luaGot(resumed)).getString("ePlatform"));
    }

    @Test
    public void loginAsksForPermissionsThenQuickLoginGivesTheSameAccountUntilLogout() throws Exception {
        int login = luaFunction();
        AppActivity.login("WX", login);
        // Robolectric records the request that PermissionsUtils made: both permissions are
        // missing, so both are asked for in this order.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        // Granting both passes the check, and the login goes on to YSDKApi.login. That call
        // creates fresh random ids, so only non-emptiness is checked.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        JSONObject account = new JSONObject(luaGot(login));
        assertEquals("WX", account.getString("ePlatform"));
        assertEquals("WX", account.getString("pf"));
        assertFalse(account.getString("openid").isEmpty());
        assertFalse(account.getString("accessToken").isEmpty());
        assertFalse(account.getString("payToken").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("YSDK").stream().anyMatch(item -> item.msg.equals("setAntiAddictGameStart")));
        // latestToast waits, because the success toast is shown from another thread.
        assertEquals("授权成功", latestToast());

        int quick = luaFunction();
        // The login record is still held, so quickLogin answers with the same openid.
        AppActivity.quickLogin(quick);
        assertEquals(account.getString("openid"), new JSONObject(luaGot(quick)).getString("openid"));

        AppActivity.logout();
        int afterLogout = luaFunction();
        AppActivity.quickLogin(afterLogout);
        // After logout, getLoginRecord gives ret 1, and quickLogin answers with the fail object.
        assertEquals("{\"fail\":\"1\"}", luaGot(afterLogout));
    }

    @Test
    public void deniedOrInterruptedPermissionRequestGivesFailAndNoLogin() throws Exception {
        int denied = luaFunction();
        AppActivity.login("QQ", denied);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One denied entry out of two is enough for forbidPermissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("{\"fail\":\"1\"}", luaGot(denied));
        // The fail answer is delivered on the GL thread, not on the main thread.
        assertEquals("GLThread", Cocos2dxLuaJavaBridge.threadOf(denied));

        int interrupted = luaFunction();
        AppActivity.login("QQ", interrupted);
        // Same request code with empty arrays, as Android does when the request is interrupted.
        // PermissionsUtils counts that as denied.
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertEquals("{\"fail\":\"1\"}", luaGot(interrupted));
        assertFalse(loggedIn());
    }

    @Test
    public void grantedLoginWithEmptyPfResumesOnlyAStoredLogin() throws Exception {
        // Pre-granting makes checkPermissions pass at once, without a request to answer.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int nothingStored = luaFunction();
        AppActivity.login("", nothingStored);
        // Draining both the main looper and the GL queue means a null afterwards is "never
        // answered", not "not answered yet".
        idle();
        glIdle();
        assertNull(Cocos2dxLuaJavaBridge.valueOf(nothingStored));
        assertFalse(loggedIn());

        YSDKApi.login(ePlatform.QQ);
        int stored = luaFunction();
        AppActivity.login("", stored);
        assertEquals("QQ", new JSONObject(luaGot(stored)).getString("ePlatform"));
    }

    @Test
    public void payAnswersLuaByPayStateAndLogsOutWhenTheLoginExpired() throws Exception {
        // No PayRet is queued, so recharge answers ret 0, payState 1. Lua gets result -1, and the
        // cancel message is sent.
        int unpaid = luaFunction();
        AppActivity.doPay("60", "order-1", unpaid);
        assertEquals("{\"result\":\"-1\"}", luaGot(unpaid));
        assertEquals("GLThread", Cocos2dxLuaJavaBridge.threadOf(unpaid));
        assertTrue(sent().get(0).startsWith("用户取消支付："));

        PayRet paid = new PayRet();
        paid.ysdkExtInfo = "order-2-ext";
        // The queued PayRet is consumed by exactly the next recharge.
        YSDKApi.setNextPayRet(paid);
        int success = luaFunction();
        AppActivity.doPay("60", "order-2", success);
        JSONObject result = new JSONObject(luaGot(success));
        assertEquals("0", result.getString("result"));
        assertEquals("order-2-ext", result.getString("ysdkExtInfo"));

        PayRet expired = new PayRet();
        expired.ret = 1;
        // ret 1 with flag 3100 is the expired-login case.
        expired.flag = 3100;
        YSDKApi.setNextPayRet(expired);
        int login = luaFunction();
        // Set directly so that the OnLoginNotify raised by YSDKApi.login has a Lua function to
        // answer. luaGot waits until that answer has arrived.
        AppActivity.luaFuncCallback = login;
        YSDKApi.login(ePlatform.QQ);
        luaGot(login);
        int expiredCb = luaFunction();
        AppActivity.doPay("60", "order-3", expiredCb);
        // The logout happens on another thread, so this polls for up to 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && loggedIn(); i++) {
            Thread.sleep(50);
        }
        assertFalse(loggedIn());
        // Index 2, because the cancel and success pays above sent messages 0 and 1.
        assertTrue(sent().get(2).startsWith("登录态过期，请重新登录："));
        glIdle();
        // glIdle first, so the null proves the expired pay never answered Lua.
        assertNull(Cocos2dxLuaJavaBridge.valueOf(expiredCb));
    }

    @Test
    public void waitingDialogShowsUntilTheNextLoginNotification() {
        activity.startWaiting();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof ProgressDialog);
        assertTrue(waiting.isShowing());

        // The login notification closes the waiting dialog. idle runs the dismissal posted to the
        // main looper.
        YSDKApi.login(ePlatform.WX);
        idle();
        assertFalse(waiting.isShowing());
    }
}
