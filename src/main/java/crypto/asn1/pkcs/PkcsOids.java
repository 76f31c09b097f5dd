package crypto.asn1.pkcs;

import la.v_2;

public interface PkcsOids {

    //
    // pkcs-1 OBJECT IDENTIFIER ::= {
    //       iso(1) member-body(2) US(840) rsadsi(113549) pkcs(1) 1 }
    //

    v_2 oid_1_2_840_113549_1_1 = new v_2("1.2.840.113549.1.1");

    /**
     * Interface fields initialise in textual order, so each derived constant must come after its
     * base.
     */
    v_2 oid_1_2_840_113549_1_1_1 = oid_1_2_840_113549_1_1.u("1");
    v_2 oid_1_2_840_113549_1_1_2 = oid_1_2_840_113549_1_1.u("2");
    v_2 oid_1_2_840_113549_1_1_3 = oid_1_2_840_113549_1_1.u("3");
    v_2 oid_1_2_840_113549_1_1_4 = oid_1_2_840_113549_1_1.u("4");
    v_2 oid_1_2_840_113549_1_1_5 = oid_1_2_840_113549_1_1.u("5");
    v_2 oid_1_2_840_113549_1_1_6 = oid_1_2_840_113549_1_1.u("6");
    v_2 oid_1_2_840_113549_1_1_7 = oid_1_2_840_113549_1_1.u("7");
    v_2 oid_1_2_840_113549_1_1_8 = oid_1_2_840_113549_1_1.u("8");
    v_2 oid_1_2_840_113549_1_1_9 = oid_1_2_840_113549_1_1.u("9");
    v_2 oid_1_2_840_113549_1_1_10 = oid_1_2_840_113549_1_1.u("10");
    v_2 oid_1_2_840_113549_1_1_11 = oid_1_2_840_113549_1_1.u("11");
    v_2 oid_1_2_840_113549_1_1_12 = oid_1_2_840_113549_1_1.u("12");
    v_2 oid_1_2_840_113549_1_1_13 = oid_1_2_840_113549_1_1.u("13");
    v_2 oid_1_2_840_113549_1_1_14 = oid_1_2_840_113549_1_1.u("14");
    v_2 oid_1_2_840_113549_1_1_15 = oid_1_2_840_113549_1_1.u("15");
    v_2 oid_1_2_840_113549_1_1_16 = oid_1_2_840_113549_1_1.u("16");

    v_2 oid_1_2_840_113549_1_3 = new v_2("1.2.840.113549.1.3");
    v_2 oid_1_2_840_113549_1_3_1 = oid_1_2_840_113549_1_3.u("1");

    v_2 oid_1_2_840_113549_1_5 = new v_2("1.2.840.113549.1.5");

    v_2 oid_1_2_840_113549_1_5_1 = oid_1_2_840_113549_1_5.u("1");
    v_2 oid_1_2_840_113549_1_5_4 = oid_1_2_840_113549_1_5.u("4");
    v_2 oid_1_2_840_113549_1_5_3 = oid_1_2_840_113549_1_5.u("3");

    v_2 oid_1_2_840_113549_1_5_6 = oid_1_2_840_113549_1_5.u("6");
    v_2 oid_1_2_840_113549_1_5_10 = oid_1_2_840_113549_1_5.u("10");
    v_2 oid_1_2_840_113549_1_5_11 = oid_1_2_840_113549_1_5.u("11");

    v_2 oid_1_2_840_113549_1_5_13 = oid_1_2_840_113549_1_5.u("13");
    v_2 oid_1_2_840_113549_1_5_12 = oid_1_2_840_113549_1_5.u("12");


    v_2 oid_1_2_840_113549_3 = new v_2("1.2.840.113549.3");
    v_2 oid_1_2_840_113549_3_7 = oid_1_2_840_113549_3.u("7");
    v_2 oid_1_2_840_113549_3_2 = oid_1_2_840_113549_3.u("2");
    v_2 oid_1_2_840_113549_3_4 = oid_1_2_840_113549_3.u("4");

    //
    // digestAlgorithm OBJECT IDENTIFIER ::= {
    //       iso(1) member-body(2) US(840) rsadsi(113549) digestAlgorithm(2) }
    //
    v_2 oid_1_2_840_113549_2 = new v_2("1.2.840.113549.2");

