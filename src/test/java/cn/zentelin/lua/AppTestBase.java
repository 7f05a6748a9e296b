/*
 * Shared fixture and helpers for the Robolectric tests. Besides the fresh activity, it hands out
 * Lua function ids and drains the main looper and the GL thread. It polls with a bound of 100 × 50
 * ms = 5 s for results made on background threads, and it turns System.exit into an exception.
 */
package cn.zentelin.lua;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Launches AppActivity as Android does, after clearing the static state that earlier tests left in
 * the project's classes and the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so ids keep growing across all tests in one JVM. This fixture never clears what the
     * bridge stored per id, so a reused id could return an old answer.
     */
    private static int nextLuaFunction = 1;
    protected AppActivity activity;

    @Before
    public void launch() throws Exception {
        // Each static is put back to its initial value before the launch, so the activity starts
        // as in a fresh process.
        setStatic(SpUtil.class, "mSp", null);
        setStatic(AppActivity.class, "batteryLevelRcvr", null);
        setStatic(YSDKCallback.class, "mAntiAddictExecuteState", false);
        AppActivity.batteryPercent = -1;
        // No login record is held, so empty-pf logins and quickLogin start with nothing stored.
        YSDKApi.logout();
        // setup() runs create, start, postCreate, resume and visible, as a real launch does.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A Lua function id that no other test has used, so none of them is released yet. */
    protected static int luaFunction() {
        return nextLuaFunction++;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until what was already posted to the GL thread has run. */
    protected static void glIdle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The countdown is queued behind the work already posted. Its running therefore means the
        // earlier GL tasks have finished.
        Cocos2dxHelper.runOnGLThread(done::countDown);
        // A timeout returns false and is ignored, so glIdle never fails by itself.
        done.await(5, TimeUnit.SECONDS);
    }

    /** What Lua got for the function, waiting up to five seconds for other threads. */
    protected static String luaGot(int luaFunction) throws InterruptedException {
        // Each round also drains the main looper, because some answers are posted there first. The
        // result is null when nothing arrived within 5 s.
        for (int i = 0; i < 100 && Cocos2dxLuaJavaBridge.valueOf(luaFunction) == null; i++) {
            idle();
            Thread.sleep(50);
        }
        return Cocos2dxLuaJavaBridge.valueOf(luaFunction);
    }

    /** The text of the latest toast, waiting up to five seconds for the thread that shows it. */
    protected static String latestToast() throws InterruptedException {
        // Returns only once any toast has been shown. Toasts from before this call count too.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The messages that sendResult logged so far. */
    protected static List<String> sent() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AppActivity.LOG_TAG)) {
            // Only lines that begin with "send: " count, with that prefix removed and log order
            // kept. Index 0 is therefore the first message of the test.
            if (item.msg.startsWith("send: ")) {
                messages.add(item.msg.substring("send: ".length()));
            }
        }
        return messages;
    }

    protected static boolean loggedIn() {
        // Idle first, so a logout posted to the main looper has run. Then ret 0 means a login
        // record is still held.
        idle();
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret.ret == 0;
    }

    /** Runs the action with System.exit turned into an exception, and fails when it does not exit. */
    @SuppressWarnings("removal")
    protected static void expectExit(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so the only thing this manager changes is
        // System.exit, which now throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // fail throws an AssertionError, which is not a SecurityException, so it passes
            // through the catch and fails the test.
            fail("the process did not exit");
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally, so a failing action does not leave exits blocked for later
            // tests.
            System.setSecurityManager(previous);
        }
    }
}
