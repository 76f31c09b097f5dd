package screen;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * In a full-screen window the content is not resized for the soft keyboard; this keeps the given
 * content root as tall as the part of the window left visible, so the focused field stays above
 * the keyboard.
 */
public class ContentViewHelper {
    private final View content;
    private int usableHeightPrevious;

    private ContentViewHelper(View content) {
        this.content = content;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChild();
            }
        });
    }

    /**
     * A null view is ignored. The helper lives on through the layout listener it registers, which
     * is never removed.
     */
    public static void attach(View content) {
        if (content != null) {
            new ContentViewHelper(content);
        }
    }

    private void resizeChild() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        // Skips zero heights and repeats, so the requestLayout below does not set off another
        // resize for the same height.
        if (usableHeight <= 0 || usableHeight == usableHeightPrevious) {
            return;
        }
        int fullHeight = content.getRootView().getHeight();
        // With a root of 2000 and 1200 visible, 800 > 500, so the height becomes 1200; with 1900
        // visible, 100 < 500, so it is MATCH_PARENT.
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // Only a large change is the keyboard; small ones are bars appearing or going.
        params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
