/*
 * Shared base for the view models. It holds the AppConfig singleton as mData and gives subclasses
 * helpers: one picks the CGI type from the configured URL, one disposes an Rx subscription before
 * it is replaced, two read resource strings through a wrapped application context, and one checks
 * that the session is ready before any request is sent.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;

import com.jaltatia.tpmifi.data.AppConfig;

import io.reactivex.disposables.Disposable;

import app.network.CgiType;
import app.network.JsonBodies;
import app.util2.ContextWrapperUtil;
import app.util2.DebugLog;

public class BaseViewModel extends androidx.lifecycle.AndroidViewModel {

    protected static final int COMMON_SUCCESS = 0;
    protected static final int COMMON_FAILED = 1;

    protected AppConfig mData = AppConfig.getInstance();

    public BaseViewModel(Application app) {
        super(app);
    }

    protected CgiType getUrlType() {
        return JsonBodies.cgiTypeOf(mData.getCgiUrl());
    }

    /**
     * Skips a null or already disposed subscription, so subclasses can call it before every
     * reassignment, including the first one while the field is still null.
     */
    protected void checkDispose(Disposable subscription) {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    protected String getString(int id) {
        return ContextWrapperUtil.Wrapper.wrap(getApplication()).getString(id);
    }

    protected String getString(int id, int value) {
        return ContextWrapperUtil.Wrapper.wrap(getApplication()).getString(id, value);
    }

    protected boolean needDecrypt() {
        return mData.isAutoLogin();
    }

    /**
     * False when there is no config or the CGI session is not ready; subclasses may override it
     * and chain back to this check.
     */
    protected boolean isPrepared() {
        if (mData == null) {
            return false;
        }

        if (!mData.isCgiReady()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return false;
        }
        return true;
    }
}
