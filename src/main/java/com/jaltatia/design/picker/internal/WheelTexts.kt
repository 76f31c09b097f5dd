package com.jaltatia.design.picker.internal

/**
 * A minute of a wheel as it is spoken: the number itself.
 */
fun Any?.formatMinute(): String = this?.toString() ?: ""
