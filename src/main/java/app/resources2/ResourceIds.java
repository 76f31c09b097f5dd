/*
 * Holds int arrays for Android styled-attribute reads, plus int index constants that pick single
 * values out of the results. A caller passes one array to obtainStyledAttributes. The returned
 * TypedArray has one slot per array entry, in array order, so an index constant is a position in
 * one particular array and not an id. The upper part is literal numbers. The lower part re-exports
 * arrays and indices from the generated R styleable class under new names. Every field is static
 * final and set once at class initialization; for arrays, final fixes only the reference, so a
 * changed element is seen by every reader.
 */
package app.resources2;

/**
 * Styleable attribute id arrays and the index constants used to read values out of them.
 */
public final class ResourceIds {


    /**
     * Each ID_ constant is a zero-based slot number and must stay below the length of the array it
     * is used with. The same value appears under many names: 5 is also ID_B4, ID_E5 and ID_g0.
     * Because of that, a value alone does not say which array it addresses.
     */
    public static final int ID_A0 = 5;

    /**
     * A shared digit suffix does not mean one sequence. ID_A1 to ID_C1 run 9 to 11, while ID_G1
     * restarts at 0.
     */
    public static final int ID_A1 = 9;

    /**
     * Index 0 addresses the first entry of any array. For ARR_b, ARR_r6 and ARR_z2, which hold one
     * entry each, 0 is the only index in range.
     */
    public static final int ID_A2 = 0;

    public static final int ID_A3 = 3;

    /**
     * ID_A4 through ID_L4 rise by one from 4 to 15. A read at ID_L4 therefore needs an array of at
     * least 16 entries, as ARR_g and ARR_A (16) or ARR_Z (17) have.
     */
    public static final int ID_A4 = 4;

    /**
     * ID_A5 through ID_Y5 climb one step at a time from 1 to 25, then ID_Z5 jumps to 27, and no
     * 5-suffixed constant here is 26. Read the value rather than counting names to find a slot.
     */
    public static final int ID_A5 = 1;

    public static final int ID_A6 = 4;

    /**
     * ID_a7 through ID_z7 (20 to 45) continue straight into ID_A7 through ID_D7 (46 to 49).
     * Together they form one unbroken run of 30 consecutive slots.
     */
    public static final int ID_A7 = 46;

    public static final int ID_B0 = 6;

    public static final int ID_B1 = 10;

    public static final int ID_B4 = 5;

    public static final int ID_B5 = 2;

    public static final int ID_B7 = 47;

    /**
     * The unsuffixed names ID_C to ID_N count 0 to 11. They fit any array of at least 12 entries,
     * such as ARR_B or ARR_r1, which hold exactly 12.
     */
    public static final int ID_C = 0;

    public static final int ID_C0 = 7;

    public static final int ID_C1 = 11;

    /**
     * ID_C2 starts a run that climbs by one to ID_S2 = 16, then jumps to ID_T2 = 20. Slots 17 to
     * 19 have no name in this run.
     */
    public static final int ID_C2 = 0;

    public static final int ID_C4 = 6;

    public static final int ID_C5 = 3;

    public static final int ID_C6 = 0;

    public static final int ID_C7 = 48;

    public static final int ID_D = 1;

    public static final int ID_D0 = 8;

    public static final int ID_D2 = 1;

    public static final int ID_D4 = 7;

    public static final int ID_D5 = 4;

    public static final int ID_D6 = 1;

    /**
     * At 49 this is the largest index in the class. Among the literal arrays only ARR_R6, with 50
     * entries numbered 0 to 49, is long enough to hold this slot.
     */
    public static final int ID_D7 = 49;

    public static final int ID_E = 2;

    public static final int ID_E0 = 9;

    public static final int ID_E2 = 2;

    /**
     * ID_E3 to ID_W3 count 0 to 18 with no gap, 19 values, the same count as ARR_D3 holds. ID_d3
     * to ID_u3 count 0 to 17, the same count as ARR_c3 holds.
     */
    public static final int ID_E3 = 0;

    public static final int ID_E4 = 8;

    public static final int ID_E5 = 5;

    public static final int ID_E6 = 2;

    public static final int ID_F = 3;

    public static final int ID_F0 = 10;

    public static final int ID_F2 = 3;

    public static final int ID_F3 = 1;

    public static final int ID_F4 = 9;

    public static final int ID_F5 = 6;

    public static final int ID_F6 = 3;

    /**
     * ID_F7 to ID_J7 count 0 to 4. They stay in range for any array of five or more entries, for
     * example ARR_f, ARR_f2, ARR_t2, ARR_s5 or ARR_E7, which hold exactly five.
     */
    public static final int ID_F7 = 0;

    public static final int ID_G = 4;

    /**
     * In the 0-suffixed run, ID_F0 = 10 to ID_G0 = 12 skips 11, ID_H0 = 13 to ID_I0 = 19 skips 14
     * to 18, and ID_N0 = 24 to ID_O0 = 28 skips 25 to 27. The run ends at ID_R0 = 31, which needs
     * 32 entries; only ARR_d, ARR_e, ARR_v0, ARR_y5 and ARR_R6 are that long.
     */
    public static final int ID_G0 = 12;

    /**
     * ID_G1 to ID_N1 count 0 to 7, eight slots, the size of ARR_F1, ARR_m2 and ARR_v3.
     */
    public static final int ID_G1 = 0;

    public static final int ID_G2 = 4;

    public static final int ID_G3 = 2;

    public static final int ID_G4 = 10;

    public static final int ID_G5 = 7;

    public static final int ID_G7 = 1;

    public static final int ID_H = 5;

    public static final int ID_H0 = 13;

    public static final int ID_H1 = 1;

    public static final int ID_H2 = 5;

    public static final int ID_H3 = 3;

    public static final int ID_H4 = 11;

    public static final int ID_H5 = 8;

    /**
     * ID_H6, ID_I6 and ID_J6 count 0 to 2, so any array of three or more entries holds all three
     * slots.
     */
    public static final int ID_H6 = 0;

    public static final int ID_H7 = 2;

    public static final int ID_I = 6;

    public static final int ID_I0 = 19;

    public static final int ID_I1 = 2;

    public static final int ID_I2 = 6;

    public static final int ID_I3 = 4;

    public static final int ID_I4 = 12;

    public static final int ID_I5 = 9;

    public static final int ID_I6 = 1;

    public static final int ID_I7 = 3;

    public static final int ID_J = 7;

    public static final int ID_J0 = 20;

    public static final int ID_J1 = 3;

    public static final int ID_J2 = 7;

    public static final int ID_J3 = 5;

    public static final int ID_J4 = 13;

    public static final int ID_J5 = 10;

    public static final int ID_J6 = 2;

    public static final int ID_J7 = 4;

    public static final int ID_K = 8;

    public static final int ID_K0 = 21;

    public static final int ID_K1 = 4;

    public static final int ID_K2 = 8;

    public static final int ID_K3 = 6;

    public static final int ID_K4 = 14;

    public static final int ID_K5 = 11;

    public static final int ID_L = 9;

    public static final int ID_L0 = 22;

    public static final int ID_L1 = 5;

    public static final int ID_L2 = 9;

    public static final int ID_L3 = 7;

    public static final int ID_L4 = 15;

    public static final int ID_L5 = 12;

    /**
     * ID_L6 = 0 is followed by ID_M6 = 2, leaving 1 unnamed in this pair. Wherever both index one
     * array, its slot 1 is never read through a constant from this class.
     */
    public static final int ID_L6 = 0;

    public static final int ID_M = 10;

    public static final int ID_M0 = 23;

    public static final int ID_M1 = 6;

    public static final int ID_M2 = 10;

    public static final int ID_M3 = 8;

    public static final int ID_M5 = 13;

    public static final int ID_M6 = 2;

    public static final int ID_N = 11;

    public static final int ID_N0 = 24;

    public static final int ID_N1 = 7;

    public static final int ID_N2 = 11;

    public static final int ID_N3 = 9;

    public static final int ID_N5 = 14;

    public static final int ID_O0 = 28;

