/*
 * Holds the current and new credentials of an account change in four string fields with plain
 * getters and setters. Any field that is never set stays null. Like the other CommonRequest
 * subclasses, it is meant to be turned into a request body by the shared body builders.
 */
package com.jaltatia.tpmifi.libnetwork.model.authenticator;

import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;

/**
 * Change of the admin password (authenticator action 4); the username fields are sent only when
 * the username changes too.
 */
public class ModifyAccountRequest extends CommonRequest {
    private String username;

    private String newUsername;

    private String password;

    private String newPassword;

    public String getUsername() {
        return this.username;
    }

    public String getNewUsername() {
        return this.newUsername;
    }

    public String getPassword() {
        return this.password;
    }

    public String getNewPassword() {
        return this.newPassword;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNewUsername(String newUsername) {
        this.newUsername = newUsername;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
