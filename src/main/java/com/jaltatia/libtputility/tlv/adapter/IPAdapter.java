/*
 * Declares IPAdapter, a public TlvTypeAdapter subclass whose value type is String.
 */
package com.jaltatia.libtputility.tlv.adapter;

public class IPAdapter extends TlvTypeAdapter<String> {
}
