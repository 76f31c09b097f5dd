/*
 * Declares a package-private TlvTypeAdapter subclass whose value type is Object.
 */
package com.jaltatia.libtputility.tlv.adapter;

class TLVAdapters$10 extends TlvTypeAdapter<Object> {
}
