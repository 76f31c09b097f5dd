/*
 * Supplies a fixed table of named int values and named int arrays that other code reads directly
 * by name. There are no methods, so there is no call order to respect and no behavior beyond
 * holding values. The scalar constants are compile-time constants, so javac copies each value into
 * every class that reads it, and a change here reaches those classes only when they are
 * recompiled. The arrays are built once, when the class is initialized, and are then shared by
 * every reader. Their references are final but their elements are not, so a write through any
 * array field is seen by all other code reading that field.
 */
package app.res;

/**
 * Declared final, so it cannot be subclassed. With no constructor written, Java supplies a public
 * no-argument one, and an instance made with it holds no state because every field is static.
 * Reading only the int constants does not initialize the class, since their values are inlined
 * where they are used; the first read of an array field does.
 */
public final class StyleableIds {

  /**
   * 0x0006 is 6 in decimal. Values here are not unique: ATTR_E5, ATTR_I7, ATTR_L_e5 and ATTR_L_u1
   * also hold 6. Code therefore cannot map a value back to a single name, and a switch that uses
   * two such names as case labels fails to compile with a duplicate label error.
   */
  public static final int ATTR_A = 0x0006;

  /**
   * The suffix-0 names rise by exactly one per letter from here: 0x0052 (82) for A0, 0x0053 for
   * B0, and so on up to 0x0066 (102) for U0. V0 then jumps to 0x0068.
   */
  public static final int ATTR_A0 = 0x0052;

  /**
   * ATTR_A1 and ATTR_A3 both equal 0x0013 (19), as do ATTR_J, ATTR_P4 and ATTR_Q5. Wherever only
   * the value matters, these names are interchangeable, and changing one leaves the others as they
   * are.
   */
  public static final int ATTR_A1 = 0x0013;

  /**
   * From A to U, each suffix-2 name sits exactly one below its suffix-0 partner, here 0x0051 (81)
   * against 0x0052 (82). From V onward the gap is two, for example V0 0x0068 (104) against V2
   * 0x0066 (102).
   */
  public static final int ATTR_A2 = 0x0051;

  public static final int ATTR_A3 = 0x0013;

  /**
   * 0x0061 is 97. Suffix-4 values increase from letter to letter from here up to 0x006b (107) at
   * J4, though not always by one: B4 is 0x0062 and C4 is 0x0064. L4 then drops to 0x000f (15).
   */
  public static final int ATTR_A4 = 0x0061;

  /**
   * Suffix-5 values count up by one per letter from 2 here to 0x000d (13) at L5. M5 then skips to
   * 0x000f (15).
   */
  public static final int ATTR_A5 = 0x0002;

  /**
   * 0x0040 is 64. Suffix-6 values climb from here to 0x0047 (71) at G6, skipping 0x0046. A second
   * run under the same suffix starts again at 0 with ATTR_P6.
   */
  public static final int ATTR_A6 = 0x0040;

  /**
   * The bare single-letter names count up by one from 6 at A to 8 at C. D then jumps to 0x000d
   * (13).
   */
  public static final int ATTR_B = 0x0007;

  public static final int ATTR_B0 = 0x0053;

  public static final int ATTR_B1 = 0x0016;

  public static final int ATTR_B2 = 0x0052;

  public static final int ATTR_B3 = 0x0014;

  public static final int ATTR_B4 = 0x0062;

  public static final int ATTR_B5 = 0x0003;

  public static final int ATTR_B6 = 0x0041;

  public static final int ATTR_C = 0x0008;

  public static final int ATTR_C0 = 0x0054;

  public static final int ATTR_C1 = 0x0019;

  public static final int ATTR_C2 = 0x0053;

  public static final int ATTR_C3 = 0x0015;

  public static final int ATTR_C4 = 0x0064;

  public static final int ATTR_C5 = 0x0004;

  public static final int ATTR_C6 = 0x0042;

  /**
   * Zero. This starts the suffix-7 run, which counts by one to 0x000b (11) at N7. ATTR_Q7 restarts
   * that suffix at 0.
   */
  public static final int ATTR_C7 = 0x0000;

  /**
   * 0x000d is 13, a gap of five above ATTR_C at 8. From here the bare letters again rise by one,
   * through 0x0019 (25) at P.
   */
  public static final int ATTR_D = 0x000d;

  public static final int ATTR_D0 = 0x0055;

  public static final int ATTR_D1 = 0x001a;

  public static final int ATTR_D2 = 0x0054;

  public static final int ATTR_D3 = 0x0016;

  public static final int ATTR_D4 = 0x0065;

  public static final int ATTR_D5 = 0x0005;

  public static final int ATTR_D6 = 0x0043;

  public static final int ATTR_D7 = 0x0001;

  public static final int ATTR_E = 0x000e;

  public static final int ATTR_E0 = 0x0056;

  public static final int ATTR_E1 = 0x001b;

  public static final int ATTR_E2 = 0x0055;

  public static final int ATTR_E3 = 0x0017;

  public static final int ATTR_E4 = 0x0066;

  public static final int ATTR_E5 = 0x0006;

  public static final int ATTR_E6 = 0x0044;

  public static final int ATTR_E7 = 0x0002;

  public static final int ATTR_F = 0x000f;

  public static final int ATTR_F0 = 0x0057;

  /**
   * 0x0022 is 34, a jump of seven from ATTR_E1 at 0x001b (27). From here suffix-1 values again
   * rise by one per letter, up to 0x0036 (54) at Z1.
   */
  public static final int ATTR_F1 = 0x0022;

  public static final int ATTR_F2 = 0x0056;

  public static final int ATTR_F3 = 0x0018;

  public static final int ATTR_F4 = 0x0067;

  public static final int ATTR_F5 = 0x0007;

  public static final int ATTR_F6 = 0x0045;

  public static final int ATTR_F7 = 0x0003;

  public static final int ATTR_G = 0x0010;

  public static final int ATTR_G0 = 0x0058;

  public static final int ATTR_G1 = 0x0023;

  public static final int ATTR_G2 = 0x0057;

  public static final int ATTR_G3 = 0x0019;

  public static final int ATTR_G4 = 0x0068;

  public static final int ATTR_G5 = 0x0008;

  public static final int ATTR_G6 = 0x0047;

  public static final int ATTR_G7 = 0x0004;

