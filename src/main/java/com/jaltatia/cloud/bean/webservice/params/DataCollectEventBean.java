/*
 * One data-collection event: time, event id, free-form parameters, page view id and user id. Gson
 * writes and reads each field under the short key in its SerializedName, not under the field name.
 */
package com.jaltatia.cloud.bean.webservice.params;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class DataCollectEventBean {

    @SerializedName("ct")
    private long currentTime;

    @SerializedName("eid")
    private String eventId;

    /**
     * A raw Gson tree, embedded as a nested JSON object with whatever keys the caller put in it.
     */
    @SerializedName("ep")
    private JsonObject eventParams;

    @SerializedName("pvi")
    private String pageViewId;

    @SerializedName("usi")
    private String userId;

    public long getCurrentTime() {
        return currentTime;
    }

    public String getEventId() {
        return eventId;
    }

    public JsonObject getEventParams() {
        return eventParams;
    }

    public String getPageViewId() {
        return pageViewId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Plain long with default 0; this class fixes no unit for it.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventParams(JsonObject eventParams) {
        this.eventParams = eventParams;
    }

    public void setPageViewId(String pageViewId) {
        this.pageViewId = pageViewId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
