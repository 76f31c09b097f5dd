package accessibility;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Node info builder that can also mark its view as a heading.
 */
public final class HeaderBinder extends NodeInfoBuilder {

    HeaderBinder(View view) {
        super(view);
    }

    public void markAsHeader() {
        ViewCompat.setAccessibilityHeading(getView(), true);
    }

    /**
     * Chainable form of markAsHeader that keeps the HeaderBinder type.
     */
    public HeaderBinder heading() {
        markAsHeader();
        return this;
    }
}
