/*
 * Builds a modal hour-and-minute picker dialog. A Builder collects the title, button labels,
 * starting time and callbacks, and create() inflates the layout, fills two looping wheels with
 * zero-padded values and wires them up. Wheel selections write straight back into the Builder's
 * hour and minute fields, so the Builder holds the shared state that the confirm handler later
 * reports through TimeWatcher. Confirm calls the click listener with BUTTON_POSITIVE and then the
 * watcher. Cancel calls only the click listener, with BUTTON_NEGATIVE.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.tpwheelview.LoopListener;
import com.jaltatia.tpmifi.ui.custom.tpwheelview.LoopView;

import java.util.ArrayList;

import app.util2.DataFormatter;

public class TpTimerPicker extends Dialog
{

    /**
     * Private, so instances come only from Builder.create(), which supplies the content view and
     * all listeners.
     */
    private TpTimerPicker(Context context)
    {
        super(context, R.style.TPDatePickerDialog);
    }

    public static class Builder
    {

        /**
         * hour and minute hold the current selection as strings. They must parse as decimal
         * integers, because create() passes them to Integer.valueOf to set the wheels' start
         * positions.
         */
        String title, cancelString, confirmString, hour, minute;
        Context context;
        TpTimerPicker.TimeWatcher watcher;
        DialogInterface.OnClickListener clickListener;

        public Builder(Context context)
        {
            // The defaults select midnight, since "0" and "00" both parse to index 0.
            hour = "0";
            minute = "00";
            this.context = context;
            title = context.getResources()
                    .getString(R.string.traffic_free_data_period_start_time);
            cancelString = context.getResources().getString(R.string.common_cancel);
            confirmString = context.getResources().getString(R.string.common_ok);
        }

        public TpTimerPicker create()
        {
            View picker = View.inflate(context, R.layout.view_tp_timerpicker, null);
            final TpTimerPicker dialog = new TpTimerPicker(context);
            dialog.setContentView(picker);
            TextView titleTextView = (TextView)picker.findViewById(R.id.title);
            titleTextView.setText(title);
            final TextView hourTextView = (TextView)picker.findViewById(R.id.hour),
                    minuteTextView = (TextView)picker.findViewById(R.id.minute);
            // The initial labels go through DataFormatter, while later updates from the wheels
            // show the list entries unchanged.
            hourTextView.setText(DataFormatter.stripLeadingZeros(hour));
            minuteTextView.setText(DataFormatter.padTwoDigits(minute));
            LoopView hourLoopView = (LoopView)picker.findViewById(R.id.hour_picker);
            LoopView minuteLoopView = (LoopView)picker.findViewById(R.id.minute_picker);
            final ArrayList<String> hourList = new ArrayList<>(), minuteList = new ArrayList<>();
            // One pass fills both lists with two-digit strings. Minutes get "00" to "59", and
            // hours get only the first 24, "00" to "23", so each list index equals its numeric
            // value.
            for (int idx = 0; idx < 60; ++idx)
            {
                String tmp = null;
                if (idx < 10)
                {
                    tmp = "0" + String.valueOf(idx);
                }
                else
                {
                    tmp = String.valueOf(idx);
                }
                minuteList.add(tmp);
                if (idx < 24)
                {
                    hourList.add(tmp);
                }
            }
            hourLoopView.setContentList(hourList);
            minuteLoopView.setContentList(minuteList);
            // Parsing the stored strings gives the start indexes directly, so hour "07" becomes
            // position 7. A non-numeric string throws NumberFormatException here.
            hourLoopView.setInitPosition(Integer.valueOf(hour));
            minuteLoopView.setInitPosition(Integer.valueOf(minute));
            hourLoopView.setListener(new LoopListener()
            {
                @Override
                public void onItemSelect(int i)
                {
                    // This updates the Builder's field, so confirm reports the latest wheel value,
                    // always in two-digit form such as "09".
                    hour = hourList.get(i);
                    hourTextView.setText(hour);
                }
            });
            minuteLoopView.setListener(new LoopListener()
            {
                @Override
                public void onItemSelect(int i)
                {
                    minute = minuteList.get(i);
                    minuteTextView.setText(minute);
                }
            });
            TextView confirmButton = (TextView)picker.findViewById(R.id.confirm_button);
            TextView cancelButton = (TextView)picker.findViewById(R.id.cancel_button);
            confirmButton.setText(confirmString);
            cancelButton.setText(cancelString);
            confirmButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Neither handler dismisses the dialog; the click listener receives the dialog
                    // and can do so. The watcher runs after the listener with the current hour and
                    // minute, which are still the set values if the wheels were never moved.
                    if (clickListener != null)
                    {
                        clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    if (watcher != null)
                    {
                        watcher.onChange(hour, minute);
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (clickListener != null)
                    {
                        clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            return dialog;
        }

        public Builder setCancelString(String cancelString)
        {
            this.cancelString = cancelString;
            return this;
        }

        public Builder setConfirmString(String confirmString)
        {
            this.confirmString = confirmString;
            return this;
        }

        public Builder setHour(String hour)
        {
            // A null hour or minute falls back to "00", which parses to position 0.
            if (hour == null)
            {
                this.hour = "00";
            }
            else
            {
                this.hour = hour;
            }
            return this;
        }

        public Builder setMinute(String minute)
        {
            if (minute == null)
            {
                this.minute = "00";
            }
            else
            {
                this.minute = minute;
            }
            return this;
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener listener)
        {
            this.clickListener = listener;
            return this;
        }

        public Builder setOnTimeChangeListener(TpTimerPicker.TimeWatcher watcher)
        {
            this.watcher = watcher;
            return this;
        }

        public Builder setTitle(String title)
        {
            this.title = title;
            return this;
        }
    }

    /**
     * Callback for the confirmed time; both arguments are strings, not numbers.
     */
    public interface TimeWatcher
    {

        void onChange(String hour, String minute);
    }
}
