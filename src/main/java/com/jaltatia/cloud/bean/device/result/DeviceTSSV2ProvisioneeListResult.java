/*
 * Wraps the DeviceTSSV2ProvisioneeInfoResult list at the top of the TSS V2 provisionee structure;
 * it is null until set or parsed.
 */
package com.jaltatia.cloud.bean.device.result;

import java.util.List;

public class DeviceTSSV2ProvisioneeListResult {
    private List<DeviceTSSV2ProvisioneeInfoResult> provisionees;

    public DeviceTSSV2ProvisioneeListResult() {
    }

    public List<DeviceTSSV2ProvisioneeInfoResult> getProvisionees() {
        return provisionees;
    }

    public void setProvisionees(List<DeviceTSSV2ProvisioneeInfoResult> provisionees) {
        this.provisionees = provisionees;
    }
}
