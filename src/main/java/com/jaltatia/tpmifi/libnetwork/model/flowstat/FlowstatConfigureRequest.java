/*
 * Builds the request that configures traffic statistics: an integer action code, a module name, a
 * token and a nested Settings block. Settings holds the period start and end, the payment day, the
 * warning percentage, limit text, a calibration value and several on/off switches. Its fields are
 * wrapper types, so any field never set stays null. Its getters return primitives and its setters
 * take primitives, converting by autoboxing in both directions.
 */
package com.jaltatia.tpmifi.libnetwork.model.flowstat;

/**
 * 配置流量统计功能
 * 请求实体类
 */
public class FlowstatConfigureRequest {



    /**
     * The operation selected.
     */
    private int action;
    /**
     * The module you want to operate.
     */
    private String module;
    /**
     * Null until setSettings is called; the nested object is stored by reference, so edits made to
     * it afterwards are still part of this request.
     */
    private Settings settings;
    private String token;

    public int getAction() {
        return action;
    }

    public String getModule() {
        return module;
    }

    public Settings getSettings() {
        return settings;
    }

    public String getToken() {
        return token;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Every field starts null, so a settings object carries only the values that were explicitly
     * set on it.
     */
    public static class Settings {
        /**
         * 校准统计值
         */
        private String adjustStatistics;

        /**
         * 当前流量周期设置的结束
         */

        private String durationEnd;

        /**
         * 当前流量周期设置的开始
         */
        private String durationStart;
        /**
         * 当前流量限制的启用状态
         */
        private Boolean enableDataLimit;
        /**
         * Like the other switches, these two are Boolean objects and stay null until their setters
         * run.
         */
        private Boolean enableFreeDuration;
        private Boolean enablePaymentDay;
        /**
         * 是否在roaming进行流量统计
         */
        private Boolean enableWhenRoaming;
        /**
         * Kept as a string, as the calibration and period values are, so no numeric parsing or
         * unit handling happens in this class.
         */
        private String limitation;
        /**
         * 月中的日期
         */
        private Integer paymentDay;

        /**
         * 警告流量百分比
         */
        private Integer warningPercent;

        public String getAdjustStatistics() {
            return adjustStatistics;
        }

        public String getDurationEnd() {
            return durationEnd;
        }

        public String getDurationStart() {
            return durationStart;
        }

        public String getLimitation() {
            return limitation;
        }

        /**
         * Returns int by unboxing paymentDay, so it needs setPaymentDay to have run first; on a
         * null field the unboxing throws NullPointerException. The same holds for
         * getWarningPercent and the four boolean getters below.
         */
        public int getPaymentDay() {
            return paymentDay;
        }

        public int getWarningPercent() {
            return warningPercent;
        }

        public boolean isEnableDataLimit() {
            return enableDataLimit;
        }

        public boolean isEnableFreeDuration() {
            return enableFreeDuration;
        }

        public boolean isEnablePaymentDay() {
            return enablePaymentDay;
        }

        public boolean isEnableWhenRoaming() {
            return enableWhenRoaming;
        }

        public void setAdjustStatistics(String adjustStatistics) {
            this.adjustStatistics = adjustStatistics;
        }

        public void setDurationEnd(String durationEnd) {
            this.durationEnd = durationEnd;
        }

        public void setDurationStart(String durationStart) {
            this.durationStart = durationStart;
        }

        /**
         * Takes a primitive and boxes it, so through these setters a switch can be set to true or
         * false but never back to null.
         */
        public void setEnableDataLimit(boolean enableDataLimit) {
            this.enableDataLimit = enableDataLimit;
        }

        public void setEnableFreeDuration(boolean enableFreeDuration) {
            this.enableFreeDuration = enableFreeDuration;
        }

        public void setEnablePaymentDay(boolean enablePaymentDay) {
            this.enablePaymentDay = enablePaymentDay;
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
