package com.jaltatia.tpmifi.ui.custom;

import android.app.Application;

import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import app.network.CgiType;
import app.network.WebService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * View model base for screens that send device requests: subscriptions handed to markDisposable are
 * disposed together by reset or when the view model is cleared.
 */
public class NetworkBaseViewModel extends BaseViewModel {

    /**
     * clear(), not dispose(), keeps the container usable, so markDisposable still works after
     * reset.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public NetworkBaseViewModel(Application app) {
        super(app);
    }

    protected WebService getWebService() {
        return WebServerRepository.Companion.createApi();
    }

    /**
     * The CGI the session uses, or null before the device is found.
     */
    protected CgiType getUrl() {
        return getUrlType();
    }

    /**
     * Replies are encrypted in the session mode that login switches on.
     */
    protected boolean isNeedDecrypt() {
        return needDecrypt();
    }

    protected String getClassTag() {
        return getClass().getSimpleName();
    }

    /**
     * Anything added here is disposed by the next reset or when the view model is cleared.
     */
    protected void markDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Disposes every subscription handed to markDisposable so far.
     */
    public void reset() {
        disposables.clear();
    }

    @Override
    protected void onCleared() {
        // Subscriptions are dropped before the base class finishes clearing.
        disposables.clear();
        super.onCleared();
    }
}
