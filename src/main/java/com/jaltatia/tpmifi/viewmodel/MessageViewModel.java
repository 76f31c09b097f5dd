/*
 * Holds the compose-message form state and drives two requests through MessageRepository.
 * sendMessage posts a number, content and date and sets sendResult. queryMessageResult sets
 * queryResult from the code returned by the unread query. Each request disposes its own earlier
 * subscription first and is skipped unless the CGI session is ready, and reset disposes both.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import android.text.InputFilter;

import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.message.MessageSendResult;
import com.jaltatia.tpmifi.ui.custom.ValidTextFilter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.repository2.MessageRepository;
import app.util2.DebugLog;

public class MessageViewModel extends BaseViewModel {

    private static final String TAG = "a0";

    private MutableLiveData<Boolean> sendResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> queryResult = new MutableLiveData<>();

    private Disposable sendSubscription;
    private Disposable querySubscription;

    public final MutableLiveData<Integer> resultCode = new MutableLiveData<>();

    public final MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    public final MutableLiveData<String> content = new MutableLiveData<>();
    public final MutableLiveData<Boolean> replyState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> clearState = new MutableLiveData<>();
    /**
     * Filters for the number field: a LengthFilter capping input at 20 characters, followed by a
     * ValidTextFilter given the characters "0123456789+".
     */
    public final InputFilter[] lengthFilters = new InputFilter[]{
        new InputFilter.LengthFilter(20),
        new ValidTextFilter("0123456789+")
    };

    public MessageViewModel(Application app) {
        super(app);
    }

    public MutableLiveData<Boolean> getQueryResult() {
        return queryResult;
    }

    public void queryMessageResult() {
        if (!mData.isCgiReady()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return;
        }
        // Disposes any earlier query, so only the newest one can still set queryResult.
        checkDispose(querySubscription);
        querySubscription = MessageRepository.getInstance()
            .sendUnreadQuery()
            .subscribe(new Consumer<MessageSendResult>() {
                @Override
                public void accept(MessageSendResult result) {
                    // A null result leaves queryResult unchanged.
                    if (result == null) {
                        return;
                    }
                    // Codes 0 and 1 count as success and codes 2 and 3 as failure; any other code
                    // sets nothing, e.g. code 4 leaves queryResult as it was.
                    if (result.getResult() == 1 || result.getResult() == 0) {
                        queryResult.setValue(Boolean.TRUE);
                    } else if (3 == result.getResult()
                        || 2 == result.getResult()) {
                        queryResult.setValue(Boolean.FALSE);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    DebugLog.debugLog(TAG, "get msg result error!" + e);
                    queryResult.setValue(Boolean.FALSE);
                }
            });
    }

    public MutableLiveData<Boolean> getSendResult() {
        return sendResult;
    }

    public void sendMessage(String number, String content, String date) {
        if (!mData.isCgiReady()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return;
        }
        // Disposes any earlier send, so only the newest one can still set sendResult.
        checkDispose(sendSubscription);
        sendSubscription = MessageRepository.getInstance()
            .sendMessage(number,content,date)
            .subscribe(new Consumer<CommonResult>() {
                @Override
                public void accept(CommonResult result) {
                    // A null result leaves sendResult unchanged; otherwise only code 0 sets it to
                    // true.
                    if (result == null) {
                        return;
                    }
                    if (result.getResult() == COMMON_SUCCESS) {
                        sendResult.setValue(Boolean.TRUE);
                    } else {
                        sendResult.setValue(Boolean.FALSE);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    DebugLog.debugLog(TAG, "send message error!" + e);
                    sendResult.setValue(Boolean.FALSE);
                }
            });
    }

    public void reset() {
        // Each field is nulled only when it was still active; an already disposed subscription
        // keeps its reference until the next request replaces it.
        if (sendSubscription != null && !sendSubscription.isDisposed()) {
            sendSubscription.dispose();
            sendSubscription = null;
        }
        if (querySubscription != null && !querySubscription.isDisposed()) {
            querySubscription.dispose();
            querySubscription = null;
        }
    }

}
