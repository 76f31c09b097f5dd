/*
 * Finds the device's status endpoint, logs in and publishes the outcome to the UI. startMonitor
 * waits for NetworkManager's dispatcher and then calls connect, which requests status from a CGI
 * endpoint and, on network errors, moves between web_cgi and qcmap_web_cgi, including an encrypted
 * retry. Each status reply goes to handleStatus, whose result code leads to login, a feature fetch
 * or a disconnected state. A successful auto login fetches status again and feeds handleStatus
 * once more. Results reach observers through three LiveData flags and a feature-mismatch event.
 * Shared configuration lives in mData and several singletons.
 */
package app.status;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.data.ConnectionState;
import com.jaltatia.tpmifi.data.TPMiFiApplication;
import com.jaltatia.tpmifi.libnetwork.model.authenticator.LoginInfo;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import event.SingleEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.repository2.FeatureRepository;
import app.repository2.LoginManager;
import app.repository2.StatusManager;

import app.network.CgiType;
import app.network.JsonBodies;
import app.network.NetworkManager;
import app.network.RetryWithDelay;

import retrofit2.HttpException;

import app.util2.DebugLog;
import app.util2.MifiUtils;
import app.util2.NetworkUtils;

import app.controller.WifiConfigHelper;

public class LoginViewModel2 extends BaseViewModel {
   private static final String TAG = "d";
   /**
    * Holds at most one status subscription, because connect and fetchStatus clear it before each
    * add. The login and feature subscriptions are kept apart and are only cancelled by reset.
    */
   private CompositeDisposable compositeDisposable;
   private MutableLiveData<Boolean> connectedState;
   /**
    * The endpoint of the latest status request; handleConnectError reads it to choose the next
    * endpoint to try.
    */
   private CgiType endpoint;
   private boolean factoryDefault;
   private SingleEvent<Void> featureMismatchEvent;
   private Disposable featureDisposable;
   private MutableLiveData<Boolean> loginRequiredState;
   private StatusInfo.LoginMode loginMode;
   private Disposable loginDisposable;
   private Disposable monitorDisposable;
   private String password;
   private MutableLiveData<Boolean> retryFailedState;
   /**
    * Counts retries after a NullPointerException; it returns to 0 only once the retries are used
    * up.
    */
   private int retryCount;
   private StatusInfo statusInfo;
   /**
    * Set after qcmap_web_cgi fails with a network error, so the next attempts run in encrypted
    * mode; cleared again by the first successful status reply.
    */
   private boolean useQcmapFallback;
   private String username;
   /**
    * A weak reference, so the view model does not keep the Application object reachable by itself.
    */
   private WeakReference<TPMiFiApplication> applicationRef;

   public LoginViewModel2(Application application) {
      super(application);
      this.compositeDisposable = new CompositeDisposable();
      this.connectedState = new MutableLiveData<>();
      this.loginRequiredState = new MutableLiveData<>();
      this.retryFailedState = new MutableLiveData<>();
      this.featureMismatchEvent = new SingleEvent<>();
      this.retryCount = 0;
      this.applicationRef = new WeakReference<>((TPMiFiApplication) application);
      // These are process-wide settings, so every new instance starts with unencrypted traffic and
      // CGI disabled until a status reply enables it.
      AppConfig.getInstance().setEncryptedMode(false);
      AppConfig.getInstance().setCgiEnabled(false);
   }

   /**
    * Static bridges that give the anonymous RxJava callbacks below access to private fields and
    * methods.
    */
   static CompositeDisposable getDisposables(LoginViewModel2 viewModel) {
      return viewModel.compositeDisposable;
   }

   static CgiType getEndpoint(LoginViewModel2 viewModel) {
      return viewModel.endpoint;
   }

   static boolean isFallback(LoginViewModel2 viewModel) {
      return viewModel.useQcmapFallback;
   }

   static String getPassword(LoginViewModel2 viewModel) {
      return viewModel.password;
   }

   static String getUsername(LoginViewModel2 viewModel) {
      return viewModel.username;
   }

   static String getTag() {
      return TAG;
   }

   static void setFallback(LoginViewModel2 viewModel, boolean fallback) {
      viewModel.useQcmapFallback = fallback;
   }

