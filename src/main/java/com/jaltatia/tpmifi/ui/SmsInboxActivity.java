/*
 * Shows the device's SMS inbox as a list and lets the user open, write, select and delete
 * messages. Message lists arrive as MESSAGE data events parsed by SmsParser, and each one either
 * replaces or is appended to the messages field. refreshView then chooses between the empty view
 * and the list with a load-more footer. Edit mode turns on selection in SmsListAdapter:
 * selectedPositions holds list indices, which deleteSelected turns into message ids for
 * DeleteSmsRequest. Delete results and STATUS events with a higher SMS count send a new
 * GetSmsListRequest, and onResume seeds the list from cached SMS data while currentPage is still
 * 0.
 */
package com.jaltatia.tpmifi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.util.DeviceInfoUtils;
import com.jaltatia.tpmifi.util.SmsParser;
import com.jaltatia.tpmifi.event.DataEvent;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.task.DeleteSmsRequest;
import com.jaltatia.tpmifi.task.GetSmsListRequest;
import com.jaltatia.tpmifi.type.SmsItem;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.CustomDialog;
import com.jaltatia.tpmifi.ui.custom.SmsListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmsInboxActivity extends BaseActivity {
	/**
	 * Holds the SMS count from the previous status update, so a STATUS event can tell whether new
	 * messages arrived; it starts equal to smsCount in onCreate.
	 */
	private int lastSmsCount;
	private int smsCount;
	/**
	 * Set when a STATUS event saw the count grow. It forces the next MESSAGE response onto the
	 * replace path instead of appending, and is cleared once a single-page response is applied.
	 */
	private boolean pendingRefresh;
	private TextView emptyView;
	private View hasMessageLayout;
	private ListView messageList;
	int selectedIndex;
	SmsListAdapter adapter;
	private View newMessageEntry;
	boolean editMode;
	private View selectWholeLayout;
	private TextView editButtonText;
	private View multiDeleteLayout;
	ImageView selectWholeIcon;
	TextView selectWholeText;

	/** stores selected positions in edit mode **/
	List selectedPositions;
	private View titleRightView;
	ImageView multiDeleteIcon;
	/** the messages loaded so far **/
	ArrayList messages;
	
	private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
	private int simState;
	
	/** list item pager stuff **/
	private int currentPage;
	/**
	 * Footer that is attached to the list while getPageCount differs from getCurrentPageCount, and
	 * detached whenever edit mode is on.
	 */
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	
	public SmsInboxActivity() {
		currentPage = 0;
		lastSmsCount = 0;
		smsCount = 0;
		pendingRefresh = false;
		selectedIndex = -1;
		editMode = false;
		selectedPositions = new ArrayList();
		itemClickListener = new ItemClickListener(this);
        itemLongClickListener = new ItemLongClickListener(this);
		messages = new ArrayList();
	}

	private void initViews() {
		setContentView(R.layout.activity_sms_inbox);
		titleRightView = findViewById(R.id.title_right);
		titleRightView.setVisibility(View.VISIBLE);
		titleRightView.setOnClickListener(this);
		editButtonText = (TextView) findViewById(R.id.title_right_text);
		editButtonText.setText(R.string.common_edit);
		((TextView) findViewById(R.id.title_name)).setText(R.string.sms_inbox_title);
		findViewById(R.id.title_left).setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.sms_no_message);
		hasMessageLayout = findViewById(R.id.sms_has_message);
		messageList = (ListView) findViewById(R.id.sms_message_list);
		messageList.setOnItemClickListener(itemClickListener);
		messageList.setOnItemLongClickListener(itemLongClickListener);
		newMessageEntry = findViewById(R.id.sms_new_message_entry);
		newMessageEntry.setOnClickListener(this);
		selectWholeLayout = findViewById(R.id.sms_select_whole);
        selectWholeLayout.setOnClickListener(this);
        multiDeleteLayout = findViewById(R.id.sms_multi_delete);
        multiDeleteLayout.setOnClickListener(this);
        selectWholeIcon = (ImageView) findViewById(R.id.sms_selectWhole_btn_icon);
        selectWholeText= (TextView) findViewById(R.id.sms_selectWhole_btn_textView);
		// Inflated with no parent here; it only reaches the ListView later, through refreshView or
		// the edit-mode toggles.
		footerView = getLayoutInflater().inflate(R.layout.msg_list_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.msg_footer_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.msg_footer_progressbar);
        multiDeleteIcon = (ImageView) findViewById(R.id.sms_multi_delete_btn_icon);
	}
	
	/**
	 * Edit mode hides the new-message entry and shows select-all and delete. These are reset to
	 * the select-all label and the disabled delete icon because nothing is selected yet.
	 */
	private void setEditLayout(boolean edit) {
		if(edit) {
			newMessageEntry.setVisibility(View.GONE);
			selectWholeLayout.setVisibility(View.VISIBLE);
			multiDeleteLayout.setVisibility(View.VISIBLE);
			selectWholeIcon.setImageDrawable(getResources().getDrawable(R.drawable.multi_select_all));
            selectWholeText.setText(R.string.common_select_all);
            multiDeleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.sd_delete_disable));
	    } else {
	        newMessageEntry.setVisibility(View.VISIBLE);
	        selectWholeLayout.setVisibility(View.GONE);
            multiDeleteLayout.setVisibility(View.GONE);
	    }
	}

	/**
	 * Picks one of three states. With nothing applied yet (currentPage 0) it shows the empty view.
	 * If the message list is empty or currentPage rounds to zero groups, it requests a reload
	 * under a progress dialog and resets currentPage. Otherwise it shows the list and the edit
	 * button, creating the adapter once and then only giving it new items.
	 */
	private void refreshView() {
		if(currentPage == 0) {
			emptyView.setVisibility(View.VISIBLE);
			hasMessageLayout.setVisibility(View.GONE);
			titleRightView.setVisibility(View.INVISIBLE);
		} else if(getPageCount() == 0 || getCurrentPageCount() == 0) {
			titleRightView.setVisibility(View.INVISIBLE);
			doInBackground(new GetSmsListRequest(mContext));
			showProgressDialog(R.string.common_loading);
			currentPage = 0;
			emptyView.setVisibility(View.VISIBLE);
			hasMessageLayout.setVisibility(View.GONE);
		} else {
			titleRightView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			hasMessageLayout.setVisibility(View.VISIBLE);
			if(getPageCount() == getCurrentPageCount()) {
				messageList.removeFooterView(footerView);
			} else {
				// Removing the footer before adding it keeps it from being attached twice when
				// this runs repeatedly.
				messageList.removeFooterView(footerView);
				messageList.addFooterView(footerView);
				footerProgress.setVisibility(View.GONE);
				footerText.setVisibility(View.VISIBLE);
			}
			if(adapter == null) {
				adapter = new SmsListAdapter(mContext, messages);
				messageList.setAdapter(adapter);
			} else {
				adapter.setItems(messages);
			}
		}
	}

	/**
	 * A new list replaces selectedPositions instead of being cleared, and is handed to the adapter
	 * so both share one selection. Selecting all adds every index from 0 to messages.size()-1.
	 */
	private void setAllSelected(boolean selected) {
		selectedPositions = new ArrayList();
		if(selected) {
			selectWholeIcon.setImageDrawable(getResources().getDrawable(R.drawable.multi_deselect_all));
			selectWholeText.setText(R.string.common_deselect_all);
			for(int i=0; i < messages.size(); i++) {
				selectedPositions.add(i);
			}
		} else {
			selectWholeIcon.setImageDrawable(getResources().getDrawable(R.drawable.multi_select_all));
			selectWholeText.setText(R.string.common_select_all);
		}
		adapter.setEditSelectArray(selectedPositions);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Does nothing when no position is selected. Each selected list index maps to the id of the
	 * SmsItem at that index; for example, positions [0, 2] give the ids of the first and third
	 * messages. The result comes back as SMS_DELETE_SUCCESS or SMS_DELETE_FAILED.
	 */
	final void deleteSelected() {
		int size = selectedPositions.size();
		if(size > 0) {
			showProgressDialog(R.string.common_deleting);
			int[] ids = new int[size];
			for(int i=0; i < size; i++) {
				ids[i] = ((SmsItem)messages.get((Integer)selectedPositions.get(i))).getId();
			}
			doInBackground(new DeleteSmsRequest(mContext, ids));
		}
	}

	/**
	 * Number of groups of 8 needed for the loaded messages, rounded up. 17 messages give 17/8 = 2
	 * with remainder 1, so 3; 16 give exactly 2; an empty list gives 0.
	 */
	final int getPageCount() {
		int m = messages.size();
		return (m%8 == 0) ? m/8 : (m/8 + 1);
	}

	/**
	 * Applies the same rounding to currentPage, so 9 gives 2 and 0 gives 0. refreshView and the
	 * footer logic compare this with getPageCount.
	 */
	private int getCurrentPageCount() {
		int m = currentPage;
		return (m%8 == 0) ? m/8 : (m/8 + 1);
	}

	@Override
	public void onBackPressed() {
		// While editing, Back only leaves edit mode, puts the footer back if more remains and
		// clears the selection. Outside edit mode it closes the activity.
		if(editMode) {
			editMode = false;
			editButtonText.setText(R.string.common_edit);
			if(getPageCount() == getCurrentPageCount()) {
				messageList.removeFooterView(footerView);
			} else {
				messageList.removeFooterView(footerView);
				messageList.addFooterView(footerView);
			}
			setEditLayout(editMode);
			adapter.setEditMode(editMode);
			selectedPositions = new ArrayList();
			adapter.setEditSelectArray(selectedPositions);
			adapter.notifyDataSetChanged();
		} else {
			super.onBackPressed();
		}
    }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.title_right:
			if(editMode) {
				editMode = false;
				editButtonText.setText(R.string.common_edit);
				if(getPageCount() == getCurrentPageCount()) {
					messageList.removeFooterView(footerView);
				} else {
					messageList.removeFooterView(footerView);
					messageList.addFooterView(footerView);
				}
			} else {
				editMode = true;
				editButtonText.setText(R.string.common_cancel);
				// The footer is always detached while editing.
				messageList.removeFooterView(footerView);
			}
			setEditLayout(editMode);
			adapter.setEditMode(editMode);
			// Each mode change starts with a new, empty selection shared with the adapter.
			selectedPositions = new ArrayList();
			adapter.setEditSelectArray(selectedPositions);
			adapter.notifyDataSetChanged();
			break;
		case R.id.sms_new_message_entry:
			// only SIM states 3 and 5 allow writing messages
			if(simState != 3 && simState != 5) {
				showTextToast(R.string.sim_card_not_ready);
			} else {
				startActivity(new Intent(this, SmsEditActivity.class));
			}
			break;
		case R.id.sms_select_whole:
			if(selectWholeText.getText() == getResources().getText(R.string.common_select_all)) {
				setAllSelected(true);
				multiDeleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.sd_delete_normal));
			} else {
				setAllSelected(false);
				multiDeleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.sd_delete_disable));
			}
			break;
		case R.id.sms_multi_delete:
			// The confirmation dialog opens only when at least one message is selected. Its
			// positive button uses a DeleteConfirmListener given this activity.
			if(selectedPositions.size() > 0) {
				new CustomDialog.Builder(mContext).setMessage(mContext.getString(R.string.sms_delete_multi_messages_alert)).setPositiveButton(mContext.getString(R.string.common_yes),
                        new DeleteConfirmListener(this)).setNegativeButton(getString(R.string.common_cancel), null).show();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SIM state and SMS count are read once from the cached device info. lastSmsCount starts
		// equal, so the first STATUS event reacts only to a real increase.
		simState = DeviceInfoUtils.getSimState(mData.getDeviceInfo());
		smsCount = DeviceInfoUtils.getSmsCount(mData.getDeviceInfo());
		lastSmsCount = smsCount;
		initViews();
		editMode = false;
	}
	
	@Override
	public void onEventMainThread(EventType event) {
		super.onEventMainThread(event);
		switch(event) {
		case SMS_DELETE_SUCCESS:
			// A successful delete leaves edit mode and reloads the list under a progress dialog.
			if(editMode) {
				editMode = false;
				editButtonText.setText(R.string.common_edit);
				setEditLayout(editMode);
			}
			doInBackground(new GetSmsListRequest(mContext));
			showProgressDialog(R.string.common_loading);
			// As after a failed delete, page 0 makes the reload response replace the list.
			currentPage = 0;
			break;
		case SMS_DELETE_FAILED:
			// After a failed delete, the deleting dialog is closed and the list is reloaded
			// without a loading dialog.
			closeProgressDialog();
			doInBackground(new GetSmsListRequest(mContext));
			showTextToast(R.string.common_delete_failed);
			currentPage = 0;
			break;
		}
	}
	
	@Override
	public void onEventMainThread(DataEvent event) {
	    super.onEventMainThread(event);
	    switch(event.getType()) {
	    case MESSAGE:
	        int page = SmsParser.getPage(event.getData());
	        int totalPages = SmsParser.getTotalPages(event.getData());
	        // A response counts as a new list when a refresh is pending or its page differs from
	        // currentPage. This resets edit mode, then either replaces messages (single-page
	        // response) or requests the list again with currentPage 0.
	        if(pendingRefresh || (page != currentPage)) {
	            editMode = false;
                editButtonText.setText(R.string.common_edit);
                if(getPageCount() == getCurrentPageCount()) {
                    messageList.removeFooterView(footerView);
                } else {
                    messageList.removeFooterView(footerView);
                    messageList.addFooterView(footerView);
                }
                setEditLayout(editMode);
	            if(totalPages == 1) {
	                messages.clear();
	                messages.addAll(SmsParser.parseList(event.getData()));
	                currentPage = page;
	                pendingRefresh = false;
	            } else {
	                doInBackground(new GetSmsListRequest(mContext));
	                currentPage = 0;
	                // This break skips refreshView and closeProgressDialog, so an open loading
	                // dialog stays until a later response is applied.
	                break;
	            }
	        } else {
	            // For the page already applied, data is appended only when totalPages exceeds
	            // getPageCount. With 8 messages loaded (1 group), a response reporting 2 pages is
	            // appended; one reporting 1 page is dropped without a refresh.
	            if(totalPages <= getPageCount()) {
	                break;
	            }
	            messages.addAll(SmsParser.parseList(event.getData()));
	        }
            refreshView();
            closeProgressDialog();
	        break;
	    case STATUS:
	        smsCount = DeviceInfoUtils.getSmsCount(event.getData());
            // A higher count outside edit mode marks a pending refresh and fetches the list.
            // lastSmsCount is updated either way, so a falling count never triggers a reload here.
            if(!editMode && smsCount > lastSmsCount) {
                pendingRefresh = true;
                doInBackground(new GetSmsListRequest(mContext));
            }
            lastSmsCount = smsCount;
	        break;
	    }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mData.setEventFilter("eventSMS");
		// In edit mode nothing is reloaded, so the selection survives a return to the screen.
		// Otherwise a request is always sent; cached SMS data, if present, is shown at once and
		// seeds messages only while currentPage is 0.
		if(!editMode) {
			if(mData.isConnected() && mData.isReady()) {
				doInBackground(new GetSmsListRequest(mContext));
				if(mData.getSmsData() == null) {
					showProgressDialog(R.string.common_loading);
				} else {
					if(currentPage == 0) {
						currentPage = SmsParser.getPage(mData.getSmsData());
						messages.clear();
						messages.addAll(SmsParser.parseList(mData.getSmsData()));
					}
					refreshView();
				}
			} else {
				// Without a connected, ready device, a toast is shown and the app returns to the
				// main screen.
				showTextToast(R.string.device_disconnected_toast);
				returnToMain();
			}
		}
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	}
}
