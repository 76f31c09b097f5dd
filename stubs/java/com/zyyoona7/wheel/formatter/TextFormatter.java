// Stand-in for the WheelView library (com.zyyoona7:wheelview, not served by any registry): how an item is shown.
package com.zyyoona7.wheel.formatter;

public interface TextFormatter {
    String formatText(Object item);
}
