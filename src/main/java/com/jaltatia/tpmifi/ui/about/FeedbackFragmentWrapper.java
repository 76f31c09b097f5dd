package com.jaltatia.tpmifi.ui.about;

import callback.FeedbackFragmentCallback;

/**
 * The result callback that the camera capture keeps for the feedback page that started it.
 */
class FeedbackFragmentWrapper implements FeedbackFragmentCallback {
    /**
     * The fragment stays reachable for as long as the capture keeps this callback.
     */
    private final FeedbackFragment fragment;

    FeedbackFragmentWrapper(FeedbackFragment fragment) {
        this.fragment = fragment;
    }
}
