package crypto.asn1.pkcs;

import java.util.Enumeration;

import la.a0_2;
import la.d0_2;
import la.h_2;
import la.t_2;
import la.w_2;
import la.x1_2;

public class DigestInfoHolder
        extends t_2 {
    private ra.a_2 algorithm;
    private w_2 signature;

    private DigestInfoHolder(d0_2 seq) {
        // Reads the first two elements in order; any further elements are ignored.
        Enumeration en = seq.z();

        algorithm = ra.a_2.l(en.nextElement());
        signature = w_2.v(en.nextElement());
    }

    /**
     * Returns an existing instance unchanged, and null gives null.
     */
    public static DigestInfoHolder getInstance(Object obj) {
        if (obj instanceof DigestInfoHolder) {
            return (DigestInfoHolder) obj;
        }

        if (obj != null) {
            return new DigestInfoHolder(d0_2.w(obj));
        }

        return null;
    }

    @Override
    public a0_2 c() {
        h_2 seq = new h_2(2);

        // Same order the constructor reads: algorithm first, then signature.
        seq.a(algorithm);
        seq.a(signature);

        return new x1_2(seq);
    }
}
