/*
 * Holds three ASN.1 parts, a CertificationRequestInfo, an AlgorithmIdentifier and a DER bit
 * string. They are decoded from a sequence in that order and encoded back as DER in the same
 * order.
 */
package crypto.asn1.pkcs;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERSequence;

public class EncryptedKeyInfo
        extends ASN1Object {
    protected CertificationRequestInfo algorithmInfo = null;
    protected org.bouncycastle.asn1.x509.AlgorithmIdentifier keyData = null;
    protected DERBitString signatureBits = null;

    /**
     * Leaves all three fields null; a subclass using it must set them before calling
     * toASN1Primitive, which adds each field to the vector.
     */
    protected EncryptedKeyInfo() {
    }

    /**
     * Null gives null. Anything else goes through ASN1Sequence.getInstance before parsing.
     */
    public static EncryptedKeyInfo getInstance(Object obj) {
        if (obj instanceof EncryptedKeyInfo) {
            return (EncryptedKeyInfo) obj;
        }

        if (obj != null) {
            return new EncryptedKeyInfo(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector seq = new ASN1EncodableVector(3);

        seq.add(algorithmInfo);
        seq.add(keyData);
        seq.add(signatureBits);

        return new DERSequence(seq);
    }

    public EncryptedKeyInfo(ASN1Sequence seq) {
        this.algorithmInfo = CertificationRequestInfo.getInstance(seq.getObjectAt(0));
        this.keyData = org.bouncycastle.asn1.x509.AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
        // Element 2 is cast directly, so any object that is not a DERBitString throws
        // ClassCastException; elements after index 2 are ignored.
        this.signatureBits = (DERBitString) seq.getObjectAt(2);
    }
}
