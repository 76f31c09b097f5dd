package com.jaltatia.cloud.bean.webservice;

/**
 * One version config entry.
 */
public class VersionConfigBean {
}
