package callback;

import android.view.View;

/**
 * Click listener that a binding hands to its views; a click is passed back to the binding with the
 * source id the binding gave this listener.
 */
public final class BindingClickListener implements View.OnClickListener {

    private final ClickActionListener mListener;

    private final int mSourceId;

    public BindingClickListener(ClickActionListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        // The source id tells the binding which of its views was clicked, so one listener class
        // serves every view.
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickActionListener {
        void onClick(int sourceId, View callbackArg_0);
    }

    public interface OnClickActionListener extends ClickActionListener {
    }
}
