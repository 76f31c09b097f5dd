/*
 * Binds an array of FTP listing entries to list rows and keeps the checked rows in one set of row
 * indexes. setItems replaces the entries and setEditMode switches modes, and both clear the
 * checks. Taps in edit mode, selectAll and deselectAll change the set and report it through
 * notifyCheckChange. The checked indexes are positions in the current array, so they only hold
 * until the next setItems.
 */
package com.jaltatia.tpmifi.ui.sdsharing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.R;

import java.util.HashSet;
import java.util.Set;

import app.ui.FileKind;
import app.util2.FileUtils;
import it.sauronsoftware.ftp4j.FTPFile;

/**
 * Rows of an SD card folder listing. In edit mode a tap checks or unchecks a row and the listener
 * hears the item count, the checked count and the checked folders; otherwise a tap opens the row
 * and the row's menu button asks for its actions.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {

    public interface OnFileActionListener {
        void onMenuClick(View view, int position, FileKind type);

        void onFileListCheckChange(int count, int selected, int total);

        void onItemClick(View view, int position);
    }

    private final LayoutInflater inflater;
    private final OnFileActionListener listener;
    private FTPFile[] files;
    private String path;
    private boolean editMode;
    /**
     * Positions of the checked rows. Toggling a row is a remove or an add of one index.
     */
    private final HashSet<Integer> selected = new HashSet<>();

    public FileListAdapter(Context context, FTPFile[] files, String path, OnFileActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.files = files;
        this.path = path;
        this.listener = listener;
    }

    /**
     * Clears the checks because the old positions would point at different entries of the new
     * array.
     */
    public void setItems(FTPFile[] files, String path) {
        this.files = files;
        this.path = path;
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * Drops all checks both when entering and when leaving edit mode. Unlike deselectAll, it does
     * not call the listener.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selected.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            selected.add(i);
        }
        notifyDataSetChanged();
        notifyCheckChange();
    }

    public void deselectAll() {
        selected.clear();
        notifyDataSetChanged();
        notifyCheckChange();
    }

    public int getSelectFileSize() {
        return selected.size();
    }

    /**
     * Returns a copy, so callers can keep or change it without touching the adapter's selection.
     */
    public Set<Integer> getSelectFileIndex() {
        return new HashSet<>(selected);
    }

    /**
     * Folders are recognised by their FTP type, and every other entry is classified from its file
     * name.
     */
    private static FileKind kindOf(FTPFile file) {
        return file.getType() == FTPFile.TYPE_DIRECTORY ? FileKind.DIRECTORY : FileUtils.getFileType(file.getName());
    }

    /**
     * Counts the checked entries that are directories, then reports the item count, the checked
     * count and that folder count. For example, 5 entries, all checked, with 2 folders among them
     * gives (5, 5, 2).
     */
    private void notifyCheckChange() {
        int folders = 0;
        for (int index : selected) {
            if (files[index].getType() == FTPFile.TYPE_DIRECTORY) {
                folders++;
            }
        }
        listener.onFileListCheckChange(getItemCount(), selected.size(), folders);
    }

    /**
     * Any kind not listed falls back to the generic file icon.
     */
    private static int iconOf(FileKind kind) {
        switch (kind) {
            case DIRECTORY:
                return R.drawable.sd_icon_folder;
            case IMAGE:
                return R.drawable.sd_icon_image;
            case VIDEO:
                return R.drawable.sd_icon_video;
            case MUSIC:
                return R.drawable.sd_icon_music;
            case DOCUMENT:
                return R.drawable.sd_icon_document;
            default:
                return R.drawable.sd_icon_file;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_sd_file, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FTPFile file = files[position];
        final FileKind kind = kindOf(file);
        holder.icon.setImageResource(iconOf(kind));
        holder.name.setText(file.getName());
        // Folders show no size text.
        holder.size.setText(kind == FileKind.DIRECTORY ? "" : FileUtils.formatFileSize(file.getSize()));
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(selected.contains(position));
        holder.more.setVisibility(editMode ? View.GONE : View.VISIBLE);
        // The position is read from the holder at tap time, not captured from the bound position,
        // so it stays right if rows move after binding.
        holder.more.setOnClickListener(v -> listener.onMenuClick(v, holder.getAdapterPosition(), kind));
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (editMode) {
                // remove returns false when the index was not checked, and then the index is
                // added. Either way, the box is then set from the set's new state.
                if (!selected.remove(index)) {
                    selected.add(index);
                }
                holder.check.setChecked(selected.contains(index));
                notifyCheckChange();
            } else {
                listener.onItemClick(v, index);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list.
        return files == null ? 0 : files.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView size;
        final CheckBox check;
        final ImageView more;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sd_file_icon);
            name = itemView.findViewById(R.id.sd_file_name);
            size = itemView.findViewById(R.id.sd_file_size);
            check = itemView.findViewById(R.id.sd_file_check);
            more = itemView.findViewById(R.id.sd_file_more);
        }
    }
}
