/*
 * Exposes a name, priority and retry count, read-only in this class, with defaults "", 0 and 1.
 */
package model;

public class Option {

    private String name = "";
    private int priority = 0;
    private int retries = 1;

    public int getPriority() {
        return priority;
    }

    public int getRetries() {
        return retries;
    }

    public String getName() {
        return name;
    }
}
