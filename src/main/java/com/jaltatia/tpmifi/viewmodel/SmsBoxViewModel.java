/*
 * Drives one SMS box screen: it pages messages from MessageRepository into smsList, which the
 * RecyclerBindingAdapter shows, and handles opening, selecting and deleting rows. Each fetch
 * result passes through messagesLiveData, whose observer either merges a fresh first page or
 * appends a later page, then calls updateState to publish the result. Deletion results pass
 * through deleteResultEvent, whose observer always reloads page 0. observeLifecycle must be called
 * once with the screen's owner, after smsBox is set, because observeData registers the status
 * observer only when smsBox is 0. Both Rx subscriptions are disposed when the owner is destroyed.
 */
package com.jaltatia.tpmifi.viewmodel;

import accessibility.ClickBinder;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.MutableLiveData;

import app.controller.MessageController;
import app.controller.StatusController;
import app.repository2.MessageRepository;
import app.repository2.StatusManager;
import app.util2.DebugLog;
import app.util2.DialogUtils;
import app.util2.LiveDataUtils;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.message.GetMessageResponse;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.ui.custom.OnItemClickListener;
import com.jaltatia.tpmifi.ui.custom.OnItemLongClickListener;
import com.jaltatia.tpmifi.ui.custom.OnPullAndReleaseListener;
import com.jaltatia.tpmifi.ui.sms.SmsViewActivity;