    v_2 oid_1_2_840_113549_2_2 = oid_1_2_840_113549_2.u("2");
    v_2 oid_1_2_840_113549_2_4 = oid_1_2_840_113549_2.u("4");
    v_2 oid_1_2_840_113549_2_5 = oid_1_2_840_113549_2.u("5");
    v_2 oid_1_2_840_113549_2_7 = oid_1_2_840_113549_2.u("7").C();
    v_2 oid_1_2_840_113549_2_8 = oid_1_2_840_113549_2.u("8").C();
    v_2 oid_1_2_840_113549_2_9 = oid_1_2_840_113549_2.u("9").C();
    v_2 oid_1_2_840_113549_2_10 = oid_1_2_840_113549_2.u("10").C();
    v_2 oid_1_2_840_113549_2_11 = oid_1_2_840_113549_2.u("11").C();
    v_2 oid_1_2_840_113549_2_12 = oid_1_2_840_113549_2.u("12").C();
    v_2 oid_1_2_840_113549_2_13 = oid_1_2_840_113549_2.u("13").C();


    /**
     * Built from its own literal, not derived from the pkcs-1 base above.
     */
    v_2 oid_1_2_840_113549_1_7 = new v_2("1.2.840.113549.1.7").C();

    v_2 oid_1_2_840_113549_1_7_1 = new v_2("1.2.840.113549.1.7.1").C();
    /**
     * Each is a separate literal rather than derived from the constant above. Changing that base
     * leaves these as they are.
     */
    v_2 oid_1_2_840_113549_1_7_2 = new v_2("1.2.840.113549.1.7.2").C();
    v_2 oid_1_2_840_113549_1_7_3 = new v_2("1.2.840.113549.1.7.3").C();
    v_2 oid_1_2_840_113549_1_7_4 = new v_2("1.2.840.113549.1.7.4").C();
    v_2 oid_1_2_840_113549_1_7_5 = new v_2("1.2.840.113549.1.7.5").C();
    v_2 oid_1_2_840_113549_1_7_6 = new v_2("1.2.840.113549.1.7.6").C();

    //
    // pkcs-9 OBJECT IDENTIFIER ::= {
    //       iso(1) member-body(2) US(840) rsadsi(113549) 1 9 }
    //
    v_2 oid_1_2_840_113549_1_9 = new v_2("1.2.840.113549.1.9");

    v_2 oid_1_2_840_113549_1_9_1 = oid_1_2_840_113549_1_9.u("1").C();
    v_2 oid_1_2_840_113549_1_9_2 = oid_1_2_840_113549_1_9.u("2").C();
    v_2 oid_1_2_840_113549_1_9_3 = oid_1_2_840_113549_1_9.u("3").C();
    v_2 oid_1_2_840_113549_1_9_4 = oid_1_2_840_113549_1_9.u("4").C();
    v_2 oid_1_2_840_113549_1_9_5 = oid_1_2_840_113549_1_9.u("5").C();
    v_2 oid_1_2_840_113549_1_9_6 = oid_1_2_840_113549_1_9.u("6").C();
    /**
     * Used as the challengePassword attribute in CertificationRequestInfo.validateAttributes, so
     * changing it changes which attribute must have exactly one value.
     */
    v_2 oid_1_2_840_113549_1_9_7 = oid_1_2_840_113549_1_9.u("7").C();
    v_2 oid_1_2_840_113549_1_9_8 = oid_1_2_840_113549_1_9.u("8").C();
    v_2 oid_1_2_840_113549_1_9_9 = oid_1_2_840_113549_1_9.u("9").C();
    v_2 oid_1_2_840_113549_1_9_13 = oid_1_2_840_113549_1_9.u("13").C();
    v_2 oid_1_2_840_113549_1_9_14 = oid_1_2_840_113549_1_9.u("14").C();
    v_2 oid_1_2_840_113549_1_9_15 = oid_1_2_840_113549_1_9.u("15").C();
    v_2 oid_1_2_840_113549_1_9_16 = oid_1_2_840_113549_1_9.u("16").C();
    /**
     * Passes a multi-arc suffix to the pkcs-9 base. It does not use id_aa, which is declared
     * further down.
     */
    v_2 oid_1_2_840_113549_1_9_16_2_46 = oid_1_2_840_113549_1_9.u("16.2.46").C();
    v_2 oid_1_2_840_113549_1_9_20 = oid_1_2_840_113549_1_9.u("20").C();
    v_2 oid_1_2_840_113549_1_9_21 = oid_1_2_840_113549_1_9.u("21").C();
    /**
     * Shares its arcs with the alias two lines down, but the two are built by different calls, and
     * only the alias goes through C().
     */
    v_2 oid_1_2_840_113549_1_9_22_1 = oid_1_2_840_113549_1_9.u("22.1");
    v_2 oid_1_2_840_113549_1_9_22 = oid_1_2_840_113549_1_9.u("22");
    v_2 oid_1_2_840_113549_1_9_22_1_alias = oid_1_2_840_113549_1_9_22.u("1").C();
    v_2 oid_1_2_840_113549_1_9_22_2 = oid_1_2_840_113549_1_9_22.u("2").C();
    v_2 oid_1_2_840_113549_1_9_23 = oid_1_2_840_113549_1_9.u("23");
    v_2 oid_1_2_840_113549_1_9_23_1 = oid_1_2_840_113549_1_9_23.u("1").C();
    v_2 oid_1_2_840_113549_1_9_52 = oid_1_2_840_113549_1_9.u("52").C();