   static void setStatusInfo(LoginViewModel2 viewModel, StatusInfo statusInfo) {
      viewModel.statusInfo = statusInfo;
   }

   static void connectWith(LoginViewModel2 loginViewModel2, CgiType cgiType) {
      loginViewModel2.connect(cgiType);
   }

   static void dispatchConnectError(LoginViewModel2 loginViewModel2, Throwable throwable2) {
      loginViewModel2.handleConnectError(throwable2);
   }

   static void dispatchFeatureInfo(LoginViewModel2 loginViewModel2, FeatureInfo featureInfo) {
      loginViewModel2.handleFeatureInfo(featureInfo);
   }

   static void dispatchLoginRequired(LoginViewModel2 loginViewModel2) {
      loginViewModel2.onLoginRequired();
   }

   static void dispatchLoginResult(LoginViewModel2 loginViewModel2, LoginInfo loginInfo, String string, String string2) {
      loginViewModel2.handleLoginResult(loginInfo, string, string2);
   }

   static void dispatchStatus(LoginViewModel2 loginViewModel2, StatusInfo statusInfo) {
      loginViewModel2.handleStatus(statusInfo);
   }

   /**
    * Used after a successful auto login. It re-reads status from the configured CGI URL, and if
    * that URL maps to no CgiType it falls back to full endpoint probing through connect(null).
    */
   private void fetchStatus() {
      this.endpoint = JsonBodies.cgiTypeOf(this.mData.getCgiUrl());
      if (this.endpoint == null) {
         this.connect(null);
      } else {
         this.compositeDisposable.clear();
         // Transient failures are retried through RetryWithDelay(3, 1000) before the error
         // consumer runs; each success is routed into handleStatus just as in connect.
         this.compositeDisposable.add(StatusManager.getInstance().fetchStatus(this.endpoint).retryWhen(new RetryWithDelay(3, 1000)).subscribe(new Consumer<StatusInfo>() {
            @Override
            public void accept(StatusInfo statusInfo) throws Exception {
               DebugLog.debugLog(LoginViewModel2.getTag(), "status info is:" + statusInfo.getResult());
               LoginViewModel2.setStatusInfo(LoginViewModel2.this, statusInfo);
               LoginViewModel2.dispatchStatus(LoginViewModel2.this, statusInfo);
            }
         }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
               // Once retries are exhausted, endpoint discovery restarts from connect(null)
               // instead of reporting a failure.
               LoginViewModel2.connectWith(LoginViewModel2.this, null);
            }
         }));
      }
   }

   // Network-level failures switch between the two CGI endpoints; other errors are retried or reported.
   private void handleConnectError(Throwable throwable) {
      // HttpException, TimeoutException and UnknownHostException count as endpoint failures; every
      // other error takes the retry-or-report branch.
      if (!(throwable instanceof HttpException) && !(throwable instanceof TimeoutException) && !(throwable instanceof UnknownHostException)) {
         if (throwable instanceof NullPointerException) {
            // retryCount values 0, 1 and 2 each trigger another connect, so a fourth
            // NullPointerException in a row resets the counter, disables CGI and reports failure.
            if (this.retryCount <= 2) {
               this.connect(null);
               ++this.retryCount;
            } else {
               this.retryCount = 0;
               this.mData.setCgiEnabled(false);
               // postValue hands the value to the main thread, so it works on whichever thread the
               // error arrives.
               this.retryFailedState.postValue(true);
            }
         } else {
            this.mData.setCgiEnabled(false);
            this.retryFailedState.postValue(true);
         }
      } else {
         // Forgetting the CGI version makes connect(null) build the default URL, and it lets the
         // next successful reply record the version again.
         this.mData.setCgiVersion(-1);
         // Starting from web_cgi, the order of attempts is: web_cgi, then qcmap_web_cgi, then
         // web_cgi encrypted, then qcmap_web_cgi encrypted, and then a failure report, so there
         // are at most four tries. An endpoint other than these two, with no fallback set, stops
         // without a report.
         if (this.useQcmapFallback) {
            if (this.endpoint == CgiType.web_cgi) {
               this.connect(CgiType.qcmap_web_cgi);
            } else {
               this.retryFailedState.postValue(true);
            }
         } else if (this.endpoint == CgiType.web_cgi) {
            this.connect(CgiType.qcmap_web_cgi);
         } else if (this.endpoint == CgiType.qcmap_web_cgi) {
            this.useQcmapFallback = true;
            this.connect(CgiType.web_cgi);
         }
      }

   }

   /**
    * Shows the login screen; used when login fails or returns result 1.
    */
   private void onLoginRequired() {
      this.loginRequiredState.setValue(true);
   }

   /**
    * Does nothing unless a status reply with device info has been stored. A non-zero feature
    * result skips the ConnectionState updates but still goes on to the login step below.
    */
   private void handleFeatureInfo(FeatureInfo featureInfo) {
      if (this.statusInfo != null && this.statusInfo.getDeviceInfo() != null) {
         String productID = this.statusInfo.getDeviceInfo().getProductID();
         String softwareVersion = this.statusInfo.getDeviceInfo().getFirmwareVer();
         String hardwareVersion = this.statusInfo.getDeviceInfo().getHardwareVer();
         if (featureInfo.getResult() == 0) {
            // The device-info values are copied into ConnectionState exactly as these calls pair
            // them.
            ConnectionState.getInstance().setDeviceName(softwareVersion);
            ConnectionState.getInstance().setHost(productID);
            ConnectionState.getInstance().setSsid(hardwareVersion);
            ConnectionState.getInstance().setProgress(featureInfo.getVersion());
            ConnectionState.getInstance().setLoggedIn(true);
            if (featureInfo.getOthers() != null) {
               ConnectionState.getInstance().setPending(featureInfo.getOthers().isSupportGDPR());
            }

            if (featureInfo.getSdcard() != null) {
               ConnectionState.getInstance().setReady(featureInfo.getSdcard().isSupportSdcardSwitch());
            }

            boolean isSupportDisplayPasswordSetting = false;
            if (featureInfo.getWlan() != null) {
               isSupportDisplayPasswordSetting = featureInfo.getWlan().isSupportDisplayPasswordSetting();
            }

            WifiConfigHelper.setEnabled(isSupportDisplayPasswordSetting);
            // compareTo ignores scale, so any zero version such as 0 or 0.00 counts as a mismatch.
            // That fires the mismatch event and skips login.
            if ((new BigDecimal(ConnectionState.getInstance().getProgress())).compareTo(new BigDecimal(0.0D)) == 0) {
               this.onFeatureMatchFailed();
               return;
            }

            this.onDeviceConnected(this.statusInfo);
         }

         // Without auto login the user's credentials are tried now; with auto login the device is
         // already treated as connected.
         if (!this.mData.isAutoLogin()) {
            this.startLogin();
         } else {
            this.connectedState.setValue(true);
         }

      }
   }

   /**
    * A null reply is ignored. The result codes choose the next step: -4 leads to an auto login, 0
    * to a support check, -1, -3 and -2 to a disconnected state, and any other code to a reset of
    * the login flags.
    */
   private void handleStatus(StatusInfo statusInfo) {
      if (statusInfo != null) {
         switch (statusInfo.getResult()) {
            case -4:
               // Clearing drops the finished status subscription before a new stage begins.
               this.compositeDisposable.clear();
               this.updateLoginMode(statusInfo);
               this.handleGdprVersion();
               return;
            case 0:
               this.compositeDisposable.clear();
               this.checkDeviceSupport(statusInfo);
               return;
            // Codes -1 and -3 and code -2 currently have the same effect, because
            // onStatusNotConnected and onNotLoggedIn are identical.
            case -3:
            case -1:
               this.onStatusNotConnected();
               return;
            case -2:
               this.onNotLoggedIn();
               return;
            default:
               this.resetLoginState();
         }
      }

   }

   /**
    * Forces auto login on and CGI on, then starts login with stored or default credentials.
    */
   private void handleGdprVersion() {
      DebugLog.debugLog(TAG, "handleGDPRVersion");
      this.mData.setAutoLogin(true);
      if (!this.mData.isCgiEnabled()) {
         this.mData.setCgiEnabled(true);
      }

      this.startLogin();
   }

   /**
    * Result 0 stores the session and 1 asks for login; any other result is dropped without a state
    * change.
    */
   private void handleLoginResult(LoginInfo loginInfo, String username, String password) {
      switch (loginInfo.getResult()) {
         case 0:
            this.onLoginSuccess(loginInfo, username, password);
            return;
         case 1:
            this.onLoginRequired();
            return;
         default:
      }
   }

   /**
    * A supported status clears earlier device and feature state and publishes the status; login
    * starts here only when auto login is off. An unsupported status goes through the feature
    * fetch, whose result decides between a mismatch and login.
    */
   private void checkDeviceSupport(StatusInfo statusInfo) {
      if (MifiUtils.isStatusSupported(statusInfo)) {
         DebugLog.debugLog(TAG, "device supported!");
         ConnectionState.getInstance().reset();
         FeatureRepository.getInstance().clear();
         WifiConfigHelper.setEnabled(false);
         if (!this.mData.isCgiEnabled()) {
            DebugLog.logMessage("device is not connected.");
            this.mData.setCgiEnabled(true);
         }

         StatusManager.getInstance().getStatusInfoData().setValue(statusInfo);
         if (!this.mData.isAutoLogin()) {
            this.startLogin();
         }
      } else {
         DebugLog.debugLog(TAG, "get feature");
         this.resetLoginAndFeatures();
      }

   }

   /**
    * A null cgiType means the endpoint is taken from the configured URL when the CGI version is
    * known, and from buildWebUrl(0) when it is -1. If no CgiType matches, no request is made.
    */
   private void connect(CgiType cgiType) {
      if (cgiType == null) {
         if (this.mData.getCgiVersion() != -1) {
            this.endpoint = JsonBodies.cgiTypeOf(this.mData.getCgiUrl());
         } else {
            this.endpoint = JsonBodies.cgiTypeOf(MifiUtils.buildWebUrl(0));
         }
      } else {
         this.endpoint = cgiType;
      }

      if (this.endpoint != null) {
         // In fallback mode requests are encrypted with a key taken from the gateway address.
         if (this.useQcmapFallback) {
            AppConfig.getInstance().setEncryptionKey(NetworkUtils.getGatewayAddress(this.getApplication()));
            AppConfig.getInstance().setEncryptedMode(true);
         }

         // Clearing first cancels any status request still in flight, so only the newest endpoint
         // can deliver a reply.
         this.compositeDisposable.clear();
         // If no status arrives within 5000 ms, a TimeoutException goes to handleConnectError,
         // which then tries the next endpoint.
         this.compositeDisposable.add(StatusManager.getInstance().fetchStatusAsync(this.endpoint).timeout(5000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<StatusInfo>() {
            @Override
            public void accept(StatusInfo statusInfo) {
               // Records which endpoint answered: 0 for web_cgi and 1 for any other.
               if (LoginViewModel2.this.mData.getCgiVersion() == -1) {
                  LoginViewModel2.this.mData.setCgiVersion(LoginViewModel2.getEndpoint(LoginViewModel2.this) == CgiType.web_cgi ? 0 : 1);
               }

               // mData's encrypted mode records whether this reply came through the fallback. The
               // flag is then cleared, so later connects do not set up the gateway key again.
               LoginViewModel2.this.mData.setEncryptedMode(LoginViewModel2.isFallback(LoginViewModel2.this));
               if (LoginViewModel2.isFallback(LoginViewModel2.this)) {
                  LoginViewModel2.setFallback(LoginViewModel2.this, false);
               }

               LoginViewModel2.setStatusInfo(LoginViewModel2.this, statusInfo);
               LoginViewModel2.dispatchStatus(LoginViewModel2.this, statusInfo);
            }
         }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
               LoginViewModel2.getDisposables(LoginViewModel2.this).clear();
               LoginViewModel2.dispatchConnectError(LoginViewModel2.this, throwable);
            }
         }));
      }

   }

   /**
    * True only when the login mode's version is exactly "2.0" and the last -4 status reported
    * factory defaults. In that case the password "admin" is used.
    */
   private boolean isVersion2() {
      return this.loginMode != null && !TextUtils.isEmpty(this.loginMode.getVersion()) && "2.0".equals(this.loginMode.getVersion()) ? this.factoryDefault : false;
   }

   private void onDeviceConnected(StatusInfo statusInfo) {
      if (!this.mData.isCgiEnabled()) {
         this.mData.setCgiEnabled(true);
      }

      StatusManager.getInstance().getStatusInfoData().setValue(statusInfo);
   }

   private void onFeatureMatchFailed() {
      DebugLog.logMessage("feature match failed");
      this.mData.setCgiEnabled(false);
      this.featureMismatchEvent.trigger();
   }

   /**
    * The token becomes the session id and the credentials are stored on the Application. With auto
    * login, status is fetched again so handleStatus can go on; otherwise the UI is told the device
    * is connected.
    */
   private void onLoginSuccess(LoginInfo loginInfo, String username, String password) {
      DebugLog.debugLog(TAG, "login success");
      this.mData.setSessionId(loginInfo.getToken());
      this.applicationRef.get().setUsername(username);
      this.applicationRef.get().setPassword(password);
      if (this.mData.isAutoLogin()) {
         this.fetchStatus();
      } else {
         this.connectedState.setValue(true);
      }

   }

   /**
    * Clears the session and auto login but keeps CGI enabled, so a later login can still reach the
    * device.
    */
   private void onStatusNotConnected() {
      if (!this.mData.isCgiEnabled()) {
         this.mData.setCgiEnabled(true);
      }

      this.mData.setSessionId(null);
      this.mData.setAutoLogin(false);
      this.connectedState.setValue(false);
   }

   private void onNotLoggedIn() {
      if (!this.mData.isCgiEnabled()) {
         this.mData.setCgiEnabled(true);
      }

      this.mData.setSessionId(null);
      this.mData.setAutoLogin(false);
      this.connectedState.setValue(false);
   }

   /**
    * Reads username and password again inside the callback, so handleLoginResult receives the
    * field values at reply time. Any login error shows the login screen.
    */
   private void prepareCredentials() {
      this.loginDisposable = LoginManager.getInstance().login(this.username, this.password).subscribe(new Consumer<LoginInfo>() {
         @Override
         public void accept(LoginInfo loginInfo) throws Exception {
            LoginViewModel2.dispatchLoginResult(LoginViewModel2.this, loginInfo, LoginViewModel2.getUsername(LoginViewModel2.this), LoginViewModel2.getPassword(LoginViewModel2.this));
         }
      }, new Consumer<Throwable>() {
         @Override
         public void accept(Throwable throwable) throws Exception {
            DebugLog.debugLog(LoginViewModel2.getTag(), "login error!" + throwable);
            LoginViewModel2.dispatchLoginRequired(LoginViewModel2.this);
         }
      });
   }

   /**
    * Returns false, so startLogin shows the login screen, when the CGI is already ready or when
    * auth CGI is required and a stored credential is null. With auth CGI, both stored credentials
    * are used; without it only the password is loaded, defaulting to "admin" when it is empty.
    */
   private boolean prepareCredentialsIfNeeded() {
      if (this.mData.isCgiReady()) {
         return false;
      } else {
         if (MifiUtils.isAuthCgiRequired(this.mData.getCgiVersion())) {
            this.username = this.mData.getUserName();
            this.password = this.mData.getPassword();
            if (this.isVersion2()) {
               this.password = "admin";
            }

            if (this.username == null || this.password == null) {
               DebugLog.logMessage("Username or password is not ready in auto login!");
               return false;
            }
         } else {
            // username is not reloaded in this branch and keeps whatever value it already had.
            this.password = this.mData.getPassword();
            if (TextUtils.isEmpty(this.password) || this.isVersion2()) {
               this.password = "admin";
            }
         }

         return true;
      }
   }

   /**
    * Clears device and feature state before the fetch, so handleFeatureInfo sees only fresh
    * values.
    */
   private void resetLoginAndFeatures() {
      ConnectionState.getInstance().reset();
      FeatureRepository.getInstance().clear();
      this.subscribeFeatures();
   }

   /**
    * Both branches disable CGI. With auto login on, it is turned off and loginRequiredState gets
    * false; otherwise connectedState gets false.
    */
   private void resetLoginState() {
      if (this.mData.isAutoLogin()) {
         this.mData.setCgiEnabled(false);
         this.mData.setAutoLogin(false);
         this.loginRequiredState.setValue(false);
      } else {
         this.mData.setCgiEnabled(false);
         this.connectedState.setValue(false);
      }

   }

   private void startLogin() {
      if (this.prepareCredentialsIfNeeded()) {
         this.prepareCredentials();
      } else {
         this.loginRequiredState.setValue(true);
      }

   }

   /**
    * A successful fetch goes to handleFeatureInfo; a failed fetch reports retry failure.
    */
   private void subscribeFeatures() {
      if (this.mData != null) {
         this.featureDisposable = FeatureRepository.getInstance().fetchFeatureInfo().subscribe(new Consumer<FeatureInfo>() {
            @Override
            public void accept(FeatureInfo featureInfo) throws Exception {
               DebugLog.debugLog(LoginViewModel2.getTag(), "getFeature success");
               LoginViewModel2.dispatchFeatureInfo(LoginViewModel2.this, featureInfo);
            }
         }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
               DebugLog.debugLog(LoginViewModel2.getTag(), "get FeatureList failed! throwable is:" + throwable);
               LoginViewModel2.this.retryFailedState.postValue(true);
            }
         });
      }
   }

   /**
    * factoryDefault is always overwritten, but a null login mode keeps the one from an earlier
    * reply.
    */
   private void updateLoginMode(StatusInfo statusInfo) {
      if (statusInfo != null) {
         this.factoryDefault = statusInfo.isFactoryDefault();
         if (statusInfo.getLoginMode() != null) {
            this.loginMode = statusInfo.getLoginMode();
         }
      }

   }

   public MutableLiveData<Boolean> getRetryFailedState() {
      return this.retryFailedState;
   }

   public MutableLiveData<Boolean> getLoginRequiredState() {
      return this.loginRequiredState;
   }

   public MutableLiveData<Boolean> getConnectedState() {
      return this.connectedState;
   }

   public StatusInfo.LoginMode getLoginMode() {
      return this.loginMode;
   }

   public SingleEvent<Void> getFeatureMismatchEvent() {
      return this.featureMismatchEvent;
   }

   /**
    * Publishes a new StatusInfo that carries only the login mode, so observers of the status data
    * see it without a full status reply; nothing happens before a -4 reply has set it.
    */
   public void pushLoginMode() {
      if (this.loginMode != null) {
         StatusManager statusManager = StatusManager.getInstance();
         StatusInfo info = new StatusInfo();
         info.setLoginMode(this.loginMode);
         statusManager.getStatusInfoData().setValue(info);
      }

   }

   /**
    * Cancels the status, login, feature and monitor subscriptions and is safe to call more than
    * once, since each disposable is checked and then set to null.
    */
   public void reset() {
      if (this.compositeDisposable != null) {
         this.compositeDisposable.clear();
      }

      if (this.loginDisposable != null && !this.loginDisposable.isDisposed()) {
         this.loginDisposable.dispose();
         this.loginDisposable = null;
      }

      if (this.featureDisposable != null && !this.featureDisposable.isDisposed()) {
         this.featureDisposable.dispose();
         this.featureDisposable = null;
      }

      if (this.monitorDisposable != null && !this.monitorDisposable.isDisposed()) {
         this.monitorDisposable.dispose();
         this.monitorDisposable = null;
      }

   }

   /**
    * NetworkManager must be initialised before its dispatcher is used. When the dispatcher
    * completes, after a further 1000 ms delay and a switch to the main thread, endpoint discovery
    * starts with connect(null).
    */
   public void startMonitor() {
      NetworkManager.getInstance().init(this.getApplication());
      this.monitorDisposable = NetworkManager.getInstance().getDispatcher().delay(1000L, TimeUnit.MILLISECONDS).hide().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).andThen(new ObservableSource<Boolean>() {
         @Override
         public void subscribe(Observer<? super Boolean> observer) {
            io.reactivex.Observable.just(true).flatMap(new Function<Boolean, ObservableSource<?>>() {
               @Override
               public ObservableSource<?> apply(Boolean aBoolean) throws Exception {
                  return io.reactivex.Observable.just(true);
               }
            }).delay(500L, TimeUnit.MICROSECONDS).flatMap(new Function<Object, ObservableSource<Boolean>>() {
               @Override
               public ObservableSource<Boolean> apply(Object value) throws Exception {
                  LoginViewModel2.connectWith(LoginViewModel2.this, null);
                  return io.reactivex.Observable.just(true);
               }
            }).subscribe(observer);
         }
      }).subscribe();
   }
}
