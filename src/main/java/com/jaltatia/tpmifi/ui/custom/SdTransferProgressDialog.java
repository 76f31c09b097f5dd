/*
 * Shows a progress dialog for an SD card transfer that cannot be cancelled, built through the
 * nested Builder. The Builder's setters only store values, and create() passes the builder to the
 * constructor. The constructor inflates a data-bound layout, fills a TwoLineIconViewModel from
 * those values and picks an icon by transfer type. Later updates go through setProgress, which
 * writes to the same view model so the bound layout refreshes.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.TwoLineIconViewModel;

import app.databinding.LoadingBarBinding;
import androidx.databinding.DataBindingUtil;

public class SdTransferProgressDialog extends Dialog {

    public static final int TYPE_DOWNLOAD = 0;

    public static final int TYPE_UPLOAD = 1;

    private LoadingBarBinding mBinding;

    private TwoLineIconViewModel mViewModel;

    public SdTransferProgressDialog(Context context, Builder builder) {
        super(context, R.style.CustomDialog);
        // Neither a touch outside nor the back key dismisses the dialog, so the owner must close
        // it when the transfer ends.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.sd_transfer_progress_dialog, null, false);
        mViewModel = new TwoLineIconViewModel();
        mBinding.setViewModel(mViewModel);
        // Null strings leave the view model's lines at their initial values instead of overwriting
        // them.
        if (builder.progressStr != null) {
            mViewModel.firstLine.set(builder.progressStr);
        }
        if (builder.progressPercentage != null) {
            mViewModel.secondLine.set(builder.progressPercentage);
        }
        // The int progress goes into the view model's iconResId field, while the bar's maximum is
        // set directly on the bound view just below.
        mViewModel.iconResId.set(builder.progress);
        mBinding.progressBar.setMax(builder.max);
        // Builder's transferType defaults to 0, so a builder that never calls setTransferType gets
        // the download icon; any value other than the two constants gets the folder icon.
        switch (builder.transferType) {
            case TYPE_DOWNLOAD:
                mViewModel.icon.set(context.getResources().getDrawable(R.drawable.sd_download_loading));
                break;
            case TYPE_UPLOAD:
                mViewModel.icon.set(context.getResources().getDrawable(R.drawable.sd_upload_loading));
                break;
            default:
                mViewModel.icon.set(context.getResources().getDrawable(R.drawable.folder_new));
                break;
        }
        setContentView(mBinding.getRoot(),
                new ViewGroup.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Null arguments keep the text already shown, so callers can update only the numeric progress.
     */
    public void setProgress(String progressStr, String progressPercentage, int progress) {
        if (progressStr != null) {
            mViewModel.firstLine.set(progressStr);
        }
        if (progressPercentage != null) {
            mViewModel.secondLine.set(progressPercentage);
        }
        mViewModel.iconResId.set(progress);
    }

    /**
     * Unset fields keep Java defaults: max 0, progress 0, null strings and TYPE_DOWNLOAD.
     */
    public static class Builder {

        private Context context;

        private int max;
        private String progressStr;
        private String progressPercentage;
        private int progress;
        private int transferType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMax(int max) {
            this.max = max;
            return this;
        }

        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder setProgressPercentage(String progressPercentage) {
            this.progressPercentage = progressPercentage;
            return this;
        }

        public Builder setProgressStr(String progressStr) {
            this.progressStr = progressStr;
            return this;
        }

        public SdTransferProgressDialog create() {
            SdTransferProgressDialog helpDialog = new SdTransferProgressDialog(context, Builder.this);
            return helpDialog;
        }

        public Builder setTransferType(int transferType) {
            this.transferType = transferType;
            return this;
        }
    }
}