    v_2 oid_1_2_840_113549_1_9_15_1 = oid_1_2_840_113549_1_9.u("15.1");

    v_2 oid_1_2_840_113549_1_9_15_2 = oid_1_2_840_113549_1_9.u("15.2");
    v_2 oid_1_2_840_113549_1_9_15_3 = oid_1_2_840_113549_1_9.u("15.3");

    /**
     * A literal, not derived from the 1.9.16 constant declared earlier.
     */
    v_2 oid_1_2_840_113549_1_9_16_1 = new v_2("1.2.840.113549.1.9.16.1");

    v_2 id_ct_authData = oid_1_2_840_113549_1_9_16_1.u("2");
    v_2 oid_1_2_840_113549_1_9_16_1_4 = oid_1_2_840_113549_1_9_16_1.u("4");
    v_2 id_ct_compressedData = oid_1_2_840_113549_1_9_16_1.u("9");
    v_2 id_ct_authEnvelopedData = oid_1_2_840_113549_1_9_16_1.u("23");
    v_2 id_ct_timestampedData = oid_1_2_840_113549_1_9_16_1.u("31");

    /**
     * Depends on the 1.9.16 constant, which must stay declared above this line.
     */
    v_2 oid_1_2_840_113549_1_9_16_3 = oid_1_2_840_113549_1_9_16.u("3");
    v_2 oid_1_2_840_113549_1_9_16_3_9 = oid_1_2_840_113549_1_9_16_3.u("9");
    v_2 oid_1_2_840_113549_1_9_16_3_14 = oid_1_2_840_113549_1_9_16_3.u("14");
    v_2 oid_1_2_840_113549_1_9_16_3_17 = oid_1_2_840_113549_1_9_16_3.u("17");
    v_2 oid_1_2_840_113549_1_9_16_3_18 = oid_1_2_840_113549_1_9_16_3.u("18");
    v_2 oid_1_2_840_113549_1_9_16_3_28 = oid_1_2_840_113549_1_9_16_3.u("28");
    v_2 oid_1_2_840_113549_1_9_16_3_29 = oid_1_2_840_113549_1_9_16_3.u("29");
    v_2 oid_1_2_840_113549_1_9_16_3_30 = oid_1_2_840_113549_1_9_16_3.u("30");

    /**
     * A literal; the six constants after it are derived from it.
     */
    v_2 id_cti = new v_2("1.2.840.113549.1.9.16.6");
    v_2 oid_1_2_840_113549_1_9_16_6_1 = id_cti.u("1");
    v_2 oid_1_2_840_113549_1_9_16_6_2 = id_cti.u("2");
    v_2 oid_1_2_840_113549_1_9_16_6_3 = id_cti.u("3");
    v_2 oid_1_2_840_113549_1_9_16_6_4 = id_cti.u("4");
    v_2 oid_1_2_840_113549_1_9_16_6_5 = id_cti.u("5");
    v_2 oid_1_2_840_113549_1_9_16_6_6 = id_cti.u("6");

    //
    // id-aa OBJECT IDENTIFIER ::= {iso(1) member-body(2) us(840)
    //        rsadsi(113549) pkcs(1) pkcs9(9) smime(16) attributes(2)}
    //
    v_2 id_aa = new v_2("1.2.840.113549.1.9.16.2");

