package com.jaltatia.cloud.bean.push;

/**
 * One silent-mode rule of a list.
 */
public class SilentModeRule {
}
