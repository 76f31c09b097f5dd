/*
 * String constants for two kinds of terminal query, held on an annotation kept only in source.
 */
package com.jaltatia.cloud.bean.mfa;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TerminalInfoQueryType {
    String LOGIN_ACTIVITY="Login_Activity";
    String TRUSTED_DEVICES="Trusted_Devices";
}
