/*
 * Callback pair through which the agreement dialog hands the user's choice back to its caller.
 */
package cn.zentelin.lua;

/**
 * Answer of the user agreement dialog: onConfirm when the user agrees, onCancel when the user
 * declines.
 */
public interface OnAgreementDialogListener {
    void onConfirm();

    void onCancel();
}
