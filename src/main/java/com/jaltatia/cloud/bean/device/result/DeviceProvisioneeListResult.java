/*
 * Wraps the list of DeviceProvisioneeInfoResult entries; the list is null, not empty, until it is
 * set or parsed.
 */
package com.jaltatia.cloud.bean.device.result;

import java.util.List;

public class DeviceProvisioneeListResult {
    private List<DeviceProvisioneeInfoResult> provisionees;

    public DeviceProvisioneeListResult() {
    }

    public List<DeviceProvisioneeInfoResult> getProvisionees() {
        return provisionees;
    }

    public void setProvisionees(List<DeviceProvisioneeInfoResult> provisionees) {
        this.provisionees = provisionees;
    }
}
