/*
 * Groups a terminal's UUID, name and meta as three strings; RegisterV2Params builds one of these
 * in setTerminalBindParams.
 */
package com.jaltatia.cloud.bean.account.params;

public class TerminalBindParam {
    private String terminalUUID;
    private String terminalName;
    private String terminalMeta;

    /**
     * This form leaves all three fields null until they are set.
     */
    public TerminalBindParam() {
    }

    public String getTerminalMeta() {
        return terminalMeta;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getTerminalUUID() {
        return terminalUUID;
    }

    public void setTerminalMeta(String terminalMeta) {
        this.terminalMeta = terminalMeta;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }

    /**
     * The argument order is UUID, name, meta, which matches the order RegisterV2Params passes them
     * through.
     */
    public TerminalBindParam(String terminalUUID, String terminalName, String terminalMeta) {
        this.terminalUUID = terminalUUID;
        this.terminalName = terminalName;
        this.terminalMeta = terminalMeta;
    }
}
