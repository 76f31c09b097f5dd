/*
 * Two-button confirmation dialog assembled through its nested Builder. The builder collects texts,
 * a callback and a cancelable flag, and build() passes itself to the private constructor, which
 * inflates the layout and copies the values into it. Each button calls the callback first and then
 * dismisses, so done() or cancel() runs while the dialog is still showing. Dismissing with back or
 * an outside touch calls no callback.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;

import accessibility.ClickBinder;

public class CommonActionSheetDialog extends Dialog {

    /**
     * Texts and the cancelable flag are read once here, but the callback is looked up from the
     * builder at click time, so a setCallback after build() still takes effect.
     */
    private CommonActionSheetDialog(Context context, Builder builder) {
        super(context, R.style.TPDatePickerDialog);

        setContentView(R.layout.feedback_dlg_layout);
        TextView btnPos = findViewById(R.id.positive_btn);
        TextView btnNeg = findViewById(R.id.nevative_btn);
        TextView title = findViewById(R.id.title);
        TextView message = findViewById(R.id.message);
        ClickBinder.of(btnPos).apply();
        ClickBinder.of(btnNeg).apply();

        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A callback must be set before a button is tapped; with none, this call throws
                // NullPointerException.
                Builder.getCallback(builder).done();
                dismiss();

            }
        });
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Builder.getCallback(builder).cancel();
                dismiss();
            }
        });

        // A null or empty value keeps the text from the layout; the same rule holds for the
        // message and both buttons.
        if (!TextUtils.isEmpty(Builder.getTitle(builder))) {
            title.setText(Builder.getTitle(builder));
        }
        if (!TextUtils.isEmpty(Builder.getMessage(builder))) {
            message.setText(Builder.getMessage(builder));
        }
        if (!TextUtils.isEmpty(Builder.getPositiveBtnText(builder))) {
            btnPos.setText(Builder.getPositiveBtnText(builder));
            // The content description follows the label, so accessibility services read the custom
            // text.
            btnPos.setContentDescription(Builder.getPositiveBtnText(builder));
        }
        if (!TextUtils.isEmpty(Builder.getNevativeBtnText(builder))) {
            btnNeg.setText(Builder.getNevativeBtnText(builder));
            btnNeg.setContentDescription(Builder.getNevativeBtnText(builder));
        }
        // cancleAble defaults to false, so unless setCancleAble(true) is called, back and outside
        // touches leave the dialog open and only the buttons close it.
        this.setCancelable(Builder.isCancleAble(builder));
        this.setCanceledOnTouchOutside(Builder.isCancleAble(builder));
    }

    public interface ActionSheetCallback {
        void done();

        void cancel();
    }

    public static class Builder {
        private String title;
        private String message;
        private String positiveBtnText;
        private String nevativeBtnText;
        private boolean cancleAble;
        private ActionSheetCallback mCallback;

        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Package-level static accessors that let the dialog constructor and click handlers read
         * the builder's private fields.
         */
        static boolean isCancleAble(Builder builder) {
            return builder.cancleAble;
        }

        static ActionSheetCallback getCallback(Builder builder) {
            return builder.mCallback;
        }

        static String getMessage(Builder builder) {
            return builder.message;
        }

        static String getNevativeBtnText(Builder builder) {
            return builder.nevativeBtnText;
        }

        static String getPositiveBtnText(Builder builder) {
            return builder.positiveBtnText;
        }

        static String getTitle(Builder builder) {
            return builder.title;
        }

        public Builder setCallback(ActionSheetCallback callback) {
            mCallback = callback;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;

        }

        public Builder setNevativeBtnText(String nevativeBtnText) {
            this.nevativeBtnText = nevativeBtnText;
            return this;
        }

        public Builder setCancleAble(boolean cancleAble) {
            this.cancleAble = cancleAble;
            return this;
        }

        /**
         * Each call creates a new dialog over the same builder, so all dialogs built from it share
         * its callback.
         */
        public CommonActionSheetDialog build() {
            return new CommonActionSheetDialog(mContext, this);
        }
    }
}
