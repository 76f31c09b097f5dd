/*
 * Mutable holder for one page of notification messages: the list itself plus paging state (start
 * index, next-page flag, page objectId, overall total). A fresh instance reads as index 0, no next
 * page and total 0, while notifications and objectId stay null until their setters run.
 */
package com.jaltatia.cloud.bean.push.result;

import com.jaltatia.cloud.bean.push.NotificationMsgBean;

import java.util.List;

/**
 * notificationMsgList 接口返回结果
 */
public class NotificationMsgListResult {
    /**
     * 当前页的起始元素索引
     */
    private int currentIndex = 0;
    /**
     * 是否有下一页
     */
    private boolean hasNextPage = false;
    /**
     * 消息列表
     */
    private List<NotificationMsgBean> notifications;
    /**
     * 当前page的objectId
     */
    private String objectId;
    /**
     * 所有消息总数量
     */
    private int total;

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this object;
     * null if setNotifications was never called.
     */
    public List<NotificationMsgBean> getNotifications() {
        return notifications;
    }

    public String getObjectId() {
        return this.objectId;
    }

    public int getTotal() {
        return this.total;
    }

    public boolean isHasNextPage() {
        return this.hasNextPage;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setNotifications(List<NotificationMsgBean> notifications) {
        this.notifications = notifications;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
