/*
 * Holds the state of one text-entry screen that edits either an SSID or a Wi-Fi password, exposing
 * each value, its length and which of the two is being edited as LiveData for the UI. The
 * constructor seeds every LiveData with defaults, and updateInput sends each new value to the SSID
 * side or the password side by its flag while keeping the raw value for getCurrentValue. Two
 * filter arrays cap input at 32 or 64 characters and limit it to a fixed set of allowed
 * characters.
 */
package wifi.settings;

import android.app.Application;
import android.text.InputFilter;

import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.ui.custom.ValidTextFilter;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public class WifiInputViewModel extends BaseViewModel {
    private String currentValue;
    public final MutableLiveData<Boolean> ssidMode = new MutableLiveData<>();
    public final MutableLiveData<String> ssid = new MutableLiveData<>();
    public final MutableLiveData<String> password = new MutableLiveData<>();
    public final MutableLiveData<Integer> ssidLength = new MutableLiveData<>();
    public final MutableLiveData<Integer> passwordLength = new MutableLiveData<>();
    public final InputFilter[] ssidFilters = {
            new InputFilter.LengthFilter(32),
            new ValidTextFilter("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ ")
    };
    public final InputFilter[] passwordFilters = {
            new InputFilter.LengthFilter(64),
            new ValidTextFilter("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ ")
    };

    public WifiInputViewModel(Application application) {
        super(application);
        // postValue delivers on the main thread later, so an observer attached right after
        // construction may briefly see no value before these defaults arrive.
        ssidMode.postValue(true);
        ssid.postValue("");
        password.postValue("");
        ssidLength.postValue(0);
        passwordLength.postValue(0);
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public MutableLiveData<Boolean> getSsidMode() {
        return ssidMode;
    }

    public MutableLiveData<String> getPassword() {
        return password;
    }

    public MutableLiveData<String> getSsid() {
        return ssid;
    }

    public void updateInput(String value, boolean isSsid) {
        currentValue = value;
        if (isSsid) {
            ssidMode.postValue(true);
            ssid.postValue(value);
            // A null value is still posted to ssid, but the stored length keeps its previous value
            // instead of being reset.
            if (value != null) {
                ssidLength.postValue(value.length());
            }
        } else {
            ssidMode.postValue(false);
            password.postValue(value);
            if (value != null) {
                passwordLength.postValue(value.length());
            }
        }
    }
}
