/*
 * Logs in to the device through AuthenticatorController and reports the outcome as CmdEvent posts
 * on the default EventBus. When both credentials are null, the task runs as an auto login. It
 * waits briefly for the CGI link, skips login if CGI is already ready, and reads the stored
 * credentials from AppConfig. Otherwise it uses the values given to the constructor. The product
 * id from the current status decides whether a username is needed or only a password.
 */
package app.task;

import android.content.Context;

import app.controller.AuthenticatorController;
import app.controller.StatusController;
import app.repository2.StatusManager;
import app.util2.DebugLog;
import app.util2.MifiUtils;

import de.greenrobot.event.EventBus;

import event.CmdEvent;

public class LoginTask extends BaseTask {
  private AuthenticatorController authService;

  private String username = null;
  private String password = null;
  /**
   * Auto login is chosen only when both constructor values are null. If just one is null, the task
   * takes the manual path and fails that path's null check.
   */
  private boolean autoLogin = false;

  public LoginTask(Context context, String username, String password) {
    super(context);
    this.authService = new AuthenticatorController(context);
    this.username = username;
    this.password = password;
    if (username == null && password == null) {
      autoLogin = true;
    } else {
      autoLogin = false;
    }
  }

  /**
   * The result is true only when the CGI version is neither -1 nor 0 and the web URL built from it
   * differs from the fixed address string.
   */
  private boolean hasRemoteDevice() {
    return deviceManager.getCgiVersion() != -1 && !MifiUtils.buildWebUrl(deviceManager.getCgiVersion()).equals("http://router.example/cgi-bin/web_cgi") && deviceManager.getCgiVersion() != 0;
  }

  @Override
  public void run() {
    DebugLog.logMessage("Run LoginTask...");

    // These locals shadow the fields and hold whichever credentials are finally passed to
    // authenticate.
    String username = null;
    String password = null;
    if (autoLogin) {
      // The CGI link is polled up to 10 times, 100 ms apart, which is about one second before
      // giving up with no event posted.
      int count = 10;
      while (count > 0) {
        count--;
        if (deviceManager.isCgiEnabled()) {
          break;
        }

        //NOTE: wait till the device is connected
        try {
          Thread.sleep(100);
        } catch (InterruptedException ignored) {

        }
      }
      if (count == 0) {
        DebugLog.logMessage("Device is not connected! Return!");
        return;
      }

      // Once CGI is ready, the task returns without logging in and without posting any event.
      if (deviceManager.isCgiReady()) { // if cgi ready, not need login
        return;
      }

      // A supported model, or stored auto login with a remote device, needs both stored values.
      // Any other case sends only the stored password, and the username stays null.
      if (MifiUtils.isModelSupported(StatusController.getProductId(StatusManager.getInstance().getStatusInfoData().getValue()))
          || (deviceManager.isAutoLogin() && this.hasRemoteDevice())) {
        username = deviceManager.getUserName();
        password = deviceManager.getPassword();

        if (username == null || password == null) {
          DebugLog.logMessage("Username or password is not ready in auto login!");
          if (this.autoLogin && deviceManager.isAutoLogin()) {
            // Missing stored credentials post LOGIN_WITH_ENCRYPT only when the stored auto-login
            // setting is on. Otherwise the task ends silently.
            EventBus.getDefault().post(CmdEvent.LOGIN_WITH_ENCRYPT);
          }
          return;
        }
      } else {
        password = deviceManager.getPassword();
        if (password == null) {
          DebugLog.logMessage("Password is not ready in auto login!");
          if (this.autoLogin && deviceManager.isAutoLogin()) {
            EventBus.getDefault().post(CmdEvent.LOGIN_WITH_ENCRYPT);
          }
          return;
        }
      }
    } else {
      DebugLog.logMessage("is not auto login");
      // The manual path returns silently only when the CGI link is off and stored auto login is
      // off too.
      if (!deviceManager.isCgiEnabled() && !deviceManager.isAutoLogin()) {
        return;
      }

      if (MifiUtils.isModelSupported(StatusController.getProductId(StatusManager.getInstance().getStatusInfoData().getValue()))) {
        username = this.username;
        password = this.password;

        if (username == null || password == null) {
          DebugLog.logMessage("Username or password is not ready!");
          EventBus.getDefault().post(CmdEvent.LOGIN_FAILED);
          return;
        }
      }  else {
        password = this.password;
        if (password == null) {
          DebugLog.logMessage("Password is not ready!");
          EventBus.getDefault().post(CmdEvent.LOGIN_FAILED);
          return;
        }
      }
    }

    DebugLog.logMessage("is loging!!!");
    int result = authService.authenticate(username, password);
    // A result of 0 counts as success, and any other value counts as failure. SHOW_DIALOG after
    // success and LOGIN_WITH_ENCRYPT after LOGIN_FAILED are both posted only for an auto login
    // with the stored setting on.
    if (result == 0) {
      EventBus.getDefault().post(CmdEvent.LOGIN_SUCCESS);
      if (this.autoLogin && deviceManager.isAutoLogin()) {
        EventBus.getDefault().post(CmdEvent.SHOW_DIALOG);
      }
      DebugLog.logMessage("Login success!");
    } else {
      EventBus.getDefault().post(CmdEvent.LOGIN_FAILED);
      if (this.autoLogin && deviceManager.isAutoLogin()) {
        EventBus.getDefault().post(CmdEvent.LOGIN_WITH_ENCRYPT);
      }

      DebugLog.logMessage("Login failed!");
    }
  }
}
