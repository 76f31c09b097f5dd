/*
 * Decodes a certification request body from an ASN.1 sequence, checks it, and re-encodes it as
 * DER. Because the constructor is private, getInstance is the only way in. Decoding validates any
 * challengePassword attribute before it checks the mandatory fields.
 */
package crypto.asn1.pkcs;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERSequence;

/**
 * Holds three mandatory elements and an optional fourth for attributes. toASN1Primitive() writes
 * them back in the same order.
 */
public class CertificationRequestInfo
        extends ASN1Object {
    /**
     * The 0 default is always replaced, because the only constructor assigns version from element
     * 0.
     */
    ASN1Integer version = new ASN1Integer(0L);

    org.bouncycastle.asn1.x500.X500Name subject;
    org.bouncycastle.asn1.x509.SubjectPublicKeyInfo subjectPublicKeyInfo;
    ASN1Set attributes = null;

    private CertificationRequestInfo(ASN1Sequence seq) {
        version = (ASN1Integer) seq.getObjectAt(0);
        // Elements 1 and 2 are converted by the library getInstance methods, while version is a
        // plain cast that throws ClassCastException for any other type.
        subject = org.bouncycastle.asn1.x500.X500Name.getInstance(seq.getObjectAt(1));
        subjectPublicKeyInfo = org.bouncycastle.asn1.x509.SubjectPublicKeyInfo.getInstance(seq.getObjectAt(2));

        // Only a fourth element is read; anything after index 3 is ignored. A non-ASN1TaggedObject
        // element throws ClassCastException.
        if (seq.size() > 3) {
            attributes = ASN1Set.getInstance((ASN1TaggedObject) seq.getObjectAt(3), false);
        }

        // Runs before the mandatory-field check, so a bad challengePassword value count throws
        // first even when other fields are also missing.
        validateAttributes(attributes);

        if (subject == null || version == null || subjectPublicKeyInfo == null) {
            throw new IllegalArgumentException("Not all mandatory fields set in CertificationRequestInfo generator.");
        }
    }

    /*
     * Rejects a challengePassword attribute that does not have exactly one value.
     */
    private static void validateAttributes(ASN1Set attrs) {
        if (attrs == null) {
            return;
        }

        // Every attribute goes through AttributeEntry.getInstance, so an element that is not a
        // sequence throws IllegalArgumentException. Attributes of other types pass unchecked, and
        // repeated challengePassword attributes are each checked on their own.
        for (Enumeration en = attrs.getObjects(); en.hasMoreElements(); ) {
            AttributeEntry attr = AttributeEntry.getInstance(en.nextElement());
            if (attr.getAttrType().equals(PkcsOids.oid_1_2_840_113549_1_9_7)) {
                if (attr.getAttrValues().size() != 1) {
                    throw new IllegalArgumentException("challengePassword attribute must have one value");
                }
            }
        }
    }

    /**
     * An existing instance is returned as is, and null gives null; anything else is parsed via
     * ASN1Sequence.getInstance.
     */
    public static CertificationRequestInfo getInstance(Object obj) {
        if (obj instanceof CertificationRequestInfo) {
            return (CertificationRequestInfo) obj;
        }

        if (obj != null) {
            return new CertificationRequestInfo(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector seq = new ASN1EncodableVector(4);

        seq.add(version);
        seq.add(subject);
        seq.add(subjectPublicKeyInfo);

        if (attributes != null) {
            // The attribute set is written back under implicit tag 0, matching how the constructor
            // reads it. For example, a three-element input has no attributes and encodes to three
            // elements.
            seq.add(new DERTaggedObject(false, 0, attributes));
        }

        return new DERSequence(seq);
    }
}
