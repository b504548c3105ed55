/*
 * Holds a fixed table of static int values and int arrays, with no methods beyond a private
 * constructor, so callers use it only through plain static field access. The int fields value1
 * through value588 each lie between 0 and 73. The arrays ids1 through ids143 draw from two
 * magnitude bands, one near 16.8 million and one just above 2.13 billion. All state is shared
 * through the class itself: Java's class initialization fills the fields once on first access, and
 * nothing in the class changes them afterwards, so no call order is needed.
 */
package app.resources;

/**
 * Constants standing in for Android resource identifiers: attribute index
 * values and attribute id arrays.
 */
public final class ResourceIds {

    /**
     * The private empty constructor keeps other classes from creating an instance; since every
     * field is static, callers read them as ResourceIds.valueN or ResourceIds.idsN and never need
     * an object.
     */
    private ResourceIds() {
    }

    /**
     * None of the int fields is final, so the compiler does not fold them into callers as
     * compile-time constants. Each read fetches the current static value at run time, and an
     * assignment from any class is seen by all later readers. Values repeat freely across fields:
     * value1 and value2 both hold 8. Each is a separate field, so the repeat causes no clash.
     */
    public static int value1 = 8;
    public static int value2 = 8;
    public static int value3 = 2;
    public static int value4 = 3;
    /**
     * Zero occurs in many fields, such as value5, value15, value66 and value69. As a position, 0
     * is valid for any array here except the empty ids4 and ids14.
     */
    public static int value5 = 0;
    public static int value6 = 1;
    public static int value7 = 9;
    public static int value8 = 9;
    public static int value9 = 8;
    public static int value10 = 5;
    /**
     * value11 starts a run that climbs by one across later groups: 13 here, then value24 at 14,
     * value37 at 15, value50 at 16, value60 at 17, value72 at 18 and value85 at 19.
     */
    public static int value11 = 13;
    /**
     * value12 holds 67. With value25 (68), value38 (69), value51 (70), value61 (71), value73 (72)
     * and value86 (73) it forms a second run climbing by one per group, and 73 is the largest
     * number held by any int field here.
     */
    public static int value12 = 67;
    public static int value13 = 9;
    public static int value14 = 9;
    public static int value15 = 0;
    public static int value16 = 3;
    public static int value17 = 4;
    public static int value18 = 1;
    public static int value19 = 2;
    public static int value20 = 10;
    public static int value21 = 10;
    public static int value22 = 9;
    public static int value23 = 6;
    public static int value24 = 14;
    public static int value25 = 68;
    public static int value26 = 10;
    public static int value27 = 10;
    public static int value28 = 1;
    public static int value29 = 4;
    public static int value30 = 5;
    public static int value31 = 2;
    public static int value32 = 3;
    public static int value33 = 11;
    public static int value34 = 11;
    public static int value35 = 10;
    public static int value36 = 7;
    public static int value37 = 15;
    public static int value38 = 69;
    public static int value39 = 11;
    public static int value40 = 11;
    public static int value41 = 2;
    public static int value42 = 5;
    public static int value43 = 6;
    public static int value44 = 3;
    public static int value45 = 4;
    public static int value46 = 12;
    public static int value47 = 12;
    public static int value48 = 11;
    public static int value49 = 8;
    public static int value50 = 16;
    public static int value51 = 70;
    public static int value52 = 12;
    public static int value53 = 12;
    public static int value54 = 3;
    public static int value55 = 6;
    public static int value56 = 4;
    public static int value57 = 13;
    public static int value58 = 12;
    public static int value59 = 9;
    public static int value60 = 17;
    public static int value61 = 71;
    public static int value62 = 13;
    public static int value63 = 13;
    public static int value64 = 4;
    public static int value65 = 7;
    public static int value66 = 0;
    public static int value67 = 5;
    public static int value68 = 14;
    public static int value69 = 0;
    public static int value70 = 13;
    public static int value71 = 10;
    public static int value72 = 18;
    public static int value73 = 72;
    public static int value74 = 0;
    public static int value75 = 14;
    public static int value76 = 14;
    public static int value77 = 5;
    public static int value78 = 8;
    public static int value79 = 1;
    public static int value80 = 6;
    public static int value81 = 15;
    public static int value82 = 3;
    public static int value83 = 14;
    public static int value84 = 11;
    public static int value85 = 19;
    /**
     * Worked bound: if value86 (73) is used to index an array, that array needs at least 74
     * entries. ids19 has 127 entries (positions 0 to 126) and ids133 has 74 (positions 0 to 73),
     * so both accept it. ids1 has 29 entries (positions 0 to 28) and would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int value86 = 73;
    public static int value87 = 1;
    public static int value88 = 15;
    public static int value89 = 15;
    public static int value90 = 6;
    public static int value91 = 9;
    public static int value92 = 2;
    public static int value93 = 7;
    public static int value94 = 16;
    public static int value95 = 4;
    public static int value96 = 15;
    public static int value97 = 12;
    public static int value98 = 20;
    public static int value99 = 2;
    public static int value100 = 16;
    public static int value101 = 16;
    public static int value102 = 7;
    public static int value103 = 10;
    public static int value104 = 3;
    public static int value105 = 11;
    public static int value106 = 17;
    public static int value107 = 7;
    public static int value108 = 16;
    public static int value109 = 13;
    public static int value110 = 21;
    public static int value111 = 0;
    public static int value112 = 3;
    public static int value113 = 17;
    public static int value114 = 8;
    public static int value115 = 11;
    public static int value116 = 4;
    public static int value117 = 12;
    public static int value118 = 18;
    public static int value119 = 8;
    public static int value120 = 17;
    public static int value121 = 14;
    public static int value122 = 22;
    public static int value123 = 1;
    public static int value124 = 4;
    public static int value125 = 0;
    public static int value126 = 18;
    public static int value127 = 9;
    public static int value128 = 12;
    public static int value129 = 5;
    public static int value130 = 19;
    public static int value131 = 9;
    public static int value132 = 18;
    public static int value133 = 15;
    public static int value134 = 23;
    public static int value135 = 2;
    public static int value136 = 5;
    public static int value137 = 1;
    public static int value138 = 19;
    public static int value139 = 10;
    public static int value140 = 15;
    public static int value141 = 6;
    public static int value142 = 0;
    public static int value143 = 20;
    public static int value144 = 10;
    public static int value145 = 19;
    public static int value146 = 16;
    public static int value147 = 24;
    public static int value148 = 6;
    public static int value149 = 2;
    public static int value150 = 20;
    public static int value151 = 11;
    public static int value152 = 16;
    public static int value153 = 7;
    public static int value154 = 1;
    public static int value155 = 21;
    public static int value156 = 11;
    public static int value157 = 20;
    public static int value158 = 17;
    public static int value159 = 25;
    public static int value160 = 7;
    public static int value161 = 21;
    public static int value162 = 12;
    public static int value163 = 8;
    public static int value164 = 2;
    public static int value165 = 22;
    public static int value166 = 16;
    public static int value167 = 21;
    public static int value168 = 18;
    public static int value169 = 26;
    public static int value170 = 0;
    public static int value171 = 8;
    public static int value172 = 0;
    public static int value173 = 22;
    public static int value174 = 13;
    public static int value175 = 0;
    public static int value176 = 9;
    public static int value177 = 3;
    public static int value178 = 0;
    public static int value179 = 23;
    public static int value180 = 17;
    public static int value181 = 22;
    public static int value182 = 19;
    public static int value183 = 27;
    public static int value184 = 1;
    public static int value185 = 9;
    public static int value186 = 1;
    public static int value187 = 23;
    public static int value188 = 14;
    public static int value189 = 10;
    public static int value190 = 4;
    public static int value191 = 1;
    public static int value192 = 24;
    public static int value193 = 24;
    public static int value194 = 23;
    public static int value195 = 20;
    public static int value196 = 28;
    public static int value197 = 2;
    public static int value198 = 10;
    public static int value199 = 2;
    public static int value200 = 24;
    public static int value201 = 15;
    public static int value202 = 0;
    public static int value203 = 11;
    public static int value204 = 6;
    public static int value205 = 2;
    public static int value206 = 25;
    public static int value207 = 27;
    public static int value208 = 24;
    public static int value209 = 21;
    public static int value210 = 29;
    public static int value211 = 3;
    public static int value212 = 11;
    public static int value213 = 3;
    public static int value214 = 25;
    public static int value215 = 16;
    public static int value216 = 1;
    public static int value217 = 12;
    public static int value218 = 7;
    public static int value219 = 3;
    public static int value220 = 26;
    public static int value221 = 25;
    public static int value222 = 22;
    public static int value223 = 30;
    public static int value224 = 4;
    public static int value225 = 12;
    public static int value226 = 4;
    public static int value227 = 26;
    public static int value228 = 17;
    public static int value229 = 13;
    public static int value230 = 8;
    public static int value231 = 4;
    public static int value232 = 27;
    public static int value233 = 0;
    public static int value234 = 26;
    public static int value235 = 23;
    public static int value236 = 31;
    public static int value237 = 5;
    public static int value238 = 13;
    public static int value239 = 5;
    public static int value240 = 27;
    public static int value241 = 18;
    public static int value242 = 14;
    public static int value243 = 9;
    public static int value244 = 28;
    public static int value245 = 1;
    public static int value246 = 27;
    public static int value247 = 24;
    public static int value248 = 32;
    public static int value249 = 6;
    public static int value250 = 14;
    public static int value251 = 6;
    public static int value252 = 28;
    public static int value253 = 19;
    public static int value254 = 15;
    public static int value255 = 10;
    public static int value256 = 0;
    public static int value257 = 31;
    public static int value258 = 2;
    public static int value259 = 28;
    public static int value260 = 25;
    public static int value261 = 33;
    public static int value262 = 7;
    public static int value263 = 15;
    public static int value264 = 7;
    public static int value265 = 29;
    public static int value266 = 20;
    public static int value267 = 0;
    public static int value268 = 16;
    public static int value269 = 1;
    public static int value270 = 32;
    public static int value271 = 3;
    public static int value272 = 29;
    public static int value273 = 26;
    public static int value274 = 34;
    public static int value275 = 8;
    public static int value276 = 16;
    public static int value277 = 8;
    public static int value278 = 30;
    public static int value279 = 21;
    public static int value280 = 1;
    public static int value281 = 19;
    public static int value282 = 2;
    public static int value283 = 33;
    public static int value284 = 4;
    /**
     * The run that began at value11 with 13 has reached 35 here. The gap between its steps varies:
     * value274 holds 34, eleven fields earlier.
     */
    public static int value285 = 35;
    public static int value286 = 17;
    public static int value287 = 9;
    public static int value288 = 31;
    public static int value289 = 22;
    public static int value290 = 2;
    public static int value291 = 20;
    public static int value292 = 0;
    public static int value293 = 3;
    public static int value294 = 34;
    public static int value295 = 5;
    public static int value296 = 0;
    public static int value297 = 36;
    public static int value298 = 18;
    public static int value299 = 10;
    public static int value300 = 32;
    public static int value301 = 23;
    public static int value302 = 21;
    public static int value303 = 1;
    public static int value304 = 4;
    public static int value305 = 35;
    public static int value306 = 6;
    public static int value307 = 0;
    public static int value308 = 1;
    public static int value309 = 37;
    public static int value310 = 19;
    public static int value311 = 11;
    public static int value312 = 33;
    public static int value313 = 2;
    public static int value314 = 5;
    public static int value315 = 7;
    public static int value316 = 1;
    public static int value317 = 2;
    public static int value318 = 38;
    public static int value319 = 20;
    public static int value320 = 12;
    public static int value321 = 34;
    public static int value322 = 0;
    public static int value323 = 0;
    public static int value324 = 3;
    public static int value325 = 6;
    public static int value326 = 8;
    public static int value327 = 2;
    public static int value328 = 3;
    public static int value329 = 39;
    public static int value330 = 21;
    public static int value331 = 13;
    public static int value332 = 35;
    public static int value333 = 1;
    public static int value334 = 1;
    public static int value335 = 7;
    public static int value336 = 9;
    public static int value337 = 3;
    public static int value338 = 4;
    public static int value339 = 40;
    public static int value340 = 22;
    public static int value341 = 14;
    public static int value342 = 36;
    public static int value343 = 2;
    public static int value344 = 0;
    public static int value345 = 8;
    public static int value346 = 4;
    public static int value347 = 5;
    public static int value348 = 41;
    public static int value349 = 23;
    public static int value350 = 15;
    public static int value351 = 37;
    public static int value352 = 3;
    public static int value353 = 1;
    public static int value354 = 9;
    public static int value355 = 0;
    public static int value356 = 5;
    public static int value357 = 6;
    public static int value358 = 42;
    public static int value359 = 24;
    public static int value360 = 16;
    public static int value361 = 39;
    public static int value362 = 3;
    public static int value363 = 10;
    public static int value364 = 1;
    public static int value365 = 6;
    public static int value366 = 7;
    public static int value367 = 43;
    public static int value368 = 25;
    public static int value369 = 17;
    public static int value370 = 40;
    public static int value371 = 4;
    public static int value372 = 1;
    public static int value373 = 0;
    public static int value374 = 11;
    public static int value375 = 0;
    public static int value376 = 2;
    public static int value377 = 7;
    public static int value378 = 8;
    public static int value379 = 44;
    public static int value380 = 26;
    public static int value381 = 18;
    public static int value382 = 41;
    public static int value383 = 5;
    public static int value384 = 2;
    public static int value385 = 1;
    public static int value386 = 12;
    public static int value387 = 3;
    public static int value388 = 8;
    public static int value389 = 9;
    public static int value390 = 45;
    public static int value391 = 19;
    public static int value392 = 3;
    public static int value393 = 13;
    public static int value394 = 0;
    public static int value395 = 4;
    public static int value396 = 9;
    public static int value397 = 10;
    public static int value398 = 46;
    public static int value399 = 1;
    public static int value400 = 20;
    public static int value401 = 0;
    public static int value402 = 4;
    public static int value403 = 0;
    public static int value404 = 14;
    public static int value405 = 1;
    public static int value406 = 5;
    public static int value407 = 12;
    public static int value408 = 47;
    public static int value409 = 2;
    public static int value410 = 21;
    public static int value411 = 1;
    public static int value412 = 5;
    public static int value413 = 1;
    public static int value414 = 15;
    public static int value415 = 6;
    public static int value416 = 14;
    public static int value417 = 48;
    public static int value418 = 3;
    public static int value419 = 23;
    public static int value420 = 2;
    public static int value421 = 7;
    public static int value422 = 2;
    public static int value423 = 9;
    public static int value424 = 49;
    public static int value425 = 0;
    public static int value426 = 4;
    public static int value427 = 3;
    public static int value428 = 8;
    public static int value429 = 3;
    public static int value430 = 0;
    public static int value431 = 0;
    public static int value432 = 10;
    public static int value433 = 0;
    public static int value434 = 50;
    public static int value435 = 1;
    public static int value436 = 5;
    public static int value437 = 4;
    public static int value438 = 9;
    public static int value439 = 4;
    public static int value440 = 1;
    public static int value441 = 51;
    public static int value442 = 2;
    public static int value443 = 6;
    public static int value444 = 5;
    public static int value445 = 10;
    public static int value446 = 5;
    public static int value447 = 2;
    public static int value448 = 0;
    public static int value449 = 2;
    public static int value450 = 0;
    public static int value451 = 52;
    public static int value452 = 3;
    public static int value453 = 7;
    public static int value454 = 3;
    public static int value455 = 6;
    public static int value456 = 0;
    public static int value457 = 6;
    public static int value458 = 3;
    public static int value459 = 3;
    public static int value460 = 1;
    public static int value461 = 53;
    public static int value462 = 4;
    public static int value463 = 8;
    public static int value464 = 2;
    public static int value465 = 0;
    public static int value466 = 4;
    public static int value467 = 0;
    public static int value468 = 4;
    public static int value469 = 0;
    public static int value470 = 2;
    public static int value471 = 54;
    public static int value472 = 5;
    public static int value473 = 9;
    public static int value474 = 0;
    public static int value475 = 0;
    public static int value476 = 3;
    public static int value477 = 0;
    public static int value478 = 1;
    public static int value479 = 0;
    public static int value480 = 5;
    public static int value481 = 5;
    public static int value482 = 3;
    public static int value483 = 55;
    public static int value484 = 6;
    public static int value485 = 1;
    public static int value486 = 4;
    public static int value487 = 1;
    public static int value488 = 2;
    public static int value489 = 1;
    public static int value490 = 0;
    public static int value491 = 6;
    public static int value492 = 0;
    public static int value493 = 4;
    public static int value494 = 56;
    public static int value495 = 7;
    public static int value496 = 0;
    public static int value497 = 2;
    public static int value498 = 5;
    public static int value499 = 2;
    public static int value500 = 3;
    public static int value501 = 2;
    public static int value502 = 1;
    public static int value503 = 1;
    public static int value504 = 1;
    public static int value505 = 5;
    public static int value506 = 57;
    public static int value507 = 8;
    public static int value508 = 1;
    public static int value509 = 0;
    public static int value510 = 6;
    public static int value511 = 4;
    public static int value512 = 2;
    public static int value513 = 2;
    public static int value514 = 0;
    public static int value515 = 2;
    public static int value516 = 6;
    public static int value517 = 58;
    public static int value518 = 2;
    public static int value519 = 1;
    public static int value520 = 0;
    public static int value521 = 5;
    public static int value522 = 0;
    public static int value523 = 3;
    public static int value524 = 3;
    public static int value525 = 2;
    public static int value526 = 7;
    public static int value527 = 59;
    public static int value528 = 3;
    public static int value529 = 3;
    public static int value530 = 1;
    public static int value531 = 0;
    public static int value532 = 6;
    public static int value533 = 1;
    public static int value534 = 4;
    public static int value535 = 4;
    public static int value536 = 3;
    public static int value537 = 0;
    public static int value538 = 8;
    public static int value539 = 60;
    public static int value540 = 0;
    public static int value541 = 4;
    public static int value542 = 4;
    public static int value543 = 1;
    public static int value544 = 7;
    public static int value545 = 2;
    public static int value546 = 5;
    public static int value547 = 5;
    public static int value548 = 4;
    public static int value549 = 1;
    public static int value550 = 9;
    /**
     * Within the run that began at value11, value551 holds 61 and the next step, value563, holds
     * 64, so no field in that run holds 62 or 63.
     */
    public static int value551 = 61;
    public static int value552 = 1;
    public static int value553 = 5;
    public static int value554 = 5;
    public static int value555 = 0;
    public static int value556 = 0;
    public static int value557 = 8;
    public static int value558 = 6;
    public static int value559 = 6;
    public static int value560 = 5;
    public static int value561 = 2;
    public static int value562 = 10;
    public static int value563 = 64;
    public static int value564 = 2;
    public static int value565 = 6;
    public static int value566 = 6;
    public static int value567 = 1;
    public static int value568 = 0;
    public static int value569 = 1;
    public static int value570 = 9;
    public static int value571 = 7;
    public static int value572 = 7;
    public static int value573 = 6;
    public static int value574 = 3;
    public static int value575 = 11;
    public static int value576 = 65;
    public static int value577 = 7;
    public static int value578 = 7;
    public static int value579 = 2;
    public static int value580 = 1;
    public static int value581 = 2;
    public static int value582 = 0;
    public static int value583 = 8;
    public static int value584 = 8;
    public static int value585 = 7;
    public static int value586 = 4;
    public static int value587 = 12;
    /**
     * value588 holds 66 and is the last int field. Across all of them the smallest value is 0 and
     * the largest is 73, so none is negative.
     */
    public static int value588 = 66;

