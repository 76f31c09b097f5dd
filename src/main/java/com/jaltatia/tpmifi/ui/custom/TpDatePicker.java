/*
 * Shows a dialog that lists days in a seven-column grid and reports the chosen day string to a
 * caller. The Builder collects the options, and build() passes the Builder to the constructor,
 * which inflates the layout, creates a CalendarViewModel and calls init. The view model's binding
 * value holds the selection: it starts as curDay, changes each time the DayAdapter callback
 * reports a day, and is read when OK is pressed.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jaltatia.tpmifi.R;

import h6.DayAdapter;
import app.calendar.CalendarViewModel;

import accessibility.ClickBinder;

import app.databinding.DatePickerLayoutBinding;

import java.util.ArrayList;

public class TpDatePicker extends Dialog {

    private DatePickerLayoutBinding mBinding;

    private CalendarViewModel mViewModel;

    private DayAdapter.DayCallback adapterCallback;

    private DayAdapter adapter;

    /**
     * The context is cast to Activity to reach the Application for the view model, so callers must
     * pass an Activity.
     */
    public TpDatePicker(Context context, Builder builder) {
        super(context, R.style.TPDatePickerDialog);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.date_picker_layout, null, false);
        setContentView(mBinding.getRoot());
        mViewModel = new CalendarViewModel(((Activity) context).getApplication());
        mBinding.setViewModel(mViewModel);
        init(builder);

    }

    private void init(Builder builder) {
        setCanceledOnTouchOutside(builder.cancleable);
        // Seeds the selection with the builder's day, so pressing OK without touching the grid
        // returns curDay unchanged.
        mViewModel.binding.setValue(builder.curDay);
        mBinding.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancle_btn:
                        dismiss();
                        break;
                    case R.id.ok_btn:
                        // Reads the selection when OK is pressed and passes it to the builder's
                        // callback, so setCallback must have been called first or this call throws
                        // a NullPointerException.
                        builder.mCallback.done(mViewModel.binding.getValue());
                        dismiss();
                        break;
                }
            }
        });
        adapterCallback = new DayAdapter.DayCallback() {
            @Override
            public void getDay(String day) {
                mViewModel.binding.setValue(day);
            }
        };
        adapter = new DayAdapter(builder.mContext, builder.curDay, builder.dayList, adapterCallback);
        // Seven columns lay the days out one week per row.
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(builder.mContext, 7));
        mBinding.recyclerView.setAdapter(adapter);
        // Each label is given as a supplier that reads the string resource from the dialog's
        // context.
        ClickBinder.bind(mBinding.okBtn).text(() -> getContext().getString(R.string.common_ok)).apply();
        ClickBinder.bind(mBinding.cancelBtn).text(() -> getContext().getString(R.string.common_cancel)).apply();
    }

    public static class Builder {
        /**
         * Passed to setCanceledOnTouchOutside, and false when the setter is not called.
         */
        private boolean cancleable;
        private String curDay;
        private ArrayList<String> dayList;
        private Context mContext;
        private DatePickerCallback mCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCancleable(boolean cancleable) {
            this.cancleable = cancleable;
            return this;
        }

        public Builder setCurDay(String curDay) {
            this.curDay = curDay;
            return this;
        }

        public Builder setDayList(ArrayList<String> dayList) {
            this.dayList = dayList;
            return this;
        }

        public Builder setCallback(DatePickerCallback callback) {
            mCallback = callback;
            return this;
        }

        public TpDatePicker build() {
            return new TpDatePicker(mContext, this);
        }
    }

    public interface DatePickerCallback{
        void done(String day);
    }

}
