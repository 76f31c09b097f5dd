/*
 * Lets the quick-setup fragments move the host between steps and report confirmation and apply
 * results.
 */
package app.quicksetup;

public interface QuickSetupNavigator {
    void goToStep(QuickSetupStep nextStep);
    void jumpToStep(QuickSetupStep step);
    void onConfirmed();
    void onApplyResult(boolean success, boolean finish);
}
