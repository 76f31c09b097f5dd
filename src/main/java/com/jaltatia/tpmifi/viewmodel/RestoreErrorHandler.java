/*
 * Error consumer for the restore request: it logs the throwable and posts false to the model's
 * restoreResult through setValue, which LiveData requires on the main thread.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.functions.Consumer;

final class RestoreErrorHandler<T> implements Consumer {
   final BackAndRestoreViewModel model;

   RestoreErrorHandler(BackAndRestoreViewModel model) {
      this.model = model;
   }

   public final void onRestoreError(Throwable error) {
      Logger.error(error);
      this.model.getRestoreResult().setValue(Boolean.valueOf(false));
   }

   @Override
   public void accept(Object error) {
      this.onRestoreError((Throwable)error);
   }
}
