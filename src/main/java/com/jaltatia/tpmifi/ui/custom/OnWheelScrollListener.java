package com.jaltatia.tpmifi.ui.custom;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() method is called when the wheel starts to scrolling.
 * <p>
 * The onScrollingFinished() method is called when the wheel finishes to scrolling.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when the wheel starts to scrolling
     * 
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when the wheel finishes to scrolling
     * 
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);

}
