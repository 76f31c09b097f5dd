/*
 * Declares a package-private TlvTypeAdapter subclass whose value type is Character.
 */
package com.jaltatia.libtputility.tlv.adapter;

class TLVAdapters$9 extends TlvTypeAdapter<Character> {
}
