/*
 * Groups three BigInteger values with a BytesWithLimit value, and compares and hashes by the three
 * numbers.
 */
package app.crypto;

import java.math.BigInteger;

public class KeyParams {
    private BigInteger base;
    private BigInteger order;
    private BigInteger prime;
    private BytesWithLimit curve;

    /**
     * Argument order differs from field order: the first argument becomes base, the second order
     * and the third prime.
     */
    public KeyParams(BigInteger bigInteger, BigInteger bigInteger2, BigInteger bigInteger3, BytesWithLimit bytesWithLimit) {
        this.prime = bigInteger3;
        this.base = bigInteger;
        this.order = bigInteger2;
        this.curve = bytesWithLimit;
    }

    public BigInteger getPrime() {
        return this.prime;
    }

    public BigInteger getBase() {
        return this.base;
    }

    public BigInteger getOrder() {
        return this.order;
    }

    public BytesWithLimit getCurve() {
        return this.curve;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KeyParams)) {
            return false;
        }
        KeyParams kp = (KeyParams) obj;
        // Only base, order and prime decide equality. curve is ignored, so two objects that differ
        // only in curve compare equal.
        return kp.getBase().equals(this.base) && kp.getOrder().equals(this.order) && kp.getPrime().equals(this.prime);
    }

    @Override
    public int hashCode() {
        return this.getBase().hashCode() ^ this.getOrder().hashCode() ^ this.getPrime().hashCode();
    }
}
