/*
 * Checks the user agreement flow on the activity launched by AppTestBase: the links, confirm, and
 * cancel, with their effect on SpUtil. It also checks SpUtil's typed storage and how
 * UserAgreementDialog looks up resource ids.
 */
package cn.zentelin.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.tencent.tmgp.yybjdzhg.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UserAgreementTest extends AppTestBase {

    @Test
    public void linksOpenTheBrowserWithOneCodeAndConfirmIsRememberedOnTheNextLaunch() {
        // The preferences hold no PRIVACY_PASS, so the launch showed the agreement dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.service_agree_tv).performClick();
        Intent service = shadowOf(activity).getNextStartedActivity();
        dialog.findViewById(R.id.privacy_agree_tv).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, service.getAction());
        // The code is whatever follows "url?". It must be six digits without a leading zero,
        // 100000 to 999999, and both links must carry the same one.
        String code = service.getDataString().substring(AppActivity.serviceUrl.length() + 1);
        assertTrue(code.matches("[1-9][0-9]{5}"));
        assertEquals(AppActivity.serviceUrl + "?" + code, service.getDataString());
        assertEquals(AppActivity.privacyUrl + "?" + code, privacy.getDataString());
        // Opening the links leaves the dialog up. Only confirm or cancel closes it.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.confirm_tv).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SpUtil.getInstance(activity).getBoolean(SpUtil.PRIVACY_PASS, false));

        // A second launch after confirming shows no new dialog, so the latest dialog is still the
        // first one.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelLogsOutAndEndsTheProcess() {
        YSDKApi.login(ePlatform.QQ);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel ends the process through System.exit, which expectExit catches. It also clears
        // the login, and PRIVACY_PASS stays unset.
        expectExit(() -> dialog.findViewById(R.id.cancel_tv).performClick());
        assertFalse(loggedIn());
        assertFalse(SpUtil.getInstance(activity).getBoolean(SpUtil.PRIVACY_PASS, false));
    }

    @Test
    public void preferencesKeepStringsBooleansAndIntegersOnly() {
        SpUtil spUtil = SpUtil.getInstance(activity);
        spUtil.save("name", "lua");
        spUtil.save("pass", true);
        spUtil.save("count", 3);
        spUtil.save("long", 3L);
        assertEquals("lua", spUtil.getString("name", ""));
        assertTrue(spUtil.getBoolean("pass", false));
        assertEquals(3, spUtil.getInt("count", 0));
        // A long is not stored as an int, so getInt returns its default of -1.
        assertEquals(-1, spUtil.getInt("long", -1));
    }

    @Test
    public void resourceIdsAreFoundByNameAndAMissingNameGivesZero() {
        UserAgreementDialog dialog = new UserAgreementDialog(activity, "", "", null);
        assertEquals(R.layout.activity_user_agreement, dialog.getIdByName(activity, "layout", "activity_user_agreement"));
        // A missing name and a missing type both give 0, the value Android uses for "no resource".
        assertEquals(0, dialog.getIdByName(activity, "id", "no_such_view"));
        assertEquals(0, dialog.getIdByName(activity, "no_such_class", "confirm_tv"));
    }
}
