/*
 * Lists what a network supports, referenced from DeviceTSSV2AvailableNetwork: bands, frequencies,
 * key types, mesh types and modem types, each as a list of strings. Each list is null, not empty,
 * when absent from the input, so a caller that iterates one must check it first.
 */
package com.jaltatia.cloud.bean.device.result;

import java.util.List;

public class DeviceTSSV2NetworkCapability {
    private List<String> band;
    private List<String> frequency;
    private List<String> keyType;
    private List<String> meshType;
    private List<String> modemType;

    public DeviceTSSV2NetworkCapability() {
    }

    public List<String> getBand() {
        return this.band;
    }

    public List<String> getFrequency() {
        return this.frequency;
    }

    public List<String> getKeyType() {
        return this.keyType;
    }

    public List<String> getMeshType() {
        return this.meshType;
    }

    public List<String> getModemType() {
        return this.modemType;
    }

    public void setBand(List<String> band) {
        this.band = band;
    }

    public void setFrequency(List<String> frequency) {
        this.frequency = frequency;
    }

    public void setKeyType(List<String> keyType) {
        this.keyType = keyType;
    }

    public void setMeshType(List<String> meshType) {
        this.meshType = meshType;
    }

    public void setModemType(List<String> modemType) {
        this.modemType = modemType;
    }
}
