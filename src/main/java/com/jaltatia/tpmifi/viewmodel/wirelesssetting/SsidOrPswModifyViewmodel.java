/*
 * Keeps the state of one edit screen that changes either the network name or the password: a mode
 * flag, the two texts, their lengths, and the input filters the text fields use. The constructor
 * seeds every live value so observers see non-null values from the start. setModifyTarget then
 * switches the mode and loads the text being edited.
 */
package com.jaltatia.tpmifi.viewmodel.wirelesssetting;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import android.text.InputFilter;

import com.jaltatia.tpmifi.ui.custom.ValidTextFilter;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public class SsidOrPswModifyViewmodel extends BaseViewModel {
    public final MutableLiveData<Boolean> ssidMode = new MutableLiveData<>();
    public final MutableLiveData<String> ssid = new MutableLiveData<>();
    public final MutableLiveData<String> psw = new MutableLiveData<>();
    public final MutableLiveData<Integer> ssidLength = new MutableLiveData<>();
    public final MutableLiveData<Integer> pswLength = new MutableLiveData<>();
    /**
     * Caps the name at 32 characters and accepts only the characters listed in the string given to
     * ValidTextFilter. The password filters below use the same character list with a 64-character
     * cap.
     */
    public final InputFilter[] ssidFilters = new InputFilter[]
            {
                    new InputFilter.LengthFilter(32),
                    new ValidTextFilter("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ ")
            };
    public final InputFilter[] pswFilters = new InputFilter[]
            {
                    new InputFilter.LengthFilter(64),
                    new ValidTextFilter("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ ")
            };

    public SsidOrPswModifyViewmodel(Application application) {
        super(application);
        ssidMode.setValue(true);
        ssid.setValue("");
        psw.setValue("");
        ssidLength.setValue(0);
        pswLength.setValue(0);
    }

    public MutableLiveData<Boolean> getSsidMode() {
        return ssidMode;
    }

    /**
     * Sets the mode flag and the matching text from the ssidMode argument and leaves the other
     * text untouched. A null text is stored, but the length keeps its previous value because the
     * length is set only for non-null text. For example, setModifyTarget("abc", false) sets
     * ssidMode to false, psw to "abc" and pswLength to 3.
     */
    public void setModifyTarget(String text, boolean ssidMode) {
        if (ssidMode) {
            this.ssidMode.setValue(true);
            ssid.setValue(text);
            if (text == null) {
                return;
            }
            ssidLength.setValue(text.length());
        } else {
            this.ssidMode.setValue(false);
            psw.setValue(text);
            if (text == null) {
                return;
            }
            pswLength.setValue(text.length());
        }
    }

    public MutableLiveData<String> getSsid() {
        return ssid;
    }

    public MutableLiveData<String> getPsw() {
        return psw;
    }
}