    public static final int ID_O2 = 12;

    public static final int ID_O3 = 10;

    public static final int ID_O5 = 15;

    public static final int ID_O6 = 0;

    /**
     * ID_P to ID_W run 0 to 7, then ID_X = 11 and ID_Y = 12 skip slots 8 to 10. Adding ID_X to a
     * base such as ID_P does not give a neighbouring slot.
     */
    public static final int ID_P = 0;

    public static final int ID_P0 = 29;

    /**
     * This run has two gaps. ID_P1 = 0 and ID_Q1 = 1 are followed by ID_R1 = 3, skipping 2, and
     * ID_U1 = 6 is followed by ID_V1 = 8, skipping 7.
     */
    public static final int ID_P1 = 0;

    public static final int ID_P2 = 13;

    public static final int ID_P3 = 11;

    /**
     * ID_P4 to ID_T4 count 0 to 4 and ID_V4 to ID_Y4 count 0 to 3. The same 4 suffix covers two
     * short runs that each restart at 0.
     */
    public static final int ID_P4 = 0;

    public static final int ID_P5 = 16;

    public static final int ID_P6 = 1;

    public static final int ID_Q = 1;

    public static final int ID_Q0 = 30;

    public static final int ID_Q1 = 1;

    public static final int ID_Q2 = 14;

    public static final int ID_Q3 = 12;

    public static final int ID_Q4 = 1;

    public static final int ID_Q5 = 17;

    public static final int ID_Q6 = 2;

    public static final int ID_R = 2;

    public static final int ID_R0 = 31;

    public static final int ID_R1 = 3;

    public static final int ID_R2 = 15;

    public static final int ID_R3 = 13;

    public static final int ID_R4 = 2;

    public static final int ID_R5 = 18;

    public static final int ID_S = 3;

    public static final int ID_S1 = 4;

    public static final int ID_S2 = 16;

    public static final int ID_S3 = 14;

    public static final int ID_S4 = 3;

    public static final int ID_S5 = 19;

    public static final int ID_S6 = 1;

    public static final int ID_T = 4;

    /**
     * ID_T0 = 1 and ID_U0 = 2 restart low after ID_R0 = 31, then ID_V0 = 10 and ID_W0 = 11 jump up
     * again. No 0-suffixed value can be worked out from the name before it.
     */
    public static final int ID_T0 = 1;

    public static final int ID_T1 = 5;

    public static final int ID_T2 = 20;

    public static final int ID_T3 = 15;

    public static final int ID_T4 = 4;

    public static final int ID_T5 = 20;

    /**
     * ID_T6 to ID_Z6 count 13 to 19, then ID_a6 starts at 28. Slots 20 to 27 have no 6-suffixed
     * name.
     */
    public static final int ID_T6 = 13;

    public static final int ID_U = 5;

    public static final int ID_U0 = 2;

    public static final int ID_U1 = 6;

    public static final int ID_U2 = 21;

    public static final int ID_U3 = 16;

    public static final int ID_U5 = 21;

    public static final int ID_U6 = 14;

    public static final int ID_V = 6;

    public static final int ID_V0 = 10;

    public static final int ID_V1 = 8;

    public static final int ID_V2 = 22;

    public static final int ID_V3 = 17;

    public static final int ID_V4 = 0;

    public static final int ID_V5 = 22;

    public static final int ID_V6 = 15;

    public static final int ID_W = 7;

    public static final int ID_W0 = 11;

    public static final int ID_W3 = 18;

    public static final int ID_W4 = 1;

    public static final int ID_W5 = 23;

    public static final int ID_W6 = 16;

    public static final int ID_X = 11;

    /**
     * ID_X1 through ID_q1 form one run of 20 values, 0 to 19, exactly as many as ARR_X0 holds.
     */
    public static final int ID_X1 = 0;

    public static final int ID_X4 = 2;

    public static final int ID_X5 = 24;

    public static final int ID_X6 = 17;

    public static final int ID_Y = 12;

    public static final int ID_Y0 = 1;

    public static final int ID_Y1 = 1;

    /**
     * ID_Y2 = 0 and ID_Z2 = 1 are followed by ID_a2 = 3 and ID_b2 = 4 through ID_e2 = 7. Slot 2
     * has no name in this run.
     */
    public static final int ID_Y2 = 0;

    public static final int ID_Y3 = 0;

    public static final int ID_Y4 = 3;

    public static final int ID_Y5 = 25;

    public static final int ID_Y6 = 18;

    public static final int ID_Z0 = 2;

    public static final int ID_Z1 = 2;

    public static final int ID_Z2 = 1;

    public static final int ID_Z3 = 1;

    public static final int ID_Z5 = 27;

    public static final int ID_Z6 = 19;

    public static final int ID_a1 = 3;

    public static final int ID_a2 = 3;

    public static final int ID_a3 = 2;

    public static final int ID_a4 = 2;

    public static final int ID_a5 = 0;

    /**
     * ID_a6 through ID_q6 run 28 to 44, so the highest of them needs an array of at least 45
     * entries. ARR_y5 (45), ARR_d (46) and ARR_R6 (50) meet that.
     */
    public static final int ID_a6 = 28;

    public static final int ID_a7 = 20;

    public static final int ID_b1 = 4;

    public static final int ID_b2 = 4;

    public static final int ID_b3 = 3;

    public static final int ID_b4 = 3;

    public static final int ID_b5 = 1;

    public static final int ID_b6 = 29;

    public static final int ID_b7 = 21;

    public static final int ID_c = 0;

    /**
     * ID_c0 to ID_f0 count 0 to 3, then ID_g0 jumps to 5, skipping 4. Later ID_k0 restarts at 0
     * for a new run.
     */
    public static final int ID_c0 = 0;

    public static final int ID_c1 = 5;

    public static final int ID_c2 = 5;

    public static final int ID_c4 = 4;

    public static final int ID_c5 = 2;

    public static final int ID_c6 = 30;

    public static final int ID_c7 = 22;

    public static final int ID_d0 = 1;

    public static final int ID_d1 = 6;

    public static final int ID_d2 = 6;

    public static final int ID_d3 = 0;

    public static final int ID_d4 = 5;

    public static final int ID_d6 = 31;

    public static final int ID_d7 = 23;

    public static final int ID_e0 = 2;

    public static final int ID_e1 = 7;

    public static final int ID_e2 = 7;

    public static final int ID_e3 = 1;

    public static final int ID_e4 = 6;

    public static final int ID_e5 = 0;

    public static final int ID_e6 = 32;

    public static final int ID_e7 = 24;

    public static final int ID_f0 = 3;

    public static final int ID_f1 = 8;

    public static final int ID_f3 = 2;

    public static final int ID_f4 = 7;

    public static final int ID_f5 = 1;

    public static final int ID_f6 = 33;

    public static final int ID_f7 = 25;

    public static final int ID_g0 = 5;

    public static final int ID_g1 = 9;

    public static final int ID_g2 = 0;

    public static final int ID_g3 = 3;

    public static final int ID_g4 = 8;

    public static final int ID_g5 = 2;

    public static final int ID_g6 = 34;

    public static final int ID_g7 = 26;

    /**
     * ID_h through ID_w count 0 to 15, 16 slots, the length of ARR_g and of ARR_A.
     */
    public static final int ID_h = 0;

    public static final int ID_h1 = 10;

    public static final int ID_h2 = 1;

    public static final int ID_h3 = 4;

    public static final int ID_h4 = 9;

    public static final int ID_h6 = 35;

    public static final int ID_h7 = 27;

    public static final int ID_i = 1;

    public static final int ID_i1 = 11;

    public static final int ID_i2 = 2;

    public static final int ID_i3 = 5;

    public static final int ID_i4 = 10;

    public static final int ID_i5 = 0;

    public static final int ID_i6 = 36;

    public static final int ID_i7 = 28;

    public static final int ID_j = 2;

    public static final int ID_j1 = 12;

    public static final int ID_j2 = 3;

    public static final int ID_j3 = 6;

    public static final int ID_j4 = 11;

    public static final int ID_j5 = 1;

    public static final int ID_j6 = 37;

