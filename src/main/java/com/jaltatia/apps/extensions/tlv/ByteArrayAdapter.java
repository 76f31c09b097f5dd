/*
 * Type adapter for byte-array TLV values, inheriting every behavior from TlvTypeAdapter.
 */
package com.jaltatia.apps.extensions.tlv;

import com.jaltatia.libtputility.tlv.adapter.TlvTypeAdapter;

public final class ByteArrayAdapter extends TlvTypeAdapter<byte[]> { }
