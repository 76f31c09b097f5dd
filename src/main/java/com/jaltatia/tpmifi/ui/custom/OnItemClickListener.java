package com.jaltatia.tpmifi.ui.custom;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when an item in RecyclerView has been clicked.
 *
 */
public interface OnItemClickListener {

    /**
     * Callback method to be invoked when an item in this RecyclerView has
     * been clicked.
     * 
     * @param view The itemView within the RecyclerView that was clicked (this
     *            will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     */
    void onItemClick(View view, int position);
}
