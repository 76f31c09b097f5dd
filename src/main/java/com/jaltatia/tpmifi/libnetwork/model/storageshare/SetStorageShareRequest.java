/*
 * Holds the settings for one storage-sharing change request: a module name, an action code, login,
 * mode and read/write permission codes, credentials and a token. Each is read and written through
 * plain accessors with no checks. The enable flag is a nullable Integer, so a request that never
 * had setEnable called is still treated as enabled by isEnable.
 */
package com.jaltatia.tpmifi.libnetwork.model.storageshare;

public class SetStorageShareRequest {

    /**
     * Null until setEnable runs; after that it is only ever 1 or 0.
     */
    private Integer enable;
    private String module;
    private int action;
    private int login;
    private int mode;
    private int rwPermission;
    private String username;
    private String password;
    private String token;

    // An unset value counts as enabled
    public boolean isEnable() {
        // Any stored value other than 1, such as 0, reads as disabled.
        return enable == null || enable == 1;
    }

    public int getLogin() {
        return login;
    }

    public int getMode() {
        return mode;
    }

    public int getAction() {
        return action;
    }

    public String getModule() {
        return module;
    }

    public int getRwPermission() {
        return rwPermission;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setEnable(boolean enable) {
        this.enable = enable ? 1 : 0;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRwPermission(int rwPermission) {
        this.rwPermission = rwPermission;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
