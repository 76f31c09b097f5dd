/*
 * Pairs a band number with a status that may be absent.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting

internal data class BandStatus(val band: Int, val stat: Int?)
