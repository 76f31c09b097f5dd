/*
 * Keeps Android styleable data as plain Java constants: a long run of int fields holding
 * zero-based positions, a run of int arrays listing attribute resource ids, and three fields that
 * point into the generated R class. In the styleable pattern, an array is handed to
 * obtainStyledAttributes and the returned TypedArray is read by position. A position therefore
 * only means something together with the array it was counted in. Nothing is computed and there
 * are no methods; the arrays are built once, during class initialization.
 */
package app.resources;

/**
 * Индексы атрибутов и массивы идентификаторов атрибутов для стилизуемых ресурсов.
 */
public final class ResourceIds {
    // ===== attribute indices =====
    public static final int attrIndex1 = 15;
    /**
     * Each attrIndex field is a static final int set from a literal, so javac treats it as a
     * compile-time constant and copies the number into every class that reads it. A changed value
     * here has no effect on code compiled earlier until that code is rebuilt too. Editing a value
     * also quietly changes which array entry every reader fetches.
     */
    public static final int attrIndex2 = 16;
    public static final int attrIndex3 = 3;
    public static final int attrIndex4 = 11;
    public static final int attrIndex5 = 13;
    public static final int attrIndex6 = 21;
    public static final int attrIndex7 = 2;
    /**
     * attrIndex8 holds 16, the same number as attrIndex2. Equal values under different names do
     * not mean the same attribute, because a position is counted within whichever array it is read
     * against. Reusing one name for the other is correct only if both are read against the same
     * array.
     */
    public static final int attrIndex8 = 16;
    public static final int attrIndex9 = 17;
    /**
     * A value of 0 selects the first entry of an array. Zero is in range for every array here
     * except attrSet4 and attrSet14, which are empty and have no position at all.
     */
    public static final int attrIndex10 = 0;
    public static final int attrIndex11 = 4;
    public static final int attrIndex12 = 12;
    public static final int attrIndex13 = 14;
    public static final int attrIndex14 = 22;
    public static final int attrIndex15 = 17;
    public static final int attrIndex16 = 18;
    public static final int attrIndex17 = 1;
    public static final int attrIndex18 = 5;
    public static final int attrIndex19 = 13;
    /**
     * Worked example of a position: index 15 read against attrSet1 counts entries from 0, from
     * 2130968657 at 0 up to 2130969310 at 15. The same index 15 read against attrSet19 lands on
     * 2130968594 instead, so the number alone never identifies an attribute.
     */
    public static final int attrIndex20 = 15;
    public static final int attrIndex21 = 23;
    public static final int attrIndex22 = 18;
    public static final int attrIndex23 = 19;
    public static final int attrIndex24 = 2;
    public static final int attrIndex25 = 6;
    public static final int attrIndex26 = 14;
    public static final int attrIndex27 = 16;
    public static final int attrIndex28 = 24;
    public static final int attrIndex29 = 0;
    public static final int attrIndex30 = 19;
    public static final int attrIndex31 = 20;
    public static final int attrIndex32 = 3;
    public static final int attrIndex33 = 7;
    public static final int attrIndex34 = 15;
    public static final int attrIndex35 = 17;
    /**
     * A value of 25 needs an array of at least 26 entries. attrSet118 has exactly 25, with
     * positions 0 to 24, so it cannot be read at 25. attrSet1, with 29 entries, can.
     */
    public static final int attrIndex36 = 25;
    public static final int attrIndex37 = 1;
    public static final int attrIndex38 = 20;
    public static final int attrIndex39 = 21;
    public static final int attrIndex40 = 8;
    public static final int attrIndex41 = 16;
    public static final int attrIndex42 = 18;
    public static final int attrIndex43 = 26;
    public static final int attrIndex44 = 2;
    public static final int attrIndex45 = 21;
    public static final int attrIndex46 = 22;
    public static final int attrIndex47 = 9;
    public static final int attrIndex48 = 17;
    public static final int attrIndex49 = 19;
    public static final int attrIndex50 = 27;
    public static final int attrIndex51 = 3;
    public static final int attrIndex52 = 22;
    public static final int attrIndex53 = 23;
    public static final int attrIndex54 = 0;
    public static final int attrIndex55 = 18;
    public static final int attrIndex56 = 20;
    /**
     * 28 is the last valid position of a 29-entry array such as attrSet1, whose entries run from
     * index 0 to index 28. A value of 29 against that array would fall one past its end.
     */
    public static final int attrIndex57 = 28;
    public static final int attrIndex58 = 4;
    public static final int attrIndex59 = 23;
    public static final int attrIndex60 = 1;
    public static final int attrIndex61 = 19;
    public static final int attrIndex62 = 21;
    public static final int attrIndex63 = 29;
    public static final int attrIndex64 = 5;
    public static final int attrIndex65 = 24;
    public static final int attrIndex66 = 0;
    public static final int attrIndex67 = 2;
    /**
     * Values do not rise with the field number: attrIndex66 is 0, attrIndex67 is 2 and attrIndex68
     * is 0 again. A constant's neighbours in this list say nothing about its own value or its
     * array, so each one has to be looked up by its own name.
     */
    public static final int attrIndex68 = 0;
    public static final int attrIndex69 = 20;
    public static final int attrIndex70 = 22;
    public static final int attrIndex71 = 30;
    public static final int attrIndex72 = 6;
    public static final int attrIndex73 = 0;
    public static final int attrIndex74 = 25;
    public static final int attrIndex75 = 1;
    public static final int attrIndex76 = 3;
    public static final int attrIndex77 = 1;
    public static final int attrIndex78 = 21;
    public static final int attrIndex79 = 23;
    public static final int attrIndex80 = 31;
    public static final int attrIndex81 = 7;
    public static final int attrIndex82 = 1;
    public static final int attrIndex83 = 26;
    public static final int attrIndex84 = 4;
    public static final int attrIndex85 = 2;
    public static final int attrIndex86 = 22;
    public static final int attrIndex87 = 24;
    public static final int attrIndex88 = 32;
    public static final int attrIndex89 = 2;
    public static final int attrIndex90 = 27;
    public static final int attrIndex91 = 5;
    /**
     * A position of 3 needs at least four entries. It cannot be read against attrSet2, attrSet3,
     * attrSet6 or attrSet13, nor against the empty attrSet4 and attrSet14, since all of them are
     * shorter.
     */
    public static final int attrIndex92 = 3;
    public static final int attrIndex93 = 23;
    public static final int attrIndex94 = 25;
    public static final int attrIndex95 = 33;
    public static final int attrIndex96 = 3;
    public static final int attrIndex97 = 28;
    public static final int attrIndex98 = 4;
    public static final int attrIndex99 = 24;
    public static final int attrIndex100 = 26;
    public static final int attrIndex101 = 34;
    public static final int attrIndex102 = 4;
    public static final int attrIndex103 = 29;
    public static final int attrIndex104 = 0;
    public static final int attrIndex105 = 6;
    public static final int attrIndex106 = 0;
    public static final int attrIndex107 = 35;
    public static final int attrIndex108 = 5;
    public static final int attrIndex109 = 30;
    public static final int attrIndex110 = 1;
    public static final int attrIndex111 = 7;
    public static final int attrIndex112 = 0;
    public static final int attrIndex113 = 36;
    public static final int attrIndex114 = 6;
    public static final int attrIndex115 = 31;
    public static final int attrIndex116 = 2;
    public static final int attrIndex117 = 8;
    public static final int attrIndex118 = 0;
    public static final int attrIndex119 = 1;
    public static final int attrIndex120 = 37;
    public static final int attrIndex121 = 7;
    /**
     * A position of 32 needs an array of at least 33 entries. Read against a short array such as
     * attrSet1, with 29 entries, it would be out of range. attrSet19, with 127 entries, holds it
     * easily.
     */
    public static final int attrIndex122 = 32;
    public static final int attrIndex123 = 3;
    public static final int attrIndex124 = 9;
    public static final int attrIndex125 = 1;
    public static final int attrIndex126 = 2;
    public static final int attrIndex127 = 38;
    public static final int attrIndex128 = 8;
    public static final int attrIndex129 = 33;
    public static final int attrIndex130 = 4;
    public static final int attrIndex131 = 10;
    public static final int attrIndex132 = 2;
    public static final int attrIndex133 = 3;
    public static final int attrIndex134 = 39;
    public static final int attrIndex135 = 9;
    public static final int attrIndex136 = 34;
    public static final int attrIndex137 = 5;
    public static final int attrIndex138 = 3;
    public static final int attrIndex139 = 4;
    public static final int attrIndex140 = 40;
    public static final int attrIndex141 = 10;
    public static final int attrIndex142 = 35;
    public static final int attrIndex143 = 6;
    public static final int attrIndex144 = 0;
    public static final int attrIndex145 = 4;
    public static final int attrIndex146 = 5;
    public static final int attrIndex147 = 41;
    public static final int attrIndex148 = 11;
    public static final int attrIndex149 = 36;
    public static final int attrIndex150 = 7;
    public static final int attrIndex151 = 0;
    public static final int attrIndex152 = 5;
    public static final int attrIndex153 = 6;
    public static final int attrIndex154 = 42;
    public static final int attrIndex155 = 12;
    public static final int attrIndex156 = 37;
    public static final int attrIndex157 = 8;
    public static final int attrIndex158 = 1;
    public static final int attrIndex159 = 6;
    public static final int attrIndex160 = 7;
    public static final int attrIndex161 = 43;
    public static final int attrIndex162 = 13;
    public static final int attrIndex163 = 39;
    public static final int attrIndex164 = 9;
    public static final int attrIndex165 = 2;
    public static final int attrIndex166 = 7;
    public static final int attrIndex167 = 8;
    public static final int attrIndex168 = 44;
    public static final int attrIndex169 = 14;
    public static final int attrIndex170 = 40;
    public static final int attrIndex171 = 0;
    public static final int attrIndex172 = 10;
    public static final int attrIndex173 = 3;
    public static final int attrIndex174 = 0;
    public static final int attrIndex175 = 8;
    public static final int attrIndex176 = 9;
    public static final int attrIndex177 = 45;
    public static final int attrIndex178 = 15;
    public static final int attrIndex179 = 41;
    public static final int attrIndex180 = 1;
    public static final int attrIndex181 = 11;
    public static final int attrIndex182 = 1;
    public static final int attrIndex183 = 9;
    public static final int attrIndex184 = 10;
    public static final int attrIndex185 = 46;
    public static final int attrIndex186 = 16;
    public static final int attrIndex187 = 12;
    public static final int attrIndex188 = 0;
    public static final int attrIndex189 = 2;
    public static final int attrIndex190 = 12;
    public static final int attrIndex191 = 47;
    public static final int attrIndex192 = 17;
    public static final int attrIndex193 = 13;
    public static final int attrIndex194 = 1;
    public static final int attrIndex195 = 3;
    public static final int attrIndex196 = 14;
    public static final int attrIndex197 = 48;
    public static final int attrIndex198 = 18;
    public static final int attrIndex199 = 0;
    public static final int attrIndex200 = 14;
    public static final int attrIndex201 = 4;
    public static final int attrIndex202 = 49;
    public static final int attrIndex203 = 19;
    public static final int attrIndex204 = 0;
    public static final int attrIndex205 = 15;
    public static final int attrIndex206 = 0;
    public static final int attrIndex207 = 5;
    public static final int attrIndex208 = 0;
    public static final int attrIndex209 = 50;
    public static final int attrIndex210 = 20;
    public static final int attrIndex211 = 1;
    public static final int attrIndex212 = 16;
    public static final int attrIndex213 = 1;
    public static final int attrIndex214 = 6;
    public static final int attrIndex215 = 51;
    public static final int attrIndex216 = 21;
    public static final int attrIndex217 = 19;
    public static final int attrIndex218 = 7;
    public static final int attrIndex219 = 0;
    public static final int attrIndex220 = 52;
    public static final int attrIndex221 = 23;
    public static final int attrIndex222 = 0;
    public static final int attrIndex223 = 20;
    public static final int attrIndex224 = 8;
    public static final int attrIndex225 = 1;
    public static final int attrIndex226 = 53;
    public static final int attrIndex227 = 1;
    public static final int attrIndex228 = 0;
    public static final int attrIndex229 = 21;
    public static final int attrIndex230 = 0;
    public static final int attrIndex231 = 9;
    public static final int attrIndex232 = 0;
    public static final int attrIndex233 = 2;
    public static final int attrIndex234 = 54;
    public static final int attrIndex235 = 2;
    public static final int attrIndex236 = 1;
    public static final int attrIndex237 = 1;
    public static final int attrIndex238 = 3;
    public static final int attrIndex239 = 55;
    public static final int attrIndex240 = 2;
    public static final int attrIndex241 = 0;
    public static final int attrIndex242 = 2;
    public static final int attrIndex243 = 0;
    public static final int attrIndex244 = 4;
    public static final int attrIndex245 = 56;
    public static final int attrIndex246 = 0;
    public static final int attrIndex247 = 1;
    public static final int attrIndex248 = 2;
    public static final int attrIndex249 = 1;
    public static final int attrIndex250 = 5;
    public static final int attrIndex251 = 57;
    public static final int attrIndex252 = 0;
    public static final int attrIndex253 = 1;
    public static final int attrIndex254 = 2;
    public static final int attrIndex255 = 0;
    public static final int attrIndex256 = 3;
    public static final int attrIndex257 = 2;
    public static final int attrIndex258 = 6;
    public static final int attrIndex259 = 58;
    public static final int attrIndex260 = 1;
    public static final int attrIndex261 = 0;
    public static final int attrIndex262 = 2;
    public static final int attrIndex263 = 3;
    public static final int attrIndex264 = 1;
    public static final int attrIndex265 = 4;
    public static final int attrIndex266 = 7;
    public static final int attrIndex267 = 59;
    public static final int attrIndex268 = 2;
    public static final int attrIndex269 = 1;
    public static final int attrIndex270 = 3;
    public static final int attrIndex271 = 2;
    public static final int attrIndex272 = 5;
    public static final int attrIndex273 = 0;
    public static final int attrIndex274 = 8;
    /**
     * A value of 62 needs an array of at least 63 entries. attrSet19 (127 entries) and attrSet132
     * (72 entries) are long enough; attrSet29 (42 entries) is not.
     */
    public static final int attrIndex275 = 62;
    public static final int attrIndex276 = 3;
    public static final int attrIndex277 = 3;
    public static final int attrIndex278 = 4;
    public static final int attrIndex279 = 1;
    public static final int attrIndex280 = 6;
    public static final int attrIndex281 = 1;
    public static final int attrIndex282 = 9;
    public static final int attrIndex283 = 63;
    public static final int attrIndex284 = 4;
    public static final int attrIndex285 = 4;
    public static final int attrIndex286 = 5;
    public static final int attrIndex287 = 2;
    public static final int attrIndex288 = 2;
    public static final int attrIndex289 = 10;
    public static final int attrIndex290 = 64;
    public static final int attrIndex291 = 5;
    public static final int attrIndex292 = 5;
    public static final int attrIndex293 = 6;
    public static final int attrIndex294 = 3;
    public static final int attrIndex295 = 0;
    public static final int attrIndex296 = 0;
    public static final int attrIndex297 = 3;
    public static final int attrIndex298 = 11;
    public static final int attrIndex299 = 65;
    public static final int attrIndex300 = 6;
    public static final int attrIndex301 = 6;
    public static final int attrIndex302 = 7;
    public static final int attrIndex303 = 4;
    public static final int attrIndex304 = 1;
    public static final int attrIndex305 = 2;
    public static final int attrIndex306 = 4;
    public static final int attrIndex307 = 12;
    public static final int attrIndex308 = 66;
    public static final int attrIndex309 = 7;
    public static final int attrIndex310 = 7;
    public static final int attrIndex311 = 8;
    public static final int attrIndex312 = 6;
    public static final int attrIndex313 = 2;
    public static final int attrIndex314 = 3;
    public static final int attrIndex315 = 5;
    public static final int attrIndex316 = 13;
    public static final int attrIndex317 = 67;
    public static final int attrIndex318 = 8;
    public static final int attrIndex319 = 8;
    public static final int attrIndex320 = 9;
    public static final int attrIndex321 = 7;
    public static final int attrIndex322 = 3;
    public static final int attrIndex323 = 4;
    public static final int attrIndex324 = 6;
    public static final int attrIndex325 = 14;
    public static final int attrIndex326 = 68;
    public static final int attrIndex327 = 9;
    public static final int attrIndex328 = 10;
    public static final int attrIndex329 = 8;
    public static final int attrIndex330 = 4;
    public static final int attrIndex331 = 5;
    public static final int attrIndex332 = 7;
    public static final int attrIndex333 = 15;
    public static final int attrIndex334 = 69;
    public static final int attrIndex335 = 10;
    public static final int attrIndex336 = 11;
    public static final int attrIndex337 = 9;
    public static final int attrIndex338 = 6;
    public static final int attrIndex339 = 8;
    public static final int attrIndex340 = 16;
    public static final int attrIndex341 = 70;
    public static final int attrIndex342 = 0;
    public static final int attrIndex343 = 11;
    public static final int attrIndex344 = 12;
    public static final int attrIndex345 = 7;
    public static final int attrIndex346 = 9;
    public static final int attrIndex347 = 17;
    /**
     * 71 is the largest value of any attrIndex field. It is the final position of a 72-entry array
     * such as attrSet132. If an entry were ever removed from an array of that size, an index of 71
     * would point past its end.
     */
    public static final int attrIndex348 = 71;
    public static final int attrIndex349 = 1;
    public static final int attrIndex350 = 12;
    public static final int attrIndex351 = 13;
    public static final int attrIndex352 = 0;
    public static final int attrIndex353 = 8;
    public static final int attrIndex354 = 10;
    public static final int attrIndex355 = 18;
    public static final int attrIndex356 = 2;
    public static final int attrIndex357 = 13;
    public static final int attrIndex358 = 14;
    public static final int attrIndex359 = 1;
    public static final int attrIndex360 = 9;
    public static final int attrIndex361 = 11;
    public static final int attrIndex362 = 19;
    public static final int attrIndex363 = 0;
    public static final int attrIndex364 = 14;
    public static final int attrIndex365 = 15;
    public static final int attrIndex366 = 2;
    public static final int attrIndex367 = 10;
    public static final int attrIndex368 = 12;
    public static final int attrIndex369 = 20;
    /**
     * attrIndex370 closes the list with 1, the second entry of an array. Any position constant
     * added later must be counted against the current contents of its array, because edits to that
     * array shift what each number selects.
     */
    public static final int attrIndex370 = 1;

