/*
 * Carries the parameters of a paged message query: action, box, module, token, a page number and
 * an amount per page. Every int field is 0 and every String is null until its setter runs, and no
 * setter checks its value.
 */
package com.jaltatia.tpmifi.libnetwork.model.message;

public class GetMessageRequest {

    private int action;
    /**
     * Paired with pageNumber, and nothing here limits either value, so zero or negative numbers
     * pass through unchanged.
     */
    private int amountPerPage;
    private int box;
    private String module;
    private int pageNumber;
    private String token;

    public int getAction() {
        return action;
    }

    public int getAmountPerPage() {
        return amountPerPage;
    }

    public int getBox() {
        return box;
    }

    public String getModule() {
        return module;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getToken() {
        return token;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAmountPerPage(int amountPerPage) {
        this.amountPerPage = amountPerPage;
    }

    public void setBox(int box) {
        this.box = box;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
