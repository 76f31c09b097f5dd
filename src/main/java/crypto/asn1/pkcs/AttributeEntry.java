/*
 * Converts between a two-element ASN.1 sequence and a typed pair of object identifier and value
 * set. CertificationRequestInfo calls getInstance on each attribute it validates.
 */
package crypto.asn1.pkcs;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;

/**
 * A single attribute: its type and its set of values.
 */
public class AttributeEntry extends ASN1Object {
    private ASN1ObjectIdentifier attrType;
    private ASN1Set attrValues;

    /**
     * Element 0 must be an ASN1ObjectIdentifier and element 1 an ASN1Set, or the casts throw
     * ClassCastException; elements after index 1 are ignored.
     */
    public AttributeEntry(ASN1Sequence seq) {
        attrType = (ASN1ObjectIdentifier) seq.getObjectAt(0);
        attrValues = (ASN1Set) seq.getObjectAt(1);
    }

    public static AttributeEntry getInstance(Object obj) {
        // null is returned as null, and an existing AttributeEntry is returned unchanged.
        if (obj == null || obj instanceof AttributeEntry) {
            return (AttributeEntry) obj;
        }

        if (obj instanceof ASN1Sequence) {
            return new AttributeEntry((ASN1Sequence) obj);
        }

        throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Writes the type and then the values, the same order the constructor reads them.
        ASN1EncodableVector vector = new ASN1EncodableVector(2);

        vector.add(attrType);
        vector.add(attrValues);

        return new DERSequence(vector);
    }

    public ASN1ObjectIdentifier getAttrType() {
        return attrType;
    }

    public ASN1Set getAttrValues() {
        return attrValues;
    }
}
