/*
 * Runs the screen for sending a USSD request. onCreate calls subscribe before initView, and that
 * order is required: subscribe creates the view model and observes its toast, progress and finish
 * events, and initView then hands that same instance to the binding and registers clearInput as
 * its callback. Each edit in the input field is copied into the view model's input text. System
 * back and the title bar's left button both go to handleBack with different flags, and the title's
 * right button opens the help screen.
 */
package com.jaltatia.tpmifi.ui.ussd;

import accessibility.ClickBinder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.Observer;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen;
import com.jaltatia.tpmifi.viewmodel.UssdViewModel;

import app.databinding.UssdBinding;

import app.util2.LayoutUtils;

public class UssdActivity extends BaseActivityWithFullScreen {

    private UssdBinding binding;
    private UssdViewModel viewModel;

    private void initTitleBar() {
        final TextView labelView = findViewById(R.id.title_name);
        labelView.setText(R.string.ussd);
        ClickBinder.of(labelView).applyTitle();

        final ImageView rightView = findViewById(R.id.title_right_icon);
        rightView.setImageResource(R.drawable.question);
        rightView.setVisibility(View.VISIBLE);
        ClickBinder.of(rightView).apply();

        final TextView rightText = findViewById(R.id.title_right_text);
        rightText.setVisibility(View.GONE);

        final View rightContainer = findViewById(R.id.title_right);
        // The description is passed as a method reference, not a fixed string, so ClickBinder gets
        // the help text through getHelpText.
        ClickBinder.of(findViewById(R.id.title_right)).description(this::getHelpText).apply();

        rightContainer.setVisibility(View.VISIBLE);
        rightContainer.setOnClickListener(this);

        findViewById(R.id.title_left).setOnClickListener(this);
        ClickBinder.of(findViewById(R.id.title_left_icon)).description(this::getBackText).apply();
        // The send button's description comes from getSendLabel, which reads the view model's
        // loading state, so it can differ between sending and idle.
        ClickBinder.of(findViewById(R.id.ussd_btn_send)).description(this::getSendLabel).apply();
    }

    private void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ussd);
        LayoutUtils.initRootView(binding.getRoot());
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        // The view model decides when to invoke this callback; the activity only supplies the
        // clearing logic.
        viewModel.setCallback(this::clearInput);
        initTitleBar();
        // If the field has no EditText, no watcher is attached and typing never reaches the view
        // model's input text.
        if (binding.ussdInputField.getEditText() != null) {
            binding.ussdInputField.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The view model receives the whole text after every edit, including the empty
                    // string when the field is emptied.
                    viewModel.getInputText().setValue(editable.toString());
                }
            });
        }
    }

    private String getHelpText() {
        return getString(R.string.common_help);
    }

    private String getBackText() {
        return getString(R.string.talkback_back);
    }

    private String getSendLabel() {
        // Boolean.TRUE.equals treats a null loading value as not loading, so the label falls back
        // to the send text.
        return Boolean.TRUE.equals(viewModel.getLoading().getValue()) ? getString(R.string.ussd_sending) : getString(R.string.sms_send);
    }

    private void clearInput() {
        // The view model value and the visible field are reset together so the two stay in step.
        viewModel.getInputText().setValue("");
        binding.ussdInputField.setText("");
    }

    private void subscribe() {
        // This must run before initView, which binds this instance and registers the callback on
        // it.
        viewModel = ViewModelProviders.of(this).get(UssdViewModel.class);
        viewModel.attach(this);
        viewModel.getToastMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // Null or empty messages are ignored, so resetting the message to empty shows
                // nothing.
                if (!TextUtils.isEmpty(msg)) {
                    showAlarmToast(msg);
                }
            }
        });
        viewModel.getProgressMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // A null or empty progress message closes the dialog, so the view model hides
                // progress by clearing the text.
                if (!TextUtils.isEmpty(msg)) {
                    showProgressDialog(msg);
                } else {
                    closeProgressDialog();
                }
            }
        });
        viewModel.getFinishEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean integer) {
                // Null and false are ignored; only true closes the screen.
                if (integer != null && integer) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back passes true and the title bar's back button passes false. The activity does
        // not finish here; closing is left to the finish event.
        viewModel.handleBack(true);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.title_left:
                viewModel.handleBack(false);
                break;
            case R.id.title_right:
                final Intent intent = new Intent(this, UssdHelpActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribe();
        initView();
    }
}
