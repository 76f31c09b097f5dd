/*
 * Carries the package name, platform code and locale used to ask for an app's version information.
 */
package com.jaltatia.cloud.bean.update.params;

/**
 * 接口请求参数body中{appPackageName,platform,locale}对应的实体
 */
public class AppVersionParams {

    /**
     * appPackageName: 应用包名
     */
    private String appPackageName;
    /**
     * platform:i 为 iOS;a 为Android
     */
    private String platform;
    /**
     * locale:语言标识, eg:en_US.甚至可以带上地域标识。
     * 注意新版本的语言码用短线连接，如“en-US”。而旧版本的语言码用下划线连接，如“en_US”。请注留意。
     */
    private String locale;

    /**
     * Parameter order is package name, platform, locale; all three are Strings, so a swapped call
     * compiles and goes out with the wrong values. The no-argument constructor leaves all three
     * null.
     */
    public AppVersionParams(String appPackageName, String platform, String locale) {
        this.appPackageName = appPackageName;
        this.platform = platform;
        this.locale = locale;
    }

    public AppVersionParams() {
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getLocale() {
        return locale;
    }

    public String getPlatform() {
        return platform;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

}
