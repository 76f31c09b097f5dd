package com.jaltatia.cloud.bean.share.result;

/**
 * The update result of one blacklist item.
 */
public class ShareBlacklistItemUpdateResult {
}
