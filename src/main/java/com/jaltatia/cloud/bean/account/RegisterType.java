/*
 * Registration type constants; SOURCE retention means the annotation exists only at compile time.
 */
package com.jaltatia.cloud.bean.account;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RegisterType {
    //注册类型EMAIL
    String EMAIL = "EMAIL";
    //注册类型MOBILE
    String MOBILE = "MOBILE";
}