    // ===== styleable arrays =====
    public static final int[] attrSet1 = new int[]{2130968657, 2130968665, 2130968666, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942,
            2130968943, 2130968989, 2130969015, 2130969016, 2130969117, 2130969294, 2130969302, 2130969310,
            2130969311, 2130969317, 2130969339, 2130969445, 2130969603, 2130969919, 2130969987, 2130969998,
            2130969999, 2130970248, 2130970252, 2130970410, 2130970424};
    /**
     * attrSet2 holds a single id, so only position 0 is valid. The same id is also position 0 of
     * attrSet43, attrSet68 and attrSet101, so index 0 fetches that same id from any of those four
     * arrays.
     */
    public static final int[] attrSet2 = new int[]{16842931};
    /**
     * The id in this one-entry array is also the first entry of attrSet27 and entry 11 of
     * attrSet38. One attribute can sit at different positions in different arrays, so each array
     * needs its own index.
     */
    public static final int[] attrSet3 = new int[]{16843071};
    /**
     * An empty array: it asks for no attributes, so a TypedArray built from it has no positions
     * and no attrIndex value can be read against it.
     */
    public static final int[] attrSet4 = new int[0];
    /**
     * attrSet5 shares five ids with attrSet1, but at other positions. For example, 2130970424 is
     * entry 5 here and entry 28 in attrSet1, and 2130969294 is entry 3 here and entry 13 there.
     * Copying an index from one of these arrays to the other would read a different attribute.
     */
    public static final int[] attrSet5 = new int[]{2130968657, 2130968665, 2130968843, 2130969294, 2130970252, 2130970424};
    /**
     * Two entries, so only positions 0 and 1 are valid against attrSet6.
     */
    public static final int[] attrSet6 = new int[]{2130969171, 2130969363};
    /**
     * attrSet7 has 8 entries, positions 0 to 7. Its first id, 16842994, is also entry 1 of
     * attrSet128 and entry 1 of attrSet142.
     */
    public static final int[] attrSet7 = new int[]{16842994, 2130968746, 2130968755, 2130969577, 2130969579, 2130969914, 2130970105, 2130970115};
    /**
     * attrSet8 has the same six ids in the same order as attrSet123, yet the two initializers
     * create separate array objects. attrSet8 == attrSet123 is therefore false, and each must be
     * referenced by its own name.
     */
    public static final int[] attrSet8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * The second id here, 16843161, is the only id in attrSet124 and the first id of attrSet10.
     * The same attribute is thus position 1 in attrSet9 but position 0 in the other two.
     */
    public static final int[] attrSet9 = new int[]{16842960, 16843161};
    public static final int[] attrSet10 = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * Nine entries, positions 0 to 8, in ascending order: three smaller ids come first, then six
     * larger ones starting with 2130969117.
     */
    public static final int[] attrSet11 = new int[]{16842964, 16843919, 16844096, 2130969117, 2130969172, 2130969561, 2130969562, 2130969563,
            2130970233};
    public static final int[] attrSet12 = new int[]{2130970224, 2130970225, 2130970229, 2130970230};
    /**
     * Three consecutive ids, so for positions 0 to 2 the id equals 2130969554 plus the position;
     * for example, position 2 gives 2130969556.
     */
    public static final int[] attrSet13 = new int[]{2130969554, 2130969555, 2130969556};
    /**
     * A second empty array. It is built by its own new int[0], so it is a distinct object from
     * attrSet4 even though both have length 0, and a comparison by reference tells them apart.
     */
    public static final int[] attrSet14 = new int[0];
    /**
     * attrSet15 and attrSet16 each have 4 entries: one smaller id followed by three larger ones.
     * Positions 0 to 3 are valid for both.
     */
    public static final int[] attrSet15 = new int[]{16843033, 2130970140, 2130970407, 2130970408};
    public static final int[] attrSet16 = new int[]{16843074, 2130970396, 2130970397, 2130970398};
    /**
     * attrSet17 has 7 entries, all of them smaller ids. Its first id, 16842804, is also the first
     * id of attrSet18, attrSet29, attrSet86, attrSet113, attrSet114, attrSet133 and attrSet135, so
     * position 0 fetches that same attribute from any of those arrays.
     */
    public static final int[] attrSet17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * attrSet18 has 22 entries. Its ids 2130969264, 2130969274, 2130970305 and 2130970365 sit at
     * positions 16, 17, 20 and 21 here but at 12, 13, 14 and 15 in attrSet130, so the same four
     * attributes need different indices in the two arrays.
     */
    public static final int[] attrSet18 = new int[]{16842804, 2130968649, 2130968650, 2130968651, 2130968652, 2130968653, 2130969085, 2130969088,
            2130969091, 2130969093, 2130969095, 2130969098, 2130969099, 2130969100, 2130969121, 2130969228,
            2130969264, 2130969274, 2130969482, 2130969569, 2130970305, 2130970365};
    /**
     * With 127 entries, at positions 0 to 126, attrSet19 is long enough for every attrIndex value,
     * the largest of which is 71.
     */
    public static final int[] attrSet19 = new int[]{16842839, 16842926, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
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
            2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592};
    /**
     * attrSet20 has 22 entries. Positions 1 to 5 hold 2130968668 plus the position. Because
     * 2130968674 is not in the list, positions 6 to 14 hold 2130968669 plus the position, so
     * position 6 is 2130968675.
     */
    public static final int[] attrSet20 = new int[]{2130968658, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968675, 2130968676,
            2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130969314,
            2130969315, 2130969720, 2130969926, 2130969929, 2130970547, 2130970548};
    /**
     * Nine entries, positions 0 to 8: one smaller id followed by eight larger ones.
     */
    public static final int[] attrSet21 = new int[]{16843065, 2130969299, 2130969344, 2130969855, 2130970098, 2130970100, 2130970512, 2130970515,
            2130970520};
    /**
     * attrSet22 has 17 entries. Positions 3 to 9 run through consecutive ids, each equal to
     * 2130969188 plus its position, so position 3 is 2130969191 and position 9 is 2130969197.
     */
    public static final int[] attrSet22 = new int[]{2130968623, 2130968667, 2130969117, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195,
            2130969196, 2130969197, 2130969303, 2130969745, 2130969918, 2130969944, 2130969946, 2130969947,
            2130970033};
    public static final int[] attrSet23 = new int[]{16843072, 2130968927, 2130969433};
    /**
     * attrSet24 has 24 entries. Its first five match the first five of attrSet117, but position 5
     * differs: 2130968700 here, 2130968957 there. Indices 0 to 4 carry over between the two
     * arrays, and larger ones do not.
     */
    public static final int[] attrSet24 = new int[]{16843039, 16843040, 16843840, 2130968667, 2130968699, 2130968700, 2130968701, 2130968702,
            2130968703, 2130968705, 2130968706, 2130968707, 2130968708, 2130969285, 2130969659, 2130969660,
            2130969661, 2130969944, 2130969946, 2130969947, 2130969950, 2130970085, 2130970093, 2130970097};
    /**
     * A single id, so only position 0 is valid.
     */
    public static final int[] attrSet25 = new int[]{2130968628};
    public static final int[] attrSet26 = new int[]{2130970015, 2130970096};
    /**
     * attrSet27 has 13 entries. It begins with the one id of attrSet3, followed by 16843072, which
     * is also the first entry of attrSet23 and position 12 of attrSet38.
     */
    public static final int[] attrSet27 = new int[]{16843071, 16843072, 2130968762, 2130968764, 2130968765, 2130968767, 2130968768, 2130968769,
            2130968945, 2130968946, 2130968948, 2130968949, 2130968951};
    public static final int[] attrSet28 = new int[]{16843016, 2130968784, 2130968785, 2130968786};
    /**
     * attrSet29 has 42 entries, positions 0 to 41: seven smaller ids first, then 35 larger ones.
     * Its length is too short for any position of 42 or more.
     */
    public static final int[] attrSet29 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968790, 2130968791,
            2130968795, 2130968796, 2130968800, 2130968801, 2130968802, 2130968804, 2130968805, 2130968806,
            2130968807, 2130968808, 2130968809, 2130968810, 2130968815, 2130968816, 2130968817, 2130968819,
            2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130969140,
            2130969300, 2130969318, 2130969322, 2130970036, 2130970085, 2130970093, 2130970102, 2130970353,
            2130970371};
    /**
     * Seven entries. 2130970082 and 2130970118 are positions 4 and 6 here but positions 2 and 3 in
     * attrSet75.
     */
    public static final int[] attrSet30 = new int[]{2130968789, 2130968811, 2130968812, 2130968813, 2130970082, 2130970116, 2130970118};
    public static final int[] attrSet31 = new int[]{2130969347, 2130969354, 2130969360};
    public static final int[] attrSet32 = new int[]{2130968832, 2130968835};
    public static final int[] attrSet33 = new int[]{2130968833, 2130969700, 2130970083};
    /**
     * attrSet34 has 24 entries. Positions 4 to 11 are consecutive ids equal to 2130969170 plus the
     * position, from 2130969174 at 4 to 2130969181 at 11.
     */
    public static final int[] attrSet34 = new int[]{2130968847, 2130968848, 2130968849, 2130968952, 2130969174, 2130969175, 2130969176, 2130969177,
            2130969178, 2130969179, 2130969180, 2130969181, 2130969190, 2130969276, 2130969723, 2130970048,
            2130970050, 2130970234, 2130970410, 2130970412, 2130970413, 2130970420, 2130970423, 2130970429};
    public static final int[] attrSet35 = new int[]{2130969492, 2130969493};
    public static final int[] attrSet36 = new int[]{16843173, 16843551, 16844359, 2130968629, 2130969478};
    public static final int[] attrSet37 = new int[]{16843015, 2130968743, 2130968760, 2130968761};
    /**
     * attrSet38 and attrSet41 begin with the same 13 ids, but attrSet41 then inserts 16843189 and
     * 16843190, so from there on its positions are two higher. For example, 16843551 is entry 13
     * here and entry 15 in attrSet41. Indices counted for one of these arrays cannot be reused for
     * the other past position 12.
     */
    public static final int[] attrSet38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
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
            2130970010, 2130970011, 2130970012, 2130970525, 2130970527, 2130970529, 2130970554};
    /**
     * attrSet39 shares its first id, 16842948, with attrSet38 and attrSet41, but differs from
     * position 1 on: 16842965 here, 16842960 there. Even small indices are therefore not
     * interchangeable with those arrays.
     */
    public static final int[] attrSet39 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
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
            2130969546, 2130969547, 2130969548, 2130969549, 2130969552, 2130969553, 2130969559};
    public static final int[] attrSet40 = new int[]{2130968935, 2130969978};
    public static final int[] attrSet41 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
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
            2130969970, 2130969979, 2130970012, 2130970527, 2130970529};
    public static final int[] attrSet42 = new int[]{2130969477, 2130970232};
    public static final int[] attrSet43 = new int[]{16842931, 2130969489, 2130969490, 2130969491, 2130969540, 2130969550, 2130969551};
    /**
     * Eleven entries, positions 0 to 10; the last one, 2130969847, is the only id not followed by
     * another in this array.
     */
    public static final int[] attrSet44 = new int[]{2130968645, 2130968980, 2130968981, 2130968983, 2130968984, 2130968985, 2130968988, 2130968990,
            2130968991, 2130968992, 2130969847};
    public static final int[] attrSet45 = new int[]{2130968643, 2130968644, 2130968692, 2130968855, 2130969094, 2130969284, 2130970127, 2130970377};
    public static final int[] attrSet46 = new int[]{2130969117};
    public static final int[] attrSet47 = new int[]{2130968846, 2130969117, 2130969183, 2130969184, 2130969300, 2130970102, 2130970108};
    public static final int[] attrSet48 = new int[]{2130968697, 2130968698};
    /**
     * attrSet49 has 37 entries. Positions 6 to 27 are 22 consecutive ids, each 2130969192 plus the
     * position, so position 6 is 2130969198 and position 27 is 2130969219. An index in that
     * stretch can be checked with that sum.
     */
    public static final int[] attrSet49 = new int[]{16842766, 2130968667, 2130968668, 2130968713, 2130969117, 2130969140, 2130969198, 2130969199,
            2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207,
            2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215,
            2130969216, 2130969217, 2130969218, 2130969219, 2130969300, 2130969316, 2130969722, 2130969994,
            2130970036, 2130970085, 2130970093, 2130970102, 2130970543};
    /**
     * attrSet50 is a one-entry prefix of attrSet48: both have 2130968697 at position 0. Index 0
     * reads the same attribute from either array, while index 1 exists only in attrSet48.
     */
    public static final int[] attrSet50 = new int[]{2130968697};
    public static final int[] attrSet51 = new int[]{2130969456, 2130969570};
    /**
     * Seven consecutive ids: position p holds 2130969266 plus p, from 2130969266 at 0 to
     * 2130969272 at 6.
     */
    public static final int[] attrSet52 = new int[]{2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272};
    public static final int[] attrSet53 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969263, 2130969273, 2130969274, 2130969275,
            2130970534};
    public static final int[] attrSet54 = new int[]{16843017, 16843264, 2130969278};
    /**
     * attrSet55 and attrSet56 differ only by 16842960, which attrSet55 has at position 1. As a
     * result, 16842961 is position 2 here but position 1 in attrSet56, while 16842755 is position
     * 0 in both.
     */
    public static final int[] attrSet55 = new int[]{16842755, 16842960, 16842961};
    public static final int[] attrSet56 = new int[]{16842755, 16842961};
    /**
     * Twelve entries, all smaller ids, at positions 0 to 11.
     */
    public static final int[] attrSet57 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static final int[] attrSet58 = new int[]{16843173, 16844052};
    public static final int[] attrSet59 = new int[]{2130968632, 2130968710, 2130968736, 2130968954, 2130968977, 2130969329, 2130969330, 2130969331,
            2130969332, 2130969942, 2130970038, 2130970040, 2130970042, 2130970557};
    /**
     * attrSet60 repeats entries 14 to 20 of attrSet24 in the same order, so position p here holds
     * the same id as position p + 14 there. For example, position 3 is 2130969944, which is
     * position 17 in attrSet24.
     */
    public static final int[] attrSet60 = new int[]{2130969659, 2130969660, 2130969661, 2130969944, 2130969946, 2130969947, 2130969950};
    /**
     * attrSet61 has 19 entries and holds 16843552 and 16843553 at positions 1 and 2, which
     * attrSet62 lacks. 16843554 is therefore position 3 here and position 1 in attrSet62.
     */
    public static final int[] attrSet61 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968979, 2130969279, 2130969908, 2130969910, 2130970525, 2130970527,
            2130970529};
    /**
     * attrSet62 and attrSet64 each have 21 entries and agree on positions 0 to 15. At position 16
     * they split: attrSet62 has 2130970571 there, while attrSet64 has 2130970569 and moves
     * 2130970571 to 17. Only 2130970577, at position 20 here, is absent from attrSet64, and only
     * 2130970569 is absent from this one.
     */
    public static final int[] attrSet62 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968979, 2130969279, 2130969908, 2130969910, 2130970527, 2130970529, 2130970571,
            2130970572, 2130970573, 2130970576, 2130970577};
    public static final int[] attrSet63 = new int[]{2130968979, 2130969084, 2130969279, 2130969475, 2130969910, 2130969961, 2130969965, 2130969966,
            2130969967, 2130969968, 2130970119, 2130970527};
    public static final int[] attrSet64 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968979, 2130969279, 2130969908, 2130969910, 2130970527, 2130970529, 2130970569,
            2130970571, 2130970572, 2130970573, 2130970576};
    public static final int[] attrSet65 = new int[]{2130969279, 2130969910, 2130969911, 2130969912, 2130969930, 2130969932, 2130969933, 2130970531,
            2130970532, 2130970533, 2130970551, 2130970552, 2130970553};
    /**
     * attrSet66 starts with 16842948, like attrSet38, but then omits 16842960 and 16842972, so its
     * second entry is 16842996.
     */
    public static final int[] attrSet66 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968694, 2130968695, 2130968696, 2130968782, 2130968932, 2130968933, 2130969290, 2130969494,
            2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502,
            2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510,
            2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518,
            2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526,
            2130969527, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535,
            2130969536, 2130969537, 2130969538, 2130969539, 2130969541, 2130969542, 2130969543, 2130969544,
            2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969552, 2130969559, 2130969721,
            2130969726, 2130969854, 2130969858};
    /**
     * Nine entries. 16842948 appears here at position 1, not at 0 as in attrSet66 and attrSet141.
     */
    public static final int[] attrSet67 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969016, 2130969021, 2130969743, 2130970101};
    public static final int[] attrSet68 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] attrSet69 = new int[]{2130969338, 2130969348};
    public static final int[] attrSet70 = new int[]{16843436, 16843437};
    public static final int[] attrSet71 = new int[]{2130968660, 2130968661, 2130968662, 2130968663};
    public static final int[] attrSet72 = new int[]{2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670};
    public static final int[] attrSet73 = new int[]{16843296, 16843916, 2130970111, 2130970112, 2130970113, 2130970114};
    /**
     * attrSet74 has 22 entries. Its positions 1 to 4 hold the same four ids that make up positions
     * 0 to 3 of attrSet77, so an index for those attributes is one higher here.
     */
    public static final int[] attrSet74 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968667, 2130968668, 2130968963,
            2130969117, 2130969317, 2130969319, 2130969320, 2130969321, 2130969323, 2130969324, 2130970036,
            2130970085, 2130970093, 2130970239, 2130970240, 2130970428};
    public static final int[] attrSet75 = new int[]{16842766, 2130968788, 2130970082, 2130970118};
    public static final int[] attrSet76 = new int[]{16843277, 2130968996, 2130968997, 2130968998, 2130968999, 2130969924, 2130970017, 2130970659,
            2130970660, 2130970661};
    public static final int[] attrSet77 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969430, 2130969449, 2130969450, 2130969460,
            2130969461, 2130969469};
    public static final int[] attrSet78 = new int[]{16843237, 2130968766, 2130968790, 2130968792, 2130968793, 2130968794, 2130968795, 2130970036,
            2130970085, 2130970093, 2130970226, 2130970239, 2130970240};
    /**
     * attrSet79 has 11 entries and begins with the first two ids of attrSet37. 2130968760 follows
     * at position 5 here, but it is position 2 in attrSet37 and position 0 in attrSet82.
     * 2130970545 is this array's last entry at position 10, position 1 of attrSet82 and the only
     * entry of attrSet127.
     */
    public static final int[] attrSet79 = new int[]{16843015, 2130968743, 2130968745, 2130968747, 2130968748, 2130968760, 2130968781, 2130968798,
            2130969142, 2130969150, 2130970545};
    public static final int[] attrSet80 = new int[]{2130970227, 2130970228};
    public static final int[] attrSet81 = new int[]{2130969017, 2130969019, 2130969020, 2130969022, 2130969483};
    public static final int[] attrSet82 = new int[]{2130968760, 2130970545};
    /**
     * This pair also appears together inside longer arrays, for example at positions 7 and 8 of
     * attrSet116, 21 and 22 of attrSet24, and 60 and 61 of attrSet132. Its own indices here are
     * just 0 and 1.
     */
    public static final int[] attrSet83 = new int[]{2130970085, 2130970093};
    public static final int[] attrSet84 = new int[]{2130970381, 2130970382, 2130970383, 2130970516, 2130970517, 2130970518};
    public static final int[] attrSet85 = new int[]{16843958, 16844159, 2130969569};
    public static final int[] attrSet86 = new int[]{16842804, 16844159, 2130969569};
    public static final int[] attrSet87 = new int[]{2130968834, 2130969476};
    public static final int[] attrSet88 = new int[]{2130969604, 2130969606, 2130969918, 2130970249, 2130970411};
    /**
     * attrSet89 has 6 entries and attrSet90 has 23. Five ids of attrSet89 occur in attrSet90 but
     * shifted; for example, 16843231 is position 4 here and 6 there. 16843232, at position 5,
     * occurs only here.
     */
    public static final int[] attrSet89 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] attrSet90 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968593, 2130968614, 2130968619, 2130968631, 2130968937,
            2130969323, 2130969324, 2130969928, 2130970099, 2130970436};
    public static final int[] attrSet91 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969993, 2130970241};
    /**
     * Six consecutive ids: position p holds 2130969859 plus p, ending at 2130969864 at position 5.
     */
    public static final int[] attrSet92 = new int[]{2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864};
    public static final int[] attrSet93 = new int[]{2130968634, 2130968637, 2130969084, 2130969907, 2130969909, 2130969961, 2130970010, 2130970011,
            2130970012, 2130970527};
    public static final int[] attrSet94 = new int[]{2130969931, 2130969934};
    public static final int[] attrSet95 = new int[]{2130968640, 2130968978, 2130969486, 2130969868, 2130969908, 2130970103};
    public static final int[] attrSet96 = new int[]{2130969000, 2130969487};
    public static final int[] attrSet97 = new int[]{2130970302, 2130970303, 2130970304};
    public static final int[] attrSet98 = new int[]{16843093, 16843097, 16843173, 2130969658, 2130970085};
    public static final int[] attrSet99 = new int[]{2130968667, 2130969117, 2130969409, 2130969410, 2130969435, 2130969436, 2130969446, 2130969447,
            2130969448, 2130969467, 2130969468, 2130969469, 2130969481, 2130969744};
    public static final int[] attrSet100 = new int[]{2130969293, 2130969444, 2130969747, 2130969944, 2130969950};
    public static final int[] attrSet101 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968716, 2130969019, 2130969020, 2130969104,
            2130969117, 2130969293, 2130969410, 2130969432, 2130969434, 2130969435, 2130969436, 2130969443,
            2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455,
            2130969466, 2130969469, 2130969474, 2130969744, 2130970085, 2130970093, 2130970243, 2130970244,
            2130970245, 2130970246, 2130970438};
    public static final int[] attrSet102 = new int[]{2130968831, 2130970300};
    public static final int[] attrSet103 = new int[]{2130968646, 2130969081, 2130969082, 2130969083, 2130969564, 2130969717, 2130969724, 2130969913,
            2130969922, 2130969936, 2130970037, 2130970135, 2130970136, 2130970137, 2130970138, 2130970139,
            2130970439, 2130970440, 2130970441};
    public static final int[] attrSet104 = new int[]{16843126, 16843465, 2130969941};
    public static final int[] attrSet105 = new int[]{2130970223};
    public static final int[] attrSet106 = new int[]{16842972, 16843551, 2130969528, 2130969908, 2130970554};
    public static final int[] attrSet107 = new int[]{2130969700};
    public static final int[] attrSet108 = new int[]{2130969856, 2130970546};
    public static final int[] attrSet109 = new int[]{2130969943, 2130969949};
    public static final int[] attrSet110 = new int[]{16842948, 16842987, 16842993, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224,
            2130969488, 2130970035, 2130970125, 2130970202};
    public static final int[] attrSet111 = new int[]{2130969383};
    public static final int[] attrSet112 = new int[]{2130968704};
    public static final int[] attrSet113 = new int[]{16842804, 16843087, 16843088, 2130969002, 2130969005, 2130969117, 2130969277, 2130969301,
            2130969918, 2130970239, 2130970240, 2130970409};
    /**
     * attrSet114 has 27 entries, positions 0 to 26: seven smaller ids, then twenty larger ones.
     */
    public static final int[] attrSet114 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968635, 2130968636,
            2130968648, 2130968836, 2130968926, 2130969004, 2130969286, 2130969293, 2130969301, 2130969325,
            2130969485, 2130970013, 2130970014, 2130970058, 2130970059, 2130970060, 2130970247, 2130970258,
            2130970544, 2130970556};
    /**
     * Ten entries in two consecutive runs. Positions 0 to 4 hold 2130968958 plus the position.
     * Because 2130968963 is not included, positions 5 to 9 hold 2130968959 plus the position, so
     * position 5 is 2130968964.
     */
    public static final int[] attrSet115 = new int[]{2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968964, 2130968965, 2130968966,
            2130968967, 2130968968};
    public static final int[] attrSet116 = new int[]{2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130970085,
            2130970093, 2130970239, 2130970240};
    public static final int[] attrSet117 = new int[]{16843039, 16843040, 16843840, 2130968667, 2130968699, 2130968957, 2130970085, 2130970093};
    /**
     * attrSet118 opens with five smaller ids before its twenty larger ones, so its first larger
     * id, 2130969291, is position 5.
     */
    public static final int[] attrSet118 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969291, 2130969292, 2130969479, 2130969480,
            2130969857, 2130970379, 2130970380, 2130970384, 2130970385, 2130970386, 2130970393, 2130970394,
            2130970395, 2130970399, 2130970400, 2130970401, 2130970512, 2130970513, 2130970514, 2130970519};
    /**
     * Three consecutive ids, 2130970121 to 2130970123, at positions 0 to 2.
     */
    public static final int[] attrSet119 = new int[]{2130970121, 2130970122, 2130970123};
    public static final int[] attrSet120 = new int[]{16843039, 2130968618, 2130968638, 2130968664, 2130968667, 2130968668, 2130969117, 2130969718,
            2130970085, 2130970093};
    public static final int[] attrSet121 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969987};
    /**
     * attrSet122's second id, 2130968934, is the first id of attrSet138, so that attribute is
     * position 1 here and position 0 there.
     */
    public static final int[] attrSet122 = new int[]{16842960, 2130968934};
    public static final int[] attrSet123 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] attrSet124 = new int[]{16843161};
    public static final int[] attrSet125 = new int[]{2130969006};
    public static final int[] attrSet126 = new int[]{16843044, 16843045, 16843074, 2130970104, 2130970134, 2130970264, 2130970265, 2130970267,
            2130970387, 2130970388, 2130970389, 2130970511, 2130970521, 2130970522};
    public static final int[] attrSet127 = new int[]{2130970545};
    public static final int[] attrSet128 = new int[]{16842754, 16842994, 16843087};
    /**
     * attrSet129 has 27 entries. Positions 0 to 21 hold 2130970268 plus the position. 2130970290
     * is skipped, so positions 22 and 23 hold 2130970269 plus the position. 2130970293 is skipped
     * too, so positions 24 to 26 hold 2130970270 plus the position, ending at 2130970296.
     */
    public static final int[] attrSet129 = new int[]{2130970268, 2130970269, 2130970270, 2130970271, 2130970272, 2130970273, 2130970274, 2130970275,
            2130970276, 2130970277, 2130970278, 2130970279, 2130970280, 2130970281, 2130970282, 2130970283,
            2130970284, 2130970285, 2130970286, 2130970287, 2130970288, 2130970289, 2130970291, 2130970292,
            2130970294, 2130970295, 2130970296};
    /**
     * attrSet130 has 16 entries, positions 0 to 15. The first twelve are smaller ids and the last
     * four are the ids it shares with attrSet18.
     */
    public static final int[] attrSet130 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969264, 2130969274, 2130970305, 2130970365};
    public static final int[] attrSet131 = new int[]{2130970360};
    /**
     * attrSet132 has 72 entries, positions 0 to 71, exactly enough for the largest attrIndex
     * value. Its entries 2130970085 and 2130970093 sit at positions 60 and 61.
     */
    public static final int[] attrSet132 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968725, 2130968726,
            2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734,
            2130968735, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130969124,
            2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969143,
            2130969144, 2130969145, 2130969147, 2130969148, 2130969149, 2130969151, 2130969152, 2130969173,
            2130969295, 2130969296, 2130969297, 2130969298, 2130969306, 2130969307, 2130969308, 2130969309,
            2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969972, 2130969973, 2130969974,
            2130969989, 2130969990, 2130969991, 2130970085, 2130970093, 2130970209, 2130970210, 2130970211,
            2130970212, 2130970213, 2130970214, 2130970215, 2130970254, 2130970255, 2130970256};
    public static final int[] attrSet133 = new int[]{16842804, 2130969138, 2130969139};
    /**
     * attrSet134 has 30 entries. It holds the six consecutive ids 2130968938 to 2130968943 at
     * positions 5 to 10, two higher than their positions 3 to 8 in attrSet1.
     */
    public static final int[] attrSet134 = new int[]{16842927, 16843072, 2130968744, 2130968844, 2130968845, 2130968938, 2130968939, 2130968940,
            2130968941, 2130968942, 2130968943, 2130969603, 2130969605, 2130969719, 2130969744, 2130969916,
            2130969917, 2130969987, 2130970248, 2130970250, 2130970251, 2130970410, 2130970414, 2130970415,
            2130970416, 2130970417, 2130970418, 2130970419, 2130970421, 2130970422};
    public static final int[] attrSet135 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968667};
    /**
     * attrSet136 has 12 entries: nine consecutive smaller ids from 16843552 to 16843560 at
     * positions 0 to 8, then 16843770, 16843840 and 2130970525.
     */
    public static final int[] attrSet136 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130970525};
    public static final int[] attrSet137 = new int[]{16842960, 2130968654, 2130968930, 2130968931, 2130969108, 2130969487, 2130969905, 2130969961,
            2130970203, 2130970526, 2130970528};
    public static final int[] attrSet138 = new int[]{2130968934, 2130970029, 2130970030, 2130970031, 2130970032};
    public static final int[] attrSet139 = new int[]{16842752, 16842970, 2130969945, 2130969948, 2130970376};
    public static final int[] attrSet140 = new int[]{16842964, 2130968667, 2130968668};
    /**
     * attrSet141 holds only 16842948, which is also position 0 of attrSet38, attrSet39, attrSet41,
     * attrSet66 and attrSet110, so index 0 reads that same attribute from any of them.
     */
    public static final int[] attrSet141 = new int[]{16842948};
    /**
     * attrSet142 closes the arrays with three entries, positions 0 to 2. Its first id, 16842960,
     * is also position 0 of attrSet122.
     */
    public static final int[] attrSet142 = new int[]{16842960, 16842994, 16842995};

    // Styleable arrays and indices the design widgets read, taken from the generated R.
    public static final int[] CheckBox = com.jaltatia.tpmifi.R.styleable.CheckBox;
    /**
     * CheckBox refers to R's styleable array itself, so both names denote one array object. By the
     * generated R naming pattern, CheckBox_buttonTint is a position inside that array rather than
     * an attribute id. Because it is initialized from an R field, it is a compile-time constant
     * only if that field is one too.
     */
    public static final int CheckBox_buttonTint = com.jaltatia.tpmifi.R.styleable.CheckBox_buttonTint;
    /**
     * CheckBox_useThemeColors is the second position taken from R for the CheckBox array. Like
     * CheckBox_buttonTint, it is valid only against that array, not against any attrSet above.
     */
    public static final int CheckBox_useThemeColors = com.jaltatia.tpmifi.R.styleable.CheckBox_useThemeColors;
}
