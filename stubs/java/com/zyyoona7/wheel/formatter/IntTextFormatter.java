// Stand-in for the WheelView library (com.zyyoona7:wheelview, not served by any registry): numbers shown with a format, two digits by default.
package com.zyyoona7.wheel.formatter;

public class IntTextFormatter implements TextFormatter {
    private final String format;

    public IntTextFormatter() {
        this("%02d");
    }

    public IntTextFormatter(String format) {
        this.format = format;
    }

    @Override
    public String formatText(Object item) {
        return item instanceof Integer ? String.format(format, item) : String.valueOf(item);
    }
}
