/*
 * Static helpers for staff notation. They hold natural pitch names from E1 to F6, a nested table
 * giving the tonic's position in that list for each clef, mode and key signature, and one pitch
 * range per clef. Most lookups switch on ordinal(), so they depend on the declaration order of
 * Clef, BeatUnit and TimeSignature. Bad input is either logged under the "SharedLib" tag and
 * answered with a fixed default, or handed to Assertions.unreachable from a switch default. The
 * class also reads the device language from an Android Context and builds a store details URL from
 * it.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.daldavel.android.sightsinging.R;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * PITCH_NAMES holds 37 natural note names, seven per octave starting from C, so index 19 is "C4"
 * and index 24 is "A4". TONIC_INDEX_MAP has three nested levels, and each leaf is such an index:
 * TREBLE, true, NATURAL gives 19, which is "C4", and TREBLE, false, NATURAL gives 24, which is
 * "A4". Both tables are built once when the class loads.
 */
public abstract class NoteUtils {
    /** ピッチ名のリスト。 */
    public static final List PITCH_NAMES = ListFactory.listOf(new String[]{
            "E1", "F1", "G1", "A1", "B1",
            "C2", "D2", "E2", "F2", "G2", "A2", "B2",
            "C3", "D3", "E3", "F3", "G3", "A3", "B3",
            "C4", "D4", "E4", "F4", "G4", "A4", "B4",
            "C5", "D5", "E5", "F5", "G5", "A5", "B5",
            "C6", "D6", "E6", "F6"});

