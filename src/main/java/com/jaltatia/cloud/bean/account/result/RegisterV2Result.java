/*
 * Adds no fields or methods and only gives CloudBusinessResult a register-specific type.
 */
package com.jaltatia.cloud.bean.account.result;

import com.jaltatia.cloud.bean.common.CloudBusinessResult;

public class RegisterV2Result extends CloudBusinessResult {}
