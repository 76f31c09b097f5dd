/*
 * Pairs a copied byte array with an integer limit and compares both by value. The array is cloned
 * on construction and again in getData, so changes made outside never reach the stored copy.
 */
package app.crypto;

public class BytesWithLimit {
    private byte[] data;
    private int limit;
    private int extra;

    public BytesWithLimit(byte[] bytes, int limit) {
        // Supplies -1 as the third value.
        this(bytes, limit, -1);
    }

    public int getLimit() {
        return this.limit;
    }

    /**
     * Returns whatever Arrays.clone yields for the stored array rather than the field itself.
     */
    public byte[] getData() {
        return org.bouncycastle.util.Arrays.clone(this.data);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BytesWithLimit)) {
            return false;
        }
        BytesWithLimit bytesWithLimit = (BytesWithLimit) obj;
        return bytesWithLimit.limit == this.limit && org.bouncycastle.util.Arrays.areEqual(this.data, bytesWithLimit.data);
    }

    @Override
    public int hashCode() {
        // XORing the limit into the content hash keeps hashCode consistent with equals. The third
        // constructor value affects neither method.
        return this.limit ^ org.bouncycastle.util.Arrays.hashCode(this.data);
    }

    public BytesWithLimit(byte[] bytes, int limit, int index) {
        this.data = org.bouncycastle.util.Arrays.clone(bytes);
        this.limit = limit;
        this.extra = index;
    }
}
