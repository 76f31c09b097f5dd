/*
 * Wraps a cloned byte array with an integer offset and gives value equality over both. equals
 * compares the offset and the array contents, and hashCode XORs the offset into the content hash.
 */
package app.crypto;

public class IndexedBytes {
    private byte[] bytes;
    private int offset;

    public IndexedBytes(byte[] bytes, int index) {
        this.bytes = org.bouncycastle.util.Arrays.clone(bytes);
        this.offset = index;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IndexedBytes)) {
            return false;
        }
        IndexedBytes indexedBytes = (IndexedBytes) obj;
        return indexedBytes.offset == this.offset && org.bouncycastle.util.Arrays.areEqual(this.bytes, indexedBytes.bytes);
    }

    @Override
    public int hashCode() {
        return this.offset ^ org.bouncycastle.util.Arrays.hashCode(this.bytes);
    }
}
