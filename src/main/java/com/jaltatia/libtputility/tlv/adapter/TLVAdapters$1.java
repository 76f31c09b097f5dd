/*
 * Declares a package-private TlvTypeAdapter subclass whose value type is String.
 */
package com.jaltatia.libtputility.tlv.adapter;

class TLVAdapters$1 extends TlvTypeAdapter<String> {
}