    public static final int ID_j7 = 29;

    public static final int ID_k = 3;

    /**
     * ID_k0 through ID_s0 count 0 to 8, nine values. ARR_j0 and ARR_O1 are both exactly nine
     * entries long.
     */
    public static final int ID_k0 = 0;

    public static final int ID_k1 = 13;

    public static final int ID_k2 = 4;

    public static final int ID_k3 = 7;

    public static final int ID_k4 = 12;

    public static final int ID_k5 = 2;

    public static final int ID_k6 = 38;

    public static final int ID_k7 = 30;

    public static final int ID_l = 4;

    public static final int ID_l0 = 1;

    public static final int ID_l1 = 14;

    public static final int ID_l3 = 8;

    public static final int ID_l4 = 13;

    public static final int ID_l6 = 39;

    public static final int ID_l7 = 31;

    public static final int ID_m = 5;

    public static final int ID_m0 = 2;

    public static final int ID_m1 = 15;

    public static final int ID_m3 = 9;

    /**
     * ID_m5 = 0 begins a short run, and ID_n5 = 1 through ID_r5 = 5 follow it. ID_t5 then restarts
     * at 0, so one suffix covers several independent counts.
     */
    public static final int ID_m5 = 0;

    public static final int ID_m6 = 40;

    public static final int ID_m7 = 32;

    public static final int ID_n = 6;

    public static final int ID_n0 = 3;

    public static final int ID_n1 = 16;

    public static final int ID_n3 = 10;

    /**
     * ID_n4 to ID_p4 are 0 to 2 and ID_r4 to ID_w4 are 0 to 5. Two separate short runs share the 4
     * suffix.
     */
    public static final int ID_n4 = 0;

    public static final int ID_n5 = 1;

    public static final int ID_n6 = 41;

    public static final int ID_n7 = 33;

    public static final int ID_o = 7;

    public static final int ID_o0 = 4;

    public static final int ID_o1 = 17;

    public static final int ID_o3 = 11;

    public static final int ID_o4 = 1;

    public static final int ID_o5 = 2;

    public static final int ID_o6 = 42;

    public static final int ID_o7 = 34;

    public static final int ID_p = 8;

    public static final int ID_p0 = 5;

    public static final int ID_p1 = 18;

    public static final int ID_p3 = 12;

    public static final int ID_p4 = 2;

    public static final int ID_p5 = 3;

    public static final int ID_p6 = 43;

    public static final int ID_p7 = 35;

    public static final int ID_q = 9;

    public static final int ID_q0 = 6;

    public static final int ID_q1 = 19;

    public static final int ID_q2 = 0;

    public static final int ID_q3 = 13;

    public static final int ID_q5 = 4;

    public static final int ID_q6 = 44;

    public static final int ID_q7 = 36;

    public static final int ID_r = 10;

    public static final int ID_r0 = 7;

    public static final int ID_r2 = 1;

    public static final int ID_r3 = 14;

    public static final int ID_r4 = 0;

    public static final int ID_r5 = 5;

    public static final int ID_r7 = 37;

    public static final int ID_s = 11;

    public static final int ID_s0 = 8;

    public static final int ID_s1 = 1;

    public static final int ID_s2 = 2;

    public static final int ID_s3 = 15;

    public static final int ID_s4 = 1;

    public static final int ID_s7 = 38;

    public static final int ID_t = 12;

    public static final int ID_t1 = 2;

    public static final int ID_t3 = 16;

    public static final int ID_t4 = 2;

    public static final int ID_t5 = 0;

    /**
     * ID_t6 = 0 and ID_u6 = 1 form a two-slot run. ID_w6 to ID_z6 form another from 0 to 3.
     */
    public static final int ID_t6 = 0;

    public static final int ID_t7 = 39;

    public static final int ID_u = 13;

    public static final int ID_u1 = 3;

    public static final int ID_u2 = 0;

    public static final int ID_u3 = 17;

    public static final int ID_u4 = 3;

    public static final int ID_u5 = 1;

    public static final int ID_u6 = 1;

    public static final int ID_u7 = 40;

    public static final int ID_v = 14;

    public static final int ID_v1 = 4;

    public static final int ID_v2 = 1;

    public static final int ID_v4 = 4;

    public static final int ID_v5 = 2;

    public static final int ID_v7 = 41;

    public static final int ID_w = 15;

    /**
     * ID_w0 = 0 is followed by ID_x0 = 2, with no 1 in between. ID_y0 and ID_z0 continue the run
     * at 3 and 4.
     */
    public static final int ID_w0 = 0;

    public static final int ID_w1 = 5;

    public static final int ID_w2 = 2;

    public static final int ID_w4 = 5;

    public static final int ID_w5 = 3;

    public static final int ID_w6 = 0;

    public static final int ID_w7 = 42;

    public static final int ID_x0 = 2;

    public static final int ID_x1 = 6;

    public static final int ID_x2 = 3;

    /**
     * ID_x3 to ID_z3 count 0 to 2, within the three entries of ARR_z, ARR_p2 or ARR_m4.
     */
    public static final int ID_x3 = 0;

    public static final int ID_x5 = 4;

    public static final int ID_x6 = 1;

    public static final int ID_x7 = 43;

    public static final int ID_y0 = 3;

    public static final int ID_y1 = 7;

    public static final int ID_y3 = 1;

    public static final int ID_y4 = 2;

    public static final int ID_y6 = 2;

    public static final int ID_y7 = 44;

    public static final int ID_z0 = 4;

    public static final int ID_z1 = 8;

    public static final int ID_z3 = 2;

    public static final int ID_z4 = 3;

    public static final int ID_z5 = 0;

    public static final int ID_z6 = 3;

    /**
     * ID_z7 = 45 is the last index of a 46-entry array such as ARR_d. The run continues past it at
     * ID_A7 = 46.
     */
    public static final int ID_z7 = 45;

    /**
     * ARR_a has 13 entries, so valid indices are 0 to 12. Every literal array in this class lists
     * its values in ascending order. A TypedArray slot follows array position, so inserting or
     * removing a value shifts the index of every entry after it and breaks each constant counted
     * against the old layout.
     */
    public static final int[] ARR_a = {
            16843071, 16843072, 2130968762, 2130968764, 2130968765, 2130968767, 2130968768,
            2130968769, 2130968945, 2130968946, 2130968948, 2130968949, 2130968951,
    };

    /**
     * A single entry: only index 0 is in range, and the TypedArray read with it has length 1.
     */
    public static final int[] ARR_b = {
            2130968763,
    };

    /**
     * ARR_d has 46 entries, indices 0 to 45. Gaps in the values, such as 2130969036 followed by
     * 2130969038, do not create gaps in positions; the slot number is the position in the list.
     */
    public static final int[] ARR_d = {
            2130969028, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969038,
            2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046,
            2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969053, 2130969054, 2130969055,
            2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063,
            2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071,
            2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969080,
    };

    /**
     * ARR_e holds 34 consecutive values from 2130969621 to 2130969654, so valid indices are 0 to
     * 33.
     */
    public static final int[] ARR_e = {
            2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628,
            2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969636,
            2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644,
            2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652,
            2130969653, 2130969654,
    };

    /**
     * Five entries, indices 0 to 4. The last value, 2130969483, sits at index 4 even though it is
     * far from the other four.
     */
    public static final int[] ARR_f = {
            2130969017, 2130969019, 2130969020, 2130969022, 2130969483,
    };

    /**
     * ARR_g has 16 entries. The four smaller values in the 16842804 to 16843087 range sort first,
     * so they occupy slots 0 to 3 and the larger values start at slot 4.
     */
    public static final int[] ARR_g = {
            16842804, 16842904, 16843033, 16843087, 2130968615, 2130968616, 2130968617, 2130968756, 2130968757,
            2130969591, 2130969593, 2130969598, 2130969599, 2130969600, 2130969601, 2130969663,
    };

    public static final int[] ARR_x = {
            2130968724, 2130968953,
    };

    public static final int[] ARR_y = {
            2130969467, 2130969468,
    };

