/*
 * Request input holding a list of MAC address prefix strings, in the form shown by the field
 * comment, stored by reference without checks on format or length.
 */
package com.jaltatia.cloud.bean.tool.params;

import java.util.List;

/**
 * 接口输入
 */
public class LookupMacVendorParams {

    /**
     *  mac地址前6位
     *  [1509DB,EC3A8F]
     */
    private List<String> ouis;

    public LookupMacVendorParams(List<String> ouis) {
        this.ouis = ouis;
    }

    public LookupMacVendorParams() {
    }

    public List<String> getOuis() {
        return ouis;
    }

    public void setOuis(List<String> ouis) {
        this.ouis = ouis;
    }
}