  public static final int ATTR_H = 0x0011;

  public static final int ATTR_H0 = 0x0059;

  public static final int ATTR_H1 = 0x0024;

  public static final int ATTR_H2 = 0x0058;

  public static final int ATTR_H3 = 0x001a;

  public static final int ATTR_H4 = 0x0069;

  public static final int ATTR_H5 = 0x0009;

  public static final int ATTR_H7 = 0x0005;

  public static final int ATTR_I = 0x0012;

  public static final int ATTR_I0 = 0x005a;

  public static final int ATTR_I1 = 0x0025;

  public static final int ATTR_I2 = 0x0059;

  public static final int ATTR_I3 = 0x001c;

  public static final int ATTR_I4 = 0x006a;

  public static final int ATTR_I5 = 0x000a;

  public static final int ATTR_I7 = 0x0006;

  public static final int ATTR_J = 0x0013;

  public static final int ATTR_J0 = 0x005b;

  public static final int ATTR_J1 = 0x0026;

  public static final int ATTR_J2 = 0x005a;

  public static final int ATTR_J3 = 0x001d;

  public static final int ATTR_J4 = 0x006b;

  public static final int ATTR_J5 = 0x000b;

  public static final int ATTR_J7 = 0x0007;

  public static final int ATTR_K = 0x0014;

  public static final int ATTR_K0 = 0x005c;

  public static final int ATTR_K1 = 0x0027;

  public static final int ATTR_K2 = 0x005b;

  public static final int ATTR_K3 = 0x001e;

  public static final int ATTR_K5 = 0x000c;

  public static final int ATTR_K7 = 0x0008;

  public static final int ATTR_L = 0x0015;

  public static final int ATTR_L0 = 0x005d;

  public static final int ATTR_L1 = 0x0028;

  public static final int ATTR_L2 = 0x005c;

  public static final int ATTR_L3 = 0x001f;

  /**
   * 0x000f is 15. ATTR_F, ATTR_M5, ATTR_L_w1 and ATTR_L_w3 hold the same value.
   */
  public static final int ATTR_L4 = 0x000f;

  public static final int ATTR_L5 = 0x000d;

  public static final int ATTR_L7 = 0x0009;

  public static final int ATTR_M = 0x0016;

  public static final int ATTR_M0 = 0x005e;

  public static final int ATTR_M1 = 0x0029;

  public static final int ATTR_M2 = 0x005d;

  public static final int ATTR_M3 = 0x0020;

  public static final int ATTR_M4 = 0x0010;

  /**
   * Equal to ATTR_L4 (15), which sits one place earlier in the suffix-4 run.
   */
  public static final int ATTR_M5 = 0x000f;

  public static final int ATTR_M7 = 0x000a;

  public static final int ATTR_N = 0x0017;

  public static final int ATTR_N0 = 0x005f;

  public static final int ATTR_N1 = 0x002a;

  public static final int ATTR_N2 = 0x005e;

  public static final int ATTR_N3 = 0x0021;

  public static final int ATTR_N4 = 0x0011;

  public static final int ATTR_N5 = 0x0010;

  public static final int ATTR_N7 = 0x000b;

  public static final int ATTR_O = 0x0018;

  public static final int ATTR_O0 = 0x0060;

  public static final int ATTR_O1 = 0x002b;

  public static final int ATTR_O2 = 0x005f;

  public static final int ATTR_O3 = 0x0022;

  public static final int ATTR_O4 = 0x0012;

  public static final int ATTR_O5 = 0x0011;

  public static final int ATTR_P = 0x0019;

  public static final int ATTR_P0 = 0x0061;

  public static final int ATTR_P1 = 0x002c;

  public static final int ATTR_P2 = 0x0060;

  /**
   * 0x0036 is 54, a jump from 0x0022 (34) at O3. ATTR_Y, ATTR_Z1 and ATTR_L_u6 share this value.
   */
  public static final int ATTR_P3 = 0x0036;

  public static final int ATTR_P4 = 0x0013;

  public static final int ATTR_P5 = 0x0012;

  /**
   * Zero. This restarts suffix 6, which counts up to 0x0009 at Y6.
   */
  public static final int ATTR_P6 = 0x0000;

  public static final int ATTR_Q = 0x001a;

  public static final int ATTR_Q0 = 0x0062;

  public static final int ATTR_Q1 = 0x002d;

  public static final int ATTR_Q2 = 0x0061;

  public static final int ATTR_Q3 = 0x0037;

  public static final int ATTR_Q4 = 0x0014;

  public static final int ATTR_Q5 = 0x0013;

  public static final int ATTR_Q6 = 0x0001;

  /**
   * Zero. This restarts suffix 7, which counts to 4 at U7.
   */
  public static final int ATTR_Q7 = 0x0000;

  public static final int ATTR_R = 0x001c;

  public static final int ATTR_R0 = 0x0063;

  public static final int ATTR_R1 = 0x002e;

  public static final int ATTR_R2 = 0x0062;

  public static final int ATTR_R3 = 0x0038;

  public static final int ATTR_R4 = 0x0015;

  /**
   * 0x0016 is 22. For P and Q the suffix-5 value is one below suffix-4 (P4 0x13 vs P5 0x12). For R
   * through U it is one above (R4 0x15 vs R5 0x16). For V and W it is one below again (V4 0x1b vs
   * V5 0x1a).
   */
  public static final int ATTR_R5 = 0x0016;

  public static final int ATTR_R6 = 0x0002;

  public static final int ATTR_R7 = 0x0001;

  public static final int ATTR_S = 0x001d;

  public static final int ATTR_S0 = 0x0064;

  public static final int ATTR_S1 = 0x002f;

  public static final int ATTR_S2 = 0x0063;

  public static final int ATTR_S3 = 0x0039;

  public static final int ATTR_S4 = 0x0016;

  public static final int ATTR_S5 = 0x0017;

  public static final int ATTR_S6 = 0x0003;

  public static final int ATTR_S7 = 0x0002;

  public static final int ATTR_T = 0x001e;

  public static final int ATTR_T0 = 0x0065;

  public static final int ATTR_T1 = 0x0030;

  public static final int ATTR_T2 = 0x0064;

  public static final int ATTR_T3 = 0x003a;

  public static final int ATTR_T4 = 0x0017;

