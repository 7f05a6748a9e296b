/*
 * Checks Android runtime permissions and reports the outcome through an IPermissionsResult
 * callback. checkPermissions stores the callback in the shared singleton, then either answers at
 * once or asks Android for only the missing permissions under request code 100. The activity must
 * forward its onRequestPermissionsResult here, so that the stored callback gets passPermissions or
 * forbidPermissions. Only one callback field is shared, so a second checkPermissions before the
 * first answer arrives replaces the first listener.
 */
package cn.zentelin.lua;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that asks Android for runtime permissions. The listener of the latest checkPermissions
 * call receives the answer that comes back through onRequestPermissionsResult.
 */
public class PermissionsUtils {
    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils instance = new PermissionsUtils();
    private IPermissionsResult mPermissionsResult;

    private PermissionsUtils() {}

    public static PermissionsUtils getInstance() {
        return instance;
    }

    /**
     * Passes at once when every permission is already held. Otherwise only the missing ones are
     * requested.
     */
    public void checkPermissions(Activity activity, String[] permissions, IPermissionsResult permissionsResult) {
        // Stored even when nothing is missing, so a later answer with code 100 still reaches this
        // listener.
        mPermissionsResult = permissionsResult;
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionsResult.passPermissions();
        } else {
            // Only the missing names are sent, e.g. if READ_PHONE_STATE is already held, only
            // WRITE_EXTERNAL_STORAGE is asked for.
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * Answers of other request codes are ignored. An empty answer means the request was
     * interrupted and counts as denied.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // A null listener can only occur when no checkPermissions has run yet, and then the answer
        // is dropped.
        if (requestCode != REQUEST_CODE || mPermissionsResult == null) {
            return;
        }
        // Starts true only for a non-empty answer. One denied entry then turns it false, so
        // {GRANTED, DENIED} gives forbidPermissions.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            mPermissionsResult.passPermissions();
        } else {
            mPermissionsResult.forbidPermissions();
        }
    }

    public interface IPermissionsResult {
        void passPermissions();

        void forbidPermissions();
    }
}
