package theme;

/**
 * A view whose image resource goes through a style helper.
 */
public interface ImageThemeable {
    /**
     * Matches ImageView.setImageResource, so an ImageView subclass already satisfies it.
     */
    void setImageResource(int resId);
}
