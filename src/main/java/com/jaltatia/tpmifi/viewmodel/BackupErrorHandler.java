/*
 * Error consumer for the backup request: it logs the throwable and posts false to the model's
 * backupResult through setValue, which LiveData requires on the main thread.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.functions.Consumer;

final class BackupErrorHandler<T> implements Consumer {
    final BackAndRestoreViewModel model;

    BackupErrorHandler(BackAndRestoreViewModel model) {
        this.model = model;
    }

    public final void onBackupError(Throwable error) {
        Logger.error(error);
        this.model.getBackupResult().setValue(Boolean.valueOf(false));
    }

    @Override
    public void accept(Object error) {
        this.onBackupError((Throwable) error);
    }
}
