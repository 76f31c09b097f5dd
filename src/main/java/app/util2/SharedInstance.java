/*
 * Holds one lazily created CustomFontPreferences that callers share. Provider.getInstance creates
 * it on the first call, under a lock with a second null check. The volatile field makes the new
 * object visible to other threads, and getCachedInstance returns null until that first call.
 */
package app.util2;

import app.appearance.CustomFontPreferences;

public final class SharedInstance {
    private static volatile CustomFontPreferences instance;

    public final static Provider provider = new Provider();

    public static CustomFontPreferences getCachedInstance() {
        return instance;
    }

    public final static class Provider {
        private Provider(){
        }

        public final CustomFontPreferences getInstance() {
            CustomFontPreferences curt = SharedInstance.getCachedInstance();
            if (curt == null) {
                synchronized (this) {
                    curt = SharedInstance.getCachedInstance();
                    if (curt == null ) {
                        curt = new CustomFontPreferences();
                        instance = curt;
                    }
                }
            }
            return curt;
        }
    }
}
