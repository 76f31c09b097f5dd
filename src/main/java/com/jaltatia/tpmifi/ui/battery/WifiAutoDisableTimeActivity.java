/*
 * Edits the Wi-Fi auto-disable time. The text field is seeded from the Wi-Fi config held by
 * PowerSaveRepository and validated on each edit into errorLiveData, which both drives the field's
 * error display and gates saving. Saving converts the input back, closes at once if nothing
 * changed, and otherwise sends the new time with the current range level through
 * PowerSavingViewModel. The outcome arrives on AppStateStore's power-saving result stream, which
 * is subscribed on each resume and disposed on stop.
 */
package com.jaltatia.tpmifi.ui.battery;

import accessibility.ClickBinder;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen;
import com.jaltatia.tpmifi.viewmodel.PowerSavingViewModel;

import app.controller.PowerSaveController;

import app.databinding.BaseTextFieldBinding;

import app.repository2.AppStateStore;
import app.repository2.PowerSaveRepository;

import app.util2.LayoutUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import com.uber.autodispose.AutoDispose;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class WifiAutoDisableTimeActivity extends BaseActivityWithFullScreen {
    private TPTextField timeInput;
    private PowerSavingViewModel viewModel;

    /**
     * Holds the current validation error or null. A non-empty value blocks saving, and the value
     * is bound into the layout and passed to showError.
     */
    private MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    private void initView() {
        // The binding stays local because later code reaches the field through timeInput.
        BaseTextFieldBinding binding = (BaseTextFieldBinding) DataBindingUtil.setContentView(this, R.layout.activity_wifi_disable_time_setting);
        LayoutUtils.adjustRoot(binding.getRoot());
        binding.setLifecycleOwner(WifiAutoDisableTimeActivity.this);
        binding.setErrorText(errorLiveData);
        ((TextView) findViewById(R.id.title_name)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.wifi_auto_disable_time_title);
        // The activity is the click listener for all three toolbar views, and onClick routes them
        // by id.
        findViewById(R.id.title_left).setOnClickListener(this);
        TextView btnSave = findViewById(R.id.title_right_text);
        btnSave.setText(R.string.common_save);
        btnSave.setVisibility(View.VISIBLE);
        btnSave.setOnClickListener(this);

        View btnRight = findViewById(R.id.title_right);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);

        ClickBinder.with(binding.includedToolbar.titleLeft).description(WifiAutoDisableTimeActivity.this::getBackDescription).clickable();
        ClickBinder.with(binding.includedToolbar.titleRight).description(WifiAutoDisableTimeActivity.this::getSaveText).clickable();


        // The stored value is shown divided by 60, and saveAutoDisableTime multiplies by 60, so a
        // stored 1800 shows "30" and saving "30" gives back 1800. Integer division drops
        // remainders, so 1830 also shows "30".
        int autoDisableTime = PowerSaveController.getAutoDisableTime(PowerSaveRepository.getInstance().getWifiConfig().getValue());
        String value = String.valueOf(autoDisableTime / 60);
        timeInput = binding.timeField;
        timeInput.setText(value);
        if (timeInput.getEditText() != null) {
            // Puts the cursor after the seeded text.
            timeInput.getEditText().setSelection(timeInput.getText().length());
            timeInput.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Caps input at six characters, so pasting "1234567" leaves "123456" with the
                    // cursor at the end. The setText call fires this watcher again with six
                    // characters, which no longer exceeds the limit, so it stops there.
                    if (s.length() > 6) {
                        timeInput.setText(s.subSequence(0, 6).toString());
                        timeInput.getEditText().setSelection(6);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int time;
                    try {
                        // Empty or non-numeric text throws here. The error is then cleared rather
                        // than set, so saving is not blocked and falls back to the default value
                        // in saveAutoDisableTime.
                        time = Integer.parseInt(s.toString());
                    } catch (Exception e) {
                        errorLiveData.setValue(null);
                        return;
                    }
                    // The accepted range is 1 to 99999. Under the six-character cap, "100000" to
                    // "999999" are the inputs that reach the upper-limit message.
                    if (time == 0) {
                        errorLiveData.setValue(getString(R.string.wifi_disable_time_length_lower_limit));
                    } else if (time >= 100000) {
                        errorLiveData.setValue(getString(R.string.wifi_disable_time_length_upper_limit));
                    } else {
                        errorLiveData.setValue(null);
                    }
                }
            });
        }
    }

    private String getBackDescription(){
        return getString(R.string.talkback_back);
    }

    private String getSaveText(){
        return getString(R.string.common_save);
    }

    /**
     * Passing null clears the field's error.
     */
    private void showError(String message){
        timeInput.setError(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right_text:
            case R.id.title_right:
                saveAutoDisableTime();
                break;
        }
    }

    private void saveAutoDisableTime() {
        //判断输入格式是否正确
        if (!TextUtils.isEmpty(errorLiveData.getValue())) {
            return;
        }

        String valueStr = timeInput.getText();
        // 600 is kept when the text cannot be parsed, for example an empty field. A parsed value
        // is multiplied by 60 to match the stored unit.
        int value = 600;
        try {
            // Validated input stays below 100000, so the product is at most 5,999,940 and fits in
            // an int.
            value = Integer.parseInt(valueStr) * 60;
        } catch (Exception ignored) {
        }
        hideInputMethod();
        int autoDisableTime = PowerSaveController.getAutoDisableTime(PowerSaveRepository.getInstance().getWifiConfig().getValue());
        // An unchanged time needs no device request, so the screen just closes.
        if (value == autoDisableTime) {
            finish();
            return;
        }
        // The current range level is read back and resent, so only the time differs from the
        // stored settings.
        int level = PowerSaveController.getRangeLevel(PowerSaveRepository.getInstance().getWifiConfig().getValue());

        viewModel.setPowerSaving(true, level, value);
        showProgressDialog(R.string.common_loading_2_0);
    }

    private void subscribe() {
        // Results are handled on the main thread because the handler touches dialogs and finishes
        // the activity. Disposal at ON_STOP pairs with subscribing in onResume.
        AppStateStore.getInstance().getPowerSavingResult()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) {
                        // A null result is ignored. True closes the dialog and the screen, while
                        // false shows a failure toast and keeps the screen open for another try.
                        if (success != null) {
                            if (success) {
                                //设置成功
                                closeProgressDialog();
                                finish();
                            } else {
                                //设置失败
                                showAlarmToast(R.string.power_saving_set_failed);

                                closeProgressDialog();
                            }
                        }
                    }
                });

        // Sends each validation change to the field's error display.
        errorLiveData.observe(this, message -> showError(message));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The view model is obtained after initView, which does not use it; it is first needed
        // when saving.
        viewModel = ViewModelProviders.of(this).get(PowerSavingViewModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing here, not in onCreate, matches the ON_STOP disposal, so the stream is
        // watched again after each return to the foreground.
        subscribe();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.reset();
    }
}
