/*
 * A plain data holder that pairs a calling code with a region code; both strings stay null until
 * their setters run.
 */
package com.jaltatia.cloud.bean.account;

public class CountryCallingCodesBean {
    private String callingCode;
    private String regionCode;

    public String getCallingCode() {
        return callingCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setCallingCode(String callingCode) {
        this.callingCode = callingCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
