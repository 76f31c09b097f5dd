/*
 * Builds the action-18 WAN request that sets the band selection mode and the chosen bands.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting

import app.settings.ModuleType

internal data class SetBandRequest(
    val bandSelectionMode: Int,
    val bandSelectedList: IntArray,
    val token: String,
    val action: Int = 18,
    val module: String = ModuleType.WAN.getName()
) {
    companion object {
        fun fromBandStatusList(
            automatic: Boolean,
            bandStatusList: List<Int>,
            token: String
        ): SetBandRequest {
            // Automatic maps to mode 0 and manual to mode 1. For example, automatic=false with [1,
            // 3] gives mode 1 and bandSelectedList [1, 3].
            val mode = if (automatic) {
                0
            } else {
                1
            }
            return SetBandRequest(mode, bandStatusList.toIntArray(), token)
        }
    }

}
