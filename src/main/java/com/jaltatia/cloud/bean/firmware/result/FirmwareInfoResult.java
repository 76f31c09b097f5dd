package com.jaltatia.cloud.bean.firmware.result;

/**
 * One firmware entry of a firmware list.
 */
public class FirmwareInfoResult {
}
