/*
 * Integer TLV type adapter whose behavior comes entirely from TlvTypeAdapter.
 */
package com.jaltatia.apps.extensions.tlv;

import com.jaltatia.libtputility.tlv.adapter.TlvTypeAdapter;

public final class ByteToIntAdapter extends TlvTypeAdapter<Integer> { }