    /**
     * Three entries, indices 0 to 2.
     */
    public static final int[] ARR_z = {
            2130968718, 2130968719, 2130968720,
    };

    /**
     * ARR_A, ARR_B and ARR_O all end with 2130970239 and 2130970240, but at different positions:
     * 14 and 15 here, 10 and 11 in ARR_B, 11 and 12 in ARR_O. An index that reads one of these
     * values in one array reads something else in the others.
     */
    public static final int[] ARR_A = {
            16842802, 16842965, 16842967, 16842969, 16843105, 16843108, 16843176, 16843295,
            16843699, 16843700, 16844315, 16844316, 16844331, 2130968658, 2130970239, 2130970240
    };

    /**
     * 12 entries, indices 0 to 11. The shared values 2130970239 and 2130970240 are its last two
     * slots.
     */
    public static final int[] ARR_B = {
            16842964, 16843191, 16843192, 16843193, 16843194, 2130968667, 2130968668, 2130968963, 2130969117,
            2130970036, 2130970239, 2130970240,
    };

    /**
     * 13 entries. The value 2130970036 also appears in ARR_B, at index 9 there and index 7 here.
     */
    public static final int[] ARR_O = {
            16843237, 2130968766, 2130968790, 2130968792, 2130968793, 2130968794, 2130968795, 2130970036,
            2130970085, 2130970093, 2130970226, 2130970239, 2130970240,
    };

    /**
     * ARR_Z has 17 entries, indices 0 to 16. Its first three values sort ahead of every larger
     * value.
     */
    public static final int[] ARR_Z = {
            16842901, 16842904, 16843087, 2130968749, 2130968976, 2130969001, 2130969123, 2130969312,
            2130969313, 2130969364, 2130969365, 2130969366, 2130969940, 2130970001, 2130970002,
            2130970009, 2130970253,
    };

    /**
     * Seven entries, indices 0 to 6.
     */
    public static final int[] ARR_a0 = {
            2130969029, 2130969030, 2130969037, 2130969052, 2130969072, 2130969073, 2130969079,
    };

    /**
     * Six entries, indices 0 to 5.
     */
    public static final int[] ARR_b0 = {
            2130968748, 2130968761, 2130969592, 2130969593, 2130969594, 2130969602,
    };

    public static final int[] ARR_h0 = {
            2130970389, 2130970522,
    };

    public static final int[] ARR_i0 = {
            2130968944, 2130969396, 2130970429,
    };

    /**
     * Nine entries, indices 0 to 8. Its first three values match the first three of ARR_F1 and
     * ARR_m2, so index 0 to 2 read the same ids in all three arrays.
     */
    public static final int[] ARR_j0 = {
            16842804, 16842904, 16843087, 2130969358, 2130969593, 2130969594, 2130969597,
            2130970004, 2130970006,
    };

    /**
     * ARR_t0 and ARR_u0 list the same seven values, but each initializer creates its own array.
     * They compare equal with Arrays.equals but not with ==, and changing an element in one leaves
     * the other as it was.
     */
    public static final int[] ARR_t0 = {
            2130969346, 2130969356, 2130969620, 2130969927, 2130970126, 2130970259, 2130970541,
    };

    public static final int[] ARR_u0 = {
            2130969346, 2130969356, 2130969620, 2130969927, 2130970126, 2130970259, 2130970541,
    };

    /**
     * ARR_v0 has 32 entries, indices 0 to 31. The seven smaller values take slots 0 to 6.
     */
    public static final int[] ARR_v0 = {
            16842766, 16842906, 16843087, 16843088, 16843104, 16843110, 16843296, 2130969113,
            2130969125, 2130969126, 2130969130, 2130969151, 2130969152, 2130969182, 2130969297,
            2130969298, 2130969308, 2130969309, 2130969346, 2130969367, 2130969368, 2130969369,
            2130969956, 2130969957, 2130969959, 2130969975, 2130969976, 2130969977, 2130970210,
            2130970211, 2130970214, 2130970349,
    };

    /**
     * 13 entries, indices 0 to 12.
     */
    public static final int[] ARR_S0 = {
            2130968613, 2130968685, 2130968693, 2130969110, 2130969116, 2130969333, 2130969334,
            2130969335, 2130969336, 2130969337, 2130969725, 2130970124, 2130970524,
    };

    /**
     * ARR_X0 has 20 entries, indices 0 to 19. Its last value, 2130969597, is also the last entry
     * of ARR_r1, at index 11 there.
     */
    public static final int[] ARR_X0 = {
            16842964, 16843072, 2130969400, 2130969404, 2130969405, 2130969406, 2130969412, 2130969413,
            2130969426, 2130969427, 2130969428, 2130969429, 2130969457, 2130969458, 2130969459,
            2130969470, 2130969471, 2130969472, 2130969473, 2130969597,
    };

    /**
     * ARR_r1 has 12 entries and shares 16842964 at index 0 with ARR_X0. Most of their other values
     * differ, so indices are not interchangeable between the two.
     */
    public static final int[] ARR_r1 = {
            16842964, 2130969399, 2130969401, 2130969402, 2130969403, 2130969405, 2130969407, 2130969408,
            2130969470, 2130969471, 2130969472, 2130969597,
    };

    /**
     * Seven entries. 16842964 sits at index 2 here but at index 0 in ARR_r1 and ARR_X0.
     */
    public static final int[] ARR_D1 = {
            16842804, 16842904, 16842964, 2130969426, 2130970402, 2130970403, 2130970406,
    };

    public static final int[] ARR_E1 = {
            16842801, 2130968762, 2130968764, 2130968797,
    };

    /**
     * ARR_F1 has eight entries, indices 0 to 7.
     */
    public static final int[] ARR_F1 = {
            16842804, 16842904, 16843087, 2130969591, 2130969593, 2130969594, 2130969598, 2130969599,
    };

    /**
     * Nine consecutive values, indices 0 to 8.
     */
    public static final int[] ARR_O1 = {
            2130970442, 2130970443, 2130970444, 2130970445, 2130970446, 2130970447, 2130970448, 2130970449,
            2130970450,
    };

    /**
     * 11 entries, indices 0 to 10.
     */
    public static final int[] ARR_W1 = {
            16842904, 16842906, 16843088, 2130970052, 2130970053, 2130970055, 2130970056, 2130970057,
            2130970061, 2130970062, 2130970075,
    };

    public static final int[] ARR_f2 = {
            2130968594, 2130970242, 2130970250, 2130970421, 2130970425,
    };

    /**
     * 11 entries, indices 0 to 10.
     */
    public static final int[] ARR_l2 = {
            2130969341, 2130969342, 2130969345, 2130969350, 2130969351, 2130969352, 2130969353, 2130969355,
            2130969357, 2130969359, 2130969362,
    };

    public static final int[] ARR_m2 = {
            16842804, 16842904, 16843087, 2130969349, 2130969361, 2130969997, 2130970006, 2130970007,
    };

    public static final int[] ARR_n2 = {
            2130970027, 2130970028,
    };

    /**
     * ARR_o2 has 15 entries. Its first three values match the first three of ARR_W1, but the two
     * arrays diverge from index 3.
     */
    public static final int[] ARR_o2 = {
            16842904, 16842906, 16843088, 16843104, 2130970063, 2130970064, 2130970065, 2130970066,
            2130970067, 2130970068, 2130970069, 2130970070, 2130970071, 2130970073, 2130970074,
    };

    public static final int[] ARR_p2 = {
            2130968936, 2130969225, 2130970046,
    };

    public static final int[] ARR_t2 = {
            2130969411, 2130969419, 2130969420, 2130969421, 2130969431,
    };

    /**
     * An empty array: it has no slots, so no index constant here, not even 0, addresses an entry
     * in it.
     */
    public static final int[] ARR_y2 = {};

    public static final int[] ARR_z2 = {
            2130970294,
    };

    /**
     * ARR_B2 has 23 entries, indices 0 to 22.
     */
    public static final int[] ARR_B2 = {
            16843087, 16843088, 16843104, 16843110, 16843296, 2130969113, 2130969114, 2130969126,
            2130969146, 2130969152, 2130969182, 2130969384, 2130969385, 2130969592, 2130969593, 2130969957,
            2130969958, 2130969975, 2130969976, 2130969977, 2130969992, 2130970257, 2130970349
    };

