/*
 * Shows the device's SMS inbox as a paged list and lets the user open, compose and delete
 * messages. The first page is requested once, on the first resume, through a background task; list
 * responses come back as MESSAGE events and are appended to the shared messages list, which is
 * also the adapter's item list. Scrolling to the end requests further pages until the page count
 * from the reported total is reached. A successful delete clears the list and reloads from page
 * one. Edit mode swaps the bottom bar to select-all and multi-delete entries, and the adapter
 * reports check counts back to update them.
 */
package com.jaltatia.tpmifi.ui.sms;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.CustomDialog;
import com.jaltatia.tpmifi.ui.custom.OnItemClickListener;
import com.jaltatia.tpmifi.ui.custom.OnItemLongClickListener;
import com.jaltatia.tpmifi.ui.custom.OnLoadMoreListener;
import com.jaltatia.tpmifi.ui.custom.SmsInboxListAdapter;

import j5.SmsListParser;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONObject;

import p5.StatusManager;

import v5.DeleteSmsTask;
import v5.GetSmsListTask;

import w5.SmsMessage;

import l5.ActionEvent;
import l5.MessageEvent;

@Deprecated
public class NewSmsInboxActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener, SmsInboxListAdapter.OnCheckCountChangeListener {
    /**
     * Set on the first onResume so the first page is loaded once; returning from the message view
     * or the editor does not reload the list.
     */
    private boolean dataLoaded;

    private View titleRightView;
    private TextView titleRightText;
    private TextView noMessageView;
    private View hasMessageView;

    private RecyclerView recyclerView;
    private SmsInboxListAdapter adapter;

    private View newMessageEntry;
    private View selectWholeEntry;
    private View multiDeleteEntry;
    private ImageView selectWholeIcon;
    private TextView selectWholeText;
    private ImageView multiDeleteIcon;

    private boolean editMode;

    /**
     * Total number of messages as reported by the most recent list response; getPageCount derives
     * the page count from it.
     */
    private int totalCount;
    private int unreadCount;
    /**
     * One-based number of the last page requested; the scroll listener raises it and a successful
     * delete resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Holds every page loaded so far, in arrival order; adapter positions index into it, so
     * clearing it must be followed by setItems.
     */
    private ArrayList<SmsMessage> messages = new ArrayList<SmsMessage>();

