/*
 * Boolean TLV type adapter with no members; TlvTypeAdapter provides all behavior.
 */
package com.jaltatia.apps.extensions.tlv;

import com.jaltatia.libtputility.tlv.adapter.TlvTypeAdapter;

public final class ByteToBoolAdapter extends TlvTypeAdapter<Boolean> { }
