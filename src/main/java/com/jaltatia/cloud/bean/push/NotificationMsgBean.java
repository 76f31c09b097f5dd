package com.jaltatia.cloud.bean.push;

/**
 * One notification message of a list.
 */
public class NotificationMsgBean {
}
