/*
 * Names the ids of the design widgets' child views: the progress views, the time picker's wheels
 * and the parts of the blank view.
 */
package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class ViewIds {

    public static final int progressIndicator = R.id.progressIndicator;
    public static final int progressText = R.id.progressText;
    /**
     * The time picker's wheel ids, one each for AM/PM, hour, minute and second.
     */
    public static final int wheel_am_pm = R.id.wheel_am_pm;
    public static final int wheel_hour = R.id.wheel_hour;
    public static final int wheel_minute = R.id.wheel_minute;
    public static final int wheel_second = R.id.wheel_second;
    /**
     * The blank view's icon, title, action and loading child ids.
     */
    public static final int blankIcon = R.id.blankIcon;
    public static final int blankTitle = R.id.blankTitle;
    public static final int blankAction = R.id.blankAction;
    public static final int blankLoading = R.id.blankLoading;

    private ViewIds() {
    }
}
