/*
 * Base RecyclerView adapter over a list of TrafficStats items that keeps a selection of item names
 * and a running byte total beside it. Subclasses supply the view holders and binding, using the
 * shared fields and listeners. selectAll and deselectAll rebuild the selection, report the counts
 * to the check listener and then redraw every row.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.TrafficStats;

public abstract class ChooserAdapter extends RecyclerView.Adapter {
    protected ArrayList<TrafficStats> mFiles;
    /**
     * Holds each selected item's getName() value; selectAll fills it, and deselectAll and
     * clearList empty it.
     */
    protected ArrayList<String> mSelectFilePath;
    /**
     * Sum of getTxBytes() over the selection; for two items with 100 and 250 bytes, selectAll
     * leaves 350.
     */
    protected long mSelectFileSize;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected OnItemClickListener mOnItemClickListener;
    protected OnCheckChangListener mOnCheckListener;

    public ChooserAdapter(Context context, ArrayList<TrafficStats> files) {
        mContext = context;
        mFiles = files;
        mInflater = LayoutInflater.from(context);
        mSelectFilePath = new ArrayList<String>();
    }

    /**
     * Empties only the name list; the byte total and the rows on screen are left as they are.
     */
    public void clearList() {
        if (mSelectFilePath != null) {
            mSelectFilePath.clear();
        }
    }

    /**
     * Resets both the names and the byte total, then reports (total rows, 0) to the check
     * listener.
     */
    public void deselectAll() {
        mSelectFilePath.clear();
        mSelectFileSize = 0;
        if (mOnCheckListener != null) {
            mOnCheckListener.onCheckChange(mFiles.size(), mSelectFilePath.size());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before setFiles supplies data.
        return mFiles == null ? 0 : mFiles.size();
    }

    public ArrayList<String> getSelectFilePaths() {
        return mSelectFilePath;
    }

    public long getSelectFileSize() {
        return mSelectFileSize;
    }

    /**
     * Clears first, so repeated calls do not duplicate names or double the total; with three items
     * the check listener receives (3, 3).
     */
    public void selectAll() {
        mSelectFilePath.clear();
        mSelectFileSize = 0;
        for (TrafficStats file : mFiles) {
            mSelectFilePath.add(file.getName());
            mSelectFileSize += file.getTxBytes();
        }
        if (mOnCheckListener != null) {
            mOnCheckListener.onCheckChange(mFiles.size(), mSelectFilePath.size());
        }
        notifyDataSetChanged();
    }

    public void setFiles(ArrayList<TrafficStats> files) {
        mFiles = files;
        notifyDataSetChanged();
    }

    public void setOnCheckListener(OnCheckChangListener listener) {
        mOnCheckListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnCheckChangListener {
        void onCheckChange(int total, int size);
    }
}
