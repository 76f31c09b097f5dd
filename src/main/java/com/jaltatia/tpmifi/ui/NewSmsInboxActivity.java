/*
 * Lists received SMS messages with paging, opening, single deletion and multi-select deletion. The
 * first onResume requests the list. Each MESSAGE data event appends the parsed items to messages,
 * tells the adapter whether more pages remain, and toggles between the empty view and the list.
 * The title's right button and the back key switch edit mode, which shows the select-all and
 * delete controls; the adapter reports check counts back through onCheckCountChange. Deletion maps
 * the selected list positions to message indices and sends DeleteSmsRequest. SMS_DELETE_SUCCESS
 * clears the list and reloads it from the first page.
 */
package com.jaltatia.tpmifi.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.util.DeviceInfoUtils;
import com.jaltatia.tpmifi.util.SmsParser;
import com.jaltatia.tpmifi.event.DataEvent;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.request.DeleteSmsRequest;
import com.jaltatia.tpmifi.request.GetSmsListRequest;
import com.jaltatia.tpmifi.type.SmsItem;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.CustomDialog;
import com.jaltatia.tpmifi.ui.custom.OnItemClickListener;
import com.jaltatia.tpmifi.ui.custom.OnItemLongClickListener;
import com.jaltatia.tpmifi.ui.custom.SmsInboxListAdapter;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONObject;

