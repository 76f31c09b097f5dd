/*
 * Holds a client's MAC and new name, defaulting to action 1 on the connected-devices module.
 */
package com.jaltatia.tpmifi.viewmodel.clients

import app.settings.ModuleType

data class ClientNameRequest(
    val mac: String,
    val name: String,
    val action: Int = 1,
    val module: String = ModuleType.CONNECTED_DEVICES.getName(),
    val token: String
)
