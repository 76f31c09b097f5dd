/*
 * Success consumer for the backup request: it logs the result code and posts true to backupResult
 * only when the code is 0.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.jaltatia.tpmifi.libnetwork.model.config.BackupConfigureResponse;
import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.functions.Consumer;

final class BackupResultHandler<T> implements Consumer {
   final BackAndRestoreViewModel model;

   BackupResultHandler(BackAndRestoreViewModel model) {
      this.model = model;
   }

   public final void onBackupResult(BackupConfigureResponse response) {
      Logger.debug(BackAndRestoreViewModel.classTagOf(this.model), "result is:" + response.getResult());
      if(response.getResult() == 0) {
         // The size is stored before the result is posted, so an observer reacting to true can
         // read it through getConfSize().
         this.model.setConfSize(Integer.valueOf(response.getConfSize()));
      }

      this.model.getBackupResult().setValue(Boolean.valueOf(response.getResult() == 0));
   }

   @Override
   public void accept(Object it) {
      onBackupResult((BackupConfigureResponse) it);
   }
}
