/*
 * Builds a bottom-anchored dialog that lists album groups in a vertical RecyclerView and passes
 * the chosen entry to a listener set by the caller. Callers set the folder list, cancel flag and
 * callback on a Builder, then call create(). create() inflates the layout, sizes the window from
 * the list length and applies the window animation style.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.R;

import java.util.ArrayList;

import app.ui.AlbumAdapter;
import app.ui.AlbumChooseListener;
import app.ui.AlbumGroup;

import app.util2.AppUtils;

public class AlbumChooseDialog extends Dialog {
    public AlbumChooseDialog(Context context) {
        super(context);
    }

    public AlbumChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AlbumChooseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder{
        private Context mContext;
        /**
         * Defaults to false, so unless setCancleAble(true) is called the dialog ignores both the
         * back key and taps outside it.
         */
        private boolean cancleAble;
        private ArrayList<AlbumGroup> imageFolders;

        private AlbumChooseListener mCallback;
        public Builder(Context context) {
            mContext = context;
        }

        public AlbumChooseDialog create() {
            final AlbumChooseDialog dialog = new AlbumChooseDialog(mContext, R.style.TPDatePickerDialog);
            View v = LayoutInflater.from(mContext).inflate(R.layout.album_choose_layout, null);
            RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.album_rv);
            // The listener reads mCallback when an item is chosen, not when create() runs, so a
            // callback set after create() is still used. With no callback set, the choice is
            // dropped.
            AlbumAdapter adapter = new AlbumAdapter(mContext, imageFolders, new AlbumChooseListener() {
                @Override
                public void chooseAlbum(int dictionary) {
                    if (mCallback != null)
                        mCallback.chooseAlbum(dictionary);
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            Window window = dialog.getWindow();
            // Clears the decor view padding so the MATCH_PARENT width reaches both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp =  window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // More than four groups cap the height at 320dp and the list scrolls inside it. For
            // example, 5 groups give 320dp, while 4 groups or a null list let the window wrap its
            // content.
            if (imageFolders != null && imageFolders.size() > 4) {
                lp.height = AppUtils.dpToPx(mContext, 320.0F);
            } else {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DlgAnimationBottom);

            dialog.setContentView(v);
            dialog.setCanceledOnTouchOutside(cancleAble);
            dialog.setCancelable(cancleAble);
            return dialog;
        }

        public Builder setCancleAble(boolean cancleAble) {
            this.cancleAble = cancleAble;
            return this;
        }

        public Builder setImageFolders(ArrayList<AlbumGroup> imageFolders) {
            this.imageFolders = imageFolders;
            return this;
        }

        public Builder setmCallback(AlbumChooseListener mCallback) {
            this.mCallback = mCallback;
            return this;
        }
    }
}
