/*
 * A modal dialog that shows transfer progress as two text lines, one for a count and one for size,
 * plus an icon for download or upload. The nested Builder collects the starting messages and type.
 * Its create, build or show passes the Builder to the private constructor, which inflates the
 * layout, applies those values and sets the dialog width. Once the dialog exists, setProgress,
 * setSizeProgress and setTransferType update the same views in place, and a null message leaves
 * the current text unchanged.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;

public class TransferProgressDialog extends Dialog {

    public static final int TYPE_DOWNLOAD = 0;

    public static final int TYPE_UPLOAD = 1;

    private TextView mCountProgress;

    private TextView mSizeProgress;

    private ImageView mTransferIcon;

    /**
     * Each argument is applied on its own, so setProgress(null, "3 MB") changes only the size line
     * and keeps the count line as it was.
     */
    public void setProgress(String countProgressMsg, String sizeProgressMsg) {
        if (countProgressMsg != null) {
            mCountProgress.setText(countProgressMsg);
        }

        if (sizeProgressMsg != null) {
            mSizeProgress.setText(sizeProgressMsg);
        }
    }

    /**
     * Same as the size half of setProgress: null keeps the current text.
     */
    public void setSizeProgress(String sizeProgressMsg) {
        if (sizeProgressMsg != null) {
            mSizeProgress.setText(sizeProgressMsg);
        }
    }

    /**
     * Any value other than TYPE_UPLOAD, for example 7, shows the download icon.
     */
    public void setTransferType(int transferType) {
        switch (transferType) {
        case TYPE_DOWNLOAD:
            mTransferIcon.setImageResource(R.drawable.progress_download);
            break;
        case TYPE_UPLOAD:
            mTransferIcon.setImageResource(R.drawable.progress_upload);
            break;
        default:
            mTransferIcon.setImageResource(R.drawable.progress_download);
            break;
        }
    }

    private TransferProgressDialog(Context context, Builder builder) {
        super(context, R.style.CustomDialog);
        // With both flags off, neither an outside touch nor the back key closes the dialog, so the
        // caller must dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout parameters come from the setContentView
        // call below.
        View view = mInflater.inflate(R.layout.dialog_transfering, null);
        mCountProgress = (TextView) view.findViewById(R.id.dialog_transfer_count);
        mSizeProgress = (TextView) view.findViewById(R.id.dialog_transfer_size);
        mTransferIcon = (ImageView) view.findViewById(R.id.dialog_transfer_icon);

        // A null message from the builder keeps whatever text the layout defines.
        if (builder.mCountProgressMsg != null) {
            mCountProgress.setText(builder.mCountProgressMsg);
        }

        if (builder.mSizeProgressMsg != null) {
            mSizeProgress.setText(builder.mSizeProgressMsg);
        }

        // Uses the same mapping as setTransferType: only TYPE_UPLOAD gets the upload icon.
        switch (builder.mTransferType) {
        case TYPE_DOWNLOAD:
            mTransferIcon.setImageResource(R.drawable.progress_download);
            break;
        case TYPE_UPLOAD:
            mTransferIcon.setImageResource(R.drawable.progress_upload);
            break;
        default:
            mTransferIcon.setImageResource(R.drawable.progress_download);
            break;
        }

        // Width is fixed to the dialog_width dimension in pixels, and height wraps the content.
        setContentView(view,
                new ViewGroup.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Holds the context and the starting values. Each setter returns the builder for chaining, and
     * nothing reaches a dialog until create runs.
     */
    public static class Builder {

        private Context mContext;

        private String mCountProgressMsg;

        private String mSizeProgressMsg;

        /**
         * Starts at 0 like any int field, which equals TYPE_DOWNLOAD, so the download icon is the
         * default.
         */
        private int mTransferType;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Identical to create.
         */
        public TransferProgressDialog build() {
            return create();
        }

        /**
         * Each call builds a new dialog from the current values, so one builder can produce
         * several dialogs.
         */
        public TransferProgressDialog create() {
            return new TransferProgressDialog(mContext, this);
        }

        public Builder setCountProgressMsg(String countProgressMsg) {
            mCountProgressMsg = countProgressMsg;
            return this;
        }

        public Builder setSizeProgressMsg(String sizeProgressMsg) {
            mSizeProgressMsg = sizeProgressMsg;
            return this;
        }

        public Builder setTransferType(int transferType) {
            mTransferType = transferType;
            return this;
        }

        /**
         * Returns the shown dialog so the caller can keep updating it and dismiss it later.
         */
        public TransferProgressDialog show() {
            final TransferProgressDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
