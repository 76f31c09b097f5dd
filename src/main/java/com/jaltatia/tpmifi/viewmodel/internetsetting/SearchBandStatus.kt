/*
 * Holds a band search reply: its status, the ISP, the bands found and a result code. equals and
 * hashCode are written out so that the array of bands is compared and hashed by its contents
 * rather than by reference.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting

internal data class SearchBandStatus(
    val bandSearchStatus: Int?,
    val isp: String?,
    val bandSearchedList: Array<BandStatus>?,
    val result: Int
) {
    // The band list is compared by content; isp takes no part in equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SearchBandStatus

        if (bandSearchStatus != other.bandSearchStatus) return false
        // Two null lists count as equal, but a null list and a non-null list do not.
        if (bandSearchedList != null) {
            if (other.bandSearchedList == null) return false
            if (!bandSearchedList.contentEquals(other.bandSearchedList)) return false
        } else if (other.bandSearchedList != null) return false
        return result == other.result
    }

    /**
     * Hashes the same three fields that equals checks, so equal objects that differ only in isp
     * share a hash. A null status or null list adds 0.
     */
    override fun hashCode(): Int {
        var hash = bandSearchStatus ?: 0
        hash = 31 * hash + (bandSearchedList?.contentHashCode() ?: 0)
        hash = 31 * hash + result
        return hash
    }
}
