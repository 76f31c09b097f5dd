package com.jaltatia.tpmifi.ui.custom;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when an item in RecyclerView has been long clicked.
 * 
 */
public interface OnItemLongClickListener {

    /**
     * Callback method to be invoked when an item in this RecyclerView has
     * been long clicked.
     * 
     * @param view The itemView within the RecyclerView that was clicked (this
     *            will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @return True if the long click action was handled, false otherwise.
     */
    boolean onItemLongClick(View view, int position);
}
