package com.jaltatia.tpmifi;

import android.content.Context;

import app.resources.attrs.LocalDeviceProvider;

/**
 * Network facts about this phone for the view models, read through LocalDeviceProvider.
 */
public class CurrentDeviceInfo {
    private final Context context;
    private final LocalDeviceProvider provider;

    public CurrentDeviceInfo(Context context) {
        this.context = context;
        // One provider per instance, built on the same context that its calls are given.
        this.provider = new LocalDeviceProvider(context);
    }

    /**
     * Whether the phone is joined to a Wi-Fi network (it reports an access point).
     */
    public boolean isWifiConnected() {
        return provider.hasValidBssid(context);
    }

    public String getMacAddress() {
        // A static lookup that does not go through the provider instance.
        return LocalDeviceProvider.getMacAddress(context);
    }
}
