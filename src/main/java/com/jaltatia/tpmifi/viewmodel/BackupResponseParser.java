/*
 * Maps the raw backup reply string to a BackupConfigureResponse with Gson. When the model reports
 * that decryption is needed, it first decrypts the string with the Crypto singleton.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.libnetwork.model.config.BackupConfigureResponse;
import com.jaltatia.tpmifi.util.Crypto;

import io.reactivex.functions.Function;

final class BackupResponseParser<T, R> implements Function {
   final BackAndRestoreViewModel model;

   BackupResponseParser(BackAndRestoreViewModel model) {
      this.model = model;
   }

   public final BackupConfigureResponse parseBackupResponse(String  it) {
      Gson gson;
      // Checked on every reply, so the model's current setting applies.
      if(BackAndRestoreViewModel.shouldDecrypt(this.model)) {
         gson = new Gson();
         it = Crypto.getInstance().decrypt(it);
      }else{
         gson = new Gson();
      }
      return gson.fromJson(it, BackupConfigureResponse.class);
   }

   @Override
   public Object apply(Object it) {
      return parseBackupResponse((String) it);
   }
}
