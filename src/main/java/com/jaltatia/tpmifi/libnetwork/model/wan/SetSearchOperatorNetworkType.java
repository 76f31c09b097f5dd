/*
 * Holds a request to set how the network operator is chosen: a module name, an action code, a
 * network selection mode code, the selected operator as a string and a token. Plain accessors
 * store and return all of these unchanged.
 */
package com.jaltatia.tpmifi.libnetwork.model.wan;

public class SetSearchOperatorNetworkType {

    private String module;
    private int action;
    private int networkSelectionMode;
    /**
     * Null unless set; nothing here ties it to the selection mode.
     */
    private String selectedOperator;
    private String token;

    public int getAction() {
        return action;
    }

    public String getModule() {
        return module;
    }

    public int getNetworkSelectionMode() {
        return networkSelectionMode;
    }

    public String getSelectedOperator() {
        return selectedOperator;
    }

    public String getToken() {
        return token;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setNetworkSelectionMode(int networkSelectionMode) {
        this.networkSelectionMode = networkSelectionMode;
    }

    public void setSelectedOperator(String selectedOperator) {
        this.selectedOperator = selectedOperator;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