    /**
     * Index of the tonic in PITCH_NAMES, by Clef, then by major (true) or minor (false), then by KeySignature.
     */
    public static final Map TONIC_INDEX_MAP = MapUtils.mapOf(
            new Pair(Clef.TREBLE, MapUtils.mapOf(
                    new Pair(true, MapUtils.mapOf(
                            new Pair(KeySignature.NATURAL, 19),
                            new Pair(KeySignature.SHARP_1, 23),
                            new Pair(KeySignature.SHARP_2, 20),
                            new Pair(KeySignature.SHARP_3, 24),
                            new Pair(KeySignature.SHARP_4, 21),
                            new Pair(KeySignature.SHARP_5, 18),
                            new Pair(KeySignature.SHARP_6, 22),
                            new Pair(KeySignature.SHARP_7, 19),
                            new Pair(KeySignature.FLAT_1, 22),
                            new Pair(KeySignature.FLAT_2, 18),
                            new Pair(KeySignature.FLAT_3, 21),
                            new Pair(KeySignature.FLAT_4, 24),
                            new Pair(KeySignature.FLAT_5, 20),
                            new Pair(KeySignature.FLAT_6, 23),
                            new Pair(KeySignature.FLAT_7, 19)
                    )),
                    new Pair(false, MapUtils.mapOf(
                            new Pair(KeySignature.NATURAL, 24),
                            new Pair(KeySignature.SHARP_1, 21),
                            new Pair(KeySignature.SHARP_2, 18),
                            new Pair(KeySignature.SHARP_3, 22),
                            new Pair(KeySignature.SHARP_4, 19),
                            new Pair(KeySignature.SHARP_5, 23),
                            new Pair(KeySignature.SHARP_6, 20),
                            new Pair(KeySignature.SHARP_7, 24),
                            new Pair(KeySignature.FLAT_1, 20),
                            new Pair(KeySignature.FLAT_2, 23),
                            new Pair(KeySignature.FLAT_3, 19),
                            new Pair(KeySignature.FLAT_4, 22),
                            new Pair(KeySignature.FLAT_5, 18),
                            new Pair(KeySignature.FLAT_6, 21),
                            new Pair(KeySignature.FLAT_7, 24)
                    ))
            )),
            new Pair(Clef.BASS, MapUtils.mapOf(
                    new Pair(true, MapUtils.mapOf(
                            new Pair(KeySignature.NATURAL, 12),
                            new Pair(KeySignature.SHARP_1, 9),
                            new Pair(KeySignature.SHARP_2, 13),
                            new Pair(KeySignature.SHARP_3, 10),
                            new Pair(KeySignature.SHARP_4, 7),
                            new Pair(KeySignature.SHARP_5, 11),
                            new Pair(KeySignature.SHARP_6, 8),
                            new Pair(KeySignature.SHARP_7, 12),
                            new Pair(KeySignature.FLAT_1, 8),
                            new Pair(KeySignature.FLAT_2, 11),
                            new Pair(KeySignature.FLAT_3, 7),
                            new Pair(KeySignature.FLAT_4, 10),
                            new Pair(KeySignature.FLAT_5, 13),
                            new Pair(KeySignature.FLAT_6, 9),
                            new Pair(KeySignature.FLAT_7, 12)
                    )),
                    new Pair(false, MapUtils.mapOf(
                            new Pair(KeySignature.NATURAL, 10),
                            new Pair(KeySignature.SHARP_1, 7),
                            new Pair(KeySignature.SHARP_2, 11),
                            new Pair(KeySignature.SHARP_3, 8),
                            new Pair(KeySignature.SHARP_4, 12),
                            new Pair(KeySignature.SHARP_5, 9),
                            new Pair(KeySignature.SHARP_6, 13),
                            new Pair(KeySignature.SHARP_7, 10),
                            new Pair(KeySignature.FLAT_1, 13),
                            new Pair(KeySignature.FLAT_2, 9),
                            new Pair(KeySignature.FLAT_3, 12),
                            new Pair(KeySignature.FLAT_4, 8),
                            new Pair(KeySignature.FLAT_5, 11),
                            new Pair(KeySignature.FLAT_6, 7),
                            new Pair(KeySignature.FLAT_7, 10)
                    ))
            )),
            new Pair(Clef.ALTO, MapUtils.mapOf(
                    new Pair(true, MapUtils.mapOf(
                            new Pair(KeySignature.NATURAL, 19),
                            new Pair(KeySignature.SHARP_1, 16),
                            new Pair(KeySignature.SHARP_2, 20),
                            new Pair(KeySignature.SHARP_3, 17),
                            new Pair(KeySignature.SHARP_4, 14),
                            new Pair(KeySignature.SHARP_5, 18),
                            new Pair(KeySignature.SHARP_6, 15),
                            new Pair(KeySignature.SHARP_7, 19),
                            new Pair(KeySignature.FLAT_1, 15),
                            new Pair(KeySignature.FLAT_2, 18),
                            new Pair(KeySignature.FLAT_3, 14),
                            new Pair(KeySignature.FLAT_4, 17),
                            new Pair(KeySignature.FLAT_5, 20),
                            new Pair(KeySignature.FLAT_6, 16),
                            new Pair(KeySignature.FLAT_7, 19)
                    )),
                    new Pair(false, MapUtils.mapOf(
                            new Pair(KeySignature.NATURAL, 17),
                            new Pair(KeySignature.SHARP_1, 14),
                            new Pair(KeySignature.SHARP_2, 18),
                            new Pair(KeySignature.SHARP_3, 15),
                            new Pair(KeySignature.SHARP_4, 19),
                            new Pair(KeySignature.SHARP_5, 16),
                            new Pair(KeySignature.SHARP_6, 13),
                            new Pair(KeySignature.SHARP_7, 17),
                            new Pair(KeySignature.FLAT_1, 13),
                            new Pair(KeySignature.FLAT_2, 16),
                            new Pair(KeySignature.FLAT_3, 19),
                            new Pair(KeySignature.FLAT_4, 15),
                            new Pair(KeySignature.FLAT_5, 18),
                            new Pair(KeySignature.FLAT_6, 14),
                            new Pair(KeySignature.FLAT_7, 17)
                    ))
            )),
            new Pair(Clef.TENOR, MapUtils.mapOf(
                    new Pair(true, MapUtils.mapOf(
                            new Pair(KeySignature.NATURAL, 12),
                            new Pair(KeySignature.SHARP_1, 16),
                            new Pair(KeySignature.SHARP_2, 13),
                            new Pair(KeySignature.SHARP_3, 17),
                            new Pair(KeySignature.SHARP_4, 14),
                            new Pair(KeySignature.SHARP_5, 18),
                            new Pair(KeySignature.SHARP_6, 15),
                            new Pair(KeySignature.SHARP_7, 12),
                            new Pair(KeySignature.FLAT_1, 15),
                            new Pair(KeySignature.FLAT_2, 18),
                            new Pair(KeySignature.FLAT_3, 14),
                            new Pair(KeySignature.FLAT_4, 17),
                            new Pair(KeySignature.FLAT_5, 13),
                            new Pair(KeySignature.FLAT_6, 16),
                            new Pair(KeySignature.FLAT_7, 12)
                    )),
                    new Pair(false, MapUtils.mapOf(
                            new Pair(KeySignature.NATURAL, 17),
                            new Pair(KeySignature.SHARP_1, 14),
                            new Pair(KeySignature.SHARP_2, 11),
                            new Pair(KeySignature.SHARP_3, 15),
                            new Pair(KeySignature.SHARP_4, 12),
                            new Pair(KeySignature.SHARP_5, 16),
                            new Pair(KeySignature.SHARP_6, 13),
                            new Pair(KeySignature.SHARP_7, 17),
                            new Pair(KeySignature.FLAT_1, 13),
                            new Pair(KeySignature.FLAT_2, 16),
                            new Pair(KeySignature.FLAT_3, 12),
                            new Pair(KeySignature.FLAT_4, 15),
                            new Pair(KeySignature.FLAT_5, 11),
                            new Pair(KeySignature.FLAT_6, 14),
                            new Pair(KeySignature.FLAT_7, 17)
                    ))
            )),
            new Pair(Clef.SOPRANO, MapUtils.mapOf(
                    new Pair(true, MapUtils.mapOf(
                            new Pair(KeySignature.NATURAL, 19),
                            new Pair(KeySignature.SHARP_1, 16),
                            new Pair(KeySignature.SHARP_2, 20),
                            new Pair(KeySignature.SHARP_3, 17),
                            new Pair(KeySignature.SHARP_4, 21),
                            new Pair(KeySignature.SHARP_5, 18),
                            new Pair(KeySignature.SHARP_6, 22),
                            new Pair(KeySignature.SHARP_7, 19),
                            new Pair(KeySignature.FLAT_1, 22),
                            new Pair(KeySignature.FLAT_2, 18),
                            new Pair(KeySignature.FLAT_3, 21),
                            new Pair(KeySignature.FLAT_4, 17),
                            new Pair(KeySignature.FLAT_5, 20),
                            new Pair(KeySignature.FLAT_6, 16),
                            new Pair(KeySignature.FLAT_7, 19)
                    )),
                    new Pair(false, MapUtils.mapOf(
                            new Pair(KeySignature.NATURAL, 17),
                            new Pair(KeySignature.SHARP_1, 21),
                            new Pair(KeySignature.SHARP_2, 18),
                            new Pair(KeySignature.SHARP_3, 15),
                            new Pair(KeySignature.SHARP_4, 19),
                            new Pair(KeySignature.SHARP_5, 16),
                            new Pair(KeySignature.SHARP_6, 20),
                            new Pair(KeySignature.SHARP_7, 17),
                            new Pair(KeySignature.FLAT_1, 20),
                            new Pair(KeySignature.FLAT_2, 16),
                            new Pair(KeySignature.FLAT_3, 19),
                            new Pair(KeySignature.FLAT_4, 15),
                            new Pair(KeySignature.FLAT_5, 18),
                            new Pair(KeySignature.FLAT_6, 21),
                            new Pair(KeySignature.FLAT_7, 17)
                    ))
            )),
            new Pair(Clef.BARITONE, MapUtils.mapOf(
                    new Pair(true, MapUtils.mapOf(
                            new Pair(KeySignature.NATURAL, 12),
                            new Pair(KeySignature.SHARP_1, 16),
                            new Pair(KeySignature.SHARP_2, 13),
                            new Pair(KeySignature.SHARP_3, 10),
                            new Pair(KeySignature.SHARP_4, 14),
                            new Pair(KeySignature.SHARP_5, 11),
                            new Pair(KeySignature.SHARP_6, 15),
                            new Pair(KeySignature.SHARP_7, 12),
                            new Pair(KeySignature.FLAT_1, 15),
                            new Pair(KeySignature.FLAT_2, 18),
                            new Pair(KeySignature.FLAT_3, 14),
                            new Pair(KeySignature.FLAT_4, 10),
                            new Pair(KeySignature.FLAT_5, 13),
                            new Pair(KeySignature.FLAT_6, 16),
                            new Pair(KeySignature.FLAT_7, 12)
                    )),
                    new Pair(false, MapUtils.mapOf(
                            new Pair(KeySignature.NATURAL, 10),
                            new Pair(KeySignature.SHARP_1, 14),
                            new Pair(KeySignature.SHARP_2, 11),
                            new Pair(KeySignature.SHARP_3, 8),
                            new Pair(KeySignature.SHARP_4, 12),
                            new Pair(KeySignature.SHARP_5, 9),
                            new Pair(KeySignature.SHARP_6, 13),
                            new Pair(KeySignature.SHARP_7, 10),
                            new Pair(KeySignature.FLAT_1, 13),
                            new Pair(KeySignature.FLAT_2, 9),
                            new Pair(KeySignature.FLAT_3, 12),
                            new Pair(KeySignature.FLAT_4, 8),
                            new Pair(KeySignature.FLAT_5, 11),
                            new Pair(KeySignature.FLAT_6, 14),
                            new Pair(KeySignature.FLAT_7, 10)
                    ))
            ))
    );

