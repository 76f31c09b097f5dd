package tint;

/**
 * A view whose background resource can be overridden by a tint resource.
 */
public interface BackgroundTintable {
    void applyBackgroundTint(int color);
}
