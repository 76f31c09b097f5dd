/*
 * Integer codes for four MFA kinds, held as constants of an annotation kept only in source.
 */
package com.jaltatia.cloud.bean.mfa;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MfaType {
    int PUSH=1;
    int EMAIL=2;
    int TOTP=3;
    int PHONE=4;
}
