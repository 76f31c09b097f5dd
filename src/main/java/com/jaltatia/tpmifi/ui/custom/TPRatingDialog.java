/*
 * Builds and shows a dialog holding a rating bar and a close button. Settings go into Builder, and
 * its build calls the private constructor, which sets the layout first; init then reads the
 * builder and wires the cancel behavior, the rating listener, accessibility actions on the bar and
 * the close click. Choosing a cancel listener makes the dialog cancelable, and the screen reader
 * description reads the current rating each time through getRatingString.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.jaltatia.tpmifi.R;

import accessibility.ClickBinder;

public class TPRatingDialog extends Dialog {
    private TPRatingBar          mRatingBar;

    private OnCloseClickListener mOnCloseClickListener;

    /**
     * Without any setter call the dialog is not cancelable and has no listeners.
     */
    public static class Builder {
        private Context                    context;
        private boolean                    cancelable;
        private DialogInterface.OnCancelListener onCancelListener;
        private OnCloseClickListener       onCloseClickListener;
        private TPRatingBar.OnRatingChangeListener onRatingChangeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public TPRatingDialog build() {
            return new TPRatingDialog(context, this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * A non-null listener also makes the dialog cancelable, while null is ignored and leaves
         * both values as they were. A later setCancelable(false) still wins for cancelable but
         * keeps the listener.
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            if (onCancelListener != null) {
                this.cancelable = true;
                this.onCancelListener = onCancelListener;
            }
            return this;
        }

        /**
         * Null is ignored, so an earlier listener stays.
         */
        public Builder setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
            if (onCloseClickListener != null) {
                this.onCloseClickListener = onCloseClickListener;
            }
            return this;
        }

        /**
         * Unlike the other setters, null is stored and clears an earlier listener.
         */
        public Builder setOnRatingChangeListener(TPRatingBar.OnRatingChangeListener onRatingChangeListener) {
            this.onRatingChangeListener = onRatingChangeListener;
            return this;
        }
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    private TPRatingDialog(Context context, Builder builder) {
        super(context, R.style.TPRatingDialog);

        // The layout must be set before init, because init looks up the rating bar and close
        // button by id.
        setContentView(R.layout.dlg_rating);
        init(builder);
    }

    /**
     * The accessibility lambdas capture the builder and read onRatingChangeListener when an action
     * runs. A later change to the builder therefore reaches those actions but not the bar's own
     * listener set here.
     */
    private void init(final Builder builder) {
        boolean cancelable = builder.cancelable;

        // The same flag controls cancelling by the back key and by touching outside.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        if (cancelable) {
            DialogInterface.OnCancelListener onCancelListener = builder.onCancelListener;
            setOnCancelListener(onCancelListener);
        }

        mRatingBar = (TPRatingBar) findViewById(R.id.dlg_rating_rating_bar);
        if (builder.onRatingChangeListener != null) {
            mRatingBar.setOnRatingChangeListener(builder.onRatingChangeListener);
        }

        // The accessibility actions let screen readers set 1 to 5 stars directly. Each action sets
        // the bar first and then calls the listener directly again. Since the bar also notifies
        // its own listener on a change, the same listener can hear the same rating twice. Without
        // a rating listener from the builder, these actions only set the bar.
        ClickBinder.with(mRatingBar).asButton()
                .description(() -> ClickBinder.join(getContext().getString(R.string.app_star_rating), getRatingString()))
                .hint(() -> getContext().getString(R.string.app_star_rating_hint))
                .addAction(R.string.app_rate_stars5, getContext().getString(R.string.app_rate_stars5), () -> {
                    mRatingBar.setRating(5, true);
                    // If the bar already shows 5, the setRating call above fires nothing, so this
                    // call is then the only one the listener gets.
                    if (builder.onRatingChangeListener != null) (builder.onRatingChangeListener).onRatingChange(mRatingBar, 5, true);
                    return null;
                }).addAction(R.string.app_rate_stars4, getContext().getString(R.string.app_rate_stars4), () -> {
                    mRatingBar.setRating(4, true);
                    if (builder.onRatingChangeListener != null) (builder.onRatingChangeListener).onRatingChange(mRatingBar, 4, true);
                    return null;
                })
                .addAction(R.string.app_rate_stars3, getContext().getString(R.string.app_rate_stars3), () -> {
                    mRatingBar.setRating(3, true);
                    if (builder.onRatingChangeListener != null) (builder.onRatingChangeListener).onRatingChange(mRatingBar, 3, true);
                    return null;
                })
                .addAction(R.string.app_rate_stars2, getContext().getString(R.string.app_rate_stars2), () -> {
                    mRatingBar.setRating(2, true);
                    if (builder.onRatingChangeListener != null) (builder.onRatingChangeListener).onRatingChange(mRatingBar, 2, true);
                    return null;
                })
                .addAction(R.string.app_rate_star1, getContext().getString(R.string.app_rate_star1), () -> {
                    mRatingBar.setRating(1, true);
                    if (builder.onRatingChangeListener != null) (builder.onRatingChangeListener).onRatingChange(mRatingBar, 1, true);
                    return null;
                });
        if (builder.onCloseClickListener != null) {
            mOnCloseClickListener = builder.onCloseClickListener;
        }

        findViewById(R.id.dlg_rating_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the close listener runs with the dialog already dismissed.
                dismiss();
                if (mOnCloseClickListener != null) {
                    mOnCloseClickListener.onCloseClick();
                }
            }
        });
        ClickBinder.with(findViewById(R.id.dlg_rating_close)).asButton();

        // Attaches the cancel listener whatever the cancelable flag, so a listener kept after
        // setCancelable(false) is still set.
        if (builder.onCancelListener != null) {
            DialogInterface.OnCancelListener onCancelListener = builder.onCancelListener;
            setOnCancelListener(onCancelListener);
        }
    }

    /**
     * Builds the spoken rating. 0 gives the zero-star text, 1 the one-star text, and any other
     * value the formatted text with its number, so 4 gives app_rate_stars filled with "4". A null
     * bar also gives the zero-star text.
     */
    private String getRatingString() {
        if (mRatingBar != null) {
            if (mRatingBar.getRating() == 0) {
                return getContext().getString(R.string.app_rate_star0);
            } else if (mRatingBar.getRating() == 1) {
                return getContext().getString(R.string.app_rate_star1);
            }
            return getContext().getString(R.string.app_rate_stars, String.valueOf(mRatingBar.getRating()));
        }
        return getContext().getString(R.string.app_rate_star0);
    }
}
