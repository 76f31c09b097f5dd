package crypto.asn1.pkcs;

import la.a0_2;
import la.d0_2;
import la.h_2;
import la.k1_2;
import la.t_2;
import la.x1_2;

/**
 * A three-element sequence: request info, then keyData, then signatureBits, in that fixed order.
 */
public class EncryptedKeyInfo
        extends t_2 {
    /**
     * All three stay null when the protected no-argument constructor is used.
     */
    protected CertificationRequestInfo algorithmInfo = null;
    protected ra.a_2 keyData = null;
    protected k1_2 signatureBits = null;

    protected EncryptedKeyInfo() {
    }

    /**
     * Null gives null. Anything else goes through d0_2.w before parsing.
     */
    public static EncryptedKeyInfo getInstance(Object obj) {
        if (obj instanceof EncryptedKeyInfo) {
            return (EncryptedKeyInfo) obj;
        }

        if (obj != null) {
            return new EncryptedKeyInfo(d0_2.w(obj));
        }

        return null;
    }

    @Override
    public a0_2 c() {
        h_2 seq = new h_2(3);

        seq.a(algorithmInfo);
        seq.a(keyData);
        seq.a(signatureBits);

        return new x1_2(seq);
    }

    public EncryptedKeyInfo(d0_2 seq) {
        // Parsed by CertificationRequestInfo.getInstance, so its checks on attributes and
        // mandatory fields apply here.
        this.algorithmInfo = CertificationRequestInfo.getInstance(seq.y(0));
        this.keyData = ra.a_2.l(seq.y(1));
        this.signatureBits = (k1_2) seq.y(2);
    }
}