    // Attribute id arrays (each sorted ascending)
    public static int[] ids1 = {
        2130968665, 2130968672, 2130968673, 2130968916, 2130968917, 2130968918,
        2130968919, 2130968920, 2130968921, 2130968963, 2130968995, 2130968996,
        2130969030, 2130969159, 2130969167, 2130969175, 2130969176, 2130969180,
        2130969200, 2130969225, 2130969363, 2130969499, 2130969564, 2130969584,
        2130969585, 2130969741, 2130969745, 2130969891, 2130969905
    };
    /**
     * A one-entry array whose only valid position is 0. The same value, 16842931, also opens
     * ids44, ids69 and ids102.
     */
    public static int[] ids2 = {16842931};
    /**
     * The single value 16843071 also appears inside larger arrays, for example as the first entry
     * of ids27 and within ids133 and ids136.
     */
    public static int[] ids3 = {16843071};
    /**
     * Empty array: its length is 0, a loop over it runs zero times, and reading any position, even
     * 0, throws ArrayIndexOutOfBoundsException. ids14 is a separate empty array object, so ids4 ==
     * ids14 is false.
     */
    public static int[] ids4 = {};
    /**
     * Five of its six entries (2130968665, 2130968672, 2130969159, 2130969745, 2130969905) also
     * occur in ids1; 2130968831 does not, so the two arrays cannot stand in for each other.
     */
    public static int[] ids5 = {
        2130968665, 2130968672, 2130968831, 2130969159, 2130969745, 2130969905
    };
    public static int[] ids6 = {2130969063, 2130969207};
    /**
     * Eight entries: one lower-band value, 16842994, at position 0 and seven upper-band values
     * after it, so the ascending order puts the lower band first.
     */
    public static int[] ids7 = {
        16842994, 2130968743, 2130968746, 2130969352, 2130969353, 2130969494,
        2130969668, 2130969686
    };
    /**
     * ids124 holds exactly these six values in the same order, yet each initializer builds its own
     * array. ids8 == ids124 is false, Arrays.equals(ids8, ids124) is true, and writing into one
     * leaves the other unchanged.
     */
    public static int[] ids8 = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * ids125 holds only the second of these two values, 16843161, which is also the first entry of
     * ids10.
     */
    public static int[] ids9 = {16842960, 16843161};
    public static int[] ids10 = {16843161, 16843849, 16843850, 16843851};
    /**
     * Nine entries, three from the lower band followed by six from the upper band. The value
     * 2130969030 here recurs in many other arrays, listed at ids47.
     */
    public static int[] ids11 = {
        16842964, 16843919, 16844096, 2130969030, 2130969064, 2130969341,
        2130969342, 2130969343, 2130969731
    };
    public static int[] ids12 = {
        2130969722, 2130969723, 2130969727, 2130969728
    };
    /**
     * Three consecutive values, so position k holds 2130969336 + k; position 2 holds 2130969338.
     */
    public static int[] ids13 = {2130969336, 2130969337, 2130969338};
    /**
     * A second empty array with length 0. Like ids4, any indexed read on it throws.
     */
    public static int[] ids14 = {};
    public static int[] ids15 = {
        16843033, 2130969710, 2130969888, 2130969889
    };
    public static int[] ids16 = {
        16843074, 2130969881, 2130969882, 2130969883
    };
    public static int[] ids17 = {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * Starts with 16842804, which also starts ids17, ids30, ids87, ids114, ids115, ids134 and
     * ids136. Its tail, 2130969796 and 2130969851, matches the last two entries of ids131.
     */
    public static int[] ids18 = {
        16842804, 2130968657, 2130968658, 2130968659, 2130968660, 2130968661,
        2130969008, 2130969009, 2130969010, 2130969011, 2130969013, 2130969014,
        2130969015, 2130969016, 2130969034, 2130969098, 2130969134, 2130969144,
        2130969255, 2130969345, 2130969796, 2130969851
    };
    /**
     * The longest array here, built from 21 full rows of six plus one more entry, for 127 entries
     * and valid positions 0 to 126. Its first two entries come from the lower band and the other
     * 125 from the upper band. Inside the upper band it jumps from 2130968591 to 2130968593, so
     * positions past that point are offset from a plain count.
     */
    public static int[] ids19 = {
        16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582,
        2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588,
        2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595,
        2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
        2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
        2130968608, 2130968609, 2130968610, 2130968611, 2130968617, 2130968624,
        2130968625, 2130968626, 2130968627, 2130968655, 2130968715, 2130968735,
        2130968736, 2130968737, 2130968738, 2130968739, 2130968748, 2130968749,
        2130968777, 2130968788, 2130968844, 2130968845, 2130968846, 2130968848,
        2130968849, 2130968850, 2130968851, 2130968876, 2130968878, 2130968900,
        2130968931, 2130968986, 2130968991, 2130968992, 2130968998, 2130969003,
        2130969021, 2130969022, 2130969026, 2130969027, 2130969029, 2130969175,
        2130969194, 2130969348, 2130969349, 2130969350, 2130969351, 2130969354,
        2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360,
        2130969361, 2130969362, 2130969531, 2130969532, 2130969533, 2130969563,
        2130969565, 2130969592, 2130969594, 2130969595, 2130969596, 2130969633,
        2130969638, 2130969640, 2130969641, 2130969697, 2130969698, 2130969758,
        2130969819, 2130969821, 2130969822, 2130969823, 2130969825, 2130969826,
        2130969827, 2130969828, 2130969839, 2130969840, 2130969908, 2130969909,
        2130969911, 2130969912, 2130969957, 2130969972, 2130969973, 2130969974,
        2130969975, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980,
        2130969981
    };
    /**
     * 27 entries, all from the upper band, made of four rows of six plus three. 2130968681 is
     * absent between 2130968680 and 2130968682, so position 7 holds 2130968682.
     */
    public static int[] ids20 = {
        2130968653, 2130968666, 2130968676, 2130968677, 2130968678, 2130968679,
        2130968680, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686,
        2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692,
        2130969177, 2130969178, 2130969254, 2130969421, 2130969426, 2130969507,
        2130969509, 2130969955, 2130969956
    };
    public static int[] ids21 = {
        16843065, 2130969164, 2130969201, 2130969206, 2130969438, 2130969659,
        2130969661, 2130969921, 2130969924, 2130969931
    };
    public static int[] ids22 = {
        2130968622, 2130968674, 2130969030, 2130969082, 2130969083, 2130969084,
        2130969085, 2130969086, 2130969087, 2130969088, 2130969168, 2130969432,
        2130969498, 2130969523, 2130969525, 2130969526, 2130969606
    };
    public static int[] ids23 = {
        16843072, 2130968906, 2130969219, 2130969645, 2130969653
    };
    public static int[] ids24 = {
        16843039, 16843040, 16843840, 2130968674, 2130968701, 2130968702,
        2130968703, 2130968704, 2130968705, 2130968707, 2130968708, 2130968709,
        2130968710, 2130969152, 2130969368, 2130969369, 2130969370, 2130969523,
        2130969525, 2130969526, 2130969530, 2130969645, 2130969653, 2130969658
    };
    /**
     * A single entry whose only valid position is 0.
     */
    public static int[] ids25 = {2130968631};
    public static int[] ids26 = {2130969591, 2130969656};
    public static int[] ids27 = {
        16843071, 16843072, 2130968752, 2130968753, 2130968754, 2130968756,
        2130968757, 2130968758, 2130968922, 2130968923, 2130968925, 2130968926,
        2130968928
    };
    /**
     * Eleven consecutive values with no gap, from 2130968760 to 2130968770, so entry k equals
     * 2130968760 + k. For example, position 4 holds 2130968764 and position 10 holds 2130968770.
     */
    public static int[] ids28 = {
        2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765,
        2130968766, 2130968767, 2130968768, 2130968769, 2130968770
    };
    public static int[] ids29 = {
        16843016, 2130968774, 2130968775, 2130968776
    };
    /**
     * 42 entries: seven from the lower band at positions 0 to 6, then 35 from the upper band. It
     * ends with 2130969645, 2130969653, 2130969664, 2130969841 and 2130969856, which puts the pair
     * kept in ids84 at positions 37 and 38.
     */
    public static int[] ids30 = {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
        2130968780, 2130968781, 2130968785, 2130968786, 2130968789, 2130968790,
        2130968791, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797,
        2130968798, 2130968799, 2130968804, 2130968805, 2130968806, 2130968808,
        2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829,
        2130968830, 2130969048, 2130969165, 2130969181, 2130969186, 2130969611,
        2130969645, 2130969653, 2130969664, 2130969841, 2130969856
    };
    /**
     * Seven upper-band entries. The last three, 2130969642, 2130969687 and 2130969689, also sit in
     * ids76, which holds 2130969642 and 2130969689 but not 2130969687.
     */
    public static int[] ids31 = {
        2130968779, 2130968800, 2130968801, 2130968802, 2130969642, 2130969687,
        2130969689
    };
    public static int[] ids32 = {2130969202, 2130969204, 2130969205};
    public static int[] ids33 = {2130968820, 2130968823};
    public static int[] ids34 = {2130968821, 2130969399, 2130969643};
    public static int[] ids35 = {
        2130968835, 2130968836, 2130968837, 2130968929, 2130969066, 2130969067,
        2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073,
        2130969081, 2130969146, 2130969425, 2130969620, 2130969622, 2130969732,
        2130969891, 2130969893, 2130969894, 2130969901, 2130969904, 2130969907
    };
    /**
     * Two entries whose values differ by one.
     */
    public static int[] ids36 = {2130969266, 2130969267};
    public static int[] ids37 = {16843173, 16843551, 16844359, 2130968632, 2130969250};
    public static int[] ids38 = {
        16843015, 2130968740, 2130968750, 2130968751
    };
    /**
     * ids39, ids40, ids42 and ids67 share a long stretch beginning at 2130969268, but not
     * identically. All four lack 2130969314 inside it, ids42 also lacks 2130969286 and 2130969309,
     * and ids67 lacks 2130969302. The same position therefore reads different values across them,
     * and one cannot stand in for another.
     */
    public static int[] ids39 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
        16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551,
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
        16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968636,
        2130968639, 2130968696, 2130968697, 2130968698, 2130968772, 2130968911,
        2130968912, 2130969007, 2130969114, 2130969115, 2130969116, 2130969117,
        2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123,
        2130969124, 2130969125, 2130969126, 2130969128, 2130969129, 2130969130,
        2130969131, 2130969132, 2130969155, 2130969268, 2130969269, 2130969270,
        2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276,
        2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
        2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288,
        2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294,
        2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
        2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306,
        2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312,
        2130969313, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
        2130969320, 2130969321, 2130969322, 2130969323, 2130969327, 2130969340,
        2130969488, 2130969489, 2130969539, 2130969547, 2130969556, 2130969586,
        2130969587, 2130969588, 2130969934, 2130969936, 2130969938, 2130969962
    };
    /**
     * Opens with 16842948 like ids39, but continues with 16842965 through 16842969, which ids39
     * does not contain. Positions diverge from ids39 as early as position 1.
     */
    public static int[] ids40 = {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
        16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701,
        16843702, 16843840, 16844091, 16844092, 2130968696, 2130968697,
        2130968698, 2130968772, 2130968812, 2130968813, 2130968814, 2130968815,
        2130968816, 2130968908, 2130968911, 2130968912, 2130969114, 2130969115,
        2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121,
        2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969128,
        2130969129, 2130969130, 2130969131, 2130969132, 2130969155, 2130969259,
        2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
        2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
        2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285,
        2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291,
        2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297,
        2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
        2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309,
        2130969310, 2130969311, 2130969312, 2130969313, 2130969315, 2130969316,
        2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322,
        2130969323, 2130969327, 2130969335, 2130969340
    };
    /**
     * Two upper-band entries, positions 0 and 1 only.
     */
    public static int[] ids41 = {2130968914, 2130969552};
    public static int[] ids42 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
        16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189,
        16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
        16843840, 2130968636, 2130968639, 2130968696, 2130968697, 2130968698,
        2130968772, 2130968907, 2130968911, 2130968912, 2130968984, 2130969007,
        2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119,
        2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125,
        2130969126, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132,
        2130969155, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272,
        2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278,
        2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
        2130969285, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291,
        2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297,
        2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
        2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969310,
        2130969311, 2130969312, 2130969313, 2130969315, 2130969316, 2130969317,
        2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323,
        2130969327, 2130969340, 2130969488, 2130969489, 2130969539, 2130969547,
        2130969556, 2130969588, 2130969936, 2130969938
    };
    public static int[] ids43 = {2130969249, 2130969730};
    public static int[] ids44 = {
        16842931, 2130969262, 2130969263, 2130969265, 2130969314, 2130969325,
        2130969326
    };
    /**
     * Eleven entries running from 2130968957 to 2130968966, with 2130968963 absent, so position 6
     * holds 2130968964. The last entry, 2130969434, stands well apart from the rest.
     */
    public static int[] ids45 = {
        2130968652, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961,
        2130968962, 2130968964, 2130968965, 2130968966, 2130969434
    };
    public static int[] ids46 = {
        2130968647, 2130968648, 2130968693, 2130968843, 2130969012, 2130969151,
        2130969696, 2130969862
    };
    /**
     * The single value 2130969030 recurs in many arrays, including ids1, ids11, ids22, ids48,
     * ids50, ids75, ids100, ids102, ids114 and ids121.
     */
    public static int[] ids47 = {2130969030};
    public static int[] ids48 = {
        2130968834, 2130969030, 2130969074, 2130969075, 2130969165, 2130969664,
        2130969678
    };
    /**
     * ids51 holds only the first of these two consecutive values, so position 0 reads 2130968699
     * in both arrays, while position 1 exists only here.
     */
    public static int[] ids49 = {2130968699, 2130968700};
    public static int[] ids50 = {
        16842766, 2130968674, 2130968675, 2130968714, 2130969030, 2130969048,
        2130969089, 2130969090, 2130969165, 2130969179, 2130969424, 2130969582,
        2130969611, 2130969645, 2130969653, 2130969664, 2130969948
    };
    public static int[] ids51 = {2130968699};
    public static int[] ids52 = {2130969236, 2130969346};
    /**
     * Seven consecutive values, 2130969136 to 2130969142, so position k holds 2130969136 + k.
     */
    public static int[] ids53 = {
        2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
        2130969142
    };
    /**
     * Ten entries: five lower-band values from 16844082 to 16844144, then five upper-band values.
     * 2130969144 also appears in ids18 and ids131.
     */
    public static int[] ids54 = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969133, 2130969143,
        2130969144, 2130969145, 2130969943
    };
    public static int[] ids55 = {16843017, 16843264, 2130969148};
    /**
     * ids57 equals this array without its middle entry. Position 1 holds 16842960 here but
     * 16842961 in ids57, so the two need different positions for the same value.
     */
    public static int[] ids56 = {16842755, 16842960, 16842961};
    public static int[] ids57 = {16842755, 16842961};
    public static int[] ids58 = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
        16843275, 16844048, 16844049, 16844050, 16844051
    };
    /**
     * Two entries. 16843173 also opens ids37 and ids99, while 16844052 appears only here.
     */
    public static int[] ids59 = {16843173, 16844052};
    public static int[] ids60 = {
        2130968634, 2130968711, 2130968733, 2130968930, 2130968952, 2130969195,
        2130969196, 2130969197, 2130969198, 2130969521, 2130969613, 2130969614,
        2130969616, 2130969964
    };
    public static int[] ids61 = {
        2130969368, 2130969369, 2130969370, 2130969523, 2130969525, 2130969526,
        2130969528, 2130969530
    };
    /**
     * 19 entries: twelve from the lower band, then seven from the upper band ending with
     * 2130969934, 2130969936 and 2130969938.
     */
    public static int[] ids62 = {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
        16843558, 16843559, 16843560, 16843770, 16843840, 2130968956, 2130969150,
        2130969488, 2130969490, 2130969934, 2130969936, 2130969938
    };
    /**
     * ids63 and ids65 both have 21 entries and share their first 16 (positions 0 to 15). In the
     * tail, this array runs 2130969966 to 2130969970 and ids65 runs 2130969965 to 2130969969, so
     * position 16 reads 2130969966 here and 2130969965 there.
     */
    public static int[] ids63 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968956, 2130969150, 2130969488,
        2130969490, 2130969936, 2130969938, 2130969966, 2130969967, 2130969968,
        2130969969, 2130969970
    };
    /**
     * Twelve upper-band entries. 2130969541 through 2130969544 sit together as a consecutive run
     * at positions 7 to 10.
     */
    public static int[] ids64 = {
        2130968956, 2130969007, 2130969150, 2130969247, 2130969490, 2130969539,
        2130969541, 2130969542, 2130969543, 2130969544, 2130969690, 2130969936
    };
    /**
     * Same first 16 entries as ids63; only the five-value tail, one lower, differs. Code written
     * against ids63 positions 16 to 20 reads different values here.
     */
    public static int[] ids65 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968956, 2130969150, 2130969488,
        2130969490, 2130969936, 2130969938, 2130969965, 2130969966, 2130969967,
        2130969968, 2130969969
    };
    public static int[] ids66 = {
        2130969150, 2130969490, 2130969491, 2130969492, 2130969510, 2130969512,
        2130969513, 2130969940, 2130969941, 2130969942, 2130969959, 2130969960,
        2130969961
    };
    /**
     * Shares the long upper-band stretch of ids39 and ids40 but lacks 2130969302 inside it. It
     * also ends with 2130969422, 2130969428, 2130969437 and 2130969441, which ids39 and ids40 do
     * not contain.
     */
    public static int[] ids67 = {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843701, 16843702, 2130968696, 2130968697, 2130968698, 2130968772,
        2130968911, 2130968912, 2130969155, 2130969268, 2130969269, 2130969270,
        2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276,
        2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
        2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288,
        2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294,
        2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
        2130969301, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307,
        2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313,
        2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320,
        2130969321, 2130969322, 2130969323, 2130969327, 2130969340, 2130969422,
        2130969428, 2130969437, 2130969441
    };
    public static int[] ids68 = {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968996, 2130969001,
        2130969430, 2130969662
    };
    public static int[] ids69 = {16842931, 16842996, 16842997, 16843137};
    public static int[] ids70 = {2130969199, 2130969203, 2130969930};
    /**
     * Two lower-band entries, 16843436 and 16843437, differing by one.
     */
    public static int[] ids71 = {16843436, 16843437};
    /**
     * 2130968667 through 2130968670 are consecutive at positions 0 to 3. 2130968674 follows at
     * position 4 after a gap of four values.
     */
    public static int[] ids72 = {
        2130968667, 2130968668, 2130968669, 2130968670, 2130968674
    };
    /**
     * Six consecutive values, 2130969371 to 2130969376, so position k holds 2130969371 + k.
     */
    public static int[] ids73 = {
        2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376
    };
    public static int[] ids74 = {
        16843296, 16843916, 2130969020, 2130969682, 2130969683, 2130969684,
        2130969685
    };
    public static int[] ids75 = {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968674,
        2130968675, 2130968940, 2130969030, 2130969180, 2130969182, 2130969183,
        2130969184, 2130969187, 2130969188, 2130969611, 2130969645, 2130969653,
        2130969733, 2130969734, 2130969906
    };
    /**
     * Four entries: 16842766 from the lower band, then three upper-band values shared with ids31.
     */
    public static int[] ids76 = {
        16842766, 2130968778, 2130969642, 2130969689
    };
    public static int[] ids77 = {
        16843277, 2130968674, 2130968969, 2130968970, 2130968971, 2130968972,
        2130969505, 2130969593, 2130969987, 2130969988, 2130969989
    };

    /**
     * Opens with 16843191 to 16843194, the same four consecutive lower-band values found at
     * positions 1 to 4 of ids75; here they sit at positions 0 to 3.
     */
    public static int[] ids78 = {
        16843191, 16843192, 16843193, 16843194, 2130969217, 2130969229,
        2130969230, 2130969237, 2130969238, 2130969243
    };
    public static int[] ids79 = {
        16843237, 2130968755, 2130968780, 2130968782, 2130968783, 2130968784,
        2130968785, 2130969611, 2130969645, 2130969653, 2130969724, 2130969733,
        2130969734
    };
    public static int[] ids80 = {
        16843015, 2130968740, 2130968742, 2130968744, 2130968745, 2130968750,
        2130968771, 2130968787, 2130969052, 2130969059, 2130969950
    };
    public static int[] ids81 = {2130969725, 2130969726};
    public static int[] ids82 = {
        2130968997, 2130968999, 2130969000, 2130969002, 2130969256
    };
    /**
     * ids128 holds only the second of these values, 2130969950, which is also the last entry of
     * ids80.
     */
    public static int[] ids83 = {2130968750, 2130969950};
    /**
     * The pair 2130969645 and 2130969653 appears together in many arrays, such as ids23, ids24,
     * ids30, ids75 and ids133, at different positions in each.
     */
    public static int[] ids84 = {
        2130969645, 2130969653
    };
    public static int[] ids85 = {
        2130969866, 2130969867, 2130969868, 2130969869, 2130969925, 2130969926,
        2130969927
    };
    /**
     * ids87 matches this array except at position 0, which holds 16843958 here and 16842804 in
     * ids87.
     */
    public static int[] ids86 = {16843958, 16844159, 2130969345};
    public static int[] ids87 = {16842804, 16844159, 2130969345};
    public static int[] ids88 = {
        2130968674, 2130968822, 2130969248
    };
    public static int[] ids89 = {
        2130969364, 2130969366, 2130969498, 2130969742, 2130969892
    };
    public static int[] ids90 = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /**
     * 23 entries: 13 from the lower band, then 10 from the upper band starting with 2130968592, a
     * value that ids19 lacks.
     */
    public static int[] ids91 = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
        16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592,
        2130968612, 2130968614, 2130968633, 2130968915, 2130969187, 2130969188,
        2130969508, 2130969660, 2130969914
    };
    public static int[] ids92 = {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
        2130969581, 2130969735
    };
    /**
     * Six consecutive values, 2130969442 to 2130969447, so position k holds 2130969442 + k.
     */
    public static int[] ids93 = {
        2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447
    };
    public static int[] ids94 = {
        2130968636, 2130968639, 2130969007, 2130969487, 2130969489, 2130969539,
        2130969586, 2130969587, 2130969588, 2130969936
    };
    public static int[] ids95 = {2130969511, 2130969514};
    public static int[] ids96 = {
        2130968644, 2130968953, 2130969259, 2130969448, 2130969488, 2130969665
    };
    public static int[] ids97 = {2130968973, 2130969260};
    public static int[] ids98 = {2130969793, 2130969794, 2130969795};
    public static int[] ids99 = {
        16843093, 16843097, 16843173, 2130969367, 2130969645
    };
    public static int[] ids100 = {
        2130968615, 2130968674, 2130969030, 2130969215, 2130969216, 2130969221,
        2130969222, 2130969226, 2130969227, 2130969228, 2130969240, 2130969241,
        2130969242, 2130969243, 2130969253, 2130969431
    };
    public static int[] ids101 = {
        2130969158, 2130969224, 2130969433, 2130969523, 2130969528, 2130969530,
        2130969645, 2130969653
    };
    public static int[] ids102 = {
        16842931, 16842964, 16842973, 16843039, 2130968717, 2130968999,
        2130969000, 2130969018, 2130969030, 2130969158, 2130969216, 2130969218,
        2130969220, 2130969221, 2130969222, 2130969223, 2130969228, 2130969229,
        2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235,
        2130969239, 2130969241, 2130969243, 2130969244, 2130969431, 2130969645,
        2130969653, 2130969736, 2130969737, 2130969738, 2130969739, 2130969915
    };
    public static int[] ids103 = {2130968819, 2130969791};
    /**
     * 19 upper-band entries made of three rows of six plus one. 2130969705 through 2130969709 form
     * a consecutive run at positions 11 to 15.
     */
    public static int[] ids104 = {
        2130968654, 2130969004, 2130969005, 2130969006, 2130969344, 2130969418,
        2130969427, 2130969493, 2130969503, 2130969516, 2130969612, 2130969705,
        2130969706, 2130969707, 2130969708, 2130969709, 2130969916, 2130969917,
        2130969918
    };
    public static int[] ids105 = {16843126, 16843465, 2130969520};
    /**
     * A single entry; any position other than 0 throws.
     */
    public static int[] ids106 = {2130969721};
    public static int[] ids107 = {
        16842972, 16843551, 2130969302, 2130969488, 2130969962
    };
    public static int[] ids108 = {2130969399};
    public static int[] ids109 = {2130969439, 2130969954};
    public static int[] ids110 = {2130969522, 2130969529};
    public static int[] ids111 = {
        16842948, 16842987, 16842993, 2130969091, 2130969092, 2130969093,
        2130969094, 2130969095, 2130969261, 2130969610, 2130969695, 2130969711
    };
    public static int[] ids112 = {2130969209};
    public static int[] ids113 = {2130968706};
    public static int[] ids114 = {
        16842804, 16843087, 16843088, 2130968674, 2130968974, 2130968977,
        2130969030, 2130969147, 2130969166, 2130969498, 2130969733, 2130969734,
        2130969890
    };
    public static int[] ids115 = {
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
        2130968637, 2130968638, 2130968656, 2130968664, 2130968674, 2130968824,
        2130968905, 2130968976, 2130969153, 2130969158, 2130969166, 2130969189,
        2130969258, 2130969589, 2130969590, 2130969630, 2130969631, 2130969632,
        2130969740, 2130969749, 2130969949, 2130969963
    };
    /**
     * Spans 2130968935 to 2130968945 but lacks 2130968940, so ten entries cover an eleven-value
     * span. Position 5 holds 2130968941, not 2130968940.
     */
    public static int[] ids116 = {
        2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968941,
        2130968942, 2130968943, 2130968944, 2130968945
    };
    public static int[] ids117 = {
        2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927,
        2130968928, 2130969645, 2130969653, 2130969733, 2130969734
    };
    public static int[] ids118 = {
        16843039, 16843040, 16843840, 2130968674, 2130968701, 2130968934,
        2130969645, 2130969653
    };
    public static int[] ids119 = {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969156, 2130969157,
        2130969251, 2130969252, 2130969440, 2130969863, 2130969864, 2130969865,
        2130969870, 2130969871, 2130969872, 2130969876, 2130969877, 2130969878,
        2130969879, 2130969880, 2130969884, 2130969885, 2130969886, 2130969921,
        2130969922, 2130969923, 2130969928, 2130969929, 2130969930
    };
    public static int[] ids120 = {
        2130969692, 2130969693, 2130969694
    };
    public static int[] ids121 = {
        16843039, 2130968613, 2130968640, 2130968671, 2130968674, 2130968675,
        2130969030, 2130969419, 2130969645, 2130969653
    };
    public static int[] ids122 = {
        16842930, 16843126, 16843131, 16843362, 2130969564
    };
    /**
     * Two entries. 2130968913 at position 1 is also the first entry of ids139.
     */
    public static int[] ids123 = {16842960, 2130968913};
    /**
     * Same six values in the same order as ids8, held in a distinct array object.
     */
    public static int[] ids124 = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * Single entry, 16843161, equal to position 1 of ids9 and position 0 of ids10.
     */
    public static int[] ids125 = {16843161};
    public static int[] ids126 = {2130968978};
    public static int[] ids127 = {
        16843044, 16843045, 16843074, 2130969667, 2130969704, 2130969754,
        2130969755, 2130969759, 2130969873, 2130969874, 2130969875, 2130969920,
        2130969932, 2130969933
    };
    /**
     * Single entry, 2130969950, which also closes ids80 and ids83.
     */
    public static int[] ids128 = {2130969950};
    public static int[] ids129 = {
        16842754, 16842994, 16843087
    };
    /**
     * 27 entries from 2130969762 to 2130969790, with 2130969784 and 2130969787 absent. Position k
     * holds 2130969762 + k only up to position 21; position 22 holds 2130969785.
     */
    public static int[] ids130 = {
        2130969762, 2130969763, 2130969764, 2130969765, 2130969766, 2130969767,
        2130969768, 2130969769, 2130969770, 2130969771, 2130969772, 2130969773,
        2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779,
        2130969780, 2130969781, 2130969782, 2130969783, 2130969785, 2130969786,
        2130969788, 2130969789, 2130969790
    };
    /**
     * 16 entries: twelve from the lower band, then four from the upper band. 2130969134,
     * 2130969144, 2130969796 and 2130969851 also all occur in ids18.
     */
    public static int[] ids131 = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
        16843106, 16843107, 16843108, 16843692, 16844165, 2130969134, 2130969144,
        2130969796, 2130969851
    };
    public static int[] ids132 = {
        2130969846
    };
    /**
     * 74 entries, made of one row of seven, eleven rows of six and a last single value, so valid
     * positions run 0 to 73. The largest int field value here, 73, therefore lands exactly on its
     * last entry, 2130969748.
     */
    public static int[] ids133 = {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
        2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727,
        2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968946,
        2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968954,
        2130968955, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042,
        2130969043, 2130969044, 2130969045, 2130969053, 2130969054, 2130969055,
        2130969056, 2130969057, 2130969058, 2130969060, 2130969061, 2130969065,
        2130969160, 2130969161, 2130969162, 2130969163, 2130969171, 2130969172,
        2130969173, 2130969174, 2130969534, 2130969535, 2130969536, 2130969537,
        2130969538, 2130969549, 2130969550, 2130969551, 2130969578, 2130969579,
        2130969580, 2130969645, 2130969653, 2130969714, 2130969715, 2130969716,
        2130969717, 2130969718, 2130969719, 2130969720, 2130969746, 2130969747,
        2130969748
    };
    public static int[] ids134 = {
        16842804, 2130969046, 2130969047
    };
    /**
     * 30 entries in five rows of six. Its values 2130968916 to 2130968921 match six consecutive
     * entries of ids1, at positions 5 to 10 here.
     */
    public static int[] ids135 = {
        16842927, 16843072, 2130968741, 2130968832, 2130968833, 2130968916,
        2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130969363,
        2130969365, 2130969420, 2130969431, 2130969496, 2130969497, 2130969564,
        2130969741, 2130969743, 2130969744, 2130969891, 2130969895, 2130969896,
        2130969897, 2130969898, 2130969899, 2130969900, 2130969902, 2130969903
    };
    public static int[] ids136 = {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
        2130968674, 2130969663
    };
    /**
     * Twelve entries: 16843552 through 16843560 consecutive at positions 0 to 8, then 16843770,
     * 16843840 and one upper-band value, 2130969934.
     */
    public static int[] ids137 = {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
        16843559, 16843560, 16843770, 16843840, 2130969934
    };
    public static int[] ids138 = {
        16842960, 2130968662, 2130968909, 2130968910, 2130969024, 2130969260,
        2130969485, 2130969539, 2130969712, 2130969935, 2130969937
    };
    public static int[] ids139 = {
        2130968913, 2130969602, 2130969603, 2130969604, 2130969605
    };
    /**
     * Five entries; 16842752 at position 0 is lower than any other value in ids1 through ids139.
     */
    public static int[] ids140 = {
        16842752, 16842970, 2130969524, 2130969527, 2130969861
    };
    /**
     * The upper-band pair 2130968674 and 2130968675 here appears together in ids50, ids75 and
     * ids121 as well.
     */
    public static int[] ids141 = {16842964, 2130968674, 2130968675};
    /**
     * Single entry, 16842948, which also opens ids39, ids40, ids42 and ids67.
     */
    public static int[] ids142 = {16842948};
    /**
     * The last array: three lower-band entries, 16842960, 16842994 and 16842995, valid at
     * positions 0 to 2.
     */
    public static int[] ids143 = {16842960, 16842994, 16842995};
}
