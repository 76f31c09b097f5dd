/*
 * Subclass of IPAdapter that adds no members, so it behaves exactly as IPAdapter.
 */
package com.jaltatia.apps.extensions.tlv;

import com.jaltatia.libtputility.tlv.adapter.IPAdapter;

public final class CompatSubnetMaskAdapter extends IPAdapter {
}