    /**
     * There is one range per clef, returned by getClefRange; isInClefRange reads each range only
     * through its min and max fields, so Range2 decides which constructor argument becomes which
     * bound.
     */
    public static final Range2 TREBLE_RANGE = new Range2(83.0, 53.0);
    public static final Range2 BASS_RANGE = new Range2(62.0, 33.0);
    public static final Range2 ALTO_RANGE = new Range2(81.0, 53.0);
    public static final Range2 TENOR_RANGE = new Range2(72.0, 43.0);
    public static final Range2 SOPRANO_RANGE = new Range2(69.0, 40.0);
    public static final Range2 BARITONE_RANGE = new Range2(67.0, 40.0);

    /**
     * Scales the value by the relative length of the beat unit, 1.5 times more when dotted.
     */
    public static final double scaleBeatLength(BeatUnit beatUnit, boolean isDotted, double value) {
        // The ordinal picks the factor: 1 doubles the value, 2 keeps it and 3 halves it, and a
        // dotted unit also multiplies by 1.5. For example, ordinal 1, dotted, value 60 gives 60 ×
        // 1.5 × 2 = 180.
        int ordinal = beatUnit.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    // Any other ordinal, including 0, is logged and answered with 80.0 whatever
                    // value was passed, so a caller cannot tell this case from a genuine result of
                    // 80.
                    Log.e("SharedLib", "[Error] " + "beatUnit, " + beatUnit + ", is not valid.");
                    return 80.0d;
                } else if (isDotted) {
                    // Ordinal 3, dotted, computes value × 1.5 / 2, so 60 becomes 45.
                    return (value * 1.5d) / 2.0d;
                } else {
                    if (!isDotted) {
                        return value / 2.0d;
                    }
                    Assertions.unreachable();
                    return 0.0d;
                }
            } else if (isDotted) {
                // For ordinal 2 only the dot factor applies, so 60 becomes 90.
                return value * 1.5d;
            } else {
                if (!isDotted) {
                    return value;
                }
                Assertions.unreachable();
                return 0.0d;
            }
        } else if (isDotted) {
            // For ordinal 1 the dot factor and the doubling stack, whereas the undotted branch
            // below just doubles, turning 60 into 120.
            return (value * 1.5d) * 2.0d;
        } else {
            if (!isDotted) {
                return value * 2.0d;
            }
            Assertions.unreachable();
            return 0.0d;
        }
    }

    /**
     * Inverse of scaleBeatLength.
     */
    public static final double unscaleBeatLength(BeatUnit beatUnit, boolean isDotted, double value) {
        // Reverses scaleBeatLength step by step, dividing where that method multiplies. For
        // ordinal 1, dotted, 180 comes back as 180 / 1.5 / 2 = 60.
        int ordinal = beatUnit.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    Log.e("SharedLib", "[Error] " + "beatUnit, " + beatUnit + ", is not valid.");
                    // This uses the same 80.0 fallback as scaleBeatLength, so a round trip through
                    // both methods with an invalid unit yields 80, not the original value.
                    return 80.0d;
                } else if (isDotted) {
                    return (value / 1.5d) * 2.0d;
                } else {
                    if (!isDotted) {
                        return value * 2.0d;
                    }
                    Assertions.unreachable();
                    return 0.0d;
                }
            } else if (isDotted) {
                // Ordinal 2, dotted, divides only by 1.5, turning 90 back into 60.
                return value / 1.5d;
            } else {
                if (!isDotted) {
                    return value;
                }
                Assertions.unreachable();
                return 0.0d;
            }
        } else if (isDotted) {
            return (value / 1.5d) / 2.0d;
        } else {
            if (!isDotted) {
                return value / 2.0d;
            }
            Assertions.unreachable();
            return 0.0d;
        }
    }

    /**
     * Maps Clef ordinals 0 to 5 to the six range constants in their declaration order; adding or
     * reordering Clef constants changes which range is returned.
     */
    public static final Range2 getClefRange(Clef clef) {
        switch (clef.ordinal()) {
            case 0: return TREBLE_RANGE;
            case 1: return BASS_RANGE;
            case 2: return ALTO_RANGE;
            case 3: return TENOR_RANGE;
            case 4: return SOPRANO_RANGE;
            case 5: return BARITONE_RANGE;
            default: Assertions.unreachable();
        }
        // This is reached only after Assertions.unreachable for an ordinal outside 0 to 5, and it
        // hands null to callers such as isInClefRange if that call returns.
        return null;
    }

    /**
     * Groups time-signature ordinals into three bands: 0 to 2 give 2, 3 to 6 give 4, and 7 to 9
     * give 8. Any other ordinal goes to Assertions.unreachable and, if that returns, yields 0.
     */
    public static final int getBeamCount(TimeSignature timeSignature) {
        switch (timeSignature.ordinal()) {
            case 0: case 1: case 2: return 2;
            case 3: case 4: case 5: case 6: return 4;
            case 7: case 8: case 9: return 8;
            default: Assertions.unreachable();
        }
        return 0;
    }

    /**
     * Takes entry 0 of the configuration's locale list and returns its language code, or an empty
     * string when no locale comes back at that position.
     */
    public static final String getSystemLanguage(Context context) {
        Locale locale = new LocaleListHolder(new PlatformLocaleList(
                context.getResources().getConfiguration().getLocales())).getLocale(0);
        return locale != null ? locale.getLanguage() : "";
    }

    public static final String buildPlayStoreUrl(String language, String packageName) {
        // Only the exact string "ja" appends the Japanese language parameter. Any other language,
        // including the empty string from getSystemLanguage, gives the plain details URL, and a
        // null language throws NullPointerException at equals.
        return StringUtils.concat("http://play.google.com/store/apps/details?id=", packageName, language.equals("ja") ? "&hl=ja" : "");
    }

    /**
     * Returns the length of a measure for the time signature.
     */
    public static final double getNoteLength(TimeSignature timeSignature) {
        // Each value is a measure length keyed by time-signature ordinal, so ordinal 7 gives 1.5
        // and ordinal 9 gives 4.5. Like getBeamCount, this table must stay in step with the
        // TimeSignature declaration order.
        switch (timeSignature.ordinal()) {
            case 0: return 4;
            case 1: return 6;
            case 2: return 8;
            case 3: return 2;
            case 4: return 3;
            case 5: return 4;
            case 6: return 6;
            case 7: return 1.5d;
            case 8: return 3;
            case 9: return 4.5d;
            default: Assertions.unreachable();
        }
        return 0.0d;
    }

    /**
     * Get tempo icon res id
     */
    public static final int getTempoIconRes(TempoInfo tempoInfo) {
        // A null TempoInfo skips all checks and falls through to the plain quarter icon.
        if (tempoInfo != null) {
            BeatUnit beatUnit = tempoInfo.beatUnit;
            int ordinal = beatUnit.ordinal();
            // Ordinal 1 picks the half-note drawable and ordinal 3 the eighth-note drawable
            // without looking at isDotted; only ordinal 2 has a dotted variant.
            if (ordinal == 1) {
                return R.drawable.note_half;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    // Any other ordinal is logged and shown with the quarter icon, the same image
                    // used for null input and for an undotted ordinal 2.
                    Log.e("SharedLib", "[Error] " + "tempoInfo.beatUnit, " + tempoInfo + ".beatUnit, is not valid.");
                    return R.drawable.note_quarter;
                }
                return R.drawable.note_eighth;
            }
            if (tempoInfo.isDotted) {
                return R.drawable.note_quarter_dotted;
            }
        }
        return R.drawable.note_quarter;
    }

    /**
     * Walks the three levels of TONIC_INDEX_MAP, casting each raw map, and boxes isMajor to
     * Boolean so it matches the Boolean keys. For example, BASS, NATURAL, major yields 12, which
     * is "C3" in PITCH_NAMES.
     */
    public static final int getTonicIndex(Clef clef, KeySignature keySignature, boolean isMajor) {
        Map map = (Map) TONIC_INDEX_MAP.get(clef);
        if (map != null) {
            Map map2 = (Map) map.get(isMajor);
            if (map2 != null) {
                Integer num = (Integer) map2.get(keySignature);
                if (num != null) {
                    return num;
                }
            }
        }
        Log.e("SharedLib", "[Error] " + "Failed to get tonic index for Clef: " + clef + ", Key: " + keySignature + ", isMajor: " + isMajor);
        // A missing clef, mode or key at any level is logged and answered with 19, the treble
        // major natural tonic. Every stored value lies between 7 and 24, so the result is a valid
        // PITCH_NAMES index either way.
        return 19;
    }

    /**
     * The check is inclusive at both ends, so a pitch exactly equal to range.min or range.max
     * counts as inside the clef's range.
     */
    public static final boolean isInClefRange(double pitch, Clef clef) {
        Range2 range = getClefRange(clef);
        double high = range.max;
        // The bounds come from getClefRange, so an unknown clef goes through that method's
        // unreachable path before any comparison happens.
        return range.min <= pitch && pitch <= high;
    }
}
