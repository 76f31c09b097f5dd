/*
 * Parameters for removing trusted terminals: the current terminal UUID and a list of terminal ids.
 */
package com.jaltatia.cloud.bean.mfa.params;

import java.util.List;

public class TrustedTerminalRemoveParams {
    private List<String> terminalList;
    private String terminalUUID;

    public List<String> getTerminalList() {
        return this.terminalList;
    }

    public String getTerminalUUID() {
        return this.terminalUUID;
    }

    public void setTerminalList(List<String> terminalList) {
        this.terminalList = terminalList;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }

    /**
     * The list is kept by reference, so changes the caller makes to it afterward appear in this
     * object.
     */
    public TrustedTerminalRemoveParams(String terminalUUID, List<String> terminalList) {
        this.terminalUUID = terminalUUID;
        this.terminalList = terminalList;
    }

    public TrustedTerminalRemoveParams() {
    }

}
