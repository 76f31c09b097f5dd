package callback;

import android.view.View;

/**
 * Long-click listener that a binding hands to its views; a long click is passed back to the
 * binding with the source id the binding gave this listener.
 */
public final class ItemLongClickListenerImpl implements View.OnLongClickListener {

    private final ItemLongClickCallback mListener;

    private final int mSourceId;

    public ItemLongClickListenerImpl(ItemLongClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onLongClick(View callbackArg_0) {
        // The result is what the view reports, so true consumes the long click and stops further
        // handling.
        return mListener.onItemLongClickInternal(mSourceId, callbackArg_0);
    }

    public interface ItemLongClickCallback {
        boolean onItemLongClickInternal(int sourceId, View callbackArg_0);
    }
}
