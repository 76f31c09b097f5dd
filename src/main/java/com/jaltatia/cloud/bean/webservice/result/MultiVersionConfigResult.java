/*
 * Wraps a list of version config entries as a plain bean. The list starts as an empty ArrayList,
 * but setConfigs can replace it with any list, including null.
 */
package com.jaltatia.cloud.bean.webservice.result;

import com.jaltatia.cloud.bean.webservice.VersionConfigBean;

import java.util.ArrayList;
import java.util.List;

public class MultiVersionConfigResult {

    private List<VersionConfigBean> configs = new ArrayList<>();

    public List<VersionConfigBean> getConfigs() {
        return configs;
    }

    public void setConfigs(List<VersionConfigBean> configs) {
        this.configs = configs;
    }

}