  public static final int ATTR_T5 = 0x0018;

  public static final int ATTR_T6 = 0x0004;

  public static final int ATTR_T7 = 0x0003;

  public static final int ATTR_U = 0x001f;

  public static final int ATTR_U0 = 0x0066;

  public static final int ATTR_U1 = 0x0031;

  public static final int ATTR_U2 = 0x0065;

  public static final int ATTR_U3 = 0x003b;

  public static final int ATTR_U4 = 0x0018;

  public static final int ATTR_U5 = 0x0019;

  public static final int ATTR_U6 = 0x0005;

  public static final int ATTR_U7 = 0x0004;

  public static final int ATTR_V = 0x0020;

  public static final int ATTR_V0 = 0x0068;

  public static final int ATTR_V1 = 0x0032;

  public static final int ATTR_V2 = 0x0066;

  public static final int ATTR_V3 = 0x003c;

  public static final int ATTR_V4 = 0x001b;

  public static final int ATTR_V5 = 0x001a;

  public static final int ATTR_V6 = 0x0006;

  public static final int ATTR_W = 0x0021;

  public static final int ATTR_W0 = 0x0069;

  public static final int ATTR_W1 = 0x0033;

  public static final int ATTR_W2 = 0x0067;

  /**
   * 0x0040 is 64, the same as ATTR_A6, ATTR_L_i0 and ATTR_L_j2.
   */
  public static final int ATTR_W3 = 0x0040;

  public static final int ATTR_W4 = 0x001c;

  public static final int ATTR_W5 = 0x001b;

  public static final int ATTR_W6 = 0x0007;

  public static final int ATTR_X = 0x0023;

  public static final int ATTR_X0 = 0x006a;

  public static final int ATTR_X1 = 0x0034;

  public static final int ATTR_X2 = 0x0068;

  public static final int ATTR_X3 = 0x0041;

  public static final int ATTR_X5 = 0x001c;

  public static final int ATTR_X6 = 0x0008;

  /**
   * 0x0036 is 54, a jump of nineteen from ATTR_X at 0x0023 (35). ATTR_Z follows at 55.
   */
  public static final int ATTR_Y = 0x0036;

  public static final int ATTR_Y0 = 0x006b;

  public static final int ATTR_Y1 = 0x0035;

  public static final int ATTR_Y2 = 0x0069;

  public static final int ATTR_Y3 = 0x0042;

  /**
   * Zero. This starts a count that ATTR_Z4 continues with 1, and ATTR_L_a5 through ATTR_L_i5 carry
   * on by one from 2 to 0x000a (10).
   */
  public static final int ATTR_Y4 = 0x0000;

  public static final int ATTR_Y5 = 0x001d;

  public static final int ATTR_Y6 = 0x0009;

  public static final int ATTR_Z = 0x0037;

  public static final int ATTR_Z0 = 0x006c;

  public static final int ATTR_Z1 = 0x0036;

  public static final int ATTR_Z2 = 0x006a;

  public static final int ATTR_Z3 = 0x0043;

  public static final int ATTR_Z4 = 0x0001;

  public static final int ATTR_Z5 = 0x001e;

  /**
   * 0x0038 is 56. The L_ suffix-0 names rise by exactly one per letter from here to 0x0051 (81) at
   * L_z0. Each L_ suffix-2 name is one below its suffix-0 partner, so L_a2 is 55 and L_z2 is 80.
   */
  public static final int ATTR_L_a0 = 0x0038;

  /**
   * 0x006d is 109. L_ suffix-1 values climb from here to 0x007b (123) at L_m1, skipping 0x006e and
   * 0x0073. ATTR_L_o1 restarts the suffix at 0.
   */
  public static final int ATTR_L_a1 = 0x006d;

  public static final int ATTR_L_a2 = 0x0037;

  public static final int ATTR_L_a3 = 0x006b;

  /**
   * 0x0044 is 68. L_ suffix-4 values rise by one per letter up to 0x0053 (83) at L_p4. After that
   * they skip a number at q, r and x, ending at 0x0060 (96) at L_z4.
   */
  public static final int ATTR_L_a4 = 0x0044;

  public static final int ATTR_L_a5 = 0x0002;

  /**
   * 0x001f is 31. L_ suffix-6 values rise by one to 0x0022 (34) at L_d6, then jump to 0x0026 at
   * L_e6.
   */
  public static final int ATTR_L_a6 = 0x001f;

  public static final int ATTR_L_b0 = 0x0039;

  public static final int ATTR_L_b1 = 0x006f;

  public static final int ATTR_L_b2 = 0x0038;

  public static final int ATTR_L_b3 = 0x006c;

  public static final int ATTR_L_b4 = 0x0045;

  public static final int ATTR_L_b5 = 0x0003;

  public static final int ATTR_L_b6 = 0x0020;

  public static final int ATTR_L_c0 = 0x003a;

  public static final int ATTR_L_c1 = 0x0070;

  public static final int ATTR_L_c2 = 0x0039;

  public static final int ATTR_L_c3 = 0x006d;

  public static final int ATTR_L_c4 = 0x0046;

  public static final int ATTR_L_c5 = 0x0004;

  public static final int ATTR_L_c6 = 0x0021;

  public static final int ATTR_L_d0 = 0x003b;

  public static final int ATTR_L_d1 = 0x0071;

  public static final int ATTR_L_d2 = 0x003a;

  public static final int ATTR_L_d3 = 0x006e;

  public static final int ATTR_L_d4 = 0x0047;

  public static final int ATTR_L_d5 = 0x0005;

  public static final int ATTR_L_d6 = 0x0022;

  public static final int ATTR_L_e0 = 0x003c;

  public static final int ATTR_L_e1 = 0x0072;

  public static final int ATTR_L_e2 = 0x003b;

  public static final int ATTR_L_e3 = 0x006f;

  public static final int ATTR_L_e4 = 0x0048;

  public static final int ATTR_L_e5 = 0x0006;

  /**
   * 0x0026 is 38, four above L_d6. From here L_ suffix-6 values rise by one to 0x0038 (56) at
   * L_w6.
   */
  public static final int ATTR_L_e6 = 0x0026;

  public static final int ATTR_L_f0 = 0x003d;

  public static final int ATTR_L_f1 = 0x0074;

