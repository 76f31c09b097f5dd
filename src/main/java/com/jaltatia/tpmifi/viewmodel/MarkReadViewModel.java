/*
 * Marks one message as read through MessageRepository and reports the outcome as a Boolean on the
 * messageMarked stream of AppStateStore. The value is true only for result code 0, and false for
 * any other code, a null result or an error. Nothing is sent unless the CGI session is ready.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;

import com.jaltatia.tpmifi.libnetwork.model.CommonResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.repository2.AppStateStore;
import app.repository2.MessageRepository;
import app.util2.DebugLog;

public class MarkReadViewModel extends BaseViewModel {

    private static final String TAG = "b0";

    private Disposable markReadSubscription;

    public MarkReadViewModel(Application app) {
        super(app);
    }

    public void markRead(int id) {
        if (!mData.isCgiReady()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return;
        }
        // Disposes the pending call, so an older request no longer emits once a new one starts.
        checkDispose(markReadSubscription);
        markReadSubscription = MessageRepository.getInstance()
            .markAsRead(id)
            .subscribe(new Consumer<CommonResult>() {
                @Override
                public void accept(CommonResult result) throws Exception {
                    if (result != null) {
                        // Code 0 here is the same success value as COMMON_SUCCESS.
                        if (result.getResult() == 0) {
                            AppStateStore.getInstance().getMessageMarked().onNext(Boolean.TRUE);
                        } else {
                            AppStateStore.getInstance().getMessageMarked().onNext(Boolean.FALSE);
                        }
                    } else {
                        // A null result is reported as a failure, not skipped.
                        AppStateStore.getInstance().getMessageMarked().onNext(Boolean.FALSE);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    DebugLog.debugLog(TAG, "mark message error!" + throwable);
                    AppStateStore.getInstance().getMessageMarked().onNext(Boolean.FALSE);
                }
            });
    }

}
