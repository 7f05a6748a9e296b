/*
 * Shows a modal agreement dialog as soon as it is constructed, with two links that open documents
 * and two buttons that report the user's choice. The layout and view ids are resolved at runtime
 * by name through reflection on the app's generated R class. The link views open their URLs in an
 * external viewer. Cancel and confirm both dismiss the dialog before calling the listener, and
 * confirm also persists a flag through SpUtil.
 */
package cn.zentelin.lua;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UserAgreementDialog {
    private Activity mActivity;
    private Dialog mDialog;
    private String privacyUrl;
    private String serviceUrl;
    private OnAgreementDialogListener mOnAgreementDialogListener;

    /**
     * Construction has a side effect: the dialog is built and shown immediately. The URLs and
     * listener are therefore assigned before showDialog runs, and the activity must be able to
     * host a dialog at this point.
     */
    public UserAgreementDialog(Activity activity, String serviceUrl, String privacyUrl, OnAgreementDialogListener l) {
        mActivity = activity;
        this.serviceUrl = serviceUrl;
        this.privacyUrl = privacyUrl;
        mOnAgreementDialogListener = l;
        showDialog();
       
    }

    public void showDialog() {
        mDialog = new Dialog(mActivity);
        // Outside touches do not dismiss the dialog. setCancelable is left at its default, so the
        // back key can still close it without calling either listener method.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // requestWindowFeature must come before setContentView, otherwise Android throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If a name lookup fails, getIdByName returns 0, and findViewById with that id yields
        // null.
        mDialog.setContentView(getIdByName(mActivity, "layout", "activity_user_agreement"));

        //隐私协议
        View privacyTv = mDialog.findViewById(getIdByName(mActivity, "id", "privacy_agree_tv"));
        privacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(mActivity, privacyUrl);
            }
        });

        //用户协议
        View serviceTv = mDialog.findViewById(getIdByName(mActivity, "id", "service_agree_tv"));
        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(mActivity, serviceUrl);
            }
        });

        //取消
        View cancelTv = mDialog.findViewById(getIdByName(mActivity, "id", "cancel_tv"));
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so it is already gone if the
                // callback starts another screen.
                mDialog.dismiss();
                mOnAgreementDialogListener.onCancel();
            }
        });

        //确认
        View confirmTv = mDialog.findViewById(getIdByName(mActivity, "id", "confirm_tv"));
        // The "privacyPass" flag is saved here after the listener's onConfirm has run.
        // Cancelling leaves it unsaved.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mOnAgreementDialogListener.onConfirm();
                SpUtil.getInstance(mActivity).save(SpUtil.PRIVACY_PASS, true);
            }
        });
        mDialog.show();
    }
    /**
     * Fires an ACTION_VIEW intent for the URL. Any failure, such as no app handling the URL, is
     * caught and only printed, and the dialog stays open.
     */
    public void openBrowser(Activity activity, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   
    /**
     * Loads packageName + ".R" and scans its nested classes for one whose name after '$' equals
     * className, e.g. R$layout for "layout". It then reads the static int field called name. Any
     * exception, such as a missing class or field, is printed and 0 is returned.
     */
    public int getIdByName(Context context, String className, String name) {
        String packageName = context.getPackageName();
        Class r = null;
        int id = 0;
        try {
            r = Class.forName(packageName + ".R");
            Class[] classes = r.getClasses();
            Class desireClass = null;
            for (int i = 0; i < classes.length; ++i) {
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    desireClass = classes[i];
                    break;
                }
            }
            if (desireClass != null) {
                // For a static field getInt ignores its argument, so passing the class object
                // works.
                id = desireClass.getField(name).getInt(desireClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}