  public static final int ATTR_L_f2 = 0x003c;

  public static final int ATTR_L_f3 = 0x0070;

  public static final int ATTR_L_f4 = 0x0049;

  public static final int ATTR_L_f5 = 0x0007;

  public static final int ATTR_L_f6 = 0x0027;

  public static final int ATTR_L_g0 = 0x003e;

  public static final int ATTR_L_g1 = 0x0075;

  public static final int ATTR_L_g2 = 0x003d;

  public static final int ATTR_L_g3 = 0x0071;

  public static final int ATTR_L_g4 = 0x004a;

  public static final int ATTR_L_g5 = 0x0008;

  public static final int ATTR_L_g6 = 0x0028;

  public static final int ATTR_L_h0 = 0x003f;

  public static final int ATTR_L_h1 = 0x0076;

  public static final int ATTR_L_h2 = 0x003e;

  public static final int ATTR_L_h3 = 0x0072;

  public static final int ATTR_L_h4 = 0x004b;

  public static final int ATTR_L_h5 = 0x0009;

  public static final int ATTR_L_h6 = 0x0029;

  public static final int ATTR_L_i0 = 0x0040;

  public static final int ATTR_L_i1 = 0x0077;

  public static final int ATTR_L_i2 = 0x003f;

  public static final int ATTR_L_i4 = 0x004c;

  public static final int ATTR_L_i5 = 0x000a;

  public static final int ATTR_L_i6 = 0x002a;

  public static final int ATTR_L_j0 = 0x0041;

  public static final int ATTR_L_j1 = 0x0078;

  public static final int ATTR_L_j2 = 0x0040;

  public static final int ATTR_L_j4 = 0x004d;

  public static final int ATTR_L_j6 = 0x002b;

  public static final int ATTR_L_k0 = 0x0042;

  public static final int ATTR_L_k1 = 0x0079;

  public static final int ATTR_L_k2 = 0x0041;

  public static final int ATTR_L_k4 = 0x004e;

  public static final int ATTR_L_k6 = 0x002c;

  /**
   * Zero. This starts the L_ suffix-7 run: L_l7 is 1, then L_m7 jumps to 3.
   */
  public static final int ATTR_L_k7 = 0x0000;

  public static final int ATTR_L_l0 = 0x0043;

  public static final int ATTR_L_l1 = 0x007a;

  public static final int ATTR_L_l2 = 0x0042;

  /**
   * Zero. This restarts suffix 3 for the L_ names, counting by one to 8 at L_t3. L_u3 then jumps
   * to 0x000d (13).
   */
  public static final int ATTR_L_l3 = 0x0000;

  public static final int ATTR_L_l4 = 0x004f;

  public static final int ATTR_L_l6 = 0x002d;

  public static final int ATTR_L_l7 = 0x0001;

  public static final int ATTR_L_m0 = 0x0044;

  public static final int ATTR_L_m1 = 0x007b;

  public static final int ATTR_L_m2 = 0x0043;

  public static final int ATTR_L_m3 = 0x0001;

  public static final int ATTR_L_m4 = 0x0050;

  public static final int ATTR_L_m6 = 0x002e;

  /**
   * 3, skipping 2 after ATTR_L_l7 at 1. ATTR_L_n7 continues with 4.
   */
  public static final int ATTR_L_m7 = 0x0003;

  public static final int ATTR_L_n0 = 0x0045;

  public static final int ATTR_L_n2 = 0x0044;

  public static final int ATTR_L_n3 = 0x0002;

  public static final int ATTR_L_n4 = 0x0051;

  public static final int ATTR_L_n6 = 0x002f;

  public static final int ATTR_L_n7 = 0x0004;

  public static final int ATTR_L_o0 = 0x0046;

  public static final int ATTR_L_o1 = 0x0000;

  public static final int ATTR_L_o2 = 0x0045;

  public static final int ATTR_L_o3 = 0x0003;

  public static final int ATTR_L_o4 = 0x0052;

  public static final int ATTR_L_o6 = 0x0030;

  public static final int ATTR_L_p0 = 0x0047;

  public static final int ATTR_L_p1 = 0x0001;

  public static final int ATTR_L_p2 = 0x0046;

  public static final int ATTR_L_p3 = 0x0004;

  public static final int ATTR_L_p4 = 0x0053;

  public static final int ATTR_L_p6 = 0x0031;

  public static final int ATTR_L_q0 = 0x0048;

  public static final int ATTR_L_q1 = 0x0002;

  public static final int ATTR_L_q2 = 0x0047;

  public static final int ATTR_L_q3 = 0x0005;

  public static final int ATTR_L_q4 = 0x0055;

  public static final int ATTR_L_q6 = 0x0032;

  public static final int ATTR_L_r0 = 0x0049;

  public static final int ATTR_L_r1 = 0x0003;

  public static final int ATTR_L_r2 = 0x0048;

  public static final int ATTR_L_r3 = 0x0006;

  public static final int ATTR_L_r4 = 0x0057;

  public static final int ATTR_L_r6 = 0x0033;

  public static final int ATTR_L_s0 = 0x004a;

  public static final int ATTR_L_s1 = 0x0004;

  public static final int ATTR_L_s2 = 0x0049;

  public static final int ATTR_L_s3 = 0x0007;

  public static final int ATTR_L_s4 = 0x0058;

  public static final int ATTR_L_s6 = 0x0034;

  /**
   * Zero. This restarts suffix 7, and ATTR_L_t7 follows with 1.
   */
  public static final int ATTR_L_s7 = 0x0000;

  public static final int ATTR_L_t0 = 0x004b;

  public static final int ATTR_L_t1 = 0x0005;

  public static final int ATTR_L_t2 = 0x004a;

  public static final int ATTR_L_t3 = 0x0008;

  public static final int ATTR_L_t4 = 0x0059;

  public static final int ATTR_L_t6 = 0x0035;

  public static final int ATTR_L_t7 = 0x0001;

  /**
   * Zero. The bare L_ names ATTR_L_u through ATTR_L_z count by one from here to 5.
   */
  public static final int ATTR_L_u = 0x0000;

  public static final int ATTR_L_u0 = 0x004c;

  public static final int ATTR_L_u1 = 0x0006;

  public static final int ATTR_L_u2 = 0x004b;

