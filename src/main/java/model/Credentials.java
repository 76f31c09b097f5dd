/*
 * Holds a user name, password and token set in the constructor; the no-argument form leaves all
 * three null, and getters exist for user and password.
 */
package model;

public class Credentials {

    private String user;
    private String password;
    private String token;

    public Credentials(String user, String password, String token)
    {
        this.user = user;
        this.password = password;
        this.token = token;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public Credentials()
    {
        this.user = null;
        this.password = null;
        this.token = null;
    }
}
