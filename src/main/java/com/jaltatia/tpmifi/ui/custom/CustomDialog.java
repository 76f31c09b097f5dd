/*
 * Dialog shell whose nested Builder collects a title, a message or custom content view, and two
 * optional buttons with listeners and colors, then inflates them into one layout on each create
 * call. A null or empty button label hides that button, and a message takes precedence over a
 * custom content view. The builder's dismiss flag links the click handlers to the dismiss
 * listener: a button click sets it before dismissing, and the dismiss listener calls the negative
 * listener only while it is unset, then clears it. create() closes the dialog on either button,
 * while create(boolean) and build(boolean) can keep it open after a positive tap.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;

public class CustomDialog extends Dialog {

    /**
     * Applies the CustomDialog theme; the builder sets the content afterwards.
     */
    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public static class Builder {
        private Context mContext;
        /**
         * A null or empty string hides its element: an empty title hides the title view, and an
         * empty button label hides the button.
         */
        private String mTitleStr = null;
        private String mMessageStr = null;
        private String mPositiveBtnStr = null;
        private String mNegativeBtnStr = null;
        /**
         * Used only when no message is set; it is moved into the dialog and detached from any
         * parent it already has.
         */
        private View mContentView = null;
        /**
         * -1 means keep the layout's text color. Opaque white is also the int -1, so that color
         * cannot be applied through these fields.
         */
        private int mPositiveBtnTextColor = -1;
        private int mNegativeBtnTextColor = -1;
        /**
         * Either listener may be null; the negative one also handles dismissals not caused by a
         * button.
         */
        private DialogInterface.OnClickListener mPositiveBtnClickListener =
                null;
        private DialogInterface.OnClickListener mNegativeBtnClickListener =
                null;
        /**
         * Builder state shared by every dialog this builder creates; it tells the dismiss listener
         * whether a button click closed the dialog.
         */
        private boolean mIsDismissFromPositive;

        public Builder(Context context) {
            mContext = context;
            mIsDismissFromPositive = false;
        }

        /**
         * Same as create(clickToDismiss); show() does not come through here and always uses
         * create().
         */
        public CustomDialog build(final boolean clickToDismiss) {
            return this.create(clickToDismiss);
        }

        /**
         * Inflates a fresh layout and a new dialog on every call; both buttons close the dialog
         * after running their listeners.
         */
        public CustomDialog create() {
            LayoutInflater inflater =
                    (LayoutInflater)mContext
                            .getSystemService(
                                    Context.LAYOUT_INFLATER_SERVICE);
            // Final so the click handlers and the dismiss listener below can capture it.
            final CustomDialog dialog = new CustomDialog(mContext);
            // Inflated without a parent, so the root's size comes from the layout params passed to
            // setContentView at the end.
            View layout = inflater.inflate(R.layout.dialog, null);
            TextView title = (TextView)layout
                    .findViewById(R.id.dialog_title_txt);

            // GONE, not INVISIBLE, so an absent title takes no space.
            if (mTitleStr != null
                    && mTitleStr.length() != 0) {
                title.setText(mTitleStr);
                title.setVisibility(View.VISIBLE);
            }
            else {
                title.setVisibility(View.GONE);
            }

            Button positveButton = (Button)layout
                    .findViewById(R.id.dialog_positive_btn);

            if (mPositiveBtnStr != null
                    && mPositiveBtnStr.length() != 0) {
                // The color is applied only when one was given through the three-argument setter.
                if (mPositiveBtnTextColor != -1) {
                    positveButton.setTextColor(mPositiveBtnTextColor);
                }
                positveButton.setText(mPositiveBtnStr);
                positveButton
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener runs before dismiss(), while the dialog is still
                                // showing; without a listener the tap only closes the dialog.
                                if (mPositiveBtnClickListener != null) {
                                    mPositiveBtnClickListener.
                                            onClick(dialog,
                                                    DialogInterface.BUTTON_POSITIVE);
                                }
                                // Set before dismiss() so the dismiss listener sees it and does
                                // not also call the negative listener after a positive tap.
                                mIsDismissFromPositive = true;
                                dialog.dismiss();
                            }
                        });
            }
            else {
                // Hiding either button also hides the shared divider, so a lone button shows no
                // separator.
                positveButton.setVisibility(View.GONE);
                layout.findViewById(R.id.dialog_button_divider)
                        .setVisibility(View.GONE);
            }

            Button negativeButton = (Button)layout
                    .findViewById(R.id.dialog_negative_btn);

            if (mNegativeBtnStr != null
                    && mNegativeBtnStr.length() != 0) {
                if (mNegativeBtnTextColor != -1) {
                    negativeButton
                            .setTextColor(mNegativeBtnTextColor);
                }
                negativeButton.setText(mNegativeBtnStr);
                negativeButton
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mNegativeBtnClickListener != null) {
                                    mNegativeBtnClickListener.
                                            onClick(dialog,
                                                    DialogInterface.BUTTON_NEGATIVE);
                                }
                                // The negative tap sets the same flag as the positive one, marking
                                // this dismissal as caused by a button.
                                mIsDismissFromPositive = true;
                                dialog.dismiss();
                            }
                        });
            }
            else {
                negativeButton.setVisibility(View.GONE);
                layout.findViewById(R.id.dialog_button_divider)
                        .setVisibility(View.GONE);
            }

            TextView content = (TextView)layout
                    .findViewById(R.id.dialog_content_text);

            // A non-empty message goes to the text view and the custom content view is ignored;
            // the content view is swapped in only when there is no message.
            if (mMessageStr != null
                    && mMessageStr.length() != 0) {
                content.setText(mMessageStr);
            }
            else if (mContentView != null) {
                LinearLayout contentView = (LinearLayout)layout
                        .findViewById(R.id.dialog_content_view);
                // Clears the layout's default children so the custom view becomes the only
                // content.
                contentView.removeAllViews();
                // A view can have only one parent, and addView would throw IllegalStateException
                // if it were still attached elsewhere, for example to a dialog built earlier from
                // this builder.
                if (mContentView.getParent() != null) {
                    ((ViewGroup)mContentView.getParent()).removeView(mContentView);
                }
                contentView.addView(mContentView,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Any dismissal not caused by a button, whether by back or outside touch, reaches the
            // negative listener here. After a negative tap, that listener is called once, from
            // the click.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The flag is reset after each dismissal, so later dialogs from the same
                    // builder are not affected.
                    if (!mIsDismissFromPositive) {
                        if (mNegativeBtnClickListener != null) {
                            mIsDismissFromPositive = false;
                            mNegativeBtnClickListener.
                                    onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                    mIsDismissFromPositive = false;
                }
            });
            // Width comes from the dialog_width dimension in pixels, and height wraps the content.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    mContext.getResources()
                            .getDimensionPixelSize(
                                    R.dimen.dialog_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        /**
         * Like create(), but with false the positive button runs its listener without closing the
         * dialog, for example to validate input first.
         */
        public CustomDialog create(final boolean clickToDismiss) {
            // Builds the same layout as create(); only the positive click handler differs.
            LayoutInflater inflater =
                    (LayoutInflater)mContext
                            .getSystemService(
                                    Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(mContext);
            View layout = inflater.inflate(R.layout.dialog, null);
            TextView title = (TextView)layout
                    .findViewById(R.id.dialog_title_txt);

            if (mTitleStr != null
                    && mTitleStr.length() != 0) {
                title.setText(mTitleStr);
                title.setVisibility(View.VISIBLE);
            }
            else {
                title.setVisibility(View.GONE);
            }

            Button positveButton = (Button)layout
                    .findViewById(R.id.dialog_positive_btn);

            if (mPositiveBtnStr != null
                    && mPositiveBtnStr.length() != 0) {
                if (mPositiveBtnTextColor != -1) {
                    positveButton.setTextColor(mPositiveBtnTextColor);
                }
                positveButton.setText(mPositiveBtnStr);
                positveButton
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mPositiveBtnClickListener != null) {
                                    mPositiveBtnClickListener.
                                            onClick(dialog,
                                                    DialogInterface.BUTTON_POSITIVE);
                                }
                                // The flag is set only when the click closes the dialog, so a
                                // later back press on a dialog that stays open still reaches the
                                // negative listener from the dismiss path.
                                if (clickToDismiss) {
                                    mIsDismissFromPositive = true;
                                    dialog.dismiss();
                                }
                            }
                        });
            }
            else {
                positveButton.setVisibility(View.GONE);
                layout.findViewById(R.id.dialog_button_divider)
                        .setVisibility(View.GONE);
            }

            Button negativeButton = (Button)layout
                    .findViewById(R.id.dialog_negative_btn);

            if (mNegativeBtnStr != null
                    && mNegativeBtnStr.length() != 0) {
                if (mNegativeBtnTextColor != -1) {
                    negativeButton
                            .setTextColor(mNegativeBtnTextColor);
                }
                negativeButton.setText(mNegativeBtnStr);
                negativeButton
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mNegativeBtnClickListener != null) {
                                    mNegativeBtnClickListener.
                                            onClick(dialog,
                                                    DialogInterface.BUTTON_NEGATIVE);
                                }
                                // Unlike the positive button, this one ignores clickToDismiss and
                                // always closes the dialog.
                                mIsDismissFromPositive = true;
                                dialog.dismiss();
                            }
                        });
            }
            else {
                negativeButton.setVisibility(View.GONE);
                layout.findViewById(R.id.dialog_button_divider)
                        .setVisibility(View.GONE);
            }

            TextView content = (TextView)layout
                    .findViewById(R.id.dialog_content_text);

            if (mMessageStr != null
                    && mMessageStr.length() != 0) {
                content.setText(mMessageStr);
            }
            else if (mContentView != null) {
                LinearLayout contentView = (LinearLayout)layout
                        .findViewById(R.id.dialog_content_view);
                contentView.removeAllViews();
                if (mContentView.getParent() != null) {
                    ((ViewGroup)mContentView.getParent()).removeView(mContentView);
                }
                contentView.addView(mContentView,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Same dismiss handling as in create(): the negative listener runs for any dismissal
            // made while the flag is unset, and the flag is then cleared for the next dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!mIsDismissFromPositive) {
                        if (mNegativeBtnClickListener != null) {
                            mIsDismissFromPositive = false;
                            mNegativeBtnClickListener.
                                    onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                    mIsDismissFromPositive = false;
                }
            });
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    mContext.getResources()
                            .getDimensionPixelSize(
                                    R.dimen.dialog_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        /**
         * Uses create(), so both buttons always close the dialog; a caller that needs
         * clickToDismiss false must call create(false) and show the result itself.
         */
        public CustomDialog show() {
            CustomDialog dialog = this.create();
            dialog.show();
            return dialog;
        }

        public Builder setContentView(View v) {
            mContentView = v;
            return this;
        }

        public Builder setMessage(String message) {
            mMessageStr = message;
            return this;
        }

        /**
         * Replaces both label and listener; a null listener keeps the button, and a tap then only
         * closes the dialog.
         */
        public Builder setNegativeButton(String nBtnStr,
                                         DialogInterface.OnClickListener clickEvent) {
            mNegativeBtnStr = nBtnStr;
            mNegativeBtnClickListener = clickEvent;
            return this;
        }

        /**
         * The color is stored first and survives later calls of the two-argument overload, which
         * never reset it.
         */
        public Builder setNegativeButton(String nBtnStr,
                                         DialogInterface.OnClickListener clickEvent, int color) {
            mNegativeBtnTextColor = color;
            return setNegativeButton(nBtnStr, clickEvent);
        }

        public Builder setPositiveButton(String pBtnStr,
                                         DialogInterface.OnClickListener clickEvent) {
            mPositiveBtnStr = pBtnStr;
            mPositiveBtnClickListener = clickEvent;
            return this;
        }

        public Builder setPositiveButton(String pBtnStr,
                                         DialogInterface.OnClickListener clickEvent, int color) {
            mPositiveBtnTextColor = color;
            return setPositiveButton(pBtnStr, clickEvent);
        }

        public Builder setTitle(String titleStr) {
            mTitleStr = titleStr;
            return this;
        }

        /**
         * Getter & setter *
         */

        static boolean isDismissFromPositive(Builder builder) {
            return builder.mIsDismissFromPositive;
        }

        static DialogInterface.OnClickListener getNegativeBtnClickListener(Builder builder) {
            return builder.mNegativeBtnClickListener;
        }

        static DialogInterface.OnClickListener getPositiveBtnClickListener(Builder builder) {
            return builder.mPositiveBtnClickListener;
        }

        /**
         * Setting the flag to true before a dialog from this builder is dismissed stops its
         * dismiss listener from calling the negative listener that one time, since the listener
         * clears the flag afterwards.
         */
        static void setDismissFromPositive(Builder builder, boolean b) {
            builder.mIsDismissFromPositive = b;
        }
    }
}
