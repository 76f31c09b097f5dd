package com.jaltatia.tpmifi.ui.custom

/**
 * Model class, request body that switches the Wi-Fi extender (apBridge) on or off
 */

data class MiFiApEnableRequestBody(
    val action: Int,
    val module: String,
    val token: String,
    val connectedSSID: String? = null,
    val apEnable: Boolean
)
