/*
 * The quick-setup steps, from time zone through apply to the DONE or FAILED outcome.
 */
package app.quicksetup;

public enum QuickSetupStep {
    TIME_ZONE,

    INTERNET_SETTING,
    CREATE_PROFILE,
    WIRELESS_SETTINGS,

    SUMMARY,
    APPLY,

    DONE,
    FAILED
}
