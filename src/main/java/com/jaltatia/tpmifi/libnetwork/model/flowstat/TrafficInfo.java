/*
 * Holds the server's reply describing traffic statistics settings: a result code and a nested
 * Settings object. Settings has the same fields as the configuration request's settings plus
 * dataLimit. It mostly uses primitive types, so unset values read as 0 or false, and paymentDay
 * reads as 1, instead of null. Only enableFreeDuration stays a Boolean, read through
 * getEnableFreeDuration.
 */
package com.jaltatia.tpmifi.libnetwork.model.flowstat;

public class TrafficInfo {


    private int result;

    /**
     * getSettings returns null until a Settings object is set.
     */
    private Settings settings;

    public int getResult() {
        return result;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public static class Settings {
        private String adjustStatistics;
        private String durationEnd;
        private String durationStart;
        /**
         * Integer limit value found only in this reply type, not in the request's settings.
         */
        private int dataLimit;
        private boolean enableDataLimit;
        /**
         * The one wrapper-typed field, so a missing value stays null rather than false; unboxing
         * it while null throws NullPointerException.
         */
        private Boolean enableFreeDuration;
        private boolean enablePaymentDay;
        /**
         * Starts at 1 rather than 0, so an object whose paymentDay was never set still reports day
         * 1.
         */
        private int paymentDay = 1;
        private boolean enableWhenRoaming;
        private String limitation;
        private int warningPercent;

        /**
         * 当前流量限制的启用状态
         */
        public boolean isEnableDataLimit() {
            return enableDataLimit;
        }

        /**
         * 修改enableDataLimit的值
         */
        public void setEnableDataLimit(boolean enableDataLimit) {
            this.enableDataLimit = enableDataLimit;
        }

        public boolean isEnablePaymentDay() {
            return enablePaymentDay;
        }

        public void setEnablePaymentDay(boolean enablePaymentDay) {
            this.enablePaymentDay = enablePaymentDay;
        }

        public boolean isEnableWhenRoaming() {
            return enableWhenRoaming;
        }

        public String getAdjustStatistics() {
            return adjustStatistics;
        }

        public int getDataLimit() {
            return dataLimit;
        }

        public String getDurationEnd() {
            return durationEnd;
        }

        public String getDurationStart() {
            return durationStart;
        }

        /**
         * Returns the Boolean as stored, so the result is null when no value was set.
         */
        public Boolean getEnableFreeDuration() {
            return enableFreeDuration;
        }

        public String getLimitation() {
            return limitation;
        }

        public int getPaymentDay() {
            return paymentDay;
        }

        public int getWarningPercent() {
            return warningPercent;
        }

        public void setAdjustStatistics(String adjustStatistics) {
            this.adjustStatistics = adjustStatistics;
        }

        public void setDataLimit(int dataLimit) {
            this.dataLimit = dataLimit;
        }

        public void setDurationEnd(String durationEnd) {
            this.durationEnd = durationEnd;
        }

        public void setDurationStart(String durationStart) {
            this.durationStart = durationStart;
        }

        public void setEnableFreeDuration(Boolean enableFreeDuration) {
            this.enableFreeDuration = enableFreeDuration;
        }

        public void setEnableWhenRoaming(boolean enableWhenRoaming) {
            this.enableWhenRoaming = enableWhenRoaming;
        }

        public void setLimitation(String limitation) {
            this.limitation = limitation;
        }

        public void setPaymentDay(int paymentDay) {
            this.paymentDay = paymentDay;
        }

        public void setWarningPercent(int warningPercent) {
            this.warningPercent = warningPercent;
        }
    }
}
