package app.theme;

/**
 * A view that changes its look with the app's contrast mode.
 */
public interface ContrastAware {
    /**
     * ContrastHelper.updateContrast takes the same int and treats 0 as the normal look.
     */
    void setContrast(int mode);
}
