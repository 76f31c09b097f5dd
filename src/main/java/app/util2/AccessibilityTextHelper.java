package app.util2;

import android.content.Context;

import com.jaltatia.tpmifi.R;

/**
 * Texts in the form screen readers should speak them. Used through INSTANCE.
 */
public final class AccessibilityTextHelper {

    public static final AccessibilityTextHelper INSTANCE = new AccessibilityTextHelper();

    private AccessibilityTextHelper() {
    }

    /**
     * The band labels "2.4 GHz" and "5 GHz" as spoken gigahertz; any other text is returned as it
     * is, null as an empty string.
     */
    public String toTalkbackBandText(Context context, String band) {
        // Compared with the labels of the current language, so the band text must come from those
        // same strings.
        if (context.getString(R.string.wireless_settings_band_24g).equals(band)) {
            return context.getString(R.string.common_gigahertz_with_placeholder, "2.4");
        }
        if (context.getString(R.string.wireless_settings_band_5g).equals(band)) {
            return context.getString(R.string.common_gigahertz_with_placeholder, "5");
        }
        // A null band matches neither label and reaches this line.
        return band == null ? "" : band;
    }

    /**
     * The web page address with "highContrast=1" added while the app's high-contrast setting is
     * on, so the page can match it; otherwise the address as it is.
     */
    public String appendHighContrastParam(String url) {
        // While the setting is off, the address is returned as given, even null.
        if (!accessibility.AccessibilityConfig.INSTANCE.isHighContrastEnabled()) {
            return url;
        }
        // Example: "page" becomes "page?highContrast=1" and "page?lang=en" becomes
        // "page?lang=en&highContrast=1". The address must not be null here, and a second call
        // appends the parameter again.
        return url + (url.contains("?") ? "&" : "?") + "highContrast=1";
    }
}
