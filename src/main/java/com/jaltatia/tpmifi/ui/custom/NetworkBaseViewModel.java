package com.jaltatia.tpmifi.ui.custom;

import android.app.Application;

import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * View model base for screens that send device requests: subscriptions handed to markDisposable are
 * disposed together by reset or when the view model is cleared.
 */
public class NetworkBaseViewModel extends BaseViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public NetworkBaseViewModel(Application app) {
        super(app);
    }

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
        disposables.clear();
        super.onCleared();
    }
}
