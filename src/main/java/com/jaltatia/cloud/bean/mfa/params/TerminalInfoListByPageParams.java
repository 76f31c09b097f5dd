/*
 * Paging parameters for a terminal list query: an index, a limit and a query type string.
 */
package com.jaltatia.cloud.bean.mfa.params;

public class TerminalInfoListByPageParams {

    /**
     * Both index and limit default to 0 and are never range-checked, so zero or negative values
     * pass through unchanged.
     */
    private int index;
    private int limit;
    /**
     * Stored as a plain String and not checked against any fixed set of values.
     */
    private String queryType;

    public int getIndex() {
        return this.index;
    }

    public int getLimit() {
        return this.limit;
    }

    public String getQueryType() {
        return this.queryType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public TerminalInfoListByPageParams(int index, int limit, String queryType) {
        this.index = index;
        this.limit = limit;
        this.queryType = queryType;
    }

    public TerminalInfoListByPageParams() {
    }

}
