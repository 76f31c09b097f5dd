/*
 * Carries a token with defaults of action 17 on the WAN module, and @JvmOverloads lets Java
 * callers pass only the token.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting

import app.settings.ModuleType

internal data class GetSearchBandStatusRequest @JvmOverloads constructor(
    val token: String,
    val action: Int = 17,
    val module: String = ModuleType.WAN.getName()
)
