/*
 * A RecyclerView adapter listing TrafficStats entries as folder rows or selectable file rows.
 * Entries whose getCount() is 4 are folders; every other entry is a file that can be selected.
 * Selection is a list of entry names in mSelectFilePath plus a running byte total in
 * mSelectFileSize, both changed by row clicks, selectAll and deselectAll. Each change reports the
 * fixed file count and the current selection size to mOnCheckListener. File rows are shown through
 * a data-binding view model: onBindViewHolder writes that model's fields instead of setting views
 * directly.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.R;

import java.util.ArrayList;

import app.databinding.BaseFileChooserBinding;
import app.velrero.ItemBindings;
import app.util2.AppUtils;
import app.util2.FileUtils;
import model.TrafficStats;

public class FileChooserAdapter extends ChooserAdapter {

    private static final int ITEM_TYPE_DIR = 0;
    private static final int ITEM_TYPE_FILE = 1;

    /**
     * Counted once in the constructor, so it does not follow later changes to the list.
     */
    private int mFileCount;

    public FileChooserAdapter(Context context, ArrayList<TrafficStats> files) {
        super(context,files);
        mContext = context;
        this.mFiles = files;
        mInflater = LayoutInflater.from(mContext);
        mSelectFilePath = new ArrayList<>();
        // Must run after mFiles is assigned, because it iterates that list.
        setFileCount();
    }

    private void setFileCount() {
        for(TrafficStats file : mFiles){
            if (file.getCount() != 4) {
                mFileCount ++;
            }
        }
    }

    @Override
    public void selectAll() {
        mSelectFilePath.clear();
        mSelectFileSize = 0L;
        for (TrafficStats file : mFiles) {
            if (file.getCount() != 4) {
                mSelectFilePath.add(file.getName());
                mSelectFileSize += file.getTxBytes();
            }
        }
        if (mOnCheckListener != null){
            mOnCheckListener.onCheckChange(mFileCount,mSelectFilePath.size());
        }
        notifyDataSetChanged();
    }

    @Override
    public void deselectAll() {
        mSelectFilePath.clear();
        mSelectFileSize = 0L;
        if (mOnCheckListener != null){
            mOnCheckListener.onCheckChange(mFileCount,mSelectFilePath.size());
        }
        notifyDataSetChanged();
    }

    @Override
    public ArrayList<String> getSelectFilePaths() {
        return mSelectFilePath;
    }

    @Override
    public int getItemViewType(int position) {
        if (mFiles.get(position).getCount() == 4){
            return ITEM_TYPE_DIR;
        } else {
            return ITEM_TYPE_FILE;
        }
    }

    @Override
    public int getItemCount() {
        return mFiles == null ? 0 : mFiles.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final TrafficStats file = mFiles.get(position);
        int type = getItemViewType(position);
        if (type == ITEM_TYPE_DIR){
            final FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            folderViewHolder.name.setText(file.getAddress());
            ((FolderViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(folderViewHolder.itemView,holder.getAdapterPosition());
                    }
                }
            });
            if (position == mFiles.size() - 1){
                folderViewHolder.bottomLine.setVisibility(View.GONE);
            }
        } else {//文件
            final FileViewHolder fileViewHolder = (FileViewHolder) holder;

            int type2 = file.getCount();
            // The checked state is rebuilt from the name list on every bind, so recycled holders
            // do not keep another row's check mark.
            fileViewHolder.mViewModel.getChecked().set(mSelectFilePath.contains(file.getName()));
            fileViewHolder.mViewModel.getTitle().set(FileUtils.formatFileSize(file.getTxBytes()));//getTxBytes表示单位为byte的文件size
            fileViewHolder.mViewModel.getExtra().set(AppUtils.formatDateTime(file.getRxBytes()));
            if (position == mFiles.size() - 1){
                fileViewHolder.mViewModel.getVisible().set(false);
            }
            // Only the values 0 to 3 set an icon; any other value leaves the model's icon
            // unchanged.
            switch (type2){
                case 3:
                    fileViewHolder.mViewModel.getIcon().set(mContext.getResources().getDrawable(R.drawable.sd_picture));
                    break;
                case 2:
                    fileViewHolder.mViewModel.getIcon().set(mContext.getResources().getDrawable(R.drawable.sd_other));
                    break;
                case 1:
                    fileViewHolder.mViewModel.getIcon().set(mContext.getResources().getDrawable(R.drawable.sd_video));
                    break;
                case 0:
                    fileViewHolder.mViewModel.getIcon().set(mContext.getResources().getDrawable(R.drawable.sd_music));
                    break;
            }
            final String absPath = file.getName();
            
            ((FileViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() { // 点击切换选中状态
                @Override
                public void onClick(View v) {
                    // Matching is by name, so entries that share a name are selected and
                    // deselected together.
                    if (mSelectFilePath.contains(absPath)) {
                        fileViewHolder.mViewModel.getChecked().set(false);
                        mSelectFilePath.remove(absPath);
                        mSelectFileSize -= file.getTxBytes();
                    } else {
                        fileViewHolder.mViewModel.getChecked().set(true);
                        mSelectFilePath.add(absPath);
                        mSelectFileSize += file.getTxBytes();
                    }
                    if (mOnCheckListener != null){
                        mOnCheckListener.onCheckChange(mFileCount,mSelectFilePath.size());
                    }

                }
            });
            fileViewHolder.mViewModel.getSubtitle().set(file.getAddress());
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view types match getItemViewType, so folder rows use a plain inflated layout and
        // file rows use a data-binding layout.
        if (viewType == ITEM_TYPE_DIR){
            return new FolderViewHolder(mInflater.inflate(R.layout.item_file_chooser_folder,parent,false));
        } else {
            BaseFileChooserBinding fileChooserBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_file_chooser_new, parent, false);
            return new FileViewHolder(fileChooserBinding);
        }

    }

    public class FolderViewHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private View bottomLine;

        public FolderViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.file_chooser_name);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }


    public class FileViewHolder extends RecyclerView.ViewHolder {// recycleView的Holder

        private BaseFileChooserBinding mBinding;
        private ItemBindings mViewModel;

        /**
         * Attaches a new view model to the binding once, and onBindViewHolder later updates that
         * same model for each row.
         */
        public FileViewHolder(BaseFileChooserBinding binding){
            super(binding.getRoot());
            mBinding = binding;
            mViewModel = new ItemBindings();
            mBinding.setViewModel(mViewModel);
        }

        public BaseFileChooserBinding getmBinding() {
            return mBinding;
        }

        public ItemBindings getmViewModel() {
            return mViewModel;
        }
    }
}
