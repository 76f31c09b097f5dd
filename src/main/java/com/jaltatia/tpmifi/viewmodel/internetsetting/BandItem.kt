/*
 * Holds one band for display, with an optional ISP name and a mutable selected flag.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting

data class BandItem(val name: String, val band: Int, val ispName: String?, var selected: Boolean)
