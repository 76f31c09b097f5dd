package com.jaltatia.cloud.bean.common;

/**
 * Base of the cloud call results.
 */
public class CloudBusinessResult {
}
