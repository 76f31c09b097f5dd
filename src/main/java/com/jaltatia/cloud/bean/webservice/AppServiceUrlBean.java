/*
 * Holds a service id with its URL, an expiry timestamp and an error code.
 */
package com.jaltatia.cloud.bean.webservice;

/**
 * 多语言页面要信息
 **/
public class AppServiceUrlBean {
    /**
     * Boxed Long, so it stays null until setExpireTimestamp runs, and unboxing getExpireTimestamp
     * to long before then throws NullPointerException.
     */
    private Long expireTimestamp;
    private String errorCode;

    private String serviceId;
    private String serviceUrl;

    public String getErrorCode() {
        return errorCode;
    }

    public Long getExpireTimestamp() {
        return expireTimestamp;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Takes a primitive, so it can set the timestamp but never clear it back to null.
     */
    public void setExpireTimestamp(long expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }
}
