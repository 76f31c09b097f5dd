/*
 * Labels the rows of the band wheel and writes each pick to the wireless fragment's
 * WifiSettingViewModel. A 5 GHz pick is first checked against the region in QuickSetupConfig's
 * Wi-Fi configuration; a refused pick shows a toast and stores index 0.
 */
package app.quicksetup;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;

import java.util.ArrayList;

import app.controller.WifiConfigHelper;

import app.util2.MifiUtils;

import app.util2.ScreenUtils;

import com.zyyoona7.wheel.adapter.ArrayWheelAdapter;
import com.zyyoona7.wheel.listener.OnItemSelectedListener;

class WirelessBandSelectListener implements OnItemSelectedListener {
    final WirelessSettingsFragment fragment;

    WirelessBandSelectListener(WirelessSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(com.zyyoona7.wheel.WheelView wheelPicker, ArrayWheelAdapter<?> data, int position) {
        // Index 1 is the 5 GHz row, as getItemText shows; only that row is checked.
        if (position == 1) {
            WifiConfiguration wifiConfiguration = QuickSetupConfig.getInstance().getWifiConfig();
            String regionCode = WifiConfigHelper.getRegion(wifiConfiguration);
            ArrayList<WifiConfiguration.RegionInfo> countryList = WifiConfigHelper.getRegionInfoList(wifiConfiguration);
            // With a non-empty region list and a region code, 5 GHz is allowed when the code is in
            // the list; otherwise the app's country code is checked against the region code.
            boolean isFiveGAllowed = countryList != null && !countryList.isEmpty() && regionCode != null ?
                    MifiUtils.hasCountryCode(regionCode, countryList) : MifiUtils.isCountryAllowed(AppConfig.getInstance().getCountryCode(), regionCode);

            if (!isFiveGAllowed) {
                ScreenUtils.showToast(WirelessSettingsFragment.hostActivityOf(fragment), R.string.wifi_settings_not_support_5G);
                // A refused pick stores band 0, the 2.4 GHz row, instead of the chosen index.
                WirelessSettingsFragment.viewModelOf(fragment).onBandChanged(0);
                return;
            }
        }

        WirelessSettingsFragment.viewModelOf(fragment).onBandChanged(position);
    }

    @Override
    public String getItemText(com.zyyoona7.wheel.WheelView wheelPicker, ArrayWheelAdapter<?> data, int position) {
        // Position 1 reads 5 and every other position reads 2.4, both filled into the same
        // gigahertz string.
        if (position == 1) {
            return fragment.requireContext().getString(R.string.common_gigahertz_with_placeholder, "5");
        }

        return fragment.requireContext().getString(R.string.common_gigahertz_with_placeholder, "2.4");
    }
}
