package crypto.asn1.pkcs;

import la.a0_2;
import la.d0_2;
import la.e0_2;
import la.h_2;
import la.t_2;
import la.v_2;
import la.x1_2;

/**
 * A single attribute: its type and its set of values.
 */
public class AttributeEntry extends t_2 {
    private v_2 attrType;
    private e0_2 attrValues;

    /**
     * Element 0 must be the type and element 1 the value set; otherwise the cast throws
     * ClassCastException. Further elements are ignored.
     */
    public AttributeEntry(d0_2 seq) {
        attrType = (v_2) seq.y(0);
        attrValues = (e0_2) seq.y(1);
    }

    /**
     * Null gives null and an existing instance is returned as is. Any other type throws
     * IllegalArgumentException naming its class.
     */
    public static AttributeEntry getInstance(Object obj) {
        if (obj == null || obj instanceof AttributeEntry) {
            return (AttributeEntry) obj;
        }

        if (obj instanceof d0_2) {
            return new AttributeEntry((d0_2) obj);
        }

        throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
    }

    /**
     * Writes in the same order the constructor reads, so parsing the output yields equal fields.
     */
    @Override
    public a0_2 c() {
        h_2 vector = new h_2(2);

        vector.a(attrType);
        vector.a(attrValues);

        return new x1_2(vector);
    }

    public v_2 getAttrType() {
        return attrType;
    }

    public e0_2 getAttrValues() {
        return attrValues;
    }
}
