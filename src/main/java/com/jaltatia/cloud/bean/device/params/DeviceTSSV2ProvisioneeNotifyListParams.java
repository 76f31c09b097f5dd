/*
 * Wraps a list of DeviceTSSV2ProvisioneeNotifyParams entries under the single field provisionees,
 * so many provisionees travel in one request.
 */
package com.jaltatia.cloud.bean.device.params;

import java.util.List;

public class DeviceTSSV2ProvisioneeNotifyListParams {
    /**
     * The list is stored by reference and may be null or empty; nothing here checks for either.
     */
    private List<DeviceTSSV2ProvisioneeNotifyParams> provisionees;

    public DeviceTSSV2ProvisioneeNotifyListParams() {
    }

    public List<DeviceTSSV2ProvisioneeNotifyParams> getProvisionees() {
        return this.provisionees;
    }

    public void setProvisionees(List<DeviceTSSV2ProvisioneeNotifyParams> provisionees) {
        this.provisionees = provisionees;
    }

    public DeviceTSSV2ProvisioneeNotifyListParams(List<DeviceTSSV2ProvisioneeNotifyParams> provisionees) {
        this.provisionees = provisionees;
    }
}
