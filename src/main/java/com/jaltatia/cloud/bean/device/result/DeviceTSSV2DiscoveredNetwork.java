/*
 * Groups the networks one device discovered with an error number and a system mode string. Objects
 * of this type fill the networks list of DeviceTSSV2ProvisioneeInfoResult.
 */
package com.jaltatia.cloud.bean.device.result;

import java.util.List;

public class DeviceTSSV2DiscoveredNetwork {
    /**
     * Declared as an Integer, so it is null rather than zero when the JSON omits it.
     */
    private Integer errorNum;
    private List<DeviceTSSV2AvailableNetwork> network;
    private String systemMode;

    public DeviceTSSV2DiscoveredNetwork() {
    }

    public Integer getErrorNum() {
        return errorNum;
    }

    public List<DeviceTSSV2AvailableNetwork> getNetwork() {
        return network;
    }

    public String getSystemMode() {
        return systemMode;
    }

    public void setErrorNum(Integer errorNum) {
        this.errorNum = errorNum;
    }

    public void setNetwork(List<DeviceTSSV2AvailableNetwork> network) {
        this.network = network;
    }

    public void setSystemMode(String systemMode) {
        this.systemMode = systemMode;
    }
}
