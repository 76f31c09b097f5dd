/*
 * Extends DeviceListParams with paging, given as index and limit, and an optional list of device
 * types. The first constructor filters by a single deviceType through the parent. The other two
 * pass null to the parent and store a type list instead, so each instance uses one filtering
 * style.
 */
package com.jaltatia.cloud.bean.device.params;

import java.util.Arrays;
import java.util.List;

public class DeviceListPageParams extends DeviceListParams {
    /**
     * index and limit are not range-checked, and both default to 0 with the empty constructor.
     */
    private int index;
    private int limit;
    private List<String> deviceTypeList;

    public DeviceListPageParams() {
    }

    public List<String> getDeviceTypeList() {
        return this.deviceTypeList;
    }

    public int getIndex() {
        return this.index;
    }

    public int getLimit() {
        return this.limit;
    }

    public void setDeviceTypeList(List<String> deviceTypeList) {
        this.deviceTypeList = deviceTypeList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public DeviceListPageParams(String protocol, String deviceType, int index, int limit) {
        super(protocol, deviceType);
        this.index = index;
        this.limit = limit;
    }

    public DeviceListPageParams(String protocol, int index, int limit, List<String> deviceTypeList) {
        super(protocol, null);
        this.index = index;
        this.limit = limit;
        this.deviceTypeList = deviceTypeList;
    }

    public DeviceListPageParams(String protocol, int index, int limit, String... deviceTypes) {
        super(protocol, null);
        this.index = index;
        this.limit = limit;
        // Arrays.asList wraps the varargs array in a fixed-size list. For example, ("p", 0, 20,
        // "a", "b") yields [a, b] with deviceType null, and passing no types yields an empty list.
        // Calling add or remove on the result throws UnsupportedOperationException.
        this.deviceTypeList = Arrays.asList(deviceTypes);
    }
}
