/*
 * Holds a storage-sharing configuration with a result code, login, mode and permission codes,
 * credentials and a root path, exposed through plain accessors. Unlike the request type, enable is
 * a primitive int that starts at 1, so a new instance reports enabled.
 */
package com.jaltatia.tpmifi.libnetwork.model.storageshare;

public class StorageShareConfiguration {

    private int enable = 1;
    private int result;
    private int login;
    private int mode;
    private int rwPermission;
    private String username;
    private String password;
    private String ftproot;

    public String getFtproot() {
        return ftproot;
    }

    public boolean isEnable() {
        // Only the value 1 counts as enabled; any other stored value reads as disabled.
        return enable == 1;
    }

    public int getResult() {
        return result;
    }

    public int getLogin() {
        return login;
    }

    public int getMode() {
        return mode;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public int getRwPermission() {
        return rwPermission;
    }

    public void setFtproot(String ftproot) {
        this.ftproot = ftproot;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setEnable(Boolean enable) {
        // The Boolean argument is unboxed here, so passing null throws NullPointerException.
        this.enable = enable ? 1 : 0;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setRwPermission(int rwPermission) {
        this.rwPermission = rwPermission;
    }
}