    v_2 id_aa_receiptRequest = id_aa.u("1");
    v_2 id_aa_contentHint = id_aa.u("4");
    v_2 id_aa_msgSigDigest = id_aa.u("5");
    v_2 id_aa_contentReference = id_aa.u("10");
    v_2 id_aa_encrypKeyPref = id_aa.u("11");
    v_2 id_aa_signingCertificate = id_aa.u("12");
    v_2 id_aa_attrib_ets_certificate_equivalences_v2 = id_aa.u("47");
    v_2 id_aa_contentIdentifier = id_aa.u("7");
    v_2 id_aa_timeStampToken = id_aa.u("14");
    v_2 id_aa_ets_sigPolicyId = id_aa.u("15");
    v_2 id_aa_ets_commitmentType = id_aa.u("16");
    v_2 id_aa_ets_signerLocation = id_aa.u("17");
    v_2 id_aa_ets_signerAttr = id_aa.u("18");
    v_2 id_aa_ets_otherSigCert = id_aa.u("19");
    v_2 id_aa_ets_contentTimestamp = id_aa.u("20");
    v_2 id_aa_ets_CertificateRefs = id_aa.u("21");
    v_2 id_aa_ets_RevocationRefs = id_aa.u("22");
    v_2 id_aa_ets_certValues = id_aa.u("23");
    v_2 id_aa_ets_revocationValues = id_aa.u("24");
    v_2 id_aa_ets_escTimeStamp = id_aa.u("25");
    v_2 id_aa_ets_certCRLTimestamp = id_aa.u("26");
    v_2 id_aa_ets_archiveTimeStamp = id_aa.u("27");
    v_2 id_aa_ets_only_some_reasons = id_aa.u("37");
    v_2 id_aa_ets_certificate_refs = id_aa.u("38");
    v_2 id_aa_attrib_ets_revocation_equivalences_v2 = id_aa.u("54");
    v_2 id_aa_attrib_ets_revocation_equivalences = id_aa.u("43");
    v_2 id_aa_attrib_ets_certificate_equivalences = id_aa.u("40");

    /**
     * These copy the reference, so each alias is the same object as its original and == holds
     * between them.
     */
    v_2 id_aa_ets_sigPolicyId_alias = id_aa_ets_sigPolicyId;
    v_2 id_aa_ets_commitmentType_alias = id_aa_ets_commitmentType;
    v_2 id_aa_ets_signerLocation_alias = id_aa_ets_signerLocation;
    v_2 id_aa_ets_otherSigCert_alias = id_aa_ets_otherSigCert;

    v_2 oid_1_2_840_113549_1_9_16_5_1 = new v_2("1.2.840.113549.1.9.16.5.1");
    v_2 oid_1_2_840_113549_1_9_16_5_2 = new v_2("1.2.840.113549.1.9.16.5.2");

    v_2 oid_1_2_840_113549_1_12 = new v_2("1.2.840.113549.1.12");
    v_2 oid_1_2_840_113549_1_12_10_1 = oid_1_2_840_113549_1_12.u("10.1");
    v_2 oid_1_2_840_113549_1_12_10_1_1 = oid_1_2_840_113549_1_12_10_1.u("1");
    v_2 oid_1_2_840_113549_1_12_10_1_2 = oid_1_2_840_113549_1_12_10_1.u("2");
    v_2 oid_1_2_840_113549_1_12_10_1_3 = oid_1_2_840_113549_1_12_10_1.u("3");
    v_2 oid_1_2_840_113549_1_12_10_1_4 = oid_1_2_840_113549_1_12_10_1.u("4");
    v_2 oid_1_2_840_113549_1_12_10_1_5 = oid_1_2_840_113549_1_12_10_1.u("5");
    v_2 oid_1_2_840_113549_1_12_10_1_6 = oid_1_2_840_113549_1_12_10_1.u("6");
    v_2 oid_1_2_840_113549_1_12_1 = oid_1_2_840_113549_1_12.u("1");
    v_2 oid_1_2_840_113549_1_12_1_1 = oid_1_2_840_113549_1_12_1.u("1");
    v_2 oid_1_2_840_113549_1_12_1_2 = oid_1_2_840_113549_1_12_1.u("2");
    v_2 oid_1_2_840_113549_1_12_1_3 = oid_1_2_840_113549_1_12_1.u("3");
    v_2 oid_1_2_840_113549_1_12_1_4 = oid_1_2_840_113549_1_12_1.u("4");
    v_2 oid_1_2_840_113549_1_12_1_5 = oid_1_2_840_113549_1_12_1.u("5");
    v_2 oid_1_2_840_113549_1_12_1_6 = oid_1_2_840_113549_1_12_1.u("6");
    /**
     * Made by a second u("6") call, not copied by reference like the aliases above.
     */
    v_2 oid_1_2_840_113549_1_12_1_6_alias = oid_1_2_840_113549_1_12_1.u("6");

    v_2 id_alg_CMS3DESwrap = new v_2("1.2.840.113549.1.9.16.3.6");
    v_2 id_alg_CMSRC2wrap = new v_2("1.2.840.113549.1.9.16.3.7");
    v_2 id_alg_ESDH = new v_2("1.2.840.113549.1.9.16.3.5");
    v_2 id_alg_SSDH = new v_2("1.2.840.113549.1.9.16.3.10");
}