  /**
   * 0x000d is 13, five above L_t3 at 8.
   */
  public static final int ATTR_L_u3 = 0x000d;

  public static final int ATTR_L_u4 = 0x005a;

  public static final int ATTR_L_u6 = 0x0036;

  public static final int ATTR_L_v = 0x0001;

  public static final int ATTR_L_v0 = 0x004d;

  /**
   * 0x000e is 14, the same as ATTR_L_v3. For each of v, w, x, y and z, the suffix-1 and suffix-3
   * L_ names are equal: 14, 15, 16, 17 and 18 in turn.
   */
  public static final int ATTR_L_v1 = 0x000e;

  public static final int ATTR_L_v2 = 0x004c;

  public static final int ATTR_L_v3 = 0x000e;

  public static final int ATTR_L_v4 = 0x005b;

  public static final int ATTR_L_v6 = 0x0037;

  public static final int ATTR_L_w = 0x0002;

  public static final int ATTR_L_w0 = 0x004e;

  public static final int ATTR_L_w1 = 0x000f;

  public static final int ATTR_L_w2 = 0x004d;

  public static final int ATTR_L_w3 = 0x000f;

  public static final int ATTR_L_w4 = 0x005c;

  public static final int ATTR_L_w6 = 0x0038;

  public static final int ATTR_L_x = 0x0003;

  public static final int ATTR_L_x0 = 0x004f;

  public static final int ATTR_L_x1 = 0x0010;

  public static final int ATTR_L_x2 = 0x004e;

  public static final int ATTR_L_x3 = 0x0010;

  public static final int ATTR_L_x4 = 0x005e;

  /**
   * 0x003c is 60, a jump of four from L_w6 at 0x0038 (56).
   */
  public static final int ATTR_L_x6 = 0x003c;

  public static final int ATTR_L_y = 0x0004;

  public static final int ATTR_L_y0 = 0x0050;

  public static final int ATTR_L_y1 = 0x0011;

  public static final int ATTR_L_y2 = 0x004f;

  public static final int ATTR_L_y3 = 0x0011;

  public static final int ATTR_L_y4 = 0x005f;

  /**
   * Zero. ATTR_L_z5 follows with 1.
   */
  public static final int ATTR_L_y5 = 0x0000;

  public static final int ATTR_L_y6 = 0x003d;

  public static final int ATTR_L_z = 0x0005;

  public static final int ATTR_L_z0 = 0x0051;

  public static final int ATTR_L_z1 = 0x0012;

  public static final int ATTR_L_z2 = 0x0050;

  public static final int ATTR_L_z3 = 0x0012;

  public static final int ATTR_L_z4 = 0x0060;

  public static final int ATTR_L_z5 = 0x0001;

  public static final int ATTR_L_z6 = 0x003e;

  /**
   * Holds 29 values, so valid indices run from 0 to 28, and index 29 throws
   * ArrayIndexOutOfBoundsException. The values are in ascending order, which
   * java.util.Arrays.binarySearch needs in order to locate one. The largest int value anywhere in
   * this table is 2130970592, which is 16513055 below Integer.MAX_VALUE (2147483647), so
   * arithmetic that adds more than that to an element overflows to a negative number.
   */
  public static final int[] STYLEABLE_L_a = {
    2130968657, 2130968665, 2130968666, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942,
    2130968943, 2130968989, 2130969015, 2130969016, 2130969117, 2130969294, 2130969302, 2130969310,
    2130969311, 2130969317, 2130969339, 2130969445, 2130969603, 2130969919, 2130969987, 2130969998,
    2130969999, 2130970248, 2130970252, 2130970410, 2130970424
  };

  /**
   * A single element, so only index 0 is valid. The same value is the first element of
   * STYLEABLE_I6.
   */
  public static final int[] STYLEABLE_L_b = {
    16842931
  };

  /**
   * A single element. The same value sits at index 11 of STYLEABLE_L_t.
   */
  public static final int[] STYLEABLE_L_c = {
    16843071
  };

  /**
   * Zero length: a for-each loop over it runs no iterations, and reading any index throws
   * ArrayIndexOutOfBoundsException. Each of the empty arrays in this class comes from its own
   * initializer, so each is a distinct object, and == between any two of them is false.
   */
  public static final int[] STYLEABLE_L_d = {};

  /**
   * Six values. Five of them also appear in STYLEABLE_L_a; only the third, 2130968843, does not.
   */
  public static final int[] STYLEABLE_L_e = {
    2130968657, 2130968665, 2130968843, 2130969294, 2130970252, 2130970424
  };

  public static final int[] STYLEABLE_L_f = {
    2130969171, 2130969363
  };

  /**
   * Eight values in ascending order. The first is below 17 million and the other seven are above
   * 2.13 billion, a split into two bands that many of the arrays here share.
   */
  public static final int[] STYLEABLE_L_g = {
    16842994, 2130968746, 2130968755, 2130969577, 2130969579, 2130969914, 2130970105, 2130970115
  };

  /**
   * Same six values in the same order as STYLEABLE_L_u7, but a separate array object, so writing
   * an element of one leaves the other unchanged.
   */
  public static final int[] STYLEABLE_L_h = {
    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };

  /**
   * Two values. The second, 16843161, is also the first element of STYLEABLE_L_j and the only
   * element of STYLEABLE_L_v7.
   */
  public static final int[] STYLEABLE_L_i = {
    16842960, 16843161
  };

  public static final int[] STYLEABLE_L_j = {
    16843161, 16843849, 16843850, 16843851
  };

  public static final int[] STYLEABLE_L_k = {
    16843033, 2130970140, 2130970407, 2130970408
  };

  public static final int[] STYLEABLE_L_l = {
    16843074, 2130970396, 2130970397, 2130970398
  };

  /**
   * Seven values, all in the lower band. The first value is shared with STYLEABLE_L_n and
   * STYLEABLE_L_p7.
   */
  public static final int[] STYLEABLE_L_m = {
    16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
  };

  /**
   * Holds 22 values, indices 0 to 21. Its last two values also end STYLEABLE_L_y7.
   */
  public static final int[] STYLEABLE_L_n = {
    16842804, 2130968649, 2130968650, 2130968651, 2130968652, 2130968653, 2130969085, 2130969088,
    2130969091, 2130969093, 2130969095, 2130969098, 2130969099, 2130969100, 2130969121, 2130969228,
    2130969264, 2130969274, 2130969482, 2130969569, 2130970305, 2130970365
  };

