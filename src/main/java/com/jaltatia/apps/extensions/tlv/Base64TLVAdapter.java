/*
 * Type adapter for String TLV values; all behavior is inherited from TlvTypeAdapter.
 */
package com.jaltatia.apps.extensions.tlv;

import com.jaltatia.libtputility.tlv.adapter.TlvTypeAdapter;

public final class Base64TLVAdapter extends TlvTypeAdapter<String> { }
