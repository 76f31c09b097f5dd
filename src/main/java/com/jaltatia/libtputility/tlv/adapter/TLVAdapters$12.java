/*
 * Declares an empty package-private class that extends only Object.
 */
package com.jaltatia.libtputility.tlv.adapter;

class TLVAdapters$12 {
}