    /**
     * 14 entries, indices 0 to 13.
     */
    public static final int[] ARR_W2 = {
            2130969086, 2130969087, 2130969089, 2130969090, 2130969092, 2130969096, 2130969097,
            2130969101, 2130969102, 2130969388, 2130970235, 2130970236, 2130970237, 2130970238
    };

    /**
     * Four entries. Its two smaller values take indices 0 and 1.
     */
    public static final int[] ARR_X2 = {
            16842804, 16842901, 2130969662, 2130970664,
    };

    /**
     * ARR_c3 has 18 entries. ARR_X3 is this array without 2130969422 to 2130969425 at indices 4 to
     * 7, so every later entry sits four lower there. For example, 2130969437 is index 8 here and
     * index 4 in ARR_X3.
     */
    public static final int[] ARR_c3 = {
            2130969414, 2130969415, 2130969416, 2130969417, 2130969422, 2130969423, 2130969424,
            2130969425, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969462,
            2130969463, 2130969464, 2130969465,
    };

    /**
     * Eight consecutive values, indices 0 to 7.
     */
    public static final int[] ARR_v3 = {
            2130970503, 2130970504, 2130970505, 2130970506, 2130970507, 2130970508, 2130970509, 2130970510,
    };

    public static final int[] ARR_w3 = {
            2130970458, 2130970459, 2130970498, 2130970499,
    };

    public static final int[] ARR_B3 = {
            16842804, 16842904, 16843033,
    };

    public static final int[] ARR_C3 = {
            2130969593, 2130969598, 2130969599, 2130969601,
    };

    /**
     * ARR_D3 has 19 entries, indices 0 to 18.
     */
    public static final int[] ARR_D3 = {
            2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969597,
            2130969937, 2130970216, 2130970217, 2130970218, 2130970219, 2130970220, 2130970221, 2130970222,
            2130970410, 2130970421, 2130970422, 2130970425,
    };

    /**
     * 14 entries. The first four match ARR_c3 at the same indices, 0 to 3; from index 4 on, each
     * entry here is four positions lower than in ARR_c3.
     */
    public static final int[] ARR_X3 = {
            2130969414, 2130969415, 2130969416, 2130969417, 2130969437, 2130969438, 2130969439,
            2130969440, 2130969441, 2130969442, 2130969462, 2130969463, 2130969464, 2130969465,
    };

    public static final int[] ARR_m4 = {
            2130968756, 2130968757, 2130969663,
    };

    /**
     * Six entries, indices 0 to 5.
     */
    public static final int[] ARR_q4 = {
            16842904, 16842964, 16843033, 2130968659, 2130970141, 2130970350,
    };

    /**
     * ARR_x4 has 17 entries. ARR_M4 is the same list without its first two values and its last
     * value, 2130970575. An entry's index in ARR_M4 is its index here minus 2; for example,
     * 2130968684 is index 2 here and index 0 there.
     */
    public static final int[] ARR_x4 = {
            16842804, 16842904, 2130968684, 2130969940, 2130970559, 2130970560, 2130970561, 2130970562,
            2130970563, 2130970564, 2130970565, 2130970566, 2130970567, 2130970568, 2130970570, 2130970574,
            2130970575,
    };

    /**
     * 14 entries, indices 0 to 13. The gap between 2130970568 and 2130970570 does not skip a slot:
     * 2130970570 is at index 12.
     */
    public static final int[] ARR_M4 = {
            2130968684, 2130969940, 2130970559, 2130970560, 2130970561, 2130970562,
            2130970563, 2130970564, 2130970565, 2130970566, 2130970567, 2130970568,
            2130970570, 2130970574
    };

    /**
     * ARR_N4 has 26 entries, indices 0 to 25.
     */
    public static final int[] ARR_N4 = {
            2130968996, 2130968997, 2130969280, 2130969281, 2130969282, 2130969430, 2130969469, 2130969865,
            2130969866, 2130969867, 2130970043, 2130970044, 2130970045, 2130970260, 2130970261, 2130970262,
            2130970390, 2130970391, 2130970392, 2130970535, 2130970536, 2130970537, 2130970578, 2130970579,
            2130970580, 2130970581,
    };

    /**
     * ARR_O4 and ARR_v6 hold the same five values as separate arrays. The same pairing holds for
     * ARR_U4 and ARR_B6, ARR_Z4 and ARR_G6, ARR_d5 and ARR_K6, ARR_h5 and ARR_N6, and ARR_s5 and
     * ARR_E7.
     */
    public static final int[] ARR_O4 = {
            2130970619, 2130970626, 2130970634, 2130970642, 2130970658,
    };

    public static final int[] ARR_U4 = {
            2130970611, 2130970620, 2130970627, 2130970643,
    };

    public static final int[] ARR_Z4 = {
            2130970621, 2130970628, 2130970644,
    };

    public static final int[] ARR_d5 = {
            2130970622, 2130970629, 2130970645,
    };

    public static final int[] ARR_h5 = {
            2130970624, 2130970631, 2130970647,
    };

    /**
     * Six consecutive values, indices 0 to 5.
     */
    public static final int[] ARR_l5 = {
            2130970595, 2130970596, 2130970597, 2130970598, 2130970599, 2130970600,
    };

    public static final int[] ARR_s5 = {
            2130970610, 2130970625, 2130970632, 2130970649, 2130970651,
    };

    /**
     * ARR_y5 has 45 entries, indices 0 to 44. The values skip 2130970458, 2130970459 and
     * 2130970498, 2130970499, which appear in ARR_w3 instead, yet positions here stay continuous.
     */
    public static final int[] ARR_y5 = {
            2130970454, 2130970455, 2130970456, 2130970457, 2130970460, 2130970461, 2130970462,
            2130970463, 2130970464, 2130970465, 2130970466, 2130970467, 2130970468, 2130970469, 2130970470,
            2130970471, 2130970472, 2130970473, 2130970474, 2130970475, 2130970476, 2130970477, 2130970478,
            2130970479, 2130970480, 2130970481, 2130970482, 2130970483, 2130970484, 2130970485, 2130970486,
            2130970487, 2130970488, 2130970489, 2130970490, 2130970491, 2130970492, 2130970493, 2130970494,
            2130970495, 2130970496, 2130970497, 2130970500, 2130970501, 2130970502,
    };

    /**
     * A single entry, so only index 0 is in range.
     */
    public static final int[] ARR_r6 = {
            2130968576,
    };

    public static final int[] ARR_s6 = {
            2130970106, 2130970107,
    };

    public static final int[] ARR_v6 = {
            2130970619, 2130970626, 2130970634, 2130970642, 2130970658,
    };

    public static final int[] ARR_B6 = {
            2130970611, 2130970620, 2130970627, 2130970643,
    };

    public static final int[] ARR_G6 = {
            2130970621, 2130970628, 2130970644,
    };

    public static final int[] ARR_K6 = {
            2130970622, 2130970629, 2130970645,
    };

    public static final int[] ARR_N6 = {
            2130970624, 2130970631, 2130970647,
    };

    /**
     * ARR_R6, at 50 entries (indices 0 to 49), is the longest array in the class. Its first two
     * values, 16842901 and 16842927, sort ahead of all the larger ones and take slots 0 and 1.
     */
    public static final int[] ARR_R6 = {
            16842901, 16842927, 2130968630, 2130969390, 2130969391, 2130969392, 2130969397,
            2130969398, 2130969418, 2130969565, 2130969571, 2130970081, 2130970539, 2130970593, 2130970594,
            2130970601, 2130970602, 2130970603, 2130970604, 2130970605, 2130970606, 2130970607, 2130970608,
            2130970609, 2130970612, 2130970613, 2130970614, 2130970615, 2130970616, 2130970617, 2130970618,
            2130970623, 2130970630, 2130970633, 2130970635, 2130970636, 2130970637, 2130970638, 2130970639,
            2130970640, 2130970641, 2130970646, 2130970648, 2130970650, 2130970652, 2130970653, 2130970654,
            2130970655, 2130970656, 2130970657,
    };

