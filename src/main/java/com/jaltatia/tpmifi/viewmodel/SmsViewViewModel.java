/*
 * Marks one stored SMS as read through MessageRepository and announces the outcome on
 * AppEventBus's message-marked subject rather than through LiveData, so any listener on that bus
 * receives it. The call returns early without emitting when mData reports no login.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;

import com.jaltatia.tpmifi.network.repository.AppEventBus;
import app.repository2.MessageRepository;
import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SmsViewViewModel extends BaseViewModel {

    final static String TAG = SmsViewViewModel.class.getSimpleName();

    private Disposable markDisposable;

    public SmsViewViewModel(Application application) {
        super(application);
    }


    /**
     * Emits true on the bus only when the reply's code is 0. A non-zero code, a null reply or an
     * error all emit false, so each reply or error produces one event.
     */
    public void markAsRead(int index) {
        if (!mData.isLoggedIn()) {
            Logger.log("tpMiFi is not logged in! Return!");
            return;
        }
        checkDispose(markDisposable);
        markDisposable = MessageRepository.getInstance().markAsRead(index).subscribe(new Consumer<CommonResult>() {
            @Override
            public void accept(CommonResult result) throws Exception {
                if (result != null) {
                    AppEventBus.getInstance().getMessageMarkedSubject().onNext(result.getResult() == 0);
                } else {
                    AppEventBus.getInstance().getMessageMarkedSubject().onNext(false);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.logTag(SmsViewViewModel.TAG, "mark message error!" + throwable);
                AppEventBus.getInstance().getMessageMarkedSubject().onNext(false);
            }
        });
    }

}