public class NewSmsInboxActivity extends BaseActivity
        implements OnItemClickListener, OnItemLongClickListener, SmsInboxListAdapter.OnCheckCountChangeListener {

    private static final String TAG = NewSmsInboxActivity.class.getSimpleName();

    private boolean editMode;
    /**
     * Read once in onCreate. If there is no device info it stays 0, so openNewSms shows the
     * SIM-not-ready toast.
     */
    private int simState;
    private int smsCapacity;

    private int totalCount;
    /**
     * Makes only the first onResume load messages. Returning from SmsViewActivity or
     * SmsEditActivity does not reload the list.
     */
    private boolean loaded;

    private View newMessageEntry;
    private View selectWholeEntry, multiDeleteEntry;
    private RecyclerView messageList;
    private TextView noMessageText;
    private View hasMessageView;
    private SmsInboxListAdapter adapter;

    private View titleRight;
    private TextView titleRightText;

    private ImageView selectWholeIcon, multiDeleteIcon;
    private TextView selectWholeText;

    /**
     * pageIndex, messages, getPageCount and deleteSelected are package-visible, so other classes
     * in this package, such as the listeners handed this activity, can reach them.
     */
    int pageIndex = 1;
    /**
     * A raw list. Every read casts its elements to SmsItem, and list positions in the adapter are
     * used directly as indexes into it.
     */
    ArrayList messages = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadSettings();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void loadSettings() {
        JSONObject deviceInfo = mData.getDeviceInfo();
        if (deviceInfo != null) {
            simState = DeviceInfoUtils.getSimState(deviceInfo);
            smsCapacity = DeviceInfoUtils.getSmsCapacity(deviceInfo);
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_new_sms_inbox);
        initTitleBar();

        noMessageText = (TextView) findViewById(R.id.sms_no_message);
        hasMessageView = findViewById(R.id.sms_has_message);

        messageList = (RecyclerView) findViewById(R.id.sms_message_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        messageList.setLayoutManager(llm);
        // The scroll listener gets both the activity and the layout manager that the list uses.
        messageList.addOnScrollListener(new SmsScrollListener(this, llm));

        adapter = new SmsInboxListAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnCheckCountChangeListener(this);
        messageList.setAdapter(adapter);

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

    private void initTitleBar() {
        ((TextView) findViewById(R.id.title_name)).setText(R.string.sms_inbox_title);
        titleRight = findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);

        titleRightText = (TextView) findViewById(R.id.title_right_text);
        titleRightText.setText(R.string.common_edit);

        findViewById(R.id.title_left).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mData.setEventTag("eventSMS");

        if (!loaded) {
            loaded = true;
            loadMessages();
        }
    }

    private void refreshList() {
        // The Edit button is hidden when there is nothing to edit.
        if (messages.size() > 0) {
            hasMessageView.setVisibility(View.VISIBLE);
            noMessageText.setVisibility(View.GONE);
            titleRight.setVisibility(View.VISIBLE);
        } else {
            hasMessageView.setVisibility(View.GONE);
            noMessageText.setVisibility(View.VISIBLE);
            titleRight.setVisibility(View.GONE);
        }

        // The adapter always receives the same messages list object, both after appends and after
        // the clear on delete success.
        adapter.setItems(messages);
    }

    private void confirmDeleteSelected() {
        // With no selection the delete button does nothing; only a nonzero count opens the
        // confirmation dialog.
        int count = adapter.getSelectIndexes().size();
        if (count > 0) {
            new CustomDialog.Builder(mContext)
                    .setMessage(mContext.getString(R.string.sms_delete_multi_messages_alert))
                    .setPositiveButton(mContext.getString(R.string.common_yes),
                            new SmsDeleteConfirmListener(this))
                    .setNegativeButton(getString(R.string.common_cancel),
                            null)
                    .show();
        }
    }

    private void loadMessages() {
        // The dialog opened here is closed by handleMessageList, whether or not the result is
        // null.
        showProgressDialog(R.string.common_loading);
        doInBackground(new GetSmsListRequest(mContext));
    }

    // messages are paged 8 per page
    final int getPageCount() {
        // For 17 messages, 17 % 8 is 1, so the count is 2 + 1 = 3. For 16 it is exactly 2, and for
        // 0 it is 0.
        return (totalCount % 8 == 0) ? (totalCount / 8) :
                (totalCount / 8) + 1;
    }

    private void handleMessageList(JSONObject result) {
        if (result != null) {
            // Pages are appended rather than replaced, so the list grows as each page arrives.
            // With no messages, getPageCount is 0 and pageIndex 1 is already past it, so the
            // adapter is told there is no more.
            totalCount = SmsParser.getTotalCount(result);
            messages.addAll(SmsParser.getMessages(result));
            if (pageIndex >= getPageCount()) {
                adapter.setNoMore();
            } else {
                adapter.setLoadComplete();
            }
            refreshList();
        }
        closeProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.title_right:
                toggleEditMode();
                break;
            case R.id.sms_new_message_entry:
                openNewSms();
                break;
            case R.id.sms_select_whole:
                toggleSelectAll();
                break;
            case R.id.sms_multi_delete:
                confirmDeleteSelected();
                break;
        }
    }

    private void openNewSms() {
        // Only SIM state 3 or 5 allows composing. Any other value, including the default 0, shows
        // the toast.
        if ((simState == 3) || (simState == 5)) {
            startActivity(new Intent(this, SmsEditActivity.class));
        } else {
            showTextToast(R.string.sim_card_not_ready);
        }
    }

    private void setEditMode(boolean on) {
        if (on) {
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
        adapter.setEditMode(on);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back (and the title's left button, which routes here) leaves edit mode
        // instead of closing the screen.
        if (editMode) {
            editMode = false;
            setEditMode(editMode);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEventMainThread(EventType event) {
        super.onEventMainThread(event);
        switch (event) {
            case SMS_DELETE_SUCCESS:
                // Reloads from scratch after deletion, starting again from the first page. No
                // progress dialog is shown for this reload; the delete dialog is closed when the
                // list arrives.
                messages.clear();
                pageIndex = 1;
                doInBackground(new GetSmsListRequest(mContext));
                break;
            case SMS_MARK_SUCCESS:
                // Redraws the current list without fetching it again.
                refreshList();
                break;
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        switch (event.getType()) {
            case MESSAGE:
                JSONObject messageResult = event.getData();
                handleMessageList(messageResult);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        SmsItem smsItem = (SmsItem) messages.get(position);
        Intent intent = new Intent(this, SmsViewActivity.class);
        // The item is marked read locally, and sms_index is put in the intent only for unread
        // messages, so the viewer receives an index only for those.
        if (smsItem.isUnread()) {
            smsItem.setUnread(false);
            intent.putExtra("sms_index", smsItem.getIndex());
        }
        intent.putExtra("sms_sender", smsItem.getSender());
        intent.putExtra("sms_time", smsItem.getTime());
        intent.putExtra("sms_content", smsItem.getContent());
        startActivity(intent);
    }

    private void toggleEditMode() {
        editMode = !editMode;
        setEditMode(editMode);
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Positions past the end of messages get no menu, but the long click is still reported as
        // consumed.
        if (position < messages.size()) {
            String[] items = new String[1];
            items[0] = getString(R.string.common_delete);
            new AlertDialog.Builder(mContext).setItems(items,
                    new SmsItemMenuListener(this, position)).show();
        }
        return true;
    }

    /**
     * Called with the adapter's selected positions. For example, positions {0, 2} become the
     * device indices of the first and third messages. An empty selection would send an empty
     * array, which confirmDeleteSelected prevents.
     */
    final void deleteSelected() {
        Set<Integer> selections = adapter.getSelectIndexes();
        int count = selections.size();
        showProgressDialog(R.string.common_deleting);
        int[] smsIdx = new int[count];
        int j = 0;
        for (int i : selections) {
            smsIdx[j++] = ((SmsItem) messages.get(i)).getIndex();
        }
        doInBackground(new DeleteSmsRequest(mContext, smsIdx));
    }

    private void toggleSelectAll() {
        // The label itself acts as the state. onCheckCountChange sets it, so when all 3 of 3 rows
        // are checked it reads "deselect all" and the next tap clears them.
        if (selectWholeText.getText().equals(getString(R.string.common_select_all))) {
            adapter.selectAll();
        } else {
            adapter.deselectAll();
        }
    }

    @Override
    public void onCheckCountChange(int checkCount, int selectableCount) {
        // Only the icon marks whether a delete is possible; the entry stays enabled in both
        // branches.
        if (checkCount > 0) {
            multiDeleteEntry.setEnabled(true);
            multiDeleteIcon.setImageResource(R.drawable.sd_delete_normal);
        } else {
            multiDeleteEntry.setEnabled(true);
            multiDeleteIcon.setImageResource(R.drawable.sd_delete_disable);
        }
        // When nothing is selectable, 0 equals 0, so the button shows the deselect-all label.
        if (checkCount == selectableCount) {
            selectWholeIcon.setImageResource(R.drawable.multi_deselect_all);
            selectWholeText.setText(R.string.common_deselect_all);
        } else {
            selectWholeIcon.setImageResource(R.drawable.multi_select_all);
            selectWholeText.setText(R.string.common_select_all);
        }
    }
}
