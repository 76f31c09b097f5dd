/*
 * Shows one SMS box through SmsBoxViewModel, which owns the list adapter, the paging scroll
 * listener, the message list and all the LiveData. This screen only binds views to that state and
 * passes clicks on. The box number is set on the view model before anything loads, and the first
 * page is requested only after every observer is registered.
 */
package com.jaltatia.tpmifi.ui.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.viewmodel.SmsBoxViewModel;

import java.util.ArrayList;

/**
 * The messages of one box ("sms_box": 0 inbox, 1 outbox), eight a page, loaded further when the
 * list is pulled up past its end. Edit mode selects messages for deleting; a long press offers
 * deleting one.
 */
public class SmsBoxActivity extends BaseActivity {

    private SmsBoxViewModel viewModel;
    private TextView editText;
    private TextView selectAllText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_box);
        viewModel = ViewModelProviders.of(this).get(SmsBoxViewModel.class);
        // A missing extra falls back to box 0, the inbox.
        viewModel.smsBox = getIntent().getIntExtra("sms_box", 0);

        ((TextView) findViewById(R.id.title_name)).setText(viewModel.smsBox == 0 ? R.string.sms_inbox : R.string.sms_outbox);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.title_right).setOnClickListener(this);
        editText = findViewById(R.id.title_right_text);
        selectAllText = findViewById(R.id.sms_select_all);
        selectAllText.setOnClickListener(this);
        findViewById(R.id.sms_delete).setOnClickListener(this);
        findViewById(R.id.sms_new_message).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.sms_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(viewModel.adapter);
        // The view model's scroll listener drives the loading of further pages.
        recyclerView.addOnScrollListener(viewModel.pullListener);

        viewModel.observeLifecycle(this);
        // While editing, the title button reads Cancel, and the edit bar with select-all and
        // delete replaces the normal bar.
        viewModel.editMode.observe(this, editing -> {
            editText.setText(editing ? R.string.common_cancel : R.string.common_edit);
            findViewById(R.id.sms_edit_bar).setVisibility(editing ? View.VISIBLE : View.GONE);
            findViewById(R.id.sms_normal_bar).setVisibility(editing ? View.GONE : View.VISIBLE);
        });
        viewModel.selectAllChecked.observe(this, checked ->
                selectAllText.setText(checked ? R.string.common_deselect_all : R.string.common_select_all));
        // The delete button is enabled or disabled by selectAllEnabled.
        viewModel.selectAllEnabled.observe(this, enabled -> findViewById(R.id.sms_delete).setEnabled(enabled));
        // currentPage holds the message count of the box; 0 shows the empty view.
        viewModel.currentPage.observe(this, count -> {
            boolean empty = count == null || count == 0;
            findViewById(R.id.sms_no_message).setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            // Edit is disabled for an empty box, so edit mode cannot be entered with nothing to
            // select.
            findViewById(R.id.title_right).setEnabled(!empty);
        });
        // A null text closes the progress dialog, and any other text opens it with that text.
        viewModel.toastTextEvent.observe(this, text -> {
            if (text == null) {
                closeProgressDialog();
            } else {
                showProgressDialog(text);
            }
        });
        viewModel.errorTextEvent.observe(this, text -> showAlarmToast(text));
        // The one-item menu deletes the long-pressed message. selectedPosition indexes smsList,
        // and that message's getSignal value is passed as the only entry of the list
        // deleteMessages takes.
        viewModel.longPressView.observe(this, view -> new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.common_delete)}, (dialog, which) -> {
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(viewModel.smsList.get(viewModel.selectedPosition).getSignal());
                    viewModel.deleteMessages(list);
                }).show());
        viewModel.loadPage(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                viewModel.toggleEditMode();
                break;
            case R.id.sms_select_all:
                // Asks for the opposite of the current checked state. A value that is not yet set
                // counts as unchecked, so the first tap selects all.
                viewModel.selectAll(!Boolean.TRUE.equals(viewModel.selectAllChecked.getValue()));
                break;
            case R.id.sms_delete:
                viewModel.deleteSelected();
                break;
            case R.id.sms_new_message:
                startActivity(new Intent(this, SmsEditActivity.class));
                break;
            default:
                break;
        }
    }
}
