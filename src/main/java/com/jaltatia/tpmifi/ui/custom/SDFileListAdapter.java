/*
 * RecyclerView adapter that lists an array of FTPFile entries with an icon and a name per row.
 * Outside edit mode a tap is forwarded to the item click listener. In edit mode a tap toggles that
 * row's position in a selection set and updates a count of selected directories, and every change
 * is reported as (total, selected, folders) to the check-change listener. setItems swaps the list
 * and leaves edit mode. setEditMode clears the selection and sets a refresh flag that lets
 * rebinding skip rows whose name has not changed.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.FileKind;
import app.util2.FileUtils;

import com.jaltatia.tpmifi.R;

import it.sauronsoftware.ftp4j.FTPFile;

import java.util.HashSet;
import java.util.Set;

public class SDFileListAdapter extends RecyclerView.Adapter<SDFileListAdapter.SDFileListViewHolder> {
    private FTPFile[] mFileList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickLister;
    private OnFileListCheckChangeListener mOnFileListCheckChangeListener;
    private String mCurrentPath;
    private Context mContext;
    private boolean mIsEdit;
    /**
     * Set to true by setEditMode and false by setItems; onBindViewHolder uses it with the row tag
     * to skip redrawing icon and name.
     */
    private boolean mIsEditModeRefresh;
    /**
     * Holds adapter positions, not files, so it only matches the current mFileList; every list or
     * mode change clears or replaces it.
     */
    private Set<Integer> mSelectFileIndex;
    /**
     * Number of directories among the selected positions, kept in step by selectAll, the tap
     * handler and every reset.
     */
    private int mFolderCheckCount;

    /**
     * fileList must be non-null, since getItemCount reads its length.
     */
    public SDFileListAdapter(Context context, FTPFile[] fileList, String currentPath) {
        mContext = context;
        mFileList = fileList;
        mCurrentPath = currentPath;
        mInflater = LayoutInflater.from(context);
        mSelectFileIndex = new HashSet<>();
    }

    /**
     * Returns the adapter's own set, so changes the caller makes alter the selection directly.
     */
    public Set<Integer> getSelectFileIndex() {
        return mSelectFileIndex;
    }

    public int getSelectFileSize() {
        return mSelectFileIndex.size();
    }

    /**
     * Clears the selection without calling the check-change listener; the caller learns of the
     * reset only through its own mode change.
     */
    public void setEditMode(boolean isEdit) {
        mIsEditModeRefresh = true;
        mFolderCheckCount = 0;
        mSelectFileIndex.clear();
        mIsEdit = isEdit;
        notifyDataSetChanged();
    }

    public void setItems(FTPFile[] fileList, String currentPath) {
        mIsEditModeRefresh = false;
        mIsEdit = false;
        mFolderCheckCount = 0;
        mFileList = fileList;
        mCurrentPath = currentPath;
        // A new set replaces the old one, so a set taken earlier from getSelectFileIndex keeps its
        // old positions.
        mSelectFileIndex = new HashSet<>();
        notifyDataSetChanged();
    }

    /**
     * Every position is selected and directories are counted; a list of 5 entries with 2
     * directories reports (5, 5, 2).
     */
    public void selectAll() {
        mFolderCheckCount = 0;
        mSelectFileIndex.clear();
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            mSelectFileIndex.add(i);
            if (mFileList[i].getType() == FTPFile.TYPE_DIRECTORY) {
                mFolderCheckCount++;
            }
        }
        if (mOnFileListCheckChangeListener != null) {
            mOnFileListCheckChangeListener.onFileListCheckChange(count, count, mFolderCheckCount);
        }
        notifyDataSetChanged();
    }

    /**
     * The listener is told the total and zero selected, so a list of 5 reports (5, 0, 0).
     */
    public void deselectAll() {
        mFolderCheckCount = 0;
        mSelectFileIndex.clear();
        notifyDataSetChanged();
        if (mOnFileListCheckChangeListener != null) {
            mOnFileListCheckChangeListener.onFileListCheckChange(getItemCount(), 0, 0);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickLister(OnItemLongClickListener onItemLongClickLister) {
        mOnItemLongClickLister = onItemLongClickLister;
    }

    public void setOnFileListCheckChangeListener(OnFileListCheckChangeListener onFileListCheckChangeListener) {
        mOnFileListCheckChangeListener = onFileListCheckChangeListener;
    }

    @Override
    public int getItemCount() {
        return mFileList.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final SDFileListViewHolder holder, int position) {
        final FTPFile file = mFileList[position];
        String fileName = file.getName();

        // The selection icon is set before the early return below, so entering or leaving edit
        // mode always refreshes it.
        if (!mIsEdit) {
            holder.mEditStateIcon.setVisibility(View.GONE);
        } else {
            holder.mEditStateIcon.setVisibility(View.VISIBLE);
            if (mSelectFileIndex.contains(position)) {
                holder.mEditStateIcon.setImageResource(R.drawable.multi_selected);
            } else {
                holder.mEditStateIcon.setImageResource(R.drawable.multi_unselected);
            }
        }

        // The tag holds the file name last bound to this row. During an edit-mode refresh a row
        // that still shows the same name keeps its icon, text and listeners from the earlier bind.
        String prevName = (String) holder.itemView.getTag();
        if (mIsEditModeRefresh && prevName != null && prevName.equals(fileName)) {
            return;
        }
        holder.itemView.setTag(fileName);

        // Directories get a folder icon; files are iconed by the kind found from the name, with a
        // null name treated as other.
        if (file.getType() == FTPFile.TYPE_DIRECTORY) {
            holder.fileType.setImageResource(R.drawable.sd_folder);
        } else {
            if (fileName == null) {
                holder.fileType.setImageResource(R.drawable.sd_file_other);
            } else {
                FileKind kind = FileUtils.getFileKind(fileName);
                switch (kind) {
                    case IMAGE:
                        String mimeType = FileUtils.getMimeType(fileName);
                        if (mimeType == null) {
                            holder.fileType.setImageResource(R.drawable.sd_file_picture);
                        } else {
                            String rootPath = FileUtils.getSdCardRoot(mContext);
                            if (rootPath == null) {
                                holder.fileType.setImageResource(R.drawable.sd_file_picture);
                            } else {
                                // The thumbnail path is built from the SD root and the file's full
                                // remote path and then mapped to a local path; a cached file there
                                // is decoded and shown, otherwise the generic picture icon is
                                // used.
                                String smallPath = FileUtils.toLocalPath(FileUtils.getThumbnailPath(rootPath, FileUtils.buildPath(mCurrentPath, fileName)));
                                if (FileUtils.isFileExists(smallPath)) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(smallPath);
                                    holder.fileType.setImageBitmap(bitmap);
                                } else {
                                    holder.fileType.setImageResource(R.drawable.sd_file_picture);
                                }
                            }
                        }
                        break;
                    case VIDEO:
                        holder.fileType.setImageResource(R.drawable.sd_file_video);
                        break;
                    case MUSIC:
                        holder.fileType.setImageResource(R.drawable.sd_file_music);
                        break;
                    case DOCUMENT:
                        holder.fileType.setImageResource(R.drawable.sd_file_document);
                        break;
                    default:
                        holder.fileType.setImageResource(R.drawable.sd_file_other);
                        break;
                }
            }
        }

        holder.fileName.setText(fileName);

        if (mOnItemLongClickLister != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is read when the click happens, so a row that has moved since
                    // binding reports its current position.
                    return mOnItemLongClickLister.onItemLongClick(holder.itemView, holder.getBindingAdapterPosition());
                }
            });
        }
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: in a list of 10 with one file selected, tapping an unselected folder
                // makes the set size 2 and the folder count 1, and the listener gets (10, 2, 1).
                if (mIsEdit) {
                    if (!mSelectFileIndex.contains(holder.getBindingAdapterPosition())) {
                        // Only this row's icon is changed, with no notify, so the list does not
                        // rebind.
                        holder.mEditStateIcon.setImageResource(R.drawable.multi_selected);
                        mSelectFileIndex.add(holder.getBindingAdapterPosition());
                        if (file.getType() == FTPFile.TYPE_DIRECTORY) {
                            mFolderCheckCount++;
                        }
                    } else {
                        holder.mEditStateIcon.setImageResource(R.drawable.multi_unselected);
                        mSelectFileIndex.remove(holder.getBindingAdapterPosition());
                        if (file.getType() == FTPFile.TYPE_DIRECTORY) {
                            mFolderCheckCount--;
                        }
                    }
                    if (mOnFileListCheckChangeListener != null) {
                        mOnFileListCheckChangeListener.onFileListCheckChange(getItemCount(), mSelectFileIndex.size(), mFolderCheckCount);
                    }
                } else if(mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getBindingAdapterPosition());
                }
            }
        });
    }

    @Override
    public SDFileListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SDFileListViewHolder(mInflater.inflate(R.layout.item_file_list, parent, false));
    }

    /**
     * Caches the type icon, name text and selection icon found in the item layout.
     */
    class SDFileListViewHolder extends RecyclerView.ViewHolder {
        ImageView fileType, mEditStateIcon;
        TextView fileName;

        public SDFileListViewHolder(View itemView) {
            super(itemView);
            fileType = (ImageView) itemView.findViewById(R.id.file_type);
            fileName = (TextView) itemView.findViewById(R.id.file_name);
            mEditStateIcon = (ImageView) itemView.findViewById(R.id.file_chooser_check_box);
        }
    }


    public interface OnFileListCheckChangeListener {
        /**
         * total is the item count, selectCount the selected positions and folderCount the
         * directories among them.
         */
        void onFileListCheckChange(int total, int selectCount, int folderCount);
    }
}
