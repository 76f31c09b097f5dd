/*
 * Declares object identifier constants as interface fields. These are implicitly public, static
 * and final, and are initialised in the order written when the interface is first used, so a field
 * can only build on fields declared above it. Most fields extend an earlier root with branch,
 * which returns a new identifier with the root's arcs followed by the given suffix. Some fields
 * then go through intern, which returns the library's pooled instance for those arcs; others,
 * including some with the same arcs, are plain new objects. equals compares arcs, so only == tells
 * such pairs apart.
 */
package crypto.asn1.pkcs;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface PkcsOids {

    //
    // pkcs-1 OBJECT IDENTIFIER ::= {
    //       iso(1) member-body(2) US(840) rsadsi(113549) pkcs(1) 1 }
    //

    ASN1ObjectIdentifier oid_1_2_840_113549_1_1 = new ASN1ObjectIdentifier("1.2.840.113549.1.1");

    /**
     * Each of these sixteen fields appends one arc, 1 through 16 in order, to the pkcs-1 root; for
     * example branch("10") on 1.2.840.113549.1.1 gives 1.2.840.113549.1.1.10. None of them is
     * interned.
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_1_1_1 = oid_1_2_840_113549_1_1.branch("1");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_1_2 = oid_1_2_840_113549_1_1.branch("2");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_1_3 = oid_1_2_840_113549_1_1.branch("3");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_1_4 = oid_1_2_840_113549_1_1.branch("4");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_1_5 = oid_1_2_840_113549_1_1.branch("5");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_1_6 = oid_1_2_840_113549_1_1.branch("6");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_1_7 = oid_1_2_840_113549_1_1.branch("7");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_1_8 = oid_1_2_840_113549_1_1.branch("8");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_1_9 = oid_1_2_840_113549_1_1.branch("9");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_1_10 = oid_1_2_840_113549_1_1.branch("10");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_1_11 = oid_1_2_840_113549_1_1.branch("11");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_1_12 = oid_1_2_840_113549_1_1.branch("12");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_1_13 = oid_1_2_840_113549_1_1.branch("13");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_1_14 = oid_1_2_840_113549_1_1.branch("14");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_1_15 = oid_1_2_840_113549_1_1.branch("15");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_1_16 = oid_1_2_840_113549_1_1.branch("16");

    /**
     * Built from a full dotted string rather than from another field; its single child below adds
     * arc 1 and is not interned.
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_1_3 = new ASN1ObjectIdentifier("1.2.840.113549.1.3");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_3_1 = oid_1_2_840_113549_1_3.branch("1");

    /**
     * Root for the eight fields below. They are declared out of numeric order, with 4 before 3 and
     * 13 before 12, which has no effect because each depends only on this root.
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_1_5 = new ASN1ObjectIdentifier("1.2.840.113549.1.5");

    ASN1ObjectIdentifier oid_1_2_840_113549_1_5_1 = oid_1_2_840_113549_1_5.branch("1");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_5_4 = oid_1_2_840_113549_1_5.branch("4");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_5_3 = oid_1_2_840_113549_1_5.branch("3");

    ASN1ObjectIdentifier oid_1_2_840_113549_1_5_6 = oid_1_2_840_113549_1_5.branch("6");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_5_10 = oid_1_2_840_113549_1_5.branch("10");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_5_11 = oid_1_2_840_113549_1_5.branch("11");

    ASN1ObjectIdentifier oid_1_2_840_113549_1_5_13 = oid_1_2_840_113549_1_5.branch("13");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_5_12 = oid_1_2_840_113549_1_5.branch("12");


    /**
     * A separate root one arc shorter than the pkcs groups, with children 7, 2 and 4 in that
     * order, none of them interned.
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_3 = new ASN1ObjectIdentifier("1.2.840.113549.3");
    ASN1ObjectIdentifier oid_1_2_840_113549_3_7 = oid_1_2_840_113549_3.branch("7");
    ASN1ObjectIdentifier oid_1_2_840_113549_3_2 = oid_1_2_840_113549_3.branch("2");
    ASN1ObjectIdentifier oid_1_2_840_113549_3_4 = oid_1_2_840_113549_3.branch("4");

    //
    // digestAlgorithm OBJECT IDENTIFIER ::= {
    //       iso(1) member-body(2) US(840) rsadsi(113549) digestAlgorithm(2) }
    //
    ASN1ObjectIdentifier oid_1_2_840_113549_2 = new ASN1ObjectIdentifier("1.2.840.113549.2");

    /**
     * Children 2, 4 and 5 stay plain branch results, while children 7 through 13 go through
     * intern; both kinds compare equal by value to any identifier with the same arcs.
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_2_2 = oid_1_2_840_113549_2.branch("2");
    ASN1ObjectIdentifier oid_1_2_840_113549_2_4 = oid_1_2_840_113549_2.branch("4");
    ASN1ObjectIdentifier oid_1_2_840_113549_2_5 = oid_1_2_840_113549_2.branch("5");
    ASN1ObjectIdentifier oid_1_2_840_113549_2_7 = oid_1_2_840_113549_2.branch("7").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_2_8 = oid_1_2_840_113549_2.branch("8").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_2_9 = oid_1_2_840_113549_2.branch("9").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_2_10 = oid_1_2_840_113549_2.branch("10").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_2_11 = oid_1_2_840_113549_2.branch("11").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_2_12 = oid_1_2_840_113549_2.branch("12").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_2_13 = oid_1_2_840_113549_2.branch("13").intern();


    /**
     * Unlike the groups above, each field in this block is built from its full dotted string
     * instead of branching off the root, and every one is interned. So the 1.7.1 field is the
     * pooled object that an interned branch("1") of this root would also return.
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_1_7 = new ASN1ObjectIdentifier("1.2.840.113549.1.7").intern();

    ASN1ObjectIdentifier oid_1_2_840_113549_1_7_1 = new ASN1ObjectIdentifier("1.2.840.113549.1.7.1").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_7_2 = new ASN1ObjectIdentifier("1.2.840.113549.1.7.2").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_7_3 = new ASN1ObjectIdentifier("1.2.840.113549.1.7.3").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_7_4 = new ASN1ObjectIdentifier("1.2.840.113549.1.7.4").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_7_5 = new ASN1ObjectIdentifier("1.2.840.113549.1.7.5").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_7_6 = new ASN1ObjectIdentifier("1.2.840.113549.1.7.6").intern();

    //
    // pkcs-9 OBJECT IDENTIFIER ::= {
    //       iso(1) member-body(2) US(840) rsadsi(113549) 1 9 }
    //
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9 = new ASN1ObjectIdentifier("1.2.840.113549.1.9");

    /**
     * The pkcs-9 root above is not interned, but every child from here through arc 21 is.
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_1 = oid_1_2_840_113549_1_9.branch("1").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_2 = oid_1_2_840_113549_1_9.branch("2").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_3 = oid_1_2_840_113549_1_9.branch("3").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_4 = oid_1_2_840_113549_1_9.branch("4").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_5 = oid_1_2_840_113549_1_9.branch("5").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_6 = oid_1_2_840_113549_1_9.branch("6").intern();
    /**
     * Arc 7 of pkcs-9 is the identifier that CertificationRequestInfo compares each attribute type
     * against when it enforces a single challengePassword value.
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_7 = oid_1_2_840_113549_1_9.branch("7").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_8 = oid_1_2_840_113549_1_9.branch("8").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_9 = oid_1_2_840_113549_1_9.branch("9").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_13 = oid_1_2_840_113549_1_9.branch("13").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_14 = oid_1_2_840_113549_1_9.branch("14").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_15 = oid_1_2_840_113549_1_9.branch("15").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16 = oid_1_2_840_113549_1_9.branch("16").intern();
    /**
     * branch accepts a dotted suffix, so this call adds three arcs at once, yielding the same arcs
     * as id_aa below with 46 appended.
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_2_46 = oid_1_2_840_113549_1_9.branch("16.2.46").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_20 = oid_1_2_840_113549_1_9.branch("20").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_21 = oid_1_2_840_113549_1_9.branch("21").intern();
    /**
     * Shares its arcs with the alias two lines down, but the two are built by different calls, and
     * only the alias goes through intern().
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_22_1 = oid_1_2_840_113549_1_9.branch("22.1");
    /**
     * Arc 22 is kept as its own field so that both the alias and the 22.2 entry can branch from
     * it. Neither this field nor the arc 23 root below is interned, while their children are.
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_22 = oid_1_2_840_113549_1_9.branch("22");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_22_1_alias = oid_1_2_840_113549_1_9_22.branch("1").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_22_2 = oid_1_2_840_113549_1_9_22.branch("2").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_23 = oid_1_2_840_113549_1_9.branch("23");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_23_1 = oid_1_2_840_113549_1_9_23.branch("1").intern();
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_52 = oid_1_2_840_113549_1_9.branch("52").intern();

    /**
     * The 15.1 to 15.3 entries branch from the pkcs-9 root with two-arc suffixes, not from the
     * interned arc 15 field, and none of them is interned.
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_15_1 = oid_1_2_840_113549_1_9.branch("15.1");

    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_15_2 = oid_1_2_840_113549_1_9.branch("15.2");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_15_3 = oid_1_2_840_113549_1_9.branch("15.3");

    /**
     * Built from its full string, not from the arc 16 field above; the five fields below branch
     * from it with arcs 2, 4, 9, 23 and 31.
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_1 = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.1");

    ASN1ObjectIdentifier id_ct_authData = oid_1_2_840_113549_1_9_16_1.branch("2");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_1_4 = oid_1_2_840_113549_1_9_16_1.branch("4");
    ASN1ObjectIdentifier id_ct_compressedData = oid_1_2_840_113549_1_9_16_1.branch("9");
    ASN1ObjectIdentifier id_ct_authEnvelopedData = oid_1_2_840_113549_1_9_16_1.branch("23");
    ASN1ObjectIdentifier id_ct_timestampedData = oid_1_2_840_113549_1_9_16_1.branch("31");

    /**
     * Derived from the interned arc 16 field, which must stay declared above this line; its
     * children add arcs 9, 14, 17, 18, 28, 29 and 30.
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_3 = oid_1_2_840_113549_1_9_16.branch("3");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_3_9 = oid_1_2_840_113549_1_9_16_3.branch("9");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_3_14 = oid_1_2_840_113549_1_9_16_3.branch("14");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_3_17 = oid_1_2_840_113549_1_9_16_3.branch("17");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_3_18 = oid_1_2_840_113549_1_9_16_3.branch("18");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_3_28 = oid_1_2_840_113549_1_9_16_3.branch("28");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_3_29 = oid_1_2_840_113549_1_9_16_3.branch("29");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_3_30 = oid_1_2_840_113549_1_9_16_3.branch("30");

    /**
     * id_cti is built from a full string with the same arcs as branch 6 of the arc 16 field; its
     * six children add arcs 1 through 6.
     */
    ASN1ObjectIdentifier id_cti = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.6");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_6_1 = id_cti.branch("1");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_6_2 = id_cti.branch("2");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_6_3 = id_cti.branch("3");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_6_4 = id_cti.branch("4");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_6_5 = id_cti.branch("5");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_6_6 = id_cti.branch("6");

    //
    // id-aa OBJECT IDENTIFIER ::= {iso(1) member-body(2) us(840)
    //        rsadsi(113549) pkcs(1) pkcs9(9) smime(16) attributes(2)}
    //
    ASN1ObjectIdentifier id_aa = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.2");

    /**
     * Each id_aa child appends one arc to 1.2.840.113549.1.9.16.2, in declaration order rather
     * than numeric order; for example, id_aa_ets_sigPolicyId adds 15. None of these children is
     * interned.
     */
    ASN1ObjectIdentifier id_aa_receiptRequest = id_aa.branch("1");
    ASN1ObjectIdentifier id_aa_contentHint = id_aa.branch("4");
    ASN1ObjectIdentifier id_aa_msgSigDigest = id_aa.branch("5");
    ASN1ObjectIdentifier id_aa_contentReference = id_aa.branch("10");
    ASN1ObjectIdentifier id_aa_encrypKeyPref = id_aa.branch("11");
    ASN1ObjectIdentifier id_aa_signingCertificate = id_aa.branch("12");
    ASN1ObjectIdentifier id_aa_attrib_ets_certificate_equivalences_v2 = id_aa.branch("47");
    ASN1ObjectIdentifier id_aa_contentIdentifier = id_aa.branch("7");
    ASN1ObjectIdentifier id_aa_timeStampToken = id_aa.branch("14");
    ASN1ObjectIdentifier id_aa_ets_sigPolicyId = id_aa.branch("15");
    ASN1ObjectIdentifier id_aa_ets_commitmentType = id_aa.branch("16");
    ASN1ObjectIdentifier id_aa_ets_signerLocation = id_aa.branch("17");
    ASN1ObjectIdentifier id_aa_ets_signerAttr = id_aa.branch("18");
    ASN1ObjectIdentifier id_aa_ets_otherSigCert = id_aa.branch("19");
    ASN1ObjectIdentifier id_aa_ets_contentTimestamp = id_aa.branch("20");
    ASN1ObjectIdentifier id_aa_ets_CertificateRefs = id_aa.branch("21");
    ASN1ObjectIdentifier id_aa_ets_RevocationRefs = id_aa.branch("22");
    ASN1ObjectIdentifier id_aa_ets_certValues = id_aa.branch("23");
    ASN1ObjectIdentifier id_aa_ets_revocationValues = id_aa.branch("24");
    ASN1ObjectIdentifier id_aa_ets_escTimeStamp = id_aa.branch("25");
    ASN1ObjectIdentifier id_aa_ets_certCRLTimestamp = id_aa.branch("26");
    ASN1ObjectIdentifier id_aa_ets_archiveTimeStamp = id_aa.branch("27");
    ASN1ObjectIdentifier id_aa_ets_only_some_reasons = id_aa.branch("37");
    ASN1ObjectIdentifier id_aa_ets_certificate_refs = id_aa.branch("38");
    ASN1ObjectIdentifier id_aa_attrib_ets_revocation_equivalences_v2 = id_aa.branch("54");
    ASN1ObjectIdentifier id_aa_attrib_ets_revocation_equivalences = id_aa.branch("43");
    ASN1ObjectIdentifier id_aa_attrib_ets_certificate_equivalences = id_aa.branch("40");

    /**
     * These four fields copy references rather than calling branch again. So each alias is the
     * same object as its source and == holds, unlike the separately built alias pairs elsewhere in
     * this interface.
     */
    ASN1ObjectIdentifier id_aa_ets_sigPolicyId_alias = id_aa_ets_sigPolicyId;
    ASN1ObjectIdentifier id_aa_ets_commitmentType_alias = id_aa_ets_commitmentType;
    ASN1ObjectIdentifier id_aa_ets_signerLocation_alias = id_aa_ets_signerLocation;
    ASN1ObjectIdentifier id_aa_ets_otherSigCert_alias = id_aa_ets_otherSigCert;

    /**
     * Two fields built from full strings under arcs 16.5, with no root field of their own.
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_5_1 = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.5.1");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_9_16_5_2 = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.5.2");

    /**
     * Root for two subgroups. One is 10.1, built with a two-arc suffix, and the other is 1; each
     * has children 1 through 6, and none of them is interned.
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_1_12 = new ASN1ObjectIdentifier("1.2.840.113549.1.12");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_12_10_1 = oid_1_2_840_113549_1_12.branch("10.1");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_12_10_1_1 = oid_1_2_840_113549_1_12_10_1.branch("1");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_12_10_1_2 = oid_1_2_840_113549_1_12_10_1.branch("2");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_12_10_1_3 = oid_1_2_840_113549_1_12_10_1.branch("3");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_12_10_1_4 = oid_1_2_840_113549_1_12_10_1.branch("4");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_12_10_1_5 = oid_1_2_840_113549_1_12_10_1.branch("5");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_12_10_1_6 = oid_1_2_840_113549_1_12_10_1.branch("6");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_12_1 = oid_1_2_840_113549_1_12.branch("1");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_12_1_1 = oid_1_2_840_113549_1_12_1.branch("1");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_12_1_2 = oid_1_2_840_113549_1_12_1.branch("2");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_12_1_3 = oid_1_2_840_113549_1_12_1.branch("3");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_12_1_4 = oid_1_2_840_113549_1_12_1.branch("4");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_12_1_5 = oid_1_2_840_113549_1_12_1.branch("5");
    ASN1ObjectIdentifier oid_1_2_840_113549_1_12_1_6 = oid_1_2_840_113549_1_12_1.branch("6");
    /**
     * Built by its own branch call with the same arcs as the field above, so the two are equal but
     * separate objects, and neither is interned.
     */
    ASN1ObjectIdentifier oid_1_2_840_113549_1_12_1_6_alias = oid_1_2_840_113549_1_12_1.branch("6");

    /**
     * These four are built from full strings under 1.2.840.113549.1.9.16.3 rather than from the
     * arc 3 field above. So they equal, but are not the same objects as, branches of that field
     * with arcs 6, 7, 5 or 10.
     */
    ASN1ObjectIdentifier id_alg_CMS3DESwrap = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.3.6");
    ASN1ObjectIdentifier id_alg_CMSRC2wrap = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.3.7");
    ASN1ObjectIdentifier id_alg_ESDH = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.3.5");
    ASN1ObjectIdentifier id_alg_SSDH = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.3.10");
}
