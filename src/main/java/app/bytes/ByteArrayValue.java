package app.bytes;

import h2.k_2;

import o1.v_2;

/**
 * Exposes a byte array through v_2; b() reports its length as the size.
 */
public class ByteArrayValue implements v_2<byte[]> {
    private final byte[] bytes;

    public ByteArrayValue(byte[] input) {
        this.bytes = k_2.d(input);
    }

    @Override
    public byte[] get() {
        return this.bytes;
    }

    @Override
    public int b() {
        return this.bytes.length;
    }

    @Override
    public Class<byte[]> c() {
        return byte[].class;
    }

    /**
     * Nothing to release, so this is left empty.
     */
    @Override
    public void e() {
    }
}
