/*
 * Mutable holder for one page of silent-mode rules with paging state and a zone id. Defaults are
 * index 0, no next page and total 0; rules and zoneId are null until set.
 */
package com.jaltatia.cloud.bean.push.result;

import com.jaltatia.cloud.bean.push.SilentModeRule;

import java.util.List;

public class SilentModeRuleListResult {
    private int currentIndex = 0; // 当前页的起始元素索引
    private boolean hasNext = false; // 是否有下一页
    private List<SilentModeRule> rules;
    private int total;
    private String zoneId;

    public SilentModeRuleListResult() {
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public List<SilentModeRule> getRules() {
        return rules;
    }

    public int getTotal() {
        return this.total;
    }

    public String getZoneId() {
        return this.zoneId;
    }

    public boolean isHasNext() {
        return this.hasNext;
    }


    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list are
     * visible through getRules.
     */
    public void setRules(List<SilentModeRule> rules) {
        this.rules = rules;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }};
