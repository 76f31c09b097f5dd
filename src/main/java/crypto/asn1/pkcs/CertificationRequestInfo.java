package crypto.asn1.pkcs;

import java.util.Enumeration;

import la.a0_2;
import la.a2_2;
import la.d0_2;
import la.e0_2;
import la.h_2;
import la.j0_2;
import la.q_2;
import la.t_2;
import la.x1_2;

/**
 * Holds three mandatory elements and an optional fourth for attributes. c() writes them back in
 * the same order.
 */
public class CertificationRequestInfo
        extends t_2 {
    /**
     * The only constructor overwrites this default, and a null version is rejected at the end.
     */
    q_2 version = new q_2(0L);

    pa.c_2 subject;
    ra.t_2 subjectPublicKeyInfo;
    e0_2 attributes = null;

    private CertificationRequestInfo(d0_2 seq) {
        version = (q_2) seq.y(0);
        subject = pa.c_2.k(seq.y(1));
        subjectPublicKeyInfo = ra.t_2.l(seq.y(2));

        // Only a fourth element is read; anything after index 3 is ignored. A non-j0_2 element
        // throws ClassCastException.
        if (seq.size() > 3) {
            attributes = e0_2.w((j0_2) seq.y(3), false);
        }

        // Runs before the mandatory-field check, so an attribute error is reported even when a
        // mandatory field is also missing.
        validateAttributes(attributes);

        if (subject == null || version == null || subjectPublicKeyInfo == null) {
            throw new IllegalArgumentException("Not all mandatory fields set in CertificationRequestInfo generator.");
        }
    }

    /*
     * Rejects a challengePassword attribute that does not have exactly one value.
     */
    private static void validateAttributes(e0_2 attrs) {
        // With no attributes there is nothing to check.
        if (attrs == null) {
            return;
        }

        for (Enumeration en = attrs.y(); en.hasMoreElements(); ) {
            // Each element must be accepted by AttributeEntry.getInstance. Unknown types throw
            // IllegalArgumentException.
            AttributeEntry attr = AttributeEntry.getInstance(en.nextElement());
            // Only the challengePassword attribute is restricted. Other attributes pass with any
            // number of values.
            if (attr.getAttrType().q(PkcsOids.oid_1_2_840_113549_1_9_7)) {
                if (attr.getAttrValues().size() != 1) {
                    throw new IllegalArgumentException("challengePassword attribute must have one value");
                }
            }
        }
    }

    /**
     * Returns an existing instance unchanged, and null gives null.
     */
    public static CertificationRequestInfo getInstance(Object obj) {
        if (obj instanceof CertificationRequestInfo) {
            return (CertificationRequestInfo) obj;
        }

        if (obj != null) {
            return new CertificationRequestInfo(d0_2.w(obj));
        }

        return null;
    }

    @Override
    public a0_2 c() {
        h_2 seq = new h_2(4);

        seq.a(version);
        seq.a(subject);
        seq.a(subjectPublicKeyInfo);

        // Attributes are added only when present, so input without them re-encodes with three
        // elements.
        if (attributes != null) {
            seq.a(new a2_2(false, 0, attributes));
        }

        return new x1_2(seq);
    }
}
