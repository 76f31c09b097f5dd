/*
 * Success consumer for the restore request: it logs the device's result code and reports the
 * outcome to restoreResult.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.functions.Consumer;

final class RestoreResultHandler<T> implements Consumer {
   final BackAndRestoreViewModel model;

   RestoreResultHandler(BackAndRestoreViewModel model) {
      this.model = model;
   }

   public final void onRestoreResult(CommonResult result) {
      Logger.debug(BackAndRestoreViewModel.classTagOf(this.model), "result is:" + result.getResult());
      // Only result 0 counts as success; any other code posts false.
      this.model.getRestoreResult().setValue(Boolean.valueOf(result.getResult() == 0));
   }

   @Override
   public void accept(Object result) {
      this.onRestoreResult((CommonResult)result);
   }
}
