/*
 * Declares one check, isValid, reporting whether something passes validation.
 */
package app.callback;

public interface Validator {
    boolean isValid();
}
