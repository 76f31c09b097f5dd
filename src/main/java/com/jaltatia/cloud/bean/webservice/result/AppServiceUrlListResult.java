/*
 * Holds a list of app service URL entries as a plain bean with a getter and setter. The list is
 * null until setServiceList is called.
 */
package com.jaltatia.cloud.bean.webservice.result;

import com.jaltatia.cloud.bean.webservice.AppServiceUrlBean;

import java.util.List;

public class AppServiceUrlListResult {

    private List<AppServiceUrlBean> serviceList;

    public List<AppServiceUrlBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<AppServiceUrlBean> serviceList) {
        this.serviceList = serviceList;
    }
}
