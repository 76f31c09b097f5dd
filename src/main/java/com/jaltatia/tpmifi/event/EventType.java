package com.jaltatia.tpmifi.event;

/**
 * Results the older tasks post on the EventBus to the screen that started them.
 */
public enum EventType {
    /**
     * Each start, download and update has success and failure results.
     */
    FW_START_DOWNLOAD_SUCCESS,
    FW_START_DOWNLOAD_FAILED,
    FW_DOWNLOAD_SUCCESS,
    FW_DOWNLOAD_FAILED,
    FW_PAUSE_DOWNLOAD_SUCCESS,
    FW_UPDATE_SUCCESS,
    FW_UPDATE_FAILED
}
