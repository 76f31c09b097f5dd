/*
 * Extends BaseActivityRaw with two transfer progress dialogs, each built on first show and then
 * updated in place, and with start methods that add the slide animation. The overridden
 * closeProgressDialog also closes the transfer dialog, so the base onDestroy clears it; the SD
 * dialog is closed only by its own method. The window goes full screen after the base onCreate.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.jaltatia.tpmifi.R;

import app.util2.ScreenUtils;

public class BaseActivityWithTransferDialog extends BaseActivityRaw {
    /**
     * Each dialog is null until first shown and is reused by later show calls until closed.
     */
    protected TransferProgressDialog mTransferDialog;
    protected SdTransferProgressDialog mSdTransferDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setFullScreen(this);
    }

    /**
     * Same as the base close, plus the transfer dialog; the base onDestroy calls this override.
     */
    @Override
    protected void closeProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (mTransferDialog != null) {
            mTransferDialog.dismiss();
            mTransferDialog = null;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    protected void showSdTransferDialog(int transferType,
                                        String title,
                                        String progressStr,
                                        int progress, int max,
                                        DialogInterface.OnKeyListener onKeyListener) {
        // Built from all values on the first call. Later calls update only title, progressStr and
        // progress, so transferType and max keep their first values until the dialog is closed.
        if (mSdTransferDialog == null) {
            mSdTransferDialog = new SdTransferProgressDialog.Builder(
                    this).setTransferType(transferType)
                    .setProgressStr(title)
                    .setProgressPercentage(progressStr)
                    .setProgress(progress)
                    .setMax(max).create();
        } else {
            mSdTransferDialog.setProgress(title, progressStr, progress);
        }
        // A null listener keeps any listener set earlier.
        if (onKeyListener != null) {
            mSdTransferDialog.setOnKeyListener(onKeyListener);
        }
        mSdTransferDialog.show();
    }

    protected void showTransferProgressDialog(int transferType, String countMsg,
                                              String sizeMsg,
                                              DialogInterface.OnKeyListener onKeyListener) {
        // The transfer type is fixed when the dialog is first built; later calls change only the
        // two messages.
        if (mTransferDialog == null) {
            mTransferDialog = new TransferProgressDialog.Builder(
                    this).setTransferType(transferType)
                    .setCountProgressMsg(countMsg)
                    .setSizeProgressMsg(sizeMsg).build();
        } else {
            mTransferDialog.setProgress(countMsg, sizeMsg);
        }
        if (onKeyListener != null) {
            mTransferDialog.setOnKeyListener(onKeyListener);
        }
        mTransferDialog.show();
    }

    protected void closeTransferProgressDialog() {
        // Dismissed whether or not it is showing.
        if (mTransferDialog != null) {
            mTransferDialog.dismiss();
            mTransferDialog = null;
        }
    }

    protected void closeSdTransferProgressDialog() {
        // Cleared only while showing; a hidden dialog is kept and updated by the next show call.
        if (mSdTransferDialog != null && mSdTransferDialog.isShowing()) {
            mSdTransferDialog.dismiss();
            mSdTransferDialog = null;
        }
    }

    /**
     * 添加页面跳转时的动画效果
     */
    public void startActivityForResultWithAnimate(Intent intent, int requestCode) {
        // The animation direction follows the same right-to-left rule as gotoActivity in the base
        // class.
        super.startActivityForResult(intent, requestCode);
        if (ScreenUtils.isRtl(this)) {
            overridePendingTransition(R.anim.translate_between_interface_left_in,
                    R.anim.translate_between_interface_right_out);
        } else {
            overridePendingTransition(R.anim.translate_between_interface_right_in,
                    R.anim.translate_between_interface_left_out);
        }
    }

    /**
     * 添加页面跳转时的动画效果
     */
    public void startActivityWithAnimate(Intent intent) {
        // Same animation rule as the for-result variant, for a plain start.
        super.startActivity(intent);
        if (ScreenUtils.isRtl(this)) {
            overridePendingTransition(R.anim.translate_between_interface_left_in,
                    R.anim.translate_between_interface_right_out);
        } else {
            overridePendingTransition(R.anim.translate_between_interface_right_in,
                    R.anim.translate_between_interface_left_out);
        }
    }
}
