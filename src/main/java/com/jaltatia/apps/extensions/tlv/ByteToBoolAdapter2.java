/*
 * Second Boolean TLV type adapter; its body is empty, so behavior comes from TlvTypeAdapter.
 */
package com.jaltatia.apps.extensions.tlv;

import com.jaltatia.libtputility.tlv.adapter.TlvTypeAdapter;

public final class ByteToBoolAdapter2 extends TlvTypeAdapter<Boolean> { }
