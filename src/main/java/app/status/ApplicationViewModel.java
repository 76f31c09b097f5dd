/*
 * Adds nothing to BaseViewModel; it only passes the Application to the base constructor.
 */
package app.status;

import android.app.Application;

import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public final class ApplicationViewModel extends BaseViewModel {
   public ApplicationViewModel(Application application) {
      super(application);
   }
}
