/*
 * Stand-in for the cocos2d-x engine's Lua bridge. There is no Lua VM: each call is logged and the
 * last string that each function id was called with is kept, with the thread that called it, so
 * that both can be read back. A released id receives nothing more.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";
    private static final Map<Integer, String> values = new HashMap<Integer, String>();
    private static final Map<Integer, String> threads = new HashMap<Integer, String>();
    private static final Set<Integer> released = new HashSet<Integer>();

    public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
        if (released.contains(luaFunctionId)) {
            Log.d(TAG, "function " + luaFunctionId + " is released, dropped: " + value);
            return -1;
        }
        Log.d(TAG, "function " + luaFunctionId + " <- " + value);
        values.put(luaFunctionId, value);
        threads.put(luaFunctionId, Thread.currentThread().getName());
        return 0;
    }

    public static synchronized int releaseLuaFunction(int luaFunctionId) {
        released.add(luaFunctionId);
        return 0;
    }

    /**
     * The last string that the function was called with, or null when it got none.
     */
    public static synchronized String valueOf(int luaFunctionId) {
        // The engine's bridge has no valueOf or threadOf; they only read back what calls
        // delivered.
        return values.get(luaFunctionId);
    }

    /**
     * The name of the thread that last called the function, or null when it got nothing.
     */
    public static synchronized String threadOf(int luaFunctionId) {
        return threads.get(luaFunctionId);
    }
}