    /**
     * ARR_E7 has the same contents as ARR_s5, as a separate array of five entries.
     */
    public static final int[] ARR_E7 = {
            2130970610, 2130970625, 2130970632, 2130970649, 2130970651,
    };

    // Styleable arrays and indices the design widgets read, taken from the generated R.
    public static final int[] ItemView = com.jaltatia.tpmifi.R.styleable.ItemView;
    /**
     * These int fields copy index constants straight from R. Each one is valid only against the
     * array from the same R styleable, here ItemView, and its value comes from the resource build
     * rather than from this file.
     */
    public static final int ItemView_selectionType = com.jaltatia.tpmifi.R.styleable.ItemView_selectionType;
    public static final int ItemView_tintEnabled = com.jaltatia.tpmifi.R.styleable.ItemView_tintEnabled;
    public static final int ItemView_tint = com.jaltatia.tpmifi.R.styleable.ItemView_tint;
    public static final int ItemView_height = com.jaltatia.tpmifi.R.styleable.ItemView_height;
    public static final int ItemView_buttonIcon = com.jaltatia.tpmifi.R.styleable.ItemView_buttonIcon;
    public static final int ItemView_buttonFlag = com.jaltatia.tpmifi.R.styleable.ItemView_buttonFlag;
    public static final int ItemView_indicatorStyle = com.jaltatia.tpmifi.R.styleable.ItemView_indicatorStyle;
    public static final int ItemView_checked = com.jaltatia.tpmifi.R.styleable.ItemView_checked;
    public static final int ItemView_leadingIcon = com.jaltatia.tpmifi.R.styleable.ItemView_leadingIcon;
    public static final int ItemView_leadingIconTint = com.jaltatia.tpmifi.R.styleable.ItemView_leadingIconTint;
    public static final int ItemView_leadingIconTintMode = com.jaltatia.tpmifi.R.styleable.ItemView_leadingIconTintMode;
    public static final int ItemView_trailingIcon = com.jaltatia.tpmifi.R.styleable.ItemView_trailingIcon;
    public static final int ItemView_trailingIconTint = com.jaltatia.tpmifi.R.styleable.ItemView_trailingIconTint;
    public static final int ItemView_trailingIconTintMode = com.jaltatia.tpmifi.R.styleable.ItemView_trailingIconTintMode;
    public static final int ItemView_dividerVisible = com.jaltatia.tpmifi.R.styleable.ItemView_dividerVisible;
    public static final int ItemView_text = com.jaltatia.tpmifi.R.styleable.ItemView_text;
    public static final int ItemView_textColor = com.jaltatia.tpmifi.R.styleable.ItemView_textColor;
    public static final int ItemView_secondaryTextColor = com.jaltatia.tpmifi.R.styleable.ItemView_secondaryTextColor;
    public static final int ItemView_textAppearance = com.jaltatia.tpmifi.R.styleable.ItemView_textAppearance;
    /**
     * LoadingIndicator, TPLoadingIndicator and loadingIndicator all hold the same
     * R.styleable.LoadingIndicator array object. Their _mode indices share one R constant, so any
     * of the three names reads identical slots.
     */
    public static final int[] LoadingIndicator = com.jaltatia.tpmifi.R.styleable.LoadingIndicator;
    public static final int LoadingIndicator_text = com.jaltatia.tpmifi.R.styleable.LoadingIndicator_text;
    public static final int LoadingIndicator_mode = com.jaltatia.tpmifi.R.styleable.LoadingIndicator_mode;
    /**
     * The TP-prefixed name has no styleable of its own. It reads the LoadingIndicator array and
     * indices under a second name.
     */
    public static final int[] TPLoadingIndicator = com.jaltatia.tpmifi.R.styleable.LoadingIndicator;
    public static final int TPLoadingIndicator_text = com.jaltatia.tpmifi.R.styleable.LoadingIndicator_text;
    public static final int TPLoadingIndicator_mode = com.jaltatia.tpmifi.R.styleable.LoadingIndicator_mode;
    /**
     * Each TPSingleLineItemView_ index counts positions in the TPSingleLineItemView array only,
     * not in ItemView, even though the names are alike.
     */
    public static final int[] TPSingleLineItemView = com.jaltatia.tpmifi.R.styleable.TPSingleLineItemView;
    public static final int TPSingleLineItemView_description = com.jaltatia.tpmifi.R.styleable.TPSingleLineItemView_description;
    public static final int TPSingleLineItemView_descriptionTextColor = com.jaltatia.tpmifi.R.styleable.TPSingleLineItemView_descriptionTextColor;
    public static final int TPSingleLineItemView_descriptionTextAppearance = com.jaltatia.tpmifi.R.styleable.TPSingleLineItemView_descriptionTextAppearance;
    public static final int TPSingleLineItemView_descriptionInLayer = com.jaltatia.tpmifi.R.styleable.TPSingleLineItemView_descriptionInLayer;
    /**
     * Holds R's SwitchCompat array under a different name. No index constant for it is defined in
     * this class.
     */
    public static final int[] switchMaterialAttrs = com.jaltatia.tpmifi.R.styleable.SwitchCompat;
    /**
     * The unprefixed constants from background through strokeWidth below are all MaterialButton_
     * entries in R, so they match positions in this same array.
     */
    public static final int[] buttonAttrs = com.jaltatia.tpmifi.R.styleable.MaterialButton;
    /**
     * The field names end in Attrs_ while the R names they copy are UnderlineButton_. Lookups by
     * name in R use the R spelling.
     */
    public static final int[] UnderlineButtonAttrs = com.jaltatia.tpmifi.R.styleable.UnderlineButton;
    public static final int UnderlineButtonAttrs_bold = com.jaltatia.tpmifi.R.styleable.UnderlineButton_bold;
    public static final int UnderlineButtonAttrs_underlineDefault = com.jaltatia.tpmifi.R.styleable.UnderlineButton_underlineDefault;
    public static final int UnderlineButtonAttrs_underlineEnabled = com.jaltatia.tpmifi.R.styleable.UnderlineButton_underlineEnabled;
    /**
     * Exposes R's CardView array. No index constant for it is defined in this class.
     */
    public static final int[] CardViewAttrs = com.jaltatia.tpmifi.R.styleable.CardView;
    /**
     * CardColorAttrs_color is the only index copied for this array.
     */
    public static final int[] CardColorAttrs = com.jaltatia.tpmifi.R.styleable.CardColor;
    public static final int CardColorAttrs_color = com.jaltatia.tpmifi.R.styleable.CardColor_color;
    /**
     * Four indices are copied for TPSoundWaveView, each a slot in the TPSoundWaveView array.
     */
    public static final int[] TPSoundWaveView = com.jaltatia.tpmifi.R.styleable.TPSoundWaveView;
    public static final int TPSoundWaveView_barWidth = com.jaltatia.tpmifi.R.styleable.TPSoundWaveView_barWidth;
    public static final int TPSoundWaveView_highlightColor = com.jaltatia.tpmifi.R.styleable.TPSoundWaveView_highlightColor;
    public static final int TPSoundWaveView_maxValue = com.jaltatia.tpmifi.R.styleable.TPSoundWaveView_maxValue;
    public static final int TPSoundWaveView_touchMode = com.jaltatia.tpmifi.R.styleable.TPSoundWaveView_touchMode;
    /**
     * These indices copy TPListSectionView_ entries in R one for one, so each field name ends with
     * the same attribute name R uses.
     */
    public static final int[] TPListSectionView = com.jaltatia.tpmifi.R.styleable.TPListSectionView;
    public static final int TPListSectionView_actionIcon = com.jaltatia.tpmifi.R.styleable.TPListSectionView_actionIcon;
    public static final int TPListSectionView_actionIconTint = com.jaltatia.tpmifi.R.styleable.TPListSectionView_actionIconTint;
    public static final int TPListSectionView_actionIconTintMode = com.jaltatia.tpmifi.R.styleable.TPListSectionView_actionIconTintMode;
    public static final int TPListSectionView_actionText = com.jaltatia.tpmifi.R.styleable.TPListSectionView_actionText;
    public static final int TPListSectionView_actionTextAppearance = com.jaltatia.tpmifi.R.styleable.TPListSectionView_actionTextAppearance;
    public static final int TPListSectionView_actionTextColor = com.jaltatia.tpmifi.R.styleable.TPListSectionView_actionTextColor;
    public static final int TPListSectionView_loadingIcon = com.jaltatia.tpmifi.R.styleable.TPListSectionView_loadingIcon;
    public static final int TPListSectionView_loadingStyle = com.jaltatia.tpmifi.R.styleable.TPListSectionView_loadingStyle;
    public static final int TPListSectionView_title = com.jaltatia.tpmifi.R.styleable.TPListSectionView_title;
    public static final int TPListSectionView_titleTextAppearance = com.jaltatia.tpmifi.R.styleable.TPListSectionView_titleTextAppearance;
    public static final int TPListSectionView_titleTextColor = com.jaltatia.tpmifi.R.styleable.TPListSectionView_titleTextColor;
    /**
     * The SearchView names map to R's TPSearchView styleable. An index such as SearchView_hint is
     * therefore a slot in TPSearchView, not in any styleable named SearchView.
     */
    public static final int[] SearchView = com.jaltatia.tpmifi.R.styleable.TPSearchView;
    public static final int SearchView_backIcon = com.jaltatia.tpmifi.R.styleable.TPSearchView_backIcon;
    public static final int SearchView_background = com.jaltatia.tpmifi.R.styleable.TPSearchView_background;
    public static final int SearchView_blankImage = com.jaltatia.tpmifi.R.styleable.TPSearchView_blankImage;
    public static final int SearchView_blankText = com.jaltatia.tpmifi.R.styleable.TPSearchView_blankText;
    public static final int SearchView_clearIcon = com.jaltatia.tpmifi.R.styleable.TPSearchView_clearIcon;
    public static final int SearchView_hint = com.jaltatia.tpmifi.R.styleable.TPSearchView_hint;
    public static final int SearchView_hintColor = com.jaltatia.tpmifi.R.styleable.TPSearchView_hintColor;
    public static final int SearchView_textColor = com.jaltatia.tpmifi.R.styleable.TPSearchView_textColor;
    /**
     * The blankView names drop the underscore R uses. For example, blankViewIcon is
     * TPBlankView_icon and blankViewLoading is TPBlankView_loading.
     */
    public static final int[] blankView = com.jaltatia.tpmifi.R.styleable.TPBlankView;
    public static final int blankViewIcon = com.jaltatia.tpmifi.R.styleable.TPBlankView_icon;
    public static final int blankViewTitle = com.jaltatia.tpmifi.R.styleable.TPBlankView_title;
    public static final int blankViewTitleTextAppearance = com.jaltatia.tpmifi.R.styleable.TPBlankView_titleTextAppearance;
    public static final int blankViewTitleTextColor = com.jaltatia.tpmifi.R.styleable.TPBlankView_titleTextColor;
    public static final int blankViewLoadingImage = com.jaltatia.tpmifi.R.styleable.TPBlankView_loadingImage;
    public static final int blankViewLoadingText = com.jaltatia.tpmifi.R.styleable.TPBlankView_loadingText;
    public static final int blankViewLoadingMode = com.jaltatia.tpmifi.R.styleable.TPBlankView_loadingMode;
    public static final int blankViewLoadingLabel = com.jaltatia.tpmifi.R.styleable.TPBlankView_loadingLabel;
    public static final int blankViewLoading = com.jaltatia.tpmifi.R.styleable.TPBlankView_loading;
    public static final int blankViewActionText = com.jaltatia.tpmifi.R.styleable.TPBlankView_actionText;
    public static final int blankViewActionTextAppearance = com.jaltatia.tpmifi.R.styleable.TPBlankView_actionTextAppearance;
    public static final int blankViewActionTextColor = com.jaltatia.tpmifi.R.styleable.TPBlankView_actionTextColor;
    public static final int blankViewLoadingItems = com.jaltatia.tpmifi.R.styleable.TPBlankView_loadingItems;
    public static final int blankViewActionUnderline = com.jaltatia.tpmifi.R.styleable.TPBlankView_actionUnderline;
    public static final int blankViewActionBold = com.jaltatia.tpmifi.R.styleable.TPBlankView_actionBold;
    public static final int blankViewActionUnderlineDefault = com.jaltatia.tpmifi.R.styleable.TPBlankView_actionUnderlineDefault;
    /**
     * Every WaveBallProgressView_ index here copies the R constant of the same name, so the back
     * and front wave fields address separate slots of one array.
     */
    public static final int[] WaveBallProgressView = com.jaltatia.tpmifi.R.styleable.WaveBallProgressView;
    public static final int WaveBallProgressView_progress = com.jaltatia.tpmifi.R.styleable.WaveBallProgressView_progress;
    public static final int WaveBallProgressView_max = com.jaltatia.tpmifi.R.styleable.WaveBallProgressView_max;
    public static final int WaveBallProgressView_backWaveStartColor = com.jaltatia.tpmifi.R.styleable.WaveBallProgressView_backWaveStartColor;
    public static final int WaveBallProgressView_backWaveEndColor = com.jaltatia.tpmifi.R.styleable.WaveBallProgressView_backWaveEndColor;
    public static final int WaveBallProgressView_backWaveWidth = com.jaltatia.tpmifi.R.styleable.WaveBallProgressView_backWaveWidth;
    public static final int WaveBallProgressView_backWaveHeight = com.jaltatia.tpmifi.R.styleable.WaveBallProgressView_backWaveHeight;
    public static final int WaveBallProgressView_backWaveDirection = com.jaltatia.tpmifi.R.styleable.WaveBallProgressView_backWaveDirection;
    public static final int WaveBallProgressView_frontWaveStartColor = com.jaltatia.tpmifi.R.styleable.WaveBallProgressView_frontWaveStartColor;
    public static final int WaveBallProgressView_frontWaveEndColor = com.jaltatia.tpmifi.R.styleable.WaveBallProgressView_frontWaveEndColor;
    public static final int WaveBallProgressView_frontWaveWidth = com.jaltatia.tpmifi.R.styleable.WaveBallProgressView_frontWaveWidth;
    public static final int WaveBallProgressView_frontWaveHeight = com.jaltatia.tpmifi.R.styleable.WaveBallProgressView_frontWaveHeight;
    public static final int WaveBallProgressView_frontWaveDirection = com.jaltatia.tpmifi.R.styleable.WaveBallProgressView_frontWaveDirection;
    public static final int WaveBallProgressView_ringColor = com.jaltatia.tpmifi.R.styleable.WaveBallProgressView_ringColor;
    public static final int WaveBallProgressView_indicatorRadius = com.jaltatia.tpmifi.R.styleable.WaveBallProgressView_indicatorRadius;
    /**
     * The indices allowContentAccess, allowFileAccess and savePassword below copy SecureWebView_
     * entries. They count positions in this array, though their names carry no prefix.
     */
    public static final int[] SecureWebView = com.jaltatia.tpmifi.R.styleable.SecureWebView;
    public static final int allowContentAccess = com.jaltatia.tpmifi.R.styleable.SecureWebView_allowContentAccess;
    public static final int allowFileAccess = com.jaltatia.tpmifi.R.styleable.SecureWebView_allowFileAccess;
    public static final int savePassword = com.jaltatia.tpmifi.R.styleable.SecureWebView_savePassword;
    /**
     * background, insetBottom, insetLeft, insetRight and insetTop copy android_-prefixed R
     * entries. The other names down to strokeWidth copy unprefixed ones, and all of them are
     * MaterialButton_ slots.
     */
    public static final int background = com.jaltatia.tpmifi.R.styleable.MaterialButton_android_background;
    public static final int backgroundTint = com.jaltatia.tpmifi.R.styleable.MaterialButton_backgroundTint;
    public static final int backgroundTintMode = com.jaltatia.tpmifi.R.styleable.MaterialButton_backgroundTintMode;
    public static final int cornerRadius = com.jaltatia.tpmifi.R.styleable.MaterialButton_cornerRadius;
    public static final int elevation = com.jaltatia.tpmifi.R.styleable.MaterialButton_elevation;
    public static final int insetBottom = com.jaltatia.tpmifi.R.styleable.MaterialButton_android_insetBottom;
    public static final int insetLeft = com.jaltatia.tpmifi.R.styleable.MaterialButton_android_insetLeft;
    public static final int insetRight = com.jaltatia.tpmifi.R.styleable.MaterialButton_android_insetRight;
    public static final int insetTop = com.jaltatia.tpmifi.R.styleable.MaterialButton_android_insetTop;
    public static final int rippleColor = com.jaltatia.tpmifi.R.styleable.MaterialButton_rippleColor;
    public static final int strokeColor = com.jaltatia.tpmifi.R.styleable.MaterialButton_strokeColor;
    public static final int strokeWidth = com.jaltatia.tpmifi.R.styleable.MaterialButton_strokeWidth;
    /**
     * Each progressButton index copies a ProgressButton_ entry. progressButtonText and
     * progressButtonTextColor are separate from the ItemView and InnerErrorTextField fields with
     * similar names.
     */
    public static final int[] progressButton = com.jaltatia.tpmifi.R.styleable.ProgressButton;
    public static final int progressButtonIndicatorMarginEnd = com.jaltatia.tpmifi.R.styleable.ProgressButton_indicatorMarginEnd;
    public static final int progressButtonText = com.jaltatia.tpmifi.R.styleable.ProgressButton_text;
    public static final int progressButtonLoadingText = com.jaltatia.tpmifi.R.styleable.ProgressButton_loadingText;
    public static final int progressButtonLoadingDescription = com.jaltatia.tpmifi.R.styleable.ProgressButton_loadingDescription;
    public static final int progressButtonTextColor = com.jaltatia.tpmifi.R.styleable.ProgressButton_textColor;
    public static final int progressButtonTextAppearance = com.jaltatia.tpmifi.R.styleable.ProgressButton_textAppearance;
    public static final int progressButtonIndicatorImage = com.jaltatia.tpmifi.R.styleable.ProgressButton_indicatorImage;
    public static final int progressButtonIndicatorTint = com.jaltatia.tpmifi.R.styleable.ProgressButton_indicatorTint;
    public static final int progressButtonIndicatorStyle = com.jaltatia.tpmifi.R.styleable.ProgressButton_indicatorStyle;
    public static final int[] loadingIndicator = com.jaltatia.tpmifi.R.styleable.LoadingIndicator;
    /**
     * The field name says Items, but the value is R's LoadingIndicator_pagPaths index. It reads
     * the same slot as that R constant.
     */
    public static final int loadingIndicatorItems = com.jaltatia.tpmifi.R.styleable.LoadingIndicator_pagPaths;
    public static final int loadingIndicatorMode = com.jaltatia.tpmifi.R.styleable.LoadingIndicator_mode;
    /**
     * textField is R's InnerErrorTextField array. The unprefixed names from alternateLayout
     * through startIconTint all copy InnerErrorTextField_ entries, so they index this array.
     */
    public static final int[] textField = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField;
    public static final int alternateLayout = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_alternateLayout;
    public static final int errorTint = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_errorTint;
    public static final int helperEnabled = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_helperEnabled;
    /**
     * text here is InnerErrorTextField's android_text slot and has no tie to ItemView_text or
     * progressButtonText. Only the initializer, not the bare name, shows which array it indexes.
     */
    public static final int text = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_android_text;
    public static final int hint = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_android_hint;
    public static final int maxLength = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_android_maxLength;
    public static final int digits = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_android_digits;
    public static final int inputType = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_android_inputType;
    public static final int selectAllOnFocus = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_android_selectAllOnFocus;
    public static final int enabled = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_android_enabled;
    /**
     * The four passwordToggle indices are separate InnerErrorTextField slots, copied one to one
     * from R.
     */
    public static final int passwordToggleEnabled = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_passwordToggleEnabled;
    public static final int passwordToggleDescription = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_passwordToggleDescription;
    public static final int passwordToggleIcon = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_passwordToggleIcon;
    public static final int passwordToggleTint = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_passwordToggleTint;
    /**
     * The four clearIcon indices copy InnerErrorTextField entries. They are distinct from
     * SearchView_clearIcon, which is a TPSearchView slot.
     */
    public static final int clearIconEnabled = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_clearIconEnabled;
    public static final int clearIconDescription = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_clearIconDescription;
    public static final int clearIcon = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_clearIcon;
    public static final int clearIconTint = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_clearIconTint;
    /**
     * dividerVisible indexes InnerErrorTextField, while ItemView_dividerVisible indexes ItemView.
     * The two can hold different numbers.
     */
    public static final int dividerVisible = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_dividerVisible;
    public static final int startIconDescription = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_startIconDescription;
    public static final int startIcon = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_startIcon;
    public static final int startIconTint = com.jaltatia.tpmifi.R.styleable.InnerErrorTextField_startIconTint;

