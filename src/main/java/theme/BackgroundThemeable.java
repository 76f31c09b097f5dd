package theme;

/**
 * A view whose background can be given as a theme attribute.
 */
public interface BackgroundThemeable {
    /**
     * With a single abstract method, this can be implemented by a lambda.
     */
    void setBackgroundTheme(int resId);
}