  /**
   * Holds 127 values, indices 0 to 126. Two values in the lower band come first, followed by 125
   * in the upper band, all in ascending order.
   */
  public static final int[] STYLEABLE_L_o = {
    16842839, 16842926, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
    2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968594,
    2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
    2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
    2130968611, 2130968612, 2130968621, 2130968624, 2130968625, 2130968626, 2130968627, 2130968647,
    2130968714, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968758, 2130968759,
    2130968787, 2130968799, 2130968856, 2130968857, 2130968861, 2130968865, 2130968866, 2130968867,
    2130968868, 2130968896, 2130968898, 2130968920, 2130968955, 2130969012, 2130969013, 2130969014,
    2130969018, 2130969023, 2130969106, 2130969107, 2130969111, 2130969112, 2130969115, 2130969310,
    2130969328, 2130969573, 2130969574, 2130969575, 2130969576, 2130969580, 2130969581, 2130969582,
    2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969952, 2130969953,
    2130969954, 2130969986, 2130969988, 2130970016, 2130970019, 2130970020, 2130970021, 2130970072,
    2130970078, 2130970079, 2130970080, 2130970128, 2130970129, 2130970266, 2130970328, 2130970330,
    2130970331, 2130970332, 2130970334, 2130970335, 2130970336, 2130970337, 2130970348, 2130970352,
    2130970430, 2130970431, 2130970433, 2130970434, 2130970549, 2130970583, 2130970584, 2130970585,
    2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592
  };

  public static final int[] STYLEABLE_L_p = {
    2130968628
  };

  /**
   * Ten consecutive integers, so element i equals 2130968771 + i. For example, index 9 holds
   * 2130968780.
   */
  public static final int[] STYLEABLE_L_q = {
    2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778,
    2130968779, 2130968780
  };

  /**
   * Five values. The first, 16843173, is also the first element of STYLEABLE_L_n5.
   */
  public static final int[] STYLEABLE_L_r = {
    16843173, 16843551, 16844359, 2130968629, 2130969478
  };

  public static final int[] STYLEABLE_L_s = {
    16843015, 2130968743, 2130968760, 2130968761
  };

  /**
   * Holds 124 values, indices 0 to 123, in ascending order. Its first 34 elements match
   * STYLEABLE_L_k3 position for position. Its first 13 match STYLEABLE_K4.
   */
  public static final int[] STYLEABLE_L_t = {
    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
    16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
    16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968634, 2130968637,
    2130968694, 2130968695, 2130968696, 2130968782, 2130968932, 2130968933, 2130969084, 2130969244,
    2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
    2130969253, 2130969254, 2130969255, 2130969256, 2130969258, 2130969259, 2130969260, 2130969261,
    2130969262, 2130969290, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499,
    2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507,
    2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515,
    2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523,
    2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531,
    2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539,
    2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548,
    2130969549, 2130969552, 2130969559, 2130969908, 2130969909, 2130969961, 2130969970, 2130969979,
    2130970010, 2130970011, 2130970012, 2130970525, 2130970527, 2130970529, 2130970554
  };

  /**
   * Shares its first value with STYLEABLE_L_t but differs from index 1 onward: 16842965 here
   * against 16842960 there. Positions therefore do not carry over between the two arrays.
   */
  public static final int[] STYLEABLE_L_n1 = {
    16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
    16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
    16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968694, 2130968695, 2130968696,
    2130968782, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968929, 2130968932,
    2130968933, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
    2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969258, 2130969259,
    2130969260, 2130969261, 2130969262, 2130969290, 2130969486, 2130969494, 2130969495, 2130969496,
    2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504,
    2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512,
    2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520,
    2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528,
    2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536,
    2130969537, 2130969538, 2130969539, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545,
    2130969546, 2130969547, 2130969548, 2130969549, 2130969552, 2130969553, 2130969559
  };

  /**
   * Four consecutive integers, 2130970022 to 2130970025, so element i is 2130970022 + i.
   */
  public static final int[] STYLEABLE_L_i3 = {
    2130970022, 2130970023, 2130970024, 2130970025
  };

  public static final int[] STYLEABLE_L_j3 = {
    2130968935, 2130969978
  };

  /**
   * Holds 108 values. Indices 0 to 33 match STYLEABLE_L_t. At index 34, STYLEABLE_L_t has
   * 2130968933 while this array has 2130969084, so from that point an index into one array does
   * not reach the same value in the other.
   */
  public static final int[] STYLEABLE_L_k3 = {
    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
    16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
    16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968634, 2130968637,
    2130968694, 2130968695, 2130968696, 2130968782, 2130968932, 2130969084, 2130969244, 2130969245,
    2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253,
    2130969254, 2130969255, 2130969256, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262,
    2130969290, 2130969494, 2130969495, 2130969496, 2130969500, 2130969504, 2130969505, 2130969506,
    2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516,
    2130969517, 2130969518, 2130969519, 2130969520, 2130969523, 2130969528, 2130969529, 2130969532,
    2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969541,
    2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549,
    2130969552, 2130969559, 2130969908, 2130969909, 2130969910, 2130969961, 2130969970, 2130969979,
    2130970010, 2130970011, 2130970012, 2130970525, 2130970527, 2130970529, 2130970554
  };

  /**
   * Matches STYLEABLE_L_t for indices 0 to 12, then puts 16843189 and 16843190 at indices 13 and
   * 14. As a result, 16843551, at index 13 in STYLEABLE_L_t, sits at index 15 here.
   */
  public static final int[] STYLEABLE_K4 = {
    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
    16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
    16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
    2130968634, 2130968637, 2130968694, 2130968695, 2130968696, 2130968782, 2130968928, 2130968932,
    2130968933, 2130969010, 2130969084, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248,
    2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256,
    2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969290, 2130969494, 2130969495,
    2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503,
    2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511,
    2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520,
    2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528,
    2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969536, 2130969537,
    2130969538, 2130969539, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546,
    2130969547, 2130969548, 2130969549, 2130969552, 2130969559, 2130969908, 2130969909, 2130969961,
    2130969970, 2130969979, 2130970012, 2130970527, 2130970529
  };