import app.binding.RecyclerBindingAdapter;
import event.SingleEvent;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import model.Connection;
import kotlin.jvm.functions.Function2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SmsBoxViewModel extends BaseViewModel implements LifecycleObserver {
    private static final String TAG = "SmsBoxViewModel";

    public boolean loadingMore;
    public boolean hasNewMessage;
    /**
     * Passed to every fetch and delete request and to the opened message screen; only box 0
     * follows unread-count changes from StatusManager.
     */
    public int smsBox = 0;
    /**
     * Set by a long press to the pressed row, so a later action knows which row the long-press
     * view belongs to; stays -1 until then.
     */
    public int selectedPosition = -1;

    /**
     * Set when new messages arrive during edit mode; the editMode observer runs the deferred
     * page-0 reload once edit mode is turned off.
     */
    private boolean pendingRefresh = false;

    /**
     * Held so checkDispose can cancel a running request before a new one starts, and so both can
     * be disposed on destroy.
     */
    private Disposable fetchDisposable;
    private Disposable deleteDisposable;

    public ArrayList<Connection> smsList = new ArrayList<>();
    /**
     * Positions in smsList, not message ids; deleteSelected maps them to ids through getSignal.
     */
    public List<Integer> selectedIndexes = new ArrayList<>();

    private final MutableLiveData<GetMessageResponse> messagesLiveData = new MutableLiveData<>();
    private final SingleEvent<Boolean> deleteResultEvent = new SingleEvent<>();
    public final SingleEvent<View> longPressView = new SingleEvent<>();
    public final SingleEvent<String> errorTextEvent = new SingleEvent<>();
    public final SingleEvent<String> toastTextEvent = new SingleEvent<>();

    /**
     * Holds the total from the last merged page-0 response, or 0 to make the next response take
     * the full-reload branch in the messages observer.
     */
    public final MutableLiveData<Integer> currentPage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> editMode = new MutableLiveData<>();
    public final MutableLiveData<Boolean> selectAllEnabled = new MutableLiveData<>();
    public final MutableLiveData<Boolean> selectAllChecked = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadCompleted = new MutableLiveData<>();
    public final MutableLiveData<Integer> refreshState = new MutableLiveData<>();
    public final MutableLiveData<Integer> itemCount = new MutableLiveData<>();
    public final MutableLiveData<Boolean> pendingFlag = new MutableLiveData<>();
    public final MutableLiveData<Integer> pendingCount = new MutableLiveData<>();

    public final SingleEvent<Integer> pageRequestEvent = new SingleEvent<>();

    /**
     * Position equal to smsList.size() is the extra footer row, which loads another page; other
     * rows open the message outside edit mode or toggle selection inside it.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (position == smsList.size()) {
                loadPage(getPageCount() + 1);
            } else {
                if (LiveDataUtils.isFalse(editMode)) {
                    if (smsList != null && smsList.size() > position) {
                        Connection conn = smsList.get(position);
                        Intent intent = new Intent(view.getContext(), SmsViewActivity.class);
                        // A row with isConnected set counts toward unreadCount: opening it clears
                        // the flag, lowers the count by one and passes getSignal as "sms_index";
                        // other rows are opened without that extra.
                        if (conn.isConnected()) {
                            conn.setConnected(false);
                            unreadCount--;
                            intent.putExtra("sms_index", conn.getSignal());
                            adapter.notifyDataSetChanged();
                        }
                        intent.putExtra("sms_box", smsBox)
                            .putExtra("sms_number", conn.getSsid())
                            .putExtra("sms_time", conn.getChannel())
                            .putExtra("sms_content", conn.getBssid());
                        view.getContext().startActivity(intent);
                    }
                } else {
                    if (smsList != null && smsList.size() > position) {
                        // A null state counts as unselected, so the first tap always selects.
                        Boolean state = smsList.get(position).stateLiveData.getValue();
                        if (state != null && state) {
                            selectedIndexes.remove(Integer.valueOf(position));
                            smsList.get(position).stateLiveData.setValue(false);
                        } else {
                            selectedIndexes.add(position);
                            smsList.get(position).stateLiveData.setValue(true);
                        }

                        boolean checked = LiveDataUtils.getValueOrDefault(selectAllChecked, false);
                        // Java reads this as (all rows selected) != checked, so select-all flips
                        // only when it disagrees: with 5 rows and 5 selected and checked false, it
                        // becomes true.
                        if (selectedIndexes.size() == smsList.size() != checked) {
                            selectAllChecked.setValue(!checked);
                        }

                        boolean enabled = LiveDataUtils.getValueOrDefault(selectAllEnabled, false);
                        // selectAllEnabled tracks "at least one row selected": it flips when the
                        // empty check equals it, e.g. 0 selected while enabled is true.
                        if ((selectedIndexes.size() == 0) == enabled) {
                            selectAllEnabled.setValue(!enabled);
                        }
                    }
                }
            }
        }
    };

    private OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(View view, int position) {
            // The footer row and any row in edit mode refuse the long press by returning false.
            if (position == smsList.size()) {
                return false;
            }

            if (LiveDataUtils.isTrue(editMode)) {
                return false;
            }

            // The view is sent through longPressView so the observing screen can anchor its popup
            // there.
            selectedPosition = position;
            longPressView.setValue(view);
            return true;
        }
    };

    public RecyclerBindingAdapter adapter;
    public final OnPullAndReleaseListener pullListener;
    /**
     * Seeded in the constructor from the current status, then kept in step by the status observer
     * and by opening rows.
     */
    private int unreadCount;
    /**
     * Set by each successful fetch: 1 for page 0, otherwise the page count derived from the
     * response total; the messages observer uses it to tell a first page from a later one.
     */
    private int totalPages;

    public SmsBoxViewModel(Application application) {
        super(application);

        Function2<View, Integer, kotlin.Unit> onLongClick = this::showDescriptionPopup;

        // The adapter holds smsList itself, so every change to smsList needs a
        // notifyDataSetChanged call to show.
        adapter = new RecyclerBindingAdapter(
            R.layout.msg_list_item, onLongClick,
            new int[] {23, 6, 26, 21, 45},
            new int[] {23},
            smsList, itemClickListener, itemLongClickListener, editMode, this
        );

        // refreshState reports the pull gesture as 0 cancelled, 1 pulling and 2 released; only
        // release triggers a fetch.
        pullListener = new OnPullAndReleaseListener() {
            @Override
            public void cancel() {
                super.cancel();
                refreshState.setValue(0);
            }

            @Override
            public void pullingUp() {
                super.pullingUp();
                refreshState.setValue(1);
            }

            @Override
            public void released() {
                super.released();
                refreshState.setValue(2);
                if (!loadingMore) {
                    // The next page number is one past the pages counted from the rows already
                    // held.
                    loadPage(getPageCount() + 1);
                }
            }
        };

        // Gives editMode a definite false so the isTrue and isFalse checks work before the screen
        // changes it.
        editMode.setValue(false);

        StatusInfo statusInfo = StatusManager.getInstance().getStatusInfoData().getValue();
        // Starting from the present count means the status observer reacts only to messages that
        // arrive later.
        unreadCount = StatusController.getUnreadMessages2(statusInfo);
    }

    /**
     * Returns null as the Unit result the adapter's callback type needs; the footer position and
     * beyond get no description.
     */
    private kotlin.Unit showDescriptionPopup(View view, Integer position) {
        if (position >= smsList.size()) {
            return null;
        }
        Connection model = smsList.get(position);
        // The description is built in a lambda, so it reflects edit mode and selection at the time
        // it is read, not at bind time.
        ClickBinder.bind(view)
            .description(() -> buildDescription(model));
        return null;
    }

    // A description of the row; for example: "New message, +88..., 12:34, Hello" or "+88..., 12:34, Hello".
    private String buildDescription(Connection connection) {
        // Named checked, but it carries edit mode into joinDescription's first parameter.
        boolean checked = Boolean.TRUE.equals(editMode.getValue());
        return joinDescription(
            checked,
            connection.isConnected(),
            connection.getSsid(),            // smsPhone
            connection.getChannel(),         // time
            connection.getBssid(),           // content
            Boolean.TRUE.equals(connection.stateLiveData.getValue())
        );
    }

    private void postErrorText(int resId) {
        errorTextEvent.setValue(getString(resId));
    }

    private void postToastText(int resId) {
        toastTextEvent.setValue(getString(resId));
    }

    /**
     * Registers four observers on the owner; each runs on later changes of its source and stops
     * with the owner's lifecycle.
     */
    private void observeData(LifecycleOwner owner) {
        editMode.observe(owner,
            new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean editMode) {
                    if (editMode == null) {
                        return;
                    }

                    // A reload deferred by the status observer runs once edit mode ends; the flag
                    // is cleared first so it runs only once.
                    if (pendingRefresh && !editMode) {
                        pendingRefresh = false;
                        loadPage(0);
                    }

                    adapter.notifyDataSetChanged();
                }
            });

        deleteResultEvent.observe(owner,
            new Observer<Boolean>() {

                @Override
                public void onChanged(Boolean result) {
                    if (result != null) {
                        if (result) {
                            // If in edit mode, exit edit mode and reload.
                            if (LiveDataUtils.isTrue(editMode)) {
                                editMode.setValue(false);
                            }

                            postToastText(R.string.common_loading);
                            loadCompleted.setValue(true);
                        } else {
                            // On failure the loading toast is replaced by an error and currentPage
                            // is reset to 0, so the page-0 reload below takes the full merge
                            // branch.
                            clearToast();
                            postErrorText(R.string.common_delete_failed);
                            currentPage.setValue(0);
                        }
                        // Reload regardless of the delete result.
                        loadPage(0);
                    }
                }
            });

        // Only box 0 watches the unread count; other boxes refresh only by user action or after a
        // delete.
        if (smsBox == 0) {
            StatusManager.getInstance().getStatusInfoData().observe(owner, new Observer<StatusInfo>() {
                @Override
                public void onChanged(StatusInfo statusInfo) {
                    DebugLog.debugLog("SmsBoxActivity", "Status Info onChanged");
                    if (statusInfo != null) {
                        int unread = statusInfo.getMessage().getUnreadMessages();
                        // Only a rise in the unread count means new messages; a fall still updates
                        // unreadCount below without reloading.
                        if (unread > unreadCount) {
                            hasNewMessage = true;
                            if (LiveDataUtils.isFalse(editMode)) {
                                loadPage(0);
                            } else {
                                // Reloading now would end edit mode, because the messages observer
                                // sets editMode false when hasNewMessage is set, so the reload
                                // waits.
                                pendingRefresh = true;
                            }
                        }

                        if (unread != unreadCount) {
                            unreadCount = unread;
                        }
                    }
                }
            });
        }

        messagesLiveData.observe(owner, new Observer<GetMessageResponse>() {

            @Override
            public void onChanged(GetMessageResponse response) {
                if (response != null) {
                    // Toast dismiss
                    clearToast();
                    // The total from the response is compared with currentPage to see whether the
                    // box changed since the last merge.
                    int totalNumber = MessageController.getTotalNumber(response);
                    int pageCount = totalPages;
                    if (hasNewMessage || currentPage.getValue() == null || totalNumber != currentPage.getValue()) {
                        hasNewMessage = false;
                        editMode.setValue(false);
                        // totalPages is 1 only after a page-0 fetch, so this branch handles a
                        // fresh first page.
                        if (pageCount == 1) {
                            ArrayList<Connection> messageList = MessageController.getMessageList(response, getApplication());
                            ArrayList<Connection> originList = smsList;
                            ArrayList<Connection> resultList = new ArrayList<>();
                            for (int i = 0; i < messageList.size(); i++) {
                                Connection conn = messageList.get(i);
                                // indexOf matches with Connection.equals, so an equal message
                                // already held keeps its old object and the state on it, such as
                                // stateLiveData.
                                int pos = originList.indexOf(conn);
                                if (pos >= 0) {
                                    resultList.add(originList.get(pos));
                                } else {
                                    resultList.add(conn);
                                }
                            }
                            smsList.clear();
                            // Sorted before being copied back, so smsList is never seen unsorted
                            // by the adapter.
                            resultList.sort(new SmsTimeComparator());
                            smsList.addAll(resultList);
                            currentPage.setValue(totalNumber);
                        } else {
                            // The total changed but the response is a later page, so page 0 is
                            // fetched again and currentPage 0 keeps that response in this branch;
                            // updateState is skipped until it arrives.
                            loadPage(0);
                            currentPage.setValue(0);
                            return;
                        }
                    } else {
                        // With an unchanged total, a response whose page count does not exceed the
                        // pages already held adds nothing and is dropped.
                        if (pageCount <= getPageCount()) {
                            return;
                        }

                        // Each appended page is sorted only within itself before going to the end
                        // of smsList.
                        ArrayList<Connection> messageList = MessageController.getMessageList(response, getApplication());
                        messageList.sort(new SmsTimeComparator());
                        smsList.addAll(messageList);
                    }

                    updateState();
                }
            }

        });
    }

    /**
     * Publishes the list after each merge or append, unless the result is an empty list while a
     * non-zero total was recorded.
     */
    private void updateState() {
        // A recorded total above 0 with no rows is treated as stale, so the total is reset and
        // page 0 is fetched again with the loading toast shown.
        if (LiveDataUtils.getValueOrDefault(currentPage, 0) > 0 && smsList.size() == 0) {
            currentPage.setValue(0);
            loadPage(0);
            postToastText(R.string.common_loading);
            return;
        }

        // If the list no longer matches the selection count, select-all is unchecked.
        if (LiveDataUtils.isTrue(editMode) && selectedIndexes.size() != smsList.size()) {
            selectAllChecked.setValue(false);
        }

        adapter.notifyDataSetChanged();
        loadCompleted.setValue(true);
        itemCount.setValue(smsList.size());
        clearToast();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onActivityDestroy() {
        // Disposes both subscriptions so their callbacks do not touch LiveData after the owner is
        // gone.
        DialogUtils.disposeAll(fetchDisposable, deleteDisposable);
    }

    /**
     * Must be called once per owner; calling it again adds a second set of observers.
     */
    public void observeLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
        observeData(owner);
    }

    private void clearToast() {
        toastTextEvent.setValue(null);
    }

    /**
     * Counts loaded pages of 8 rows, rounding up: 17 rows give 17 / 8 = 2 plus 1 for the
     * remainder, so 3; 16 rows give 2.
     */
    private int getPageCount() {
        int size = smsList.size();
        if (size % 8 == 0) {
            return (size / 8);
        }
        return (size / 8) + 1;
    }

    /**
     * Does nothing when no row is selected; otherwise shows the deleting toast and sends the
     * selected rows' ids.
     */
    public void deleteSelected() {
        int count = selectedIndexes.size();
        if (count > 0) {
            postToastText(R.string.common_deleting);
            ArrayList<Integer> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Positions past the end of smsList are skipped; if every one is, deleteMessages
                // gets an empty list and reports failure.
                if (smsList.size() > selectedIndexes.get(i)) {
                    list.add(smsList.get(selectedIndexes.get(i)).getSignal());
                }
            }
            deleteMessages(list);
        }
    }

    /**
     * Returns without a request when mData reports no login, so no event of any kind is sent.
     */
    public void loadPage(final int page) {
        if (!mData.isLoggedIn()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return;
        }

        // Cancelling the previous fetch first means only the newest request can deliver a
        // response.
        checkDispose(fetchDisposable);
        fetchDisposable = MessageRepository.getInstance()
            .getMessages(page, smsBox)
            .subscribe(new Consumer<GetMessageResponse>() {
                @Override
                public void accept(GetMessageResponse response) {
                    // Only a result code of 0 reaches messagesLiveData; other codes are dropped
                    // without an error event.
                    if (response != null && response.getResult() == 0) {
                        if (page == 0) {
                            totalPages = 1;
                        } else {
                            int totalNumber = response.getTotalNumber();
                            // Rounds the total up to pages of 8: a total of 17 gives 2 + 1 = 3, a
                            // total of 16 gives 2.
                            totalPages = totalNumber / 8 + (totalNumber % 8 == 0 ? 0 : 1);
                        }
                        messagesLiveData.setValue(response);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    errorTextEvent.setValue(getString(R.string.common_failed));
                    DebugLog.logStackTrace(throwable);
                }
            });
    }

    /**
     * Both select-all flags follow check; checking selects every current row from scratch,
     * unchecking clears only rows still within smsList.
     */
    public void selectAll(boolean check) {
        selectAllChecked.setValue(check);
        selectAllEnabled.setValue(check);
        if (check) {
            selectedIndexes.clear();
            for (int i = 0; i < smsList.size(); i++) {
                selectedIndexes.add(i);
                smsList.get(i).stateLiveData.setValue(true);
            }
        } else {
            for (Integer pos : selectedIndexes) {
                if (smsList.size() > pos) {
                    smsList.get(pos).stateLiveData.setValue(false);
                }
            }
            selectedIndexes.clear();
        }
    }

    /**
     * Flips editMode and, when any row was selected, clears the selection and both select-all
     * flags.
     */
    public void toggleEditMode() {
        editMode.setValue(LiveDataUtils.isFalse(editMode));

        if (LiveDataUtils.isTrue(selectAllEnabled)) {
            for (Integer pos : selectedIndexes) {
                if (smsList.size() > pos) {
                    smsList.get(pos).stateLiveData.setValue(false);
                }
            }
            selectedIndexes.clear();
            selectAllEnabled.setValue(false);
            selectAllChecked.setValue(false);
        }
    }

    // Posts a page request to the observers of pageRequestEvent.
    public void requestPage(Integer page) {
        pageRequestEvent.postValue(page);
    }

    /**
     * Orders rows by descending getSessionId, so a larger value comes first; rows that are null or
     * have no session id go last and are equal to each other.
     */
    static class SmsTimeComparator implements
        Comparator<Connection>,
        Serializable {

        @Override
        public int compare(
            Connection entity1,
            Connection entity2) {
            if ((entity1 == null || entity1.getSessionId() == null)
                && (entity2 == null || entity2.getSessionId() == null)) {
                return 0;
            }

            if (entity1 == null || entity1.getSessionId() == null) {
                return 1;
            }

            if (entity2 == null || entity2.getSessionId() == null) {
                return -1;
            }

            // The arguments are swapped to give descending order.
            return entity2.getSessionId().compareTo(entity1.getSessionId());
        }
    }

    /**
     * Every path that makes a request ends in deleteResultEvent, whose observer reloads page 0;
     * without login nothing is sent at all.
     */
    public void deleteMessages(final ArrayList<Integer> list) {
        if (!mData.isLoggedIn()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return;
        }

        // An empty or null list is reported as a failed delete without a request.
        if (list == null || list.size() == 0) {
            deleteResultEvent.setValue(false);
            return;
        }

        checkDispose(deleteDisposable);
        deleteDisposable = MessageRepository.getInstance()
            .deleteMessages(list, smsBox)
            .subscribe(new Consumer<CommonResult>() {

                @Override
                public void accept(CommonResult result) {
                    if (result != null) {
                        if (result.getResult() == 0) {
                            DebugLog.debugLog(TAG, "delete success");
                            // Selection is cleared before the event fires, so the reload that
                            // follows starts with no stale positions.
                            if (selectedIndexes != null) {
                                selectedIndexes.clear();
                            }
                            deleteResultEvent.setValue(true);
                        } else {
                            deleteResultEvent.setValue(false);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    deleteResultEvent.setValue(false);
                    DebugLog.logStackTrace(throwable);
                }
            });
    }

    // A description of the row; for example: "New message, +88..., 12:34, Hello" or "+88..., 12:34, Hello".
    public String joinDescription(boolean checked,
        boolean connected,
        String smsPhone,
        String time,
        String content,
        boolean modelChecked) {
        // Parts are joined in order: optional new-message label, the three row texts, then the
        // optional selected label.
        List<String> descriptions = new ArrayList<>();

        // Outside edit mode the new-message label is added for rows flagged isConnected.
        if (!checked) {
            if (connected) {
                descriptions.add(getApplication().getResources().getString(R.string.sms_new_message));
            }
        }

        descriptions.add(smsPhone);
        descriptions.add(time);
        descriptions.add(content);

        // In edit mode the selected label is appended only for rows whose modelChecked is true.
        if (checked) {
            if (modelChecked) {
                descriptions.add(getApplication().getResources().getString(R.string.accessibility_common_selected));
            }
        }

        // Null texts are joined as well, as TextUtils.join converts each part with toString.
        return TextUtils.join(", ", descriptions);
    }
}
