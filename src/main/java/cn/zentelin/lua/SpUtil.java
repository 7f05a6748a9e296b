/*
 * Keeps one shared SpUtil over a private SharedPreferences file, opened from the activity passed
 * to the first getInstance call; later activities are ignored. save writes String, Boolean or
 * Integer values, and each getter reads one back with a caller default.
 */
package cn.zentelin.lua;

import android.app.Activity;
import android.content.SharedPreferences;

public class SpUtil {
    public static final String PRIVACY_PASS = "privacyPass";
    private static final String SP = "sharedpreference";
    private static SpUtil instance = new SpUtil();
    private static SharedPreferences mSp = null;
    
    private SpUtil() {}

    /**
     * getInstance must run before any save or get, because mSp stays null until then.
     */
    public static SpUtil getInstance(Activity activity) {
        if (mSp == null) {
            mSp = activity.getSharedPreferences(SP, Activity.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * 根据key 存储val值
     *
     * @param key
     * @param t
     */
    public void save(String key, Object t) {
        // 按val 的类型分别存储
        if (t instanceof String) {
            // commit writes synchronously before returning. Values of other types, such as Long,
            // match no branch and are not stored.
            mSp.edit().putString(key, (String) t).commit();
            return;
        }
        if (t instanceof Boolean) {
            mSp.edit().putBoolean(key, (Boolean) t).commit();
            return;
        }
        if (t instanceof Integer) {
            mSp.edit().putInt(key, (Integer) t).commit();
            return;
        }
    }
    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }
    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }
    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }
}