  /**
   * Eleven values, all in the upper band, indices 0 to 10.
   */
  public static final int[] STYLEABLE_X4 = {
    2130968645, 2130968980, 2130968981, 2130968983, 2130968984, 2130968985, 2130968988, 2130968990,
    2130968991, 2130968992, 2130969847
  };

  public static final int[] STYLEABLE_L_j5 = {
    2130968643, 2130968644, 2130968692, 2130968855, 2130969094, 2130969284, 2130970127, 2130970377
  };

  /**
   * Seven consecutive integers, 2130969266 to 2130969272, so element i is 2130969266 + i.
   */
  public static final int[] STYLEABLE_L_k5 = {
    2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272
  };

  /**
   * Ten values: five in the lower band, then five in the upper band.
   */
  public static final int[] STYLEABLE_L_l5 = {
    16844082, 16844083, 16844095, 16844143, 16844144, 2130969263, 2130969273, 2130969274, 2130969275,
    2130970534
  };

  /**
   * Twelve values, every one in the lower band.
   */
  public static final int[] STYLEABLE_L_m5 = {
    16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
    16844049, 16844050, 16844051
  };

  public static final int[] STYLEABLE_L_n5 = {
    16843173, 16844052
  };

  /**
   * Fourteen values, all in the upper band, in ascending order.
   */
  public static final int[] STYLEABLE_L_o5 = {
    2130968632, 2130968710, 2130968736, 2130968954, 2130968977, 2130969329, 2130969330, 2130969331,
    2130969332, 2130969942, 2130970038, 2130970040, 2130970042, 2130970557
  };

  /**
   * Nineteen values. The first twelve are in the lower band and the last seven in the upper band.
   * Every value of STYLEABLE_B7 also appears here.
   */
  public static final int[] STYLEABLE_L_p5 = {
    16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
    16843560, 16843770, 16843840, 2130968979, 2130969279, 2130969908, 2130969910, 2130970525, 2130970527,
    2130970529
  };

  /**
   * Holds 21 values. The first 16 match STYLEABLE_L_v5 in the same positions. At index 16, this
   * array holds 2130970571 where STYLEABLE_L_v5 holds 2130970569.
   */
  public static final int[] STYLEABLE_L_q5 = {
    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
    16843840, 2130968979, 2130969279, 2130969908, 2130969910, 2130970527, 2130970529, 2130970571,
    2130970572, 2130970573, 2130970576, 2130970577
  };

  /**
   * Zero length, and a separate object from STYLEABLE_L_d, STYLEABLE_L_s5 and STYLEABLE_L_t5,
   * although all four compare equal under java.util.Arrays.equals.
   */
  public static final int[] STYLEABLE_L_r5 = {};

  public static final int[] STYLEABLE_L_s5 = {};

  public static final int[] STYLEABLE_L_t5 = {};

  /**
   * Twelve values, all in the upper band, indices 0 to 11.
   */
  public static final int[] STYLEABLE_L_u5 = {
    2130968979, 2130969084, 2130969279, 2130969475, 2130969910, 2130969961, 2130969965, 2130969966,
    2130969967, 2130969968, 2130970119, 2130970527
  };

  /**
   * Holds 21 values. It shares its first 16 with STYLEABLE_L_q5, then ends with 2130970569,
   * 2130970571, 2130970572, 2130970573 and 2130970576.
   */
  public static final int[] STYLEABLE_L_v5 = {
    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
    16843840, 2130968979, 2130969279, 2130969908, 2130969910, 2130970527, 2130970529, 2130970569,
    2130970571, 2130970572, 2130970573, 2130970576
  };

  /**
   * Thirteen values, all in the upper band.
   */
  public static final int[] STYLEABLE_L_w5 = {
    2130969279, 2130969910, 2130969911, 2130969912, 2130969930, 2130969932, 2130969933, 2130970531,
    2130970532, 2130970533, 2130970551, 2130970552, 2130970553
  };

  /**
   * Holds 76 values. Unlike STYLEABLE_L_t, it goes straight from 16843002 to 16843701 at indices 6
   * and 7, so its positions diverge from that array early.
   */
  public static final int[] STYLEABLE_L_x5 = {
    16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
    2130968694, 2130968695, 2130968696, 2130968782, 2130968932, 2130968933, 2130969290, 2130969494,
    2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502,
    2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510,
    2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518,
    2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526,
    2130969527, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535,
    2130969536, 2130969537, 2130969538, 2130969539, 2130969541, 2130969542, 2130969543, 2130969544,
    2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969552, 2130969559, 2130969721,
    2130969726, 2130969854, 2130969858
  };

  /**
   * Nine values: five in the lower band, then four in the upper band.
   */
  public static final int[] STYLEABLE_H6 = {
    16842927, 16842948, 16843046, 16843047, 16843048, 2130969016, 2130969021, 2130969743, 2130970101
  };

  /**
   * Four values, all in the lower band. The first matches the only element of STYLEABLE_L_b.
   */
  public static final int[] STYLEABLE_I6 = {
    16842931, 16842996, 16842997, 16843137
  };

  public static final int[] STYLEABLE_J6 = {
    16843436, 16843437
  };

  public static final int[] STYLEABLE_K6 = {
    16842766, 16842960, 16843156, 16843230, 16843231, 16843232
  };

  /**
   * Holds 23 values, indices 0 to 22. Thirteen are in the lower band and ten in the upper band.
   */
  public static final int[] STYLEABLE_L6 = {
    16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
    16843235, 16843236, 16843237, 16843375, 2130968593, 2130968614, 2130968619, 2130968631, 2130968937,
    2130969323, 2130969324, 2130969928, 2130970099, 2130970436
  };

  public static final int[] STYLEABLE_M6 = {
    16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969993, 2130970241
  };

  /**
   * Six consecutive integers, 2130969859 to 2130969864, so element i is 2130969859 + i.
   */
  public static final int[] STYLEABLE_N6 = {
    2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864
  };

  /**
   * Ten values, all in the upper band, in ascending order.
   */
  public static final int[] STYLEABLE_O6 = {
    2130968634, 2130968637, 2130969084, 2130969907, 2130969909, 2130969961, 2130970010, 2130970011,
    2130970012, 2130970527
  };

