/*
 * Callback that an onboarding page uses to report its step type to the host.
 */
package app.onboarding;

public interface OnStepActionListener {
    void onStepAction(int stepType);
}
