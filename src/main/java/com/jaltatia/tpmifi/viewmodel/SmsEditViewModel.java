/*
 * Backs an SMS compose screen: it holds LiveData for the recipient, the text and the UI flags,
 * sends a message through MessageRepository, and separately queries a send status, reporting each
 * outcome as a Boolean on sendResult or sendStatus. Both network calls return early, emitting
 * nothing, when mData reports no login. Each call keeps its own Disposable, and a new call first
 * hands the previous one to checkDispose. disposeAll disposes whichever of the two is still
 * active.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import android.text.InputFilter;

import app.repository2.MessageRepository;
import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.message.MessageSendResult;
import com.jaltatia.tpmifi.ui.custom.ValidTextFilter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SmsEditViewModel extends BaseViewModel {

    final static String TAG = SmsEditViewModel.class.getSimpleName();

    public final InputFilter[] inputFilters;
    private Disposable sendDisposable, statusDisposable;
    public final MutableLiveData<Integer> smsIndex;
    public final MutableLiveData<String> phoneNumber;
    public final MutableLiveData<String> content;
    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<Boolean> enabled;
    MutableLiveData<Boolean> sendResult = new MutableLiveData<>();
    MutableLiveData<Boolean> sendStatus = new MutableLiveData<>();

    public SmsEditViewModel(Application application) {
        super(application);
        loading = new MutableLiveData<>();
        smsIndex = new MutableLiveData<>();
        phoneNumber = new MutableLiveData<>();
        content = new MutableLiveData<>();
        enabled = new MutableLiveData<>();
        // Two filters for the phone number input: a LengthFilter capping it at 20 characters and a
        // ValidTextFilter given only the digits and '+' as its character set.
        inputFilters = new InputFilter[2];
        inputFilters[0] = new InputFilter.LengthFilter(20);
        inputFilters[1] = new ValidTextFilter("0123456789+");
       }


    /**
     * Posts a Boolean to sendStatus from the reply of sendUnreadQuery. Result codes 0 and 1 map to
     * true and codes 2 and 3 map to false. Any other code, or a null reply, leaves sendStatus
     * untouched, so observers get no event in those cases.
     */
    public void loadStatus() {
        if (!mData.isLoggedIn()) {
            Logger.log("tpMiFi is not logged in! Return!");
            return;
        }
        // The prior status subscription goes to checkDispose before the field is overwritten and
        // its reference is lost.
        checkDispose(statusDisposable);
        statusDisposable = MessageRepository.getInstance().sendUnreadQuery().subscribe(new Consumer<MessageSendResult>() {
            @Override
            public void accept(MessageSendResult result) {
                if (result != null) {
                    if (result.getResult() == 1 || result.getResult() == 0) {
                        sendStatus.setValue(true);
                    } else if (result.getResult() == 3 || result.getResult() == 2) {
                        sendStatus.setValue(false);
                    } else {
                        return;
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failed query is reported as a negative status, the same as codes 2 and 3.
                Logger.logTag(TAG, "get msg result error!" + throwable);
                sendStatus.setValue(false);
            }
        });
    }

    /**
     * Passes the recipient, the text and the date string to the repository unchanged. sendResult
     * becomes true only when the reply's code is 0. A non-zero code or an error gives false, while
     * a null reply posts nothing.
     */
    public void sendSms(String to, String textContent, String date) {
        if (!mData.isLoggedIn()) {
            Logger.log("tpMiFi is not logged in! Return!");
            return;
        }
        checkDispose(sendDisposable);
        sendDisposable = MessageRepository.getInstance().sendMessage(to, textContent, date).subscribe(new Consumer<CommonResult>() {
            @Override
            public void accept(CommonResult result) {
                if (result != null) {
                    sendResult.setValue(result.getResult() == 0);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.logTag(TAG, "send message error!" + throwable);
                sendResult.setValue(false);
            }
        });
    }

    public MutableLiveData<Boolean> getSendResult() {
        return sendResult;
    }


    public MutableLiveData<Boolean> getSendStatus() {
        return sendStatus;
    }

    /**
     * Each Disposable is disposed only if it exists and is still active, and is then cleared to
     * null.
     */
    public void disposeAll() {
        if (sendDisposable != null && !sendDisposable.isDisposed()) {
            sendDisposable.dispose();
            sendDisposable = null;
        }

        if (statusDisposable != null && !statusDisposable.isDisposed()) {
            statusDisposable.dispose();
            statusDisposable = null;
        }
    }

}
