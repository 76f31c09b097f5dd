package com.jaltatia.tpmifi.ui.custom

/**
 * Model class, WLAN settings of request body
 */

data class MiFiWlanSettingsRequestBody(
    val action: Int,
    val module: String,
    val token: String,
    val apSSID: String? = null,
    val apPassword: String? = null,
    val apSecurity: Int? = null,
    val channel: Int? = null,
    val ap8021xType: String? = null,
    val apKeyID: Int? = null,
    val apAuthType: Int? = null,
    val apStaticIP: String? = null,
    val apSubmask: String? = null,
    val apGateway: String? = null,
    val apDns1: String? = null,
    val apDns2: String? = null
)
