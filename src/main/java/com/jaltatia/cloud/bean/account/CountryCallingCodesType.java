/*
 * Holds string constants for calling-code request types; SOURCE retention keeps the annotation out
 * of class files.
 */
package com.jaltatia.cloud.bean.account;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CountryCallingCodesType {
    String REGISTER = "register";
}
