/*
 * Wraps a two-element ASN.1 sequence of an AlgorithmIdentifier and an octet string. It decodes
 * through getInstance and encodes back to DER in the same order.
 */
package crypto.asn1.pkcs;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERSequence;

public class DigestInfoHolder
        extends ASN1Object {
    private org.bouncycastle.asn1.x509.AlgorithmIdentifier algorithm;
    private ASN1OctetString signature;

    private DigestInfoHolder(ASN1Sequence seq) {
        // Reads the first two elements in order; extra elements are ignored, and fewer than two
        // make nextElement throw.
        Enumeration en = seq.getObjects();

        algorithm = org.bouncycastle.asn1.x509.AlgorithmIdentifier.getInstance(en.nextElement());
        signature = ASN1OctetString.getInstance(en.nextElement());
    }

    /**
     * Existing instances are returned unchanged, and null gives null.
     */
    public static DigestInfoHolder getInstance(Object obj) {
        if (obj instanceof DigestInfoHolder) {
            return (DigestInfoHolder) obj;
        }

        if (obj != null) {
            return new DigestInfoHolder(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector seq = new ASN1EncodableVector(2);

        seq.add(algorithm);
        seq.add(signature);

        return new DERSequence(seq);
    }
}
