/*
 * Shows the chooser's pictures and keeps the selection held by ChooserAdapter. mSelectFilePath
 * holds the chosen paths and mSelectFileSize their summed sizes. The row's tap handler changes
 * both together and then reports the counts through mOnCheckListener.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltatia.tpmifi.R;

import java.io.File;
import java.util.ArrayList;

import model.TrafficStats;

/**
 * The picture grid of the file chooser: a tap checks or unchecks a picture (its path is getName(),
 * its size getTxBytes()).
 */
public class ImageChooserAdapter extends ChooserAdapter {

    public ImageChooserAdapter(Context context, ArrayList<TrafficStats> files) {
        super(context, files);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id does not stay with its picture when the list changes.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row's views
        // are looked up again on each bind.
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_image_chooser, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TrafficStats file = mFiles.get(position);
        ImageView image = holder.itemView.findViewById(R.id.image_chooser_image);
        final ImageView check = holder.itemView.findViewById(R.id.image_chooser_check);
        Glide.with(mContext).load(new File(file.getName())).into(image);
        // The icon is read from the shared selection, so a recycled row shows the state of the
        // picture now bound to it.
        check.setImageResource(mSelectFilePath.contains(file.getName()) ? R.drawable.multi_selected : R.drawable.multi_unselected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Path and size change together so that mSelectFileSize stays the sum of the
                // selected pictures' getTxBytes(); the contains check keeps a path from being
                // added twice.
                if (mSelectFilePath.contains(file.getName())) {
                    mSelectFilePath.remove(file.getName());
                    mSelectFileSize -= file.getTxBytes();
                } else {
                    mSelectFilePath.add(file.getName());
                    mSelectFileSize += file.getTxBytes();
                }
                check.setImageResource(mSelectFilePath.contains(file.getName()) ? R.drawable.multi_selected : R.drawable.multi_unselected);
                if (mOnCheckListener != null) {
                    // Reports the total number of pictures and how many of them are selected.
                    mOnCheckListener.onCheckChange(mFiles.size(), mSelectFilePath.size());
                }
            }
        });
    }
}
