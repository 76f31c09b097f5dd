/*
 * Adds nothing to MaterialSwitchView. Its single constructor passes the attributes and default
 * style attribute straight to the parent.
 */
package switches;

import android.content.Context;
import android.util.AttributeSet;

import switchview.MaterialSwitchView;

/**
 * Base of the design switch.
 */
public class SwitchBase extends MaterialSwitchView {

    public SwitchBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
