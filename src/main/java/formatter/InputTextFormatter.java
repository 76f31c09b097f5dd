package formatter;

/**
 * Formatter that a text field takes for the text typed into it.
 */
public interface InputTextFormatter {
}
