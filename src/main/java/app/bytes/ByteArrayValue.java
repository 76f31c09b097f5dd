package app.bytes;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

/**
 * Exposes a byte array through Resource; getSize() reports its length as the size.
 */
public class ByteArrayValue implements Resource<byte[]> {
    private final byte[] bytes;

    public ByteArrayValue(byte[] input) {
        this.bytes = Preconditions.checkNotNull(input);
    }

    @Override
    public byte[] get() {
        return this.bytes;
    }

    @Override
    public int getSize() {
        return this.bytes.length;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    /**
     * Nothing to release, so this is left empty.
     */
    @Override
    public void recycle() {
    }
}
