/*
 * Has the same shape as the status request, but its default is action 16 on the WAN module.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting

import app.settings.ModuleType

internal data class SearchBandRequest @JvmOverloads constructor(
    val token: String,
    val action: Int = 16,
    val module: String = ModuleType.WAN.getName()
)