    /**
     * SIM state read from the cached status in refreshStatus; openNewSms only allows composing for
     * values 3 and 5.
     */
    private int simStatus;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!dataLoaded) {
            dataLoaded = true;
            loadFirstPage();
        }
    }

    // 8 messages per page
    private int getPageCount() {
        int pageCount;
        // Rounds up: a total of 17 gives 17 / 8 = 2 with remainder 1, so 3 pages; a total of 0
        // gives 0 pages.
        int remainder = totalCount % 8;
        pageCount = totalCount / 8;
        return remainder == 0 ? pageCount : (pageCount + 1);
    }

    /**
     * Adds one page of results to messages and tells the adapter whether more pages remain. With a
     * total of 17 and currentPage 3, 3 >= 3 so the footer shows no more; on page 2 it shows load
     * complete. An empty total gives 0 pages, so the first page already counts as the last. A null
     * response leaves the list untouched but still closes the progress dialog.
     */
    private void handleSmsListResponse(JSONObject objResp) {
        if (objResp != null) {
            totalCount = SmsListParser.getTotalCount(objResp);
            messages.addAll(SmsListParser.getMessageList(objResp));
            if (currentPage >= getPageCount()) {
                adapter.setNoMore();
            } else {
                adapter.setLoadComplete();
            }
            updateListVisibility();
        }
        closeProgressDialog();
    }

    /**
     * Uses the constructor without a page number for the first page, while currentPage is still 1.
     */
    private void loadFirstPage() {
        showProgressDialog(R.string.common_loading);
        GetSmsListTask task = new GetSmsListTask(mContext);
        doInBackground(task);
    }

    @Override
    public void onEventMainThread(ActionEvent event) {
        super.onEventMainThread(event);
        switch (event) {
            case SMS_DELETE_SUCCESS: {
                // The old entries are cleared before reloading so the fresh first page is not
                // appended after stale ones; paging restarts from page 1.
                messages.clear();
                currentPage = 1;
                GetSmsListTask task = new GetSmsListTask(mContext);
                doInBackground(task);
                break;
            }
            case SMS_MARK_SUCCESS: {
                // Rebuilds the view from the current messages, for example to refresh read state
                // after a message was marked.
                updateListVisibility();
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(MessageEvent event) {
        super.onEventMainThread(event);
        switch (event.getType()) {
            case MESSAGE: {
                handleSmsListResponse(event.getData());
                break;
            }
        }
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.title_name)).setText(R.string.sms_inbox_title);
        titleRightView = findViewById(R.id.title_right);
        titleRightView.setOnClickListener(this);
        titleRightText = (TextView) findViewById(R.id.title_right_text);
        titleRightText.setText(R.string.common_edit);
        titleRightText.setOnClickListener(this);
        findViewById(R.id.title_left).setOnClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter and indexes messages directly. The sms_index extra
        // is only added when the message reports isSelected, and its checked flag is cleared
        // first.
        SmsMessage message = messages.get(position);
        Intent i = new Intent(this, SmsViewActivity.class);
        if (message.isSelected()) {
            message.setChecked(false);
            i.putExtra("sms_index", message.getIndex());
        }
        i.putExtra("sms_number", message.getNumber());
        i.putExtra("sms_time", message.getTime());
        i.putExtra("sms_content", message.getContent());
        startActivity(i);
    }

    @Override
    public boolean onItemLongClick(View view, final int position) {
        // Positions at or past the end of messages get no dialog, but true is still returned so
        // the long press is consumed.
        if (position < messages.size()) {
            String[] functionsArray = new String[]{getString(R.string.common_delete)};
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(functionsArray, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int index) {
                    switch (index) {
                        case 0:
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                            android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // The position is captured when the menu opens and the
                                    // message's own index is looked up only when the user
                                    // confirms.
                                    int[] indexes = new int[]{messages.get(position).getIndex()};
                                    DeleteSmsTask task = new DeleteSmsTask(mContext, indexes);
                                    doInBackground(task);
                                }
                            };
                            builder.setMessage(mContext.getString(R.string.sms_delete_message_alert)).setPositiveButton(mContext.getString(R.string.common_yes), listener).setNegativeButton(getString(R.string.common_cancel), null).show();
                            break;
                    }
                }
            });
            builder.show();
        }
        return true;
    }

    private void openNewSms() {
        // Only SIM states 3 and 5 open the editor; any other value, including the default 0 when
        // no status was cached, shows a toast instead.
        if (simStatus == 3
                || simStatus == 5) {
            Intent intent = new Intent(this, SmsEditActivity.class);
            startActivity(intent);
        } else {
            showAlarmToast(R.string.sim_card_not_ready);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
            case R.id.title_right_text: {
                toggleEditMode();
                break;
            }
            case R.id.title_left: {
                onBackPressed();
                break;
            }
            case R.id.sms_new_message_entry: {
                openNewSms();
                break;
            }
            case R.id.sms_select_whole: {
                toggleSelectAll();
                break;
            }
            case R.id.sms_multi_delete: {
                confirmMultiDelete();
                break;
            }
        }
    }

    private void toggleEditMode() {
        editMode = !editMode;
        applyEditMode(editMode);
    }

    private void toggleSelectAll() {
        // Decides by the current label, which onCheckCountChange keeps in step: the select-all
        // label means not every row is checked.
        if (selectWholeText.getText().equals(getString(R.string.common_select_all))) {
            adapter.selectAll();
        } else {
            adapter.deselectAll();
        }
    }

    private void confirmMultiDelete() {
        int count = adapter.getSelectIndexes().size();
        // With nothing selected no dialog appears and the tap does nothing.
        if (count > 0) {
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    multiDelete();
                }
            };
            builder.setMessage(mContext.getString(R.string.sms_delete_multi_messages_alert)).setPositiveButton(mContext.getString(R.string.common_yes), listener).setNegativeButton(getString(R.string.common_cancel), null).show();
        }
    }

    /**
     * The adapter's selection holds list positions; each is mapped through messages to the
     * message's own index before the delete task runs. The ids follow the set's iteration order.
     * The progress dialog opened here is closed when the reloaded list arrives.
     */
    private void multiDelete() {
        Set<Integer> indexes = adapter.getSelectIndexes();
        int count = indexes.size();
        showProgressDialog(R.string.common_deleting);
        int[] ids = new int[count];
        int i = 0;
        for (Integer index : indexes) {
            ids[i++] = messages.get(index).getIndex();
        }
        DeleteSmsTask task = new DeleteSmsTask(mContext, ids);
        doInBackground(task);
    }

    /**
     * Both the title button text and the bottom bar follow the same flag, and the adapter is told
     * so it can show or hide check boxes.
     */
    private void applyEditMode(boolean edit) {
        if (edit) {
            titleRightText.setText(R.string.common_cancel);
            selectWholeEntry.setVisibility(View.VISIBLE);
            multiDeleteEntry.setVisibility(View.VISIBLE);
            newMessageEntry.setVisibility(View.GONE);
        } else {
            titleRightText.setText(R.string.common_edit);
            selectWholeEntry.setVisibility(View.GONE);
            multiDeleteEntry.setVisibility(View.GONE);
            newMessageEntry.setVisibility(View.VISIBLE);
        }
        adapter.setEditMode(edit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status is read before the views are built, once per creation, so simStatus and
        // unreadCount reflect the cached status at that moment.
        refreshStatus();
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_new_sms_inbox);
        initTitleBar();
        noMessageView = (TextView) findViewById(R.id.sms_no_message);
        hasMessageView = findViewById(R.id.sms_has_message);
        recyclerView = (RecyclerView) findViewById(R.id.sms_message_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The listener's own page argument is ignored; currentPage drives the request. With a
        // total of 17, pages 2 and 3 are requested and later calls go past 3 without a request.
        OnLoadMoreListener loadMoreListener = new OnLoadMoreListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                currentPage++;
                if (currentPage <= getPageCount()) {
                    GetSmsListTask task = new GetSmsListTask(mContext, currentPage);
                    doInBackground(task);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        adapter = new SmsInboxListAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnCheckCountChangeListener(this);
        recyclerView.setAdapter(adapter);
        newMessageEntry = findViewById(R.id.sms_new_message_entry);
        newMessageEntry.setOnClickListener(this);
        selectWholeEntry = findViewById(R.id.sms_select_whole);
        selectWholeEntry.setOnClickListener(this);
        multiDeleteEntry = findViewById(R.id.sms_multi_delete);
        multiDeleteEntry.setOnClickListener(this);
        selectWholeIcon = (ImageView) findViewById(R.id.sms_selectWhole_btn_icon);
        selectWholeText = (TextView) findViewById(R.id.sms_selectWhole_btn_textView);
        multiDeleteIcon = (ImageView) findViewById(R.id.sms_multi_delete_btn_icon);
    }

    private void updateListVisibility() {
        // With no messages the list and the edit button are hidden and the empty-state text shown.
        if (messages.size() > 0) {
            hasMessageView.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);
            titleRightView.setVisibility(View.VISIBLE);
        } else {
            hasMessageView.setVisibility(View.GONE);
            noMessageView.setVisibility(View.VISIBLE);
            titleRightView.setVisibility(View.GONE);
        }
        adapter.setItems(messages);
    }

    private void refreshStatus() {
        // Reads the last value held by the status manager; if the status or its parts are null the
        // fields keep their earlier values.
        StatusInfo status = (StatusInfo) StatusManager.getInstance().getStatusData().getValue();
        if (status != null) {
            if (status.getWan() != null) {
                simStatus = status.getWan().getSimStatus();
            }
            if (status.getMessage() != null) {
                unreadCount = status.getMessage().getUnreadMessages();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode; the activity closes on the next press.
        if (editMode) {
            editMode = false;
            applyEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckCountChange(int checked, int total) {
        // The delete entry is always enabled; only its icon shows whether anything is checked.
        // When checked equals total, e.g. 5 of 5, the button offers deselect all; 4 of 5 offers
        // select all. With 0 of 0 it also offers deselect all.
        multiDeleteEntry.setEnabled(true);
        multiDeleteIcon.setImageResource(checked > 0 ? R.drawable.sd_delete_normal : R.drawable.sd_delete_disable);
        if (checked == total) {
            selectWholeIcon.setImageResource(R.drawable.multi_deselect_all);
            selectWholeText.setText(R.string.common_deselect_all);
        } else {
            selectWholeIcon.setImageResource(R.drawable.multi_select_all);
            selectWholeText.setText(R.string.common_select_all);
        }
    }
}
