/*
 * Holds the values for a request to delete messages: an action code, a box number, a module name,
 * a token and a list of integers under deleteMessages. Callers fill it through the setters, or by
 * adding to the list that the getter returns.
 */
package com.jaltatia.tpmifi.libnetwork.model.message;

import java.util.ArrayList;

public class DeleteMessageRequest {

    private int action;

    private int box;

    private String module;

    private String token;

    /**
     * Starts as an empty list, so getDeleteMessages returns null only if setDeleteMessages was
     * given null.
     */
    private ArrayList<Integer> deleteMessages = new ArrayList<>();

    public int getAction() {
        return action;
    }

    public int getBox() {
        return box;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this request.
     */
    public ArrayList<Integer> getDeleteMessages() {
        return deleteMessages;
    }

    public String getModule() {
        return module;
    }

    public String getToken() {
        return token;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setBox(int box) {
        this.box = box;
    }

    /**
     * Stores the given reference without copying it, so later changes to the caller's list show up
     * here.
     */
    public void setDeleteMessages(ArrayList<Integer> deleteMessages) {
        this.deleteMessages = deleteMessages;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
