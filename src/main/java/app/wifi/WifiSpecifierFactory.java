/*
 * Returns a new, empty WifiNetworkSpecifier.Builder on each call to newBuilder.
 */
package app.wifi;

import android.net.wifi.WifiNetworkSpecifier;

public final class WifiSpecifierFactory {
	
	public static WifiNetworkSpecifier.Builder newBuilder() {
		return new WifiNetworkSpecifier.Builder();
	}
}
