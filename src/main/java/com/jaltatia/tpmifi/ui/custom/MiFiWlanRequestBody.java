package com.jaltatia.tpmifi.ui.custom;

import com.jaltatia.tpmifi.type.WifiDeviceSettings;

import java.util.ArrayList;

/**
 * Request body of the wlanTC module carrying the per-client settings.
 */
public class MiFiWlanRequestBody extends MiFiBaseRequestBody {
    private final ArrayList<WifiDeviceSettings> wlanClientList;

    public MiFiWlanRequestBody(int action, String module, String token, ArrayList<WifiDeviceSettings> wlanClientList) {
        super(action, module, token);
        // The list is held, not copied, so later changes to it show up in this body.
        this.wlanClientList = wlanClientList;
    }
}
