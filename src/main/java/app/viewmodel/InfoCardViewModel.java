package app.viewmodel;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import app.controller.WifiConfigHelper;
import app.repository2.WlanRepository;
import io.reactivex.disposables.Disposable;

/**
 * View model of the Wi-Fi sharing screen: the SSID and password of the device's Wi-Fi, the text
 * of the QR code and the text to share. The card shows the password with its icon as the title
 * and the SSID as the subtitle.
 */
public class InfoCardViewModel extends BaseViewModel {

    public final ObservableField<String> ssid = new ObservableField<>("");

    public final ObservableField<String> password = new ObservableField<>("");

    /**
     * Icon shown beside the password; only updateWifiInfo sets it.
     */
    private final ObservableField<Drawable> image = new ObservableField<>();

    /**
     * The cached Wi-Fi configuration of the device; it is set when a read succeeds.
     */
    public final MutableLiveData<WifiConfiguration> wifiConfig = WlanRepository.getInstance().getWifiConfigLiveData();

    /**
     * Set when the configuration cannot be read.
     */
    public final MutableLiveData<Boolean> shareStatus = new MutableLiveData<>();

    private Disposable loadDisposable;

    public InfoCardViewModel(Application application) {
        super(application);
    }

    /**
     * The card shows the password as its title and the SSID as its subtitle, so these getters hand
     * back the fields the screen writes.
     */
    public ObservableField<String> getTitle() {
        return password;
    }

    public ObservableField<String> getSubtitle() {
        return ssid;
    }

    public ObservableField<Drawable> getImage() {
        return image;
    }

    public void loadWifiConfig() {
        // Only the latest subscription is kept in loadDisposable.
        checkDispose(loadDisposable);
        // A success needs no handling here, because observers of wifiConfig receive the new value.
        loadDisposable = WlanRepository.getInstance().fetchWifiConfig().subscribe(
                configuration -> { },
                throwable -> shareStatus.setValue(false));
    }

    /**
     * Copies SSID and password from the cached configuration.
     */
    public void updateWifiInfo() {
        // This is null until a read has succeeded, and it is passed to the helper as it is.
        WifiConfiguration configuration = wifiConfig.getValue();
        ssid.set(WifiConfigHelper.getSsid(configuration));
        password.set(WifiConfigHelper.getMixedKey(configuration));
        // TextUtils.isEmpty treats null as empty, so a missing password also gets the icon without
        // a password.
        image.set(ResourcesCompat.getDrawable(getApplication().getResources(),
                TextUtils.isEmpty(password.get()) ? R.drawable.share_wifi_psw_without_ic : R.drawable.share_wifi_psw_ic,
                null));
    }

    /**
     * The Wi-Fi network in the form that phone cameras read from a QR code; that form needs a
     * backslash before each \ ; , : and " in the name and password.
     */
    public String getQrCodeText() {
        WifiConfiguration configuration = wifiConfig.getValue();
        // With no configuration yet, the type is empty, giving "WIFI:T:;S:...".
        String type = configuration == null ? "" : WifiConfigHelper.getSecurityModeName(configuration);
        // This matches one of \ ; , : " and captures it. The replacement puts a backslash before
        // the captured character, so "a;b" becomes "a\;b".
        String special = "([\\\\;,:\"])";
        // String.valueOf turns a null field into "null". For example, SSID Home and password p:1
        // end in ";S:Home;P:p\:1;;".
        return "WIFI:T:" + type + ";S:" + String.valueOf(ssid.get()).replaceAll(special, "\\\\$1")
                + ";P:" + String.valueOf(password.get()).replaceAll(special, "\\\\$1") + ";;";
    }

    public String getShareText() {
        // Plain text for sharing, so nothing is escaped here.
        return getApplication().getString(R.string.wifi_settings_ssid_colon, ssid.get()) + "\n"
                + getApplication().getString(R.string.wifi_settings_password_colon, password.get());
    }
}