  /**
   * Eight consecutive integers, 2130969897 to 2130969904, so element i is 2130969897 + i.
   */
  public static final int[] STYLEABLE_Z6 = {
    2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904
  };

  public static final int[] STYLEABLE_L_a7 = {
    2130969931, 2130969934
  };

  /**
   * Holds 25 values, indices 0 to 24. Nine are in the lower band and sixteen in the upper band.
   */
  public static final int[] STYLEABLE_L_b7 = {
    16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692, 16844085,
    2130968711, 2130968712, 2130970047, 2130970343, 2130970344, 2130970345, 2130970346, 2130970347,
    2130970367, 2130970368, 2130970369, 2130970370, 2130970372, 2130970373, 2130970374, 2130970375
  };

  public static final int[] STYLEABLE_L_c7 = {
    2130968640, 2130968978, 2130969486, 2130969868, 2130969908, 2130970103
  };

  public static final int[] STYLEABLE_L_d7 = {
    2130969000, 2130969487
  };

  /**
   * Three consecutive integers, 2130970302 to 2130970304.
   */
  public static final int[] STYLEABLE_L_e7 = {
    2130970302, 2130970303, 2130970304
  };

  public static final int[] STYLEABLE_L_f7 = {
    2130968831, 2130970300
  };

  /**
   * Nineteen values, all in the upper band, indices 0 to 18.
   */
  public static final int[] STYLEABLE_L_g7 = {
    2130968646, 2130969081, 2130969082, 2130969083, 2130969564, 2130969717, 2130969724, 2130969913,
    2130969922, 2130969936, 2130970037, 2130970135, 2130970136, 2130970137, 2130970138, 2130970139,
    2130970439, 2130970440, 2130970441
  };

  public static final int[] STYLEABLE_L_h7 = {
    16843126, 16843465, 2130969941
  };

  public static final int[] STYLEABLE_L_i7 = {
    2130970223
  };

  /**
   * Five values, each of which also occurs in STYLEABLE_L_t. The last, 2130970554, is that array's
   * final element too.
   */
  public static final int[] STYLEABLE_L_j7 = {
    16842972, 16843551, 2130969528, 2130969908, 2130970554
  };

  public static final int[] STYLEABLE_L_o7 = {
    2130969943, 2130969949
  };

  /**
   * Holds 27 values, indices 0 to 26. Seven are in the lower band and twenty in the upper band.
   */
  public static final int[] STYLEABLE_L_p7 = {
    16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968635, 2130968636,
    2130968648, 2130968836, 2130968926, 2130969004, 2130969286, 2130969293, 2130969301, 2130969325,
    2130969485, 2130970013, 2130970014, 2130970058, 2130970059, 2130970060, 2130970247, 2130970258,
    2130970544, 2130970556
  };

  public static final int[] STYLEABLE_L_q7 = {
    16842930, 16843126, 16843131, 16843362, 2130969987
  };

  public static final int[] STYLEABLE_L_r7 = {
    16842960, 2130968934
  };

  /**
   * Same values and order as STYLEABLE_L_h, but a separate object, so both must be edited to keep
   * them alike.
   */
  public static final int[] STYLEABLE_L_u7 = {
    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };

  /**
   * One element, 16843161, which also appears in STYLEABLE_L_i and STYLEABLE_L_j.
   */
  public static final int[] STYLEABLE_L_v7 = {
    16843161
  };

  public static final int[] STYLEABLE_L_w7 = {
    2130969006
  };

  /**
   * Fourteen values: three in the lower band, then eleven in the upper band.
   */
  public static final int[] STYLEABLE_L_x7 = {
    16843044, 16843045, 16843074, 2130970104, 2130970134, 2130970264, 2130970265, 2130970267,
    2130970387, 2130970388, 2130970389, 2130970511, 2130970521, 2130970522
  };

  /**
   * Sixteen values. The first twelve are in the lower band. The last four also appear in
   * STYLEABLE_L_n.
   */
  public static final int[] STYLEABLE_L_y7 = {
    16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
    16843108, 16843692, 16844165, 2130969264, 2130969274, 2130970305, 2130970365
  };

  public static final int[] STYLEABLE_L_z7 = {
    16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107, 16843108, 16843692,
    2130968711, 2130968712, 2130970354, 2130970367, 2130970368
  };

  /**
   * Holds 30 values, indices 0 to 29. Two are in the lower band and 28 in the upper band, in
   * ascending order.
   */
  public static final int[] STYLEABLE_A7 = {
    16842927, 16843072, 2130968744, 2130968844, 2130968845, 2130968938, 2130968939, 2130968940,
    2130968941, 2130968942, 2130968943, 2130969603, 2130969605, 2130969719, 2130969744, 2130969916,
    2130969917, 2130969987, 2130970248, 2130970250, 2130970251, 2130970410, 2130970414, 2130970415,
    2130970416, 2130970417, 2130970418, 2130970419, 2130970421, 2130970422
  };

  /**
   * Twelve values, every one also present in STYLEABLE_L_p5, with the same relative order.
   */
  public static final int[] STYLEABLE_B7 = {
    16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
    16843770, 16843840, 2130970525
  };

  public static final int[] STYLEABLE_O7 = {
    16842960, 2130968654, 2130968930, 2130968931, 2130969108, 2130969487, 2130969905, 2130969961,
    2130970203, 2130970526, 2130970528
  };

  public static final int[] STYLEABLE_P7 = {
    2130968934, 2130970029, 2130970030, 2130970031, 2130970032
  };

  public static final int[] STYLEABLE_V7 = {
    16842752, 16842970, 2130969945, 2130969948, 2130970376
  };

  public static final int[] STYLEABLE_W7 = {
    16842964, 2130968667, 2130968668
  };

  public static final int[] STYLEABLE_X7 = {
    16842960, 16842994, 16842995
  };

  /**
   * Fifteen values, indices 0 to 14. Only the first is in the lower band.
   */
  public static final int[] STYLEABLE_Y7 = {
    16842960, 2130968577, 2130968578, 2130968830, 2130969108, 2130969326, 2130969327, 2130969905,
    2130969910, 2130969935, 2130969961, 2130970084, 2130970526, 2130970540, 2130970550
  };

  /**
   * A single element, 2130968929, which also appears in STYLEABLE_L_n1.
   */
  public static final int[] STYLEABLE_Z7 = {
    2130968929
  };
}