    /**
     * Six TPWheelView indices follow: four corner flags, a corner size and a colour. Each is a
     * slot in TPWheelView only.
     */
    public static final int[] TPWheelView = com.jaltatia.tpmifi.R.styleable.TPWheelView;
    public static final int TPWheelView_curtainCornerSize = com.jaltatia.tpmifi.R.styleable.TPWheelView_curtainCornerSize;
    public static final int TPWheelView_curtainCornerTopLeft = com.jaltatia.tpmifi.R.styleable.TPWheelView_curtainCornerTopLeft;
    public static final int TPWheelView_curtainCornerTopRight = com.jaltatia.tpmifi.R.styleable.TPWheelView_curtainCornerTopRight;
    public static final int TPWheelView_curtainCornerBottomLeft = com.jaltatia.tpmifi.R.styleable.TPWheelView_curtainCornerBottomLeft;
    public static final int TPWheelView_curtainCornerBottomRight = com.jaltatia.tpmifi.R.styleable.TPWheelView_curtainCornerBottomRight;
    public static final int TPWheelView_curtainColor = com.jaltatia.tpmifi.R.styleable.TPWheelView_curtainColor;
    public static final int[] TPTimePickerView = com.jaltatia.tpmifi.R.styleable.TPTimePickerView;
    /**
     * TPTimePickerView_textSize copies R's android_textSize entry. Its slot is at the position R
     * assigns to that attribute within TPTimePickerView.
     */
    public static final int TPTimePickerView_textSize = com.jaltatia.tpmifi.R.styleable.TPTimePickerView_android_textSize;
    public static final int TPTimePickerView_textPaddingLeft = com.jaltatia.tpmifi.R.styleable.TPTimePickerView_textPaddingLeft;
    public static final int TPTimePickerView_textPaddingRight = com.jaltatia.tpmifi.R.styleable.TPTimePickerView_textPaddingRight;
    public static final int TPTimePickerView_selectedTextPadding = com.jaltatia.tpmifi.R.styleable.TPTimePickerView_selectedTextPadding;
    public static final int TPTimePickerView_curtainPrimaryColor = com.jaltatia.tpmifi.R.styleable.TPTimePickerView_curtainPrimaryColor;
    /**
     * The three wheelMinuteView indices copy TPWheelMinuteView_ entries for the selected minute
     * and its lower and upper limits. They are slots in this array only.
     */
    public static final int[] wheelMinuteView = com.jaltatia.tpmifi.R.styleable.TPWheelMinuteView;
    public static final int wheelMinuteViewSelectedMinute = com.jaltatia.tpmifi.R.styleable.TPWheelMinuteView_selectedMinute;
    public static final int wheelMinuteViewMinSelectedMinute = com.jaltatia.tpmifi.R.styleable.TPWheelMinuteView_minSelectedMinute;
    public static final int wheelMinuteViewMaxSelectedMinute = com.jaltatia.tpmifi.R.styleable.TPWheelMinuteView_maxSelectedMinute;
}
