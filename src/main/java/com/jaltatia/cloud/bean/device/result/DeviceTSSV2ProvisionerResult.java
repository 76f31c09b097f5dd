package com.jaltatia.cloud.bean.device.result;

/**
 * The provisioner of an available network.
 */
public class DeviceTSSV2ProvisionerResult {
}
