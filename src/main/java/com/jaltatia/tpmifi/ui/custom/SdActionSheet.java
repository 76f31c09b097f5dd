/*
 * Dialog that slides up from the bottom and lists action sheet items in a RecyclerView, as a grid
 * or a single column. The Builder collects the items, the layout type, the column count and the
 * cancel flag. create then inflates the layout for that type, attaches an adapter and a layout
 * manager, and sizes the window to full width at the bottom of the screen.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActionSheetAdapter;
import app.ui.ActionSheetItem;

import com.jaltatia.tpmifi.R;

import java.util.List;

public class SdActionSheet extends Dialog {
    public SdActionSheet(Context context) {
        super(context);
    }

    public SdActionSheet(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SdActionSheet(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public static class Builder {

        private Context context;
        private List<ActionSheetItem> actionSheetItemList;
        /**
         * Left unset, the type is null, and create then uses the linear layout and adapter.
         */
        private ActionSheetType actionSheetType;
        /**
         * Used only for GRID as the span count; GridLayoutManager rejects values below 1, so it
         * must be set for grid sheets.
         */
        private int divideNum;
        /**
         * Defaults to false, so the sheet cannot be dismissed by back or an outside touch unless
         * this is set.
         */
        private boolean cancleAble;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setActionSheetItems(List<ActionSheetItem> items) {
            this.actionSheetItemList = items;
            return this;
        }

        public Builder setActionSheetType(ActionSheetType actionSheetType) {
            this.actionSheetType = actionSheetType;
            return this;
        }

        public Builder setDivideNum(int divideNum) {
            this.divideNum = divideNum;
            return this;
        }

        public Builder setCancleAble(boolean cancleAble) {
            this.cancleAble = cancleAble;
            return this;
        }


        public SdActionSheet create() {
            // The dialog is created with the TPDatePickerDialog theme.
            SdActionSheet actionSheet = new SdActionSheet(context,R.style.TPDatePickerDialog);
            View view ;

            // Each type has its own layout file, but both must contain a RecyclerView with id
            // action_sheet_rv.
            if (actionSheetType == ActionSheetType.GRID) {
                 view = LayoutInflater.from(context).inflate(R.layout.action_sheet, null);
            } else {
                 view = LayoutInflater.from(context)
                        .inflate(R.layout.action_sheet1, null);
            }

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.action_sheet_rv);
            if (actionSheetType == ActionSheetType.GRID) {
                recyclerView.setAdapter(new ActionSheetAdapter(context, actionSheetItemList, ActionSheetType.GRID));
                recyclerView.setLayoutManager(new GridLayoutManager(context,divideNum));
            } else {
                recyclerView.setAdapter(new ActionSheetAdapter(context, actionSheetItemList, ActionSheetType.LINEAR));
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            }
                Window window = actionSheet.getWindow();
            // With the decor padding removed and the width set to MATCH_PARENT, the sheet spans
            // the screen edge to edge; the height wraps its content.
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            // Gravity and the bottom animation style make the sheet slide in from the bottom edge.
            window.setWindowAnimations(R.style.DlgAnimationBottom);

            actionSheet.setContentView(view);
            // The same flag controls both outside-touch and back-key dismissal.
            actionSheet.setCanceledOnTouchOutside(cancleAble);
            actionSheet.setCancelable(cancleAble);
            return actionSheet;
        }


    }

    public enum ActionSheetType {
        GRID, LINEAR
    }

}
