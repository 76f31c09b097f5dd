/*
 * Carries two lists of CountryCallingCodesBean entries along with a total count and a version
 * string; nothing here keeps totalNum in step with the size of either list.
 */
package com.jaltatia.cloud.bean.account.result;

import com.jaltatia.cloud.bean.account.CountryCallingCodesBean;

import java.util.List;

public class CountryCallingCodesResult {
    /**
     * The setters store the caller's list reference as is, without copying, so later changes to
     * that list show through the getters, and a null list stays null.
     */
    private List<CountryCallingCodesBean> countryCallingCodes;
    private List<CountryCallingCodesBean> limitedCountryCallingCodes;
    private int totalNum;
    private String version;

    public List<CountryCallingCodesBean> getCountryCallingCodes() {
        return countryCallingCodes;
    }

    public List<CountryCallingCodesBean> getLimitedCountryCallingCodes() {
        return limitedCountryCallingCodes;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getVersion() {
        return version;
    }

    public void setCountryCallingCodes(List<CountryCallingCodesBean> countryCallingCodes) {
        this.countryCallingCodes = countryCallingCodes;
    }

    public void setLimitedCountryCallingCodes(List<CountryCallingCodesBean> limitedCountryCallingCodes) {
        this.limitedCountryCallingCodes = limitedCountryCallingCodes;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
