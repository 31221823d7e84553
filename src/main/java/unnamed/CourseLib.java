/*
 * Loads music exercises from bundled MusicXML assets, turns them into scores ready for display,
 * and looks up commentary text for each exercise. loadScoreData checks the level and item against
 * the course's counts. It then opens the asset whose path getAssetPath builds and walks it with a
 * pull parser into a ScoreData. toCourseScore turns that ScoreData into a CourseScore: it sorts
 * notes into two voices, sets stem directions, splits notes into bars, measures the first voice's
 * pitch range, picks the main part, and resolves mode, time signature, bar count and tempo.
 * getCommentary reads the static commentaryIds table, which is filled once by the static
 * initializer, and resolves a string resource through the given Context; callers load first and
 * convert second, handling a null ScoreData before converting.
 */
package unnamed;

import static unnamed.MapUtils.toMap;
import static unnamed.PairUtils.pairOf;

import android.content.Context;
import android.util.Log;

import com.daldavel.android.sightsinging.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Has only static members and no instance state, so it is used through the class name. The
 * commentaryIds table is filled once when the class is initialised, and getCommentary only reads
 * it after that.
 */
public abstract class CourseLib {
    // Commentary string resources by course, then level, then item.
    public static final Map<Course, Map> commentaryIds;

    static {
        // Each course maps to a level map, and each level map maps an item number to a string
        // resource id. Only listed items get commentary: STANDARD level 1 has entries for items 1,
        // 6 and 8, so item 2 resolves to none. Paired treble and bass courses, such as PREP_TREBLE
        // and PREP_BASS, list the same resource ids, so both show the same text. Courses given
        // EmptyMap.INSTANCE have no level entries, so every lookup for them yields null. Level and
        // item keys are boxed Integer values, so lookups must use int or Integer to match.
        commentaryIds = toMap(
                pairOf(Course.STANDARD, toMap(
                        pairOf(1, toMap(
                                pairOf(1, R.string.commentary_express_1_1),
                                pairOf(6, R.string.commentary_express_1_6),
                                pairOf(8, R.string.commentary_express_1_8)
                        )),
                        pairOf(2, toMap(
                                pairOf(1, R.string.commentary_express_2_1),
                                pairOf(4, R.string.commentary_express_2_4),
                                pairOf(8, R.string.commentary_express_2_8)
                        )),
                        pairOf(3, toMap(
                                pairOf(1, R.string.commentary_express_3_1),
                                pairOf(3, R.string.commentary_express_3_3),
                                pairOf(5, R.string.commentary_express_3_5),
                                pairOf(8, R.string.commentary_express_3_8)
                        )),
                        pairOf(4, toMap(
                                pairOf(1, R.string.commentary_express_4_1),
                                pairOf(5, R.string.commentary_express_4_5),
                                pairOf(7, R.string.commentary_express_4_7)
                        )),
                        pairOf(5, toMap(
                                pairOf(1, R.string.commentary_express_5_1),
                                pairOf(3, R.string.commentary_express_5_3),
                                pairOf(6, R.string.commentary_express_5_6)
                        )),
                        pairOf(6, toMap(
                                pairOf(1, R.string.commentary_express_6_1),
                                pairOf(2, R.string.commentary_express_6_2),
                                pairOf(5, R.string.commentary_express_6_5)
                        )),
                        pairOf(7, toMap(
                                pairOf(1, R.string.commentary_express_7_1),
                                pairOf(4, R.string.commentary_express_7_4),
                                pairOf(8, R.string.commentary_express_7_8)
                        )),
                        pairOf(8, toMap(
                                pairOf(3, R.string.commentary_express_8_3),
                                pairOf(6, R.string.commentary_express_8_6),
                                pairOf(7, R.string.commentary_express_8_7)
                        )),
                        pairOf(9, toMap(
                                pairOf(1, R.string.commentary_express_9_1),
                                pairOf(2, R.string.commentary_express_9_2),
                                pairOf(3, R.string.commentary_express_9_3),
                                pairOf(4, R.string.commentary_express_9_4),
                                pairOf(5, R.string.commentary_express_9_5),
                                pairOf(6, R.string.commentary_express_9_6),
                                pairOf(7, R.string.commentary_express_9_7),
                                pairOf(8, R.string.commentary_express_9_8),
                                pairOf(9, R.string.commentary_express_9_9),
                                pairOf(10, R.string.commentary_express_9_10)
                        )),
                        pairOf(10, toMap(
                                pairOf(1, R.string.commentary_express_10_1),
                                pairOf(2, R.string.commentary_express_10_2),
                                pairOf(3, R.string.commentary_express_10_3),
                                pairOf(4, R.string.commentary_express_10_4),
                                pairOf(5, R.string.commentary_express_10_5),
                                pairOf(6, R.string.commentary_express_10_6),
                                pairOf(7, R.string.commentary_express_10_7),
                                pairOf(8, R.string.commentary_express_10_8),
                                pairOf(9, R.string.commentary_express_10_9),
                                pairOf(10, R.string.commentary_express_10_10)
                        ))
                )),
                pairOf(Course.CHORUBUNGEN_FIRST, toMap(
                        pairOf(1, toMap(
                                pairOf(1, R.string.commentary_chorubungen_first_1_1),
                                pairOf(2, R.string.commentary_chorubungen_first_1_2),
                                pairOf(3, R.string.commentary_chorubungen_first_1_3),
                                pairOf(4, R.string.commentary_chorubungen_first_1_4),
                                pairOf(5, R.string.commentary_chorubungen_first_1_5),
                                pairOf(6, R.string.commentary_chorubungen_first_1_6),
                                pairOf(7, R.string.commentary_chorubungen_first_1_7),
                                pairOf(8, R.string.commentary_chorubungen_first_1_8),
                                pairOf(9, R.string.commentary_chorubungen_first_1_9),
                                pairOf(10, R.string.commentary_chorubungen_first_1_10)
                        )),
                        pairOf(2, toMap(
                                pairOf(1, R.string.commentary_chorubungen_first_2_1),
                                pairOf(2, R.string.commentary_chorubungen_first_2_2),
                                pairOf(3, R.string.commentary_chorubungen_first_2_3),
                                pairOf(4, R.string.commentary_chorubungen_first_2_4),
                                pairOf(5, R.string.commentary_chorubungen_first_2_5),
                                pairOf(6, R.string.commentary_chorubungen_first_2_6),
                                pairOf(7, R.string.commentary_chorubungen_first_2_7),
                                pairOf(8, R.string.commentary_chorubungen_first_2_8),
                                pairOf(9, R.string.commentary_chorubungen_first_2_9),
                                pairOf(10, R.string.commentary_chorubungen_first_2_10)
                        )),
                        pairOf(3, toMap(
                                pairOf(1, R.string.commentary_chorubungen_first_3_1),
                                pairOf(2, R.string.commentary_chorubungen_first_3_2),
                                pairOf(3, R.string.commentary_chorubungen_first_3_3),
                                pairOf(4, R.string.commentary_chorubungen_first_3_4),
                                pairOf(5, R.string.commentary_chorubungen_first_3_5),
                                pairOf(6, R.string.commentary_chorubungen_first_3_6),
                                pairOf(7, R.string.commentary_chorubungen_first_3_7),
                                pairOf(8, R.string.commentary_chorubungen_first_3_8),
                                pairOf(9, R.string.commentary_chorubungen_first_3_9),
                                pairOf(10, R.string.commentary_chorubungen_first_3_10)
                        )),
                        pairOf(4, toMap(
                                pairOf(1, R.string.commentary_chorubungen_first_4_1),
                                pairOf(2, R.string.commentary_chorubungen_first_4_2),
                                pairOf(3, R.string.commentary_chorubungen_first_4_3),
                                pairOf(4, R.string.commentary_chorubungen_first_4_4),
                                pairOf(5, R.string.commentary_chorubungen_first_4_5),
                                pairOf(6, R.string.commentary_chorubungen_first_4_6),
                                pairOf(7, R.string.commentary_chorubungen_first_4_7),
                                pairOf(8, R.string.commentary_chorubungen_first_4_8),
                                pairOf(9, R.string.commentary_chorubungen_first_4_9),
                                pairOf(10, R.string.commentary_chorubungen_first_4_10)
                        )),
                        pairOf(5, toMap(
                                pairOf(1, R.string.commentary_chorubungen_first_5_1),
                                pairOf(2, R.string.commentary_chorubungen_first_5_2),
                                pairOf(3, R.string.commentary_chorubungen_first_5_3),
                                pairOf(4, R.string.commentary_chorubungen_first_5_4),
                                pairOf(5, R.string.commentary_chorubungen_first_5_5),
                                pairOf(6, R.string.commentary_chorubungen_first_5_6),
                                pairOf(7, R.string.commentary_chorubungen_first_5_7),
                                pairOf(8, R.string.commentary_chorubungen_first_5_8),
                                pairOf(9, R.string.commentary_chorubungen_first_5_9),
                                pairOf(10, R.string.commentary_chorubungen_first_5_10)
                        )),
                        pairOf(6, toMap(
                                pairOf(1, R.string.commentary_chorubungen_first_6_1),
                                pairOf(2, R.string.commentary_chorubungen_first_6_2),
                                pairOf(3, R.string.commentary_chorubungen_first_6_3),
                                pairOf(4, R.string.commentary_chorubungen_first_6_4),
                                pairOf(5, R.string.commentary_chorubungen_first_6_5),
                                pairOf(6, R.string.commentary_chorubungen_first_6_6),
                                pairOf(7, R.string.commentary_chorubungen_first_6_7),
                                pairOf(8, R.string.commentary_chorubungen_first_6_8),
                                pairOf(9, R.string.commentary_chorubungen_first_6_9),
                                pairOf(10, R.string.commentary_chorubungen_first_6_10)
                        )),
                        pairOf(7, toMap(
                                pairOf(1, R.string.commentary_chorubungen_first_7_1),
                                pairOf(2, R.string.commentary_chorubungen_first_7_2),
                                pairOf(3, R.string.commentary_chorubungen_first_7_3),
                                pairOf(4, R.string.commentary_chorubungen_first_7_4),
                                pairOf(5, R.string.commentary_chorubungen_first_7_5),
                                pairOf(6, R.string.commentary_chorubungen_first_7_6),
                                pairOf(7, R.string.commentary_chorubungen_first_7_7),
                                pairOf(8, R.string.commentary_chorubungen_first_7_8),
                                pairOf(9, R.string.commentary_chorubungen_first_7_9),
                                pairOf(10, R.string.commentary_chorubungen_first_7_10)
                        )),
                        pairOf(8, toMap(
                                pairOf(1, R.string.commentary_chorubungen_first_8_1),
                                pairOf(2, R.string.commentary_chorubungen_first_8_2),
                                pairOf(3, R.string.commentary_chorubungen_first_8_3),
                                pairOf(4, R.string.commentary_chorubungen_first_8_4),
                                pairOf(5, R.string.commentary_chorubungen_first_8_5),
                                pairOf(6, R.string.commentary_chorubungen_first_8_6),
                                pairOf(7, R.string.commentary_chorubungen_first_8_7),
                                pairOf(8, R.string.commentary_chorubungen_first_8_8),
                                pairOf(9, R.string.commentary_chorubungen_first_8_9),
                                pairOf(10, R.string.commentary_chorubungen_first_8_10)
                        ))
                )),
                pairOf(Course.CHORUBUNGEN_SECOND, toMap(
                        pairOf(1, toMap(
                                pairOf(1, R.string.commentary_chorubungen_second_1_1),
                                pairOf(2, R.string.commentary_chorubungen_second_1_2),
                                pairOf(3, R.string.commentary_chorubungen_second_1_3),
                                pairOf(4, R.string.commentary_chorubungen_second_1_4),
                                pairOf(5, R.string.commentary_chorubungen_second_1_5),
                                pairOf(6, R.string.commentary_chorubungen_second_1_6),
                                pairOf(7, R.string.commentary_chorubungen_second_1_7),
                                pairOf(8, R.string.commentary_chorubungen_second_1_8),
                                pairOf(9, R.string.commentary_chorubungen_second_1_9),
                                pairOf(10, R.string.commentary_chorubungen_second_1_10)
                        )),
                        pairOf(2, toMap(
                                pairOf(1, R.string.commentary_chorubungen_second_2_1),
                                pairOf(2, R.string.commentary_chorubungen_second_2_2),
                                pairOf(3, R.string.commentary_chorubungen_second_2_3),
                                pairOf(4, R.string.commentary_chorubungen_second_2_4),
                                pairOf(5, R.string.commentary_chorubungen_second_2_5),
                                pairOf(6, R.string.commentary_chorubungen_second_2_6),
                                pairOf(7, R.string.commentary_chorubungen_second_2_7),
                                pairOf(8, R.string.commentary_chorubungen_second_2_8),
                                pairOf(9, R.string.commentary_chorubungen_second_2_9),
                                pairOf(10, R.string.commentary_chorubungen_second_2_10)
                        )),
                        pairOf(3, toMap(
                                pairOf(1, R.string.commentary_chorubungen_second_3_1),
                                pairOf(2, R.string.commentary_chorubungen_second_3_2),
                                pairOf(3, R.string.commentary_chorubungen_second_3_3),
                                pairOf(4, R.string.commentary_chorubungen_second_3_4),
                                pairOf(5, R.string.commentary_chorubungen_second_3_5),
                                pairOf(6, R.string.commentary_chorubungen_second_3_6),
                                pairOf(7, R.string.commentary_chorubungen_second_3_7),
                                pairOf(8, R.string.commentary_chorubungen_second_3_8),
                                pairOf(9, R.string.commentary_chorubungen_second_3_9),
                                pairOf(10, R.string.commentary_chorubungen_second_3_10)
                        )),
                        pairOf(4, toMap(
                                pairOf(1, R.string.commentary_chorubungen_second_4_1),
                                pairOf(2, R.string.commentary_chorubungen_second_4_2),
                                pairOf(3, R.string.commentary_chorubungen_second_4_3),
                                pairOf(4, R.string.commentary_chorubungen_second_4_4),
                                pairOf(5, R.string.commentary_chorubungen_second_4_5),
                                pairOf(6, R.string.commentary_chorubungen_second_4_6),
                                pairOf(7, R.string.commentary_chorubungen_second_4_7),
                                pairOf(8, R.string.commentary_chorubungen_second_4_8),
                                pairOf(9, R.string.commentary_chorubungen_second_4_9),
                                pairOf(10, R.string.commentary_chorubungen_second_4_10)
                        )),
                        pairOf(5, toMap(
                                pairOf(1, R.string.commentary_chorubungen_second_5_1),
                                pairOf(2, R.string.commentary_chorubungen_second_5_2),
                                pairOf(3, R.string.commentary_chorubungen_second_5_3),
                                pairOf(4, R.string.commentary_chorubungen_second_5_4),
                                pairOf(5, R.string.commentary_chorubungen_second_5_5),
                                pairOf(6, R.string.commentary_chorubungen_second_5_6),
                                pairOf(7, R.string.commentary_chorubungen_second_5_7),
                                pairOf(8, R.string.commentary_chorubungen_second_5_8),
                                pairOf(9, R.string.commentary_chorubungen_second_5_9),
                                pairOf(10, R.string.commentary_chorubungen_second_5_10)
                        )),
                        pairOf(6, toMap(
                                pairOf(1, R.string.commentary_chorubungen_second_6_1),
                                pairOf(2, R.string.commentary_chorubungen_second_6_2),
                                pairOf(3, R.string.commentary_chorubungen_second_6_3),
                                pairOf(4, R.string.commentary_chorubungen_second_6_4),
                                pairOf(5, R.string.commentary_chorubungen_second_6_5),
                                pairOf(6, R.string.commentary_chorubungen_second_6_6),
                                pairOf(7, R.string.commentary_chorubungen_second_6_7),
                                pairOf(8, R.string.commentary_chorubungen_second_6_8),
                                pairOf(9, R.string.commentary_chorubungen_second_6_9),
                                pairOf(10, R.string.commentary_chorubungen_second_6_10)
                        )),
                        pairOf(7, toMap(
                                pairOf(1, R.string.commentary_chorubungen_second_7_1),
                                pairOf(2, R.string.commentary_chorubungen_second_7_2),
                                pairOf(3, R.string.commentary_chorubungen_second_7_3),
                                pairOf(4, R.string.commentary_chorubungen_second_7_4),
                                pairOf(5, R.string.commentary_chorubungen_second_7_5),
                                pairOf(6, R.string.commentary_chorubungen_second_7_6),
                                pairOf(7, R.string.commentary_chorubungen_second_7_7),
                                pairOf(8, R.string.commentary_chorubungen_second_7_8),
                                pairOf(9, R.string.commentary_chorubungen_second_7_9),
                                pairOf(10, R.string.commentary_chorubungen_second_7_10)
                        )),
                        pairOf(8, toMap(
                                pairOf(1, R.string.commentary_chorubungen_second_8_1),
                                pairOf(2, R.string.commentary_chorubungen_second_8_2),
                                pairOf(3, R.string.commentary_chorubungen_second_8_3),
                                pairOf(4, R.string.commentary_chorubungen_second_8_4),
                                pairOf(5, R.string.commentary_chorubungen_second_8_5),
                                pairOf(6, R.string.commentary_chorubungen_second_8_6),
                                pairOf(7, R.string.commentary_chorubungen_second_8_7),
                                pairOf(8, R.string.commentary_chorubungen_second_8_8),
                                pairOf(9, R.string.commentary_chorubungen_second_8_9),
                                pairOf(10, R.string.commentary_chorubungen_second_8_10)
                        ))
                )),
                pairOf(Course.PREP_TREBLE, toMap(
                        pairOf(1, toMap(
                                pairOf(1, R.string.commentary_prep_1_1),
                                pairOf(2, R.string.commentary_prep_1_2),
                                pairOf(10, R.string.commentary_prep_1_10)
                        )),
                        pairOf(2, toMap(
                                pairOf(1, R.string.commentary_prep_2_1),
                                pairOf(2, R.string.commentary_prep_2_2),
                                pairOf(9, R.string.commentary_prep_2_9)
                        )),
                        pairOf(3, toMap(
                                pairOf(1, R.string.commentary_prep_3_1),
                                pairOf(5, R.string.commentary_prep_3_5),
                                pairOf(9, R.string.commentary_prep_3_9)
                        )),
                        pairOf(4, toMap(
                                pairOf(1, R.string.commentary_prep_4_1),
                                pairOf(7, R.string.commentary_prep_4_7),
                                pairOf(10, R.string.commentary_prep_4_10)
                        )),
                        pairOf(5, toMap(
                                pairOf(1, R.string.commentary_prep_5_1),
                                pairOf(6, R.string.commentary_prep_5_6),
                                pairOf(7, R.string.commentary_prep_5_7)
                        )),
                        pairOf(6, toMap(
                                pairOf(1, R.string.commentary_prep_6_1),
                                pairOf(7, R.string.commentary_prep_6_7),
                                pairOf(10, R.string.commentary_prep_6_10)
                        )),
                        pairOf(7, toMap(
                                pairOf(1, R.string.commentary_prep_7_1),
                                pairOf(2, R.string.commentary_prep_7_2),
                                pairOf(6, R.string.commentary_prep_7_6),
                                pairOf(7, R.string.commentary_prep_7_7)
                        )),
                        pairOf(8, toMap(
                                pairOf(1, R.string.commentary_prep_8_1),
                                pairOf(5, R.string.commentary_prep_8_5)
                        )),
                        pairOf(9, toMap(
                                pairOf(2, R.string.commentary_prep_9_2),
                                pairOf(5, R.string.commentary_prep_9_5),
                                pairOf(8, R.string.commentary_prep_9_8)
                        )),
                        pairOf(10, toMap(
                                pairOf(1, R.string.commentary_prep_10_1),
                                pairOf(4, R.string.commentary_prep_10_4),
                                pairOf(10, R.string.commentary_prep_10_10)
                        ))
                )),
                pairOf(Course.PREP_BASS, toMap(
                        pairOf(1, toMap(
                                pairOf(1, R.string.commentary_prep_1_1),
                                pairOf(2, R.string.commentary_prep_1_2),
                                pairOf(10, R.string.commentary_prep_1_10)
                        )),
                        pairOf(2, toMap(
                                pairOf(1, R.string.commentary_prep_2_1),
                                pairOf(2, R.string.commentary_prep_2_2),
                                pairOf(9, R.string.commentary_prep_2_9)
                        )),
                        pairOf(3, toMap(
                                pairOf(1, R.string.commentary_prep_3_1),
                                pairOf(5, R.string.commentary_prep_3_5),
                                pairOf(9, R.string.commentary_prep_3_9)
                        )),
                        pairOf(4, toMap(
                                pairOf(1, R.string.commentary_prep_4_1),
                                pairOf(7, R.string.commentary_prep_4_7),
                                pairOf(10, R.string.commentary_prep_4_10)
                        )),
                        pairOf(5, toMap(
                                pairOf(1, R.string.commentary_prep_5_1),
                                pairOf(6, R.string.commentary_prep_5_6),
                                pairOf(7, R.string.commentary_prep_5_7)
                        )),
                        pairOf(6, toMap(
                                pairOf(1, R.string.commentary_prep_6_1),
                                pairOf(7, R.string.commentary_prep_6_7),
                                pairOf(10, R.string.commentary_prep_6_10)
                        )),
                        pairOf(7, toMap(
                                pairOf(1, R.string.commentary_prep_7_1),
                                pairOf(2, R.string.commentary_prep_7_2),
                                pairOf(6, R.string.commentary_prep_7_6),
                                pairOf(7, R.string.commentary_prep_7_7)
                        )),
                        pairOf(8, toMap(
                                pairOf(1, R.string.commentary_prep_8_1),
                                pairOf(5, R.string.commentary_prep_8_5)
                        )),
                        pairOf(9, toMap(
                                pairOf(2, R.string.commentary_prep_9_2),
                                pairOf(5, R.string.commentary_prep_9_5),
                                pairOf(8, R.string.commentary_prep_9_8)
                        )),
                        pairOf(10, toMap(
                                pairOf(1, R.string.commentary_prep_10_1),
                                pairOf(4, R.string.commentary_prep_10_4),
                                pairOf(10, R.string.commentary_prep_10_10)
                        ))
                )),
                pairOf(Course.INTRO_TREBLE, toMap(
                        pairOf(1, toMap(
                                pairOf(2, R.string.commentary_intro_1_2),
                                pairOf(5, R.string.commentary_intro_1_5),
                                pairOf(7, R.string.commentary_intro_1_7)
                        )),
                        pairOf(2, toMap(
                                pairOf(1, R.string.commentary_intro_2_1),
                                pairOf(3, R.string.commentary_intro_2_3),
                                pairOf(8, R.string.commentary_intro_2_8)
                        )),
                        pairOf(3, toMap(
                                pairOf(1, R.string.commentary_intro_3_1),
                                pairOf(8, R.string.commentary_intro_3_8)
                        )),
                        pairOf(4, toMap(
                                pairOf(2, R.string.commentary_intro_4_2),
                                pairOf(3, R.string.commentary_intro_4_3),
                                pairOf(10, R.string.commentary_intro_4_10)
                        )),
                        pairOf(5, toMap(
                                pairOf(1, R.string.commentary_intro_5_1),
                                pairOf(3, R.string.commentary_intro_5_3),
                                pairOf(6, R.string.commentary_intro_5_6),
                                pairOf(8, R.string.commentary_intro_5_8)
                        )),
                        pairOf(6, toMap(
                                pairOf(4, R.string.commentary_intro_6_4),
                                pairOf(5, R.string.commentary_intro_6_5),
                                pairOf(8, R.string.commentary_intro_6_8)
                        )),
                        pairOf(7, toMap(
                                pairOf(1, R.string.commentary_intro_7_1),
                                pairOf(2, R.string.commentary_intro_7_2),
                                pairOf(9, R.string.commentary_intro_7_9)
                        )),
                        pairOf(8, toMap(
                                pairOf(1, R.string.commentary_intro_8_1),
                                pairOf(5, R.string.commentary_intro_8_5),
                                pairOf(7, R.string.commentary_intro_8_7)
                        )),
                        pairOf(9, toMap(
                                pairOf(2, R.string.commentary_intro_9_2),
                                pairOf(5, R.string.commentary_intro_9_5),
                                pairOf(8, R.string.commentary_intro_9_8)
                        )),
                        pairOf(10, toMap(
                                pairOf(2, R.string.commentary_intro_10_2),
                                pairOf(6, R.string.commentary_intro_10_6),
                                pairOf(9, R.string.commentary_intro_10_9)
                        ))
                )),
                pairOf(Course.INTRO_BASS, toMap(
                        pairOf(1, toMap(
                                pairOf(2, R.string.commentary_intro_1_2),
                                pairOf(5, R.string.commentary_intro_1_5),
                                pairOf(7, R.string.commentary_intro_1_7)
                        )),
                        pairOf(2, toMap(
                                pairOf(1, R.string.commentary_intro_2_1),
                                pairOf(3, R.string.commentary_intro_2_3),
                                pairOf(8, R.string.commentary_intro_2_8)
                        )),
                        pairOf(3, toMap(
                                pairOf(1, R.string.commentary_intro_3_1),
                                pairOf(8, R.string.commentary_intro_3_8)
                        )),
                        pairOf(4, toMap(
                                pairOf(2, R.string.commentary_intro_4_2),
                                pairOf(3, R.string.commentary_intro_4_3),
                                pairOf(10, R.string.commentary_intro_4_10)
                        )),
                        pairOf(5, toMap(
                                pairOf(1, R.string.commentary_intro_5_1),
                                pairOf(3, R.string.commentary_intro_5_3),
                                pairOf(6, R.string.commentary_intro_5_6),
                                pairOf(8, R.string.commentary_intro_5_8)
                        )),
                        pairOf(6, toMap(
                                pairOf(4, R.string.commentary_intro_6_4),
                                pairOf(5, R.string.commentary_intro_6_5),
                                pairOf(8, R.string.commentary_intro_6_8)
                        )),
                        pairOf(7, toMap(
                                pairOf(1, R.string.commentary_intro_7_1),
                                pairOf(2, R.string.commentary_intro_7_2),
                                pairOf(9, R.string.commentary_intro_7_9)
                        )),
                        pairOf(8, toMap(
                                pairOf(1, R.string.commentary_intro_8_1),
                                pairOf(5, R.string.commentary_intro_8_5),
                                pairOf(7, R.string.commentary_intro_8_7)
                        )),
                        pairOf(9, toMap(
                                pairOf(2, R.string.commentary_intro_9_2),
                                pairOf(5, R.string.commentary_intro_9_5),
                                pairOf(8, R.string.commentary_intro_9_8)
                        )),
                        pairOf(10, toMap(
                                pairOf(2, R.string.commentary_intro_10_2),
                                pairOf(6, R.string.commentary_intro_10_6),
                                pairOf(9, R.string.commentary_intro_10_9)
                        ))
                )),
                pairOf(Course.ELEMENTARY_TREBLE, toMap(
                        pairOf(1, toMap(
                                pairOf(1, R.string.commentary_easy_1_1),
                                pairOf(5, R.string.commentary_easy_1_5),
                                pairOf(9, R.string.commentary_easy_1_9)
                        )),
                        pairOf(2, toMap(
                                pairOf(1, R.string.commentary_easy_2_1),
                                pairOf(5, R.string.commentary_easy_2_5),
                                pairOf(8, R.string.commentary_easy_2_8),
                                pairOf(10, R.string.commentary_easy_2_10)
                        )),
                        pairOf(3, toMap(
                                pairOf(1, R.string.commentary_easy_3_1),
                                pairOf(8, R.string.commentary_easy_3_8),
                                pairOf(10, R.string.commentary_easy_3_10)
                        )),
                        pairOf(4, toMap(
                                pairOf(3, R.string.commentary_easy_4_3),
                                pairOf(4, R.string.commentary_easy_4_4),
                                pairOf(7, R.string.commentary_easy_4_7)
                        )),
                        pairOf(5, toMap(
                                pairOf(1, R.string.commentary_easy_5_1),
                                pairOf(3, R.string.commentary_easy_5_3),
                                pairOf(7, R.string.commentary_easy_5_7)
                        )),
                        pairOf(6, toMap(
                                pairOf(1, R.string.commentary_easy_6_1),
                                pairOf(3, R.string.commentary_easy_6_3),
                                pairOf(7, R.string.commentary_easy_6_7)
                        )),
                        pairOf(7, toMap(
                                pairOf(1, R.string.commentary_easy_7_1),
                                pairOf(4, R.string.commentary_easy_7_4),
                                pairOf(10, R.string.commentary_easy_7_10)
                        )),
                        pairOf(8, toMap(
                                pairOf(3, R.string.commentary_easy_8_3),
                                pairOf(5, R.string.commentary_easy_8_5),
                                pairOf(9, R.string.commentary_easy_8_9)
                        )),
                        pairOf(9, toMap(
                                pairOf(1, R.string.commentary_easy_9_1),
                                pairOf(3, R.string.commentary_easy_9_3),
                                pairOf(6, R.string.commentary_easy_9_6)
                        )),
                        pairOf(10, toMap(
                                pairOf(1, R.string.commentary_easy_10_1),
                                pairOf(2, R.string.commentary_easy_10_2),
                                pairOf(7, R.string.commentary_easy_10_7)
                        ))
                )),
                pairOf(Course.ELEMENTARY_BASS, toMap(
                        pairOf(1, toMap(
                                pairOf(1, R.string.commentary_easy_1_1),
                                pairOf(5, R.string.commentary_easy_1_5),
                                pairOf(9, R.string.commentary_easy_1_9)
                        )),
                        pairOf(2, toMap(
                                pairOf(1, R.string.commentary_easy_2_1),
                                pairOf(5, R.string.commentary_easy_2_5),
                                pairOf(8, R.string.commentary_easy_2_8),
                                pairOf(10, R.string.commentary_easy_2_10)
                        )),
                        pairOf(3, toMap(
                                pairOf(1, R.string.commentary_easy_3_1),
                                pairOf(8, R.string.commentary_easy_3_8),
                                pairOf(10, R.string.commentary_easy_3_10)
                        )),
                        pairOf(4, toMap(
                                pairOf(3, R.string.commentary_easy_4_3),
                                pairOf(4, R.string.commentary_easy_4_4),
                                pairOf(7, R.string.commentary_easy_4_7)
                        )),
                        pairOf(5, toMap(
                                pairOf(1, R.string.commentary_easy_5_1),
                                pairOf(3, R.string.commentary_easy_5_3),
                                pairOf(7, R.string.commentary_easy_5_7)
                        )),
                        pairOf(6, toMap(
                                pairOf(1, R.string.commentary_easy_6_1),
                                pairOf(3, R.string.commentary_easy_6_3),
                                pairOf(7, R.string.commentary_easy_6_7)
                        )),
                        pairOf(7, toMap(
                                pairOf(1, R.string.commentary_easy_7_1),
                                pairOf(4, R.string.commentary_easy_7_4),
                                pairOf(10, R.string.commentary_easy_7_10)
                        )),
                        pairOf(8, toMap(
                                pairOf(3, R.string.commentary_easy_8_3),
                                pairOf(5, R.string.commentary_easy_8_5),
                                pairOf(9, R.string.commentary_easy_8_9)
                        )),
                        pairOf(9, toMap(
                                pairOf(1, R.string.commentary_easy_9_1),
                                pairOf(3, R.string.commentary_easy_9_3),
                                pairOf(6, R.string.commentary_easy_9_6)
                        )),
                        pairOf(10, toMap(
                                pairOf(1, R.string.commentary_easy_10_1),
                                pairOf(2, R.string.commentary_easy_10_2),
                                pairOf(7, R.string.commentary_easy_10_7)
                        ))
                )),
                pairOf(Course.INTERMEDIATE_TREBLE, toMap(
                        pairOf(1, toMap(
                                pairOf(1, R.string.commentary_moderate_1_1),
                                pairOf(3, R.string.commentary_moderate_1_3),
                                pairOf(10, R.string.commentary_moderate_1_10)
                        )),
                        pairOf(2, toMap(
                                pairOf(3, R.string.commentary_moderate_2_3),
                                pairOf(5, R.string.commentary_moderate_2_5),
                                pairOf(6, R.string.commentary_moderate_2_6)
                        )),
                        pairOf(3, toMap(
                                pairOf(1, R.string.commentary_moderate_3_1),
                                pairOf(6, R.string.commentary_moderate_3_6),
                                pairOf(8, R.string.commentary_moderate_3_8)
                        )),
                        pairOf(4, toMap(
                                pairOf(1, R.string.commentary_moderate_4_1),
                                pairOf(4, R.string.commentary_moderate_4_4),
                                pairOf(9, R.string.commentary_moderate_4_9)
                        )),
                        pairOf(5, toMap(
                                pairOf(1, R.string.commentary_moderate_5_1),
                                pairOf(6, R.string.commentary_moderate_5_6),
                                pairOf(9, R.string.commentary_moderate_5_9)
                        )),
                        pairOf(6, toMap(
                                pairOf(3, R.string.commentary_moderate_6_3),
                                pairOf(8, R.string.commentary_moderate_6_8),
                                pairOf(10, R.string.commentary_moderate_6_10)
                        )),
                        pairOf(7, toMap(
                                pairOf(1, R.string.commentary_moderate_7_1),
                                pairOf(7, R.string.commentary_moderate_7_7),
                                pairOf(10, R.string.commentary_moderate_7_10)
                        )),
                        pairOf(8, toMap(
                                pairOf(1, R.string.commentary_moderate_8_1),
                                pairOf(4, R.string.commentary_moderate_8_4),
                                pairOf(6, R.string.commentary_moderate_8_6)
                        )),
                        pairOf(9, toMap(
                                pairOf(3, R.string.commentary_moderate_9_3),
                                pairOf(5, R.string.commentary_moderate_9_5),
                                pairOf(8, R.string.commentary_moderate_9_8)
                        )),
                        pairOf(10, toMap(
                                pairOf(1, R.string.commentary_moderate_10_1),
                                pairOf(6, R.string.commentary_moderate_10_6),
                                pairOf(9, R.string.commentary_moderate_10_9)
                        ))
                )),
                pairOf(Course.INTERMEDIATE_BASS, toMap(
                        pairOf(1, toMap(
                                pairOf(1, R.string.commentary_moderate_1_1),
                                pairOf(3, R.string.commentary_moderate_1_3),
                                pairOf(10, R.string.commentary_moderate_1_10)
                        )),
                        pairOf(2, toMap(
                                pairOf(3, R.string.commentary_moderate_2_3),
                                pairOf(5, R.string.commentary_moderate_2_5),
                                pairOf(6, R.string.commentary_moderate_2_6)
                        )),
                        pairOf(3, toMap(
                                pairOf(1, R.string.commentary_moderate_3_1),
                                pairOf(6, R.string.commentary_moderate_3_6),
                                pairOf(8, R.string.commentary_moderate_3_8)
                        )),
                        pairOf(4, toMap(
                                pairOf(1, R.string.commentary_moderate_4_1),
                                pairOf(4, R.string.commentary_moderate_4_4),
                                pairOf(9, R.string.commentary_moderate_4_9)
                        )),
                        pairOf(5, toMap(
                                pairOf(1, R.string.commentary_moderate_5_1),
                                pairOf(6, R.string.commentary_moderate_5_6),
                                pairOf(9, R.string.commentary_moderate_5_9)
                        )),
                        pairOf(6, toMap(
                                pairOf(3, R.string.commentary_moderate_6_3),
                                pairOf(8, R.string.commentary_moderate_6_8),
                                pairOf(10, R.string.commentary_moderate_6_10)
                        )),
                        pairOf(7, toMap(
                                pairOf(1, R.string.commentary_moderate_7_1),
                                pairOf(7, R.string.commentary_moderate_7_7),
                                pairOf(10, R.string.commentary_moderate_7_10)
                        )),
                        pairOf(8, toMap(
                                pairOf(1, R.string.commentary_moderate_8_1),
                                pairOf(4, R.string.commentary_moderate_8_4),
                                pairOf(6, R.string.commentary_moderate_8_6)
                        )),
                        pairOf(9, toMap(
                                pairOf(3, R.string.commentary_moderate_9_3),
                                pairOf(5, R.string.commentary_moderate_9_5),
                                pairOf(8, R.string.commentary_moderate_9_8)
                        )),
                        pairOf(10, toMap(
                                pairOf(1, R.string.commentary_moderate_10_1),
                                pairOf(6, R.string.commentary_moderate_10_6),
                                pairOf(9, R.string.commentary_moderate_10_9)
                        ))
                )),
                pairOf(Course.ADVANCED_TREBLE, toMap(
                        pairOf(1, toMap(
                                pairOf(2, R.string.commentary_difficult_1_2),
                                pairOf(4, R.string.commentary_difficult_1_4),
                                pairOf(10, R.string.commentary_difficult_1_10)
                        )),
                        pairOf(2, toMap(
                                pairOf(1, R.string.commentary_difficult_2_1),
                                pairOf(2, R.string.commentary_difficult_2_2),
                                pairOf(10, R.string.commentary_difficult_2_10)
                        )),
                        pairOf(3, toMap(
                                pairOf(1, R.string.commentary_difficult_3_1),
                                pairOf(2, R.string.commentary_difficult_3_2),
                                pairOf(7, R.string.commentary_difficult_3_7)
                        )),
                        pairOf(4, toMap(
                                pairOf(3, R.string.commentary_difficult_4_3),
                                pairOf(6, R.string.commentary_difficult_4_6),
                                pairOf(8, R.string.commentary_difficult_4_8)
                        )),
                        pairOf(5, toMap(
                                pairOf(1, R.string.commentary_difficult_5_1),
                                pairOf(6, R.string.commentary_difficult_5_6),
                                pairOf(10, R.string.commentary_difficult_5_10)
                        )),
                        pairOf(6, toMap(
                                pairOf(1, R.string.commentary_difficult_6_1),
                                pairOf(4, R.string.commentary_difficult_6_4),
                                pairOf(6, R.string.commentary_difficult_6_6)
                        )),
                        pairOf(7, toMap(
                                pairOf(4, R.string.commentary_difficult_7_4),
                                pairOf(6, R.string.commentary_difficult_7_6),
                                pairOf(8, R.string.commentary_difficult_7_8)
                        )),
                        pairOf(8, toMap(
                                pairOf(2, R.string.commentary_difficult_8_2),
                                pairOf(5, R.string.commentary_difficult_8_5),
                                pairOf(8, R.string.commentary_difficult_8_8)
                        )),
                        pairOf(9, toMap(
                                pairOf(2, R.string.commentary_difficult_9_2),
                                pairOf(5, R.string.commentary_difficult_9_5),
                                pairOf(8, R.string.commentary_difficult_9_8)
                        )),
                        pairOf(10, toMap(
                                pairOf(1, R.string.commentary_difficult_10_1),
                                pairOf(4, R.string.commentary_difficult_10_4),
                                pairOf(9, R.string.commentary_difficult_10_9),
                                pairOf(10, R.string.commentary_difficult_10_10)
                        ))
                )),
                pairOf(Course.ADVANCED_BASS, toMap(
                        pairOf(1, toMap(
                                pairOf(2, R.string.commentary_difficult_1_2),
                                pairOf(4, R.string.commentary_difficult_1_4),
                                pairOf(10, R.string.commentary_difficult_1_10)
                        )),
                        pairOf(2, toMap(
                                pairOf(1, R.string.commentary_difficult_2_1),
                                pairOf(2, R.string.commentary_difficult_2_2),
                                pairOf(10, R.string.commentary_difficult_2_10)
                        )),
                        pairOf(3, toMap(
                                pairOf(1, R.string.commentary_difficult_3_1),
                                pairOf(2, R.string.commentary_difficult_3_2),
                                pairOf(7, R.string.commentary_difficult_3_7)
                        )),
                        pairOf(4, toMap(
                                pairOf(3, R.string.commentary_difficult_4_3),
                                pairOf(6, R.string.commentary_difficult_4_6),
                                pairOf(8, R.string.commentary_difficult_4_8)
                        )),
                        pairOf(5, toMap(
                                pairOf(1, R.string.commentary_difficult_5_1),
                                pairOf(6, R.string.commentary_difficult_5_6),
                                pairOf(10, R.string.commentary_difficult_5_10)
                        )),
                        pairOf(6, toMap(
                                pairOf(1, R.string.commentary_difficult_6_1),
                                pairOf(4, R.string.commentary_difficult_6_4),
                                pairOf(6, R.string.commentary_difficult_6_6)
                        )),
                        pairOf(7, toMap(
                                pairOf(4, R.string.commentary_difficult_7_4),
                                pairOf(6, R.string.commentary_difficult_7_6),
                                pairOf(8, R.string.commentary_difficult_7_8)
                        )),
                        pairOf(8, toMap(
                                pairOf(2, R.string.commentary_difficult_8_2),
                                pairOf(5, R.string.commentary_difficult_8_5),
                                pairOf(8, R.string.commentary_difficult_8_8)
                        )),
                        pairOf(9, toMap(
                                pairOf(2, R.string.commentary_difficult_9_2),
                                pairOf(5, R.string.commentary_difficult_9_5),
                                pairOf(8, R.string.commentary_difficult_9_8)
                        )),
                        pairOf(10, toMap(
                                pairOf(1, R.string.commentary_difficult_10_1),
                                pairOf(4, R.string.commentary_difficult_10_4),
                                pairOf(9, R.string.commentary_difficult_10_9),
                                pairOf(10, R.string.commentary_difficult_10_10)
                        ))
                )),
                pairOf(Course.MASTER_TREBLE, toMap(
                        pairOf(1, toMap(
                                pairOf(1, R.string.commentary_master_1_1),
                                pairOf(2, R.string.commentary_master_1_2),
                                pairOf(3, R.string.commentary_master_1_3),
                                pairOf(4, R.string.commentary_master_1_4),
                                pairOf(5, R.string.commentary_master_1_5),
                                pairOf(6, R.string.commentary_master_1_6),
                                pairOf(7, R.string.commentary_master_1_7),
                                pairOf(8, R.string.commentary_master_1_8),
                                pairOf(9, R.string.commentary_master_1_9),
                                pairOf(10, R.string.commentary_master_1_10)
                        )),
                        pairOf(2, toMap(
                                pairOf(1, R.string.commentary_master_2_1),
                                pairOf(2, R.string.commentary_master_2_2),
                                pairOf(3, R.string.commentary_master_2_3),
                                pairOf(4, R.string.commentary_master_2_4),
                                pairOf(5, R.string.commentary_master_2_5),
                                pairOf(6, R.string.commentary_master_2_6),
                                pairOf(7, R.string.commentary_master_2_7),
                                pairOf(8, R.string.commentary_master_2_8),
                                pairOf(9, R.string.commentary_master_2_9),
                                pairOf(10, R.string.commentary_master_2_10)
                        )),
                        pairOf(3, toMap(
                                pairOf(1, R.string.commentary_master_3_1),
                                pairOf(2, R.string.commentary_master_3_2),
                                pairOf(3, R.string.commentary_master_3_3),
                                pairOf(4, R.string.commentary_master_3_4),
                                pairOf(5, R.string.commentary_master_3_5),
                                pairOf(6, R.string.commentary_master_3_6),
                                pairOf(7, R.string.commentary_master_3_7),
                                pairOf(8, R.string.commentary_master_3_8),
                                pairOf(9, R.string.commentary_master_3_9),
                                pairOf(10, R.string.commentary_master_3_10)
                        )),
                        pairOf(4, toMap(
                                pairOf(1, R.string.commentary_master_4_1),
                                pairOf(2, R.string.commentary_master_4_2),
                                pairOf(3, R.string.commentary_master_4_3),
                                pairOf(4, R.string.commentary_master_4_4),
                                pairOf(5, R.string.commentary_master_4_5),
                                pairOf(6, R.string.commentary_master_4_6),
                                pairOf(7, R.string.commentary_master_4_7),
                                pairOf(8, R.string.commentary_master_4_8),
                                pairOf(9, R.string.commentary_master_4_9),
                                pairOf(10, R.string.commentary_master_4_10)
                        )),
                        pairOf(5, toMap(
                                pairOf(1, R.string.commentary_master_5_1),
                                pairOf(2, R.string.commentary_master_5_2),
                                pairOf(3, R.string.commentary_master_5_3),
                                pairOf(4, R.string.commentary_master_5_4),
                                pairOf(5, R.string.commentary_master_5_5),
                                pairOf(6, R.string.commentary_master_5_6),
                                pairOf(7, R.string.commentary_master_5_7),
                                pairOf(8, R.string.commentary_master_5_8),
                                pairOf(9, R.string.commentary_master_5_9),
                                pairOf(10, R.string.commentary_master_5_10)
                        ))
                )),
                pairOf(Course.MASTER_BASS, toMap(
                        pairOf(1, toMap(
                                pairOf(1, R.string.commentary_master_1_1),
                                pairOf(2, R.string.commentary_master_1_2),
                                pairOf(3, R.string.commentary_master_1_3),
                                pairOf(4, R.string.commentary_master_1_4),
                                pairOf(5, R.string.commentary_master_1_5),
                                pairOf(6, R.string.commentary_master_1_6),
                                pairOf(7, R.string.commentary_master_1_7),
                                pairOf(8, R.string.commentary_master_1_8),
                                pairOf(9, R.string.commentary_master_1_9),
                                pairOf(10, R.string.commentary_master_1_10)
                        )),
                        pairOf(2, toMap(
                                pairOf(1, R.string.commentary_master_2_1),
                                pairOf(2, R.string.commentary_master_2_2),
                                pairOf(3, R.string.commentary_master_2_3),
                                pairOf(4, R.string.commentary_master_2_4),
                                pairOf(5, R.string.commentary_master_2_5),
                                pairOf(6, R.string.commentary_master_2_6),
                                pairOf(7, R.string.commentary_master_2_7),
                                pairOf(8, R.string.commentary_master_2_8),
                                pairOf(9, R.string.commentary_master_2_9),
                                pairOf(10, R.string.commentary_master_2_10)
                        )),
                        pairOf(3, toMap(
                                pairOf(1, R.string.commentary_master_3_1),
                                pairOf(2, R.string.commentary_master_3_2),
                                pairOf(3, R.string.commentary_master_3_3),
                                pairOf(4, R.string.commentary_master_3_4),
                                pairOf(5, R.string.commentary_master_3_5),
                                pairOf(6, R.string.commentary_master_3_6),
                                pairOf(7, R.string.commentary_master_3_7),
                                pairOf(8, R.string.commentary_master_3_8),
                                pairOf(9, R.string.commentary_master_3_9),
                                pairOf(10, R.string.commentary_master_3_10)
                        )),
                        pairOf(4, toMap(
                                pairOf(1, R.string.commentary_master_4_1),
                                pairOf(2, R.string.commentary_master_4_2),
                                pairOf(3, R.string.commentary_master_4_3),
                                pairOf(4, R.string.commentary_master_4_4),
                                pairOf(5, R.string.commentary_master_4_5),
                                pairOf(6, R.string.commentary_master_4_6),
                                pairOf(7, R.string.commentary_master_4_7),
                                pairOf(8, R.string.commentary_master_4_8),
                                pairOf(9, R.string.commentary_master_4_9),
                                pairOf(10, R.string.commentary_master_4_10)
                        )),
                        pairOf(5, toMap(
                                pairOf(1, R.string.commentary_master_5_1),
                                pairOf(2, R.string.commentary_master_5_2),
                                pairOf(3, R.string.commentary_master_5_3),
                                pairOf(4, R.string.commentary_master_5_4),
                                pairOf(5, R.string.commentary_master_5_5),
                                pairOf(6, R.string.commentary_master_5_6),
                                pairOf(7, R.string.commentary_master_5_7),
                                pairOf(8, R.string.commentary_master_5_8),
                                pairOf(9, R.string.commentary_master_5_9),
                                pairOf(10, R.string.commentary_master_5_10)
                        ))
                )),
                pairOf(Course.ACCIDENTAL, EmptyMap.INSTANCE),
                pairOf(Course.SOPRANO, EmptyMap.INSTANCE),
                pairOf(Course.ALTO, EmptyMap.INSTANCE),
                pairOf(Course.TENOR, EmptyMap.INSTANCE),
                pairOf(Course.BARITONE, EmptyMap.INSTANCE),
                pairOf(Course.ENSEMBLE_STANDARD, EmptyMap.INSTANCE),
                pairOf(Course.ENSEMBLE_STANDARD_BASS, EmptyMap.INSTANCE),
                pairOf(Course.CLASSIC, toMap(
                        pairOf(1, toMap(
                                pairOf(1, R.string.commentary_classic_1_1),
                                pairOf(2, R.string.commentary_classic_1_2),
                                pairOf(3, R.string.commentary_classic_1_3),
                                pairOf(4, R.string.commentary_classic_1_4),
                                pairOf(5, R.string.commentary_classic_1_5),
                                pairOf(6, R.string.commentary_classic_1_6),
                                pairOf(7, R.string.commentary_classic_1_7),
                                pairOf(8, R.string.commentary_classic_1_8),
                                pairOf(9, R.string.commentary_classic_1_9),
                                pairOf(10, R.string.commentary_classic_1_10)
                        )),
                        pairOf(2, toMap(
                                pairOf(1, R.string.commentary_classic_2_1),
                                pairOf(2, R.string.commentary_classic_2_2),
                                pairOf(3, R.string.commentary_classic_2_3),
                                pairOf(4, R.string.commentary_classic_2_4),
                                pairOf(5, R.string.commentary_classic_2_5),
                                pairOf(6, R.string.commentary_classic_2_6),
                                pairOf(7, R.string.commentary_classic_2_7),
                                pairOf(8, R.string.commentary_classic_2_8),
                                pairOf(9, R.string.commentary_classic_2_9),
                                pairOf(10, R.string.commentary_classic_2_10)
                        )),
                        pairOf(3, toMap(
                                pairOf(1, R.string.commentary_classic_3_1),
                                pairOf(2, R.string.commentary_classic_3_2),
                                pairOf(3, R.string.commentary_classic_3_3),
                                pairOf(4, R.string.commentary_classic_3_4),
                                pairOf(5, R.string.commentary_classic_3_5),
                                pairOf(6, R.string.commentary_classic_3_6),
                                pairOf(7, R.string.commentary_classic_3_7),
                                pairOf(8, R.string.commentary_classic_3_8),
                                pairOf(9, R.string.commentary_classic_3_9),
                                pairOf(10, R.string.commentary_classic_3_10)
                        )),
                        pairOf(4, toMap(
                                pairOf(1, R.string.commentary_classic_4_1),
                                pairOf(2, R.string.commentary_classic_4_2),
                                pairOf(3, R.string.commentary_classic_4_3),
                                pairOf(4, R.string.commentary_classic_4_4),
                                pairOf(5, R.string.commentary_classic_4_5),
                                pairOf(6, R.string.commentary_classic_4_6),
                                pairOf(7, R.string.commentary_classic_4_7),
                                pairOf(8, R.string.commentary_classic_4_8),
                                pairOf(9, R.string.commentary_classic_4_9),
                                pairOf(10, R.string.commentary_classic_4_10)
                        )),
                        pairOf(5, toMap(
                                pairOf(1, R.string.commentary_classic_5_1),
                                pairOf(2, R.string.commentary_classic_5_2),
                                pairOf(3, R.string.commentary_classic_5_3),
                                pairOf(4, R.string.commentary_classic_5_4),
                                pairOf(5, R.string.commentary_classic_5_5),
                                pairOf(6, R.string.commentary_classic_5_6),
                                pairOf(7, R.string.commentary_classic_5_7),
                                pairOf(8, R.string.commentary_classic_5_8),
                                pairOf(9, R.string.commentary_classic_5_9),
                                pairOf(10, R.string.commentary_classic_5_10)
                        )),
                        pairOf(6, toMap(
                                pairOf(1, R.string.commentary_classic_6_1),
                                pairOf(2, R.string.commentary_classic_6_2),
                                pairOf(3, R.string.commentary_classic_6_3),
                                pairOf(4, R.string.commentary_classic_6_4),
                                pairOf(5, R.string.commentary_classic_6_5),
                                pairOf(6, R.string.commentary_classic_6_6),
                                pairOf(7, R.string.commentary_classic_6_7),
                                pairOf(8, R.string.commentary_classic_6_8),
                                pairOf(9, R.string.commentary_classic_6_9),
                                pairOf(10, R.string.commentary_classic_6_10)
                        )),
                        pairOf(7, toMap(
                                pairOf(1, R.string.commentary_classic_7_1),
                                pairOf(2, R.string.commentary_classic_7_2),
                                pairOf(3, R.string.commentary_classic_7_3),
                                pairOf(4, R.string.commentary_classic_7_4),
                                pairOf(5, R.string.commentary_classic_7_5),
                                pairOf(6, R.string.commentary_classic_7_6),
                                pairOf(7, R.string.commentary_classic_7_7),
                                pairOf(8, R.string.commentary_classic_7_8),
                                pairOf(9, R.string.commentary_classic_7_9),
                                pairOf(10, R.string.commentary_classic_7_10)
                        )),
                        pairOf(8, toMap(
                                pairOf(1, R.string.commentary_classic_8_1),
                                pairOf(2, R.string.commentary_classic_8_2),
                                pairOf(3, R.string.commentary_classic_8_3),
                                pairOf(4, R.string.commentary_classic_8_4),
                                pairOf(5, R.string.commentary_classic_8_5),
                                pairOf(6, R.string.commentary_classic_8_6),
                                pairOf(7, R.string.commentary_classic_8_7),
                                pairOf(8, R.string.commentary_classic_8_8),
                                pairOf(9, R.string.commentary_classic_8_9),
                                pairOf(10, R.string.commentary_classic_8_10)
                        )),
                        pairOf(9, toMap(
                                pairOf(1, R.string.commentary_classic_9_1),
                                pairOf(2, R.string.commentary_classic_9_2),
                                pairOf(3, R.string.commentary_classic_9_3),
                                pairOf(4, R.string.commentary_classic_9_4),
                                pairOf(5, R.string.commentary_classic_9_5),
                                pairOf(6, R.string.commentary_classic_9_6),
                                pairOf(7, R.string.commentary_classic_9_7),
                                pairOf(8, R.string.commentary_classic_9_8),
                                pairOf(9, R.string.commentary_classic_9_9),
                                pairOf(10, R.string.commentary_classic_9_10)
                        )),
                        pairOf(10, toMap(
                                pairOf(1, R.string.commentary_classic_10_1),
                                pairOf(2, R.string.commentary_classic_10_2),
                                pairOf(3, R.string.commentary_classic_10_3),
                                pairOf(4, R.string.commentary_classic_10_4),
                                pairOf(5, R.string.commentary_classic_10_5),
                                pairOf(6, R.string.commentary_classic_10_6),
                                pairOf(7, R.string.commentary_classic_10_7),
                                pairOf(8, R.string.commentary_classic_10_8),
                                pairOf(9, R.string.commentary_classic_10_9),
                                pairOf(10, R.string.commentary_classic_10_10)
                        ))
                ))
        );
    }

    /**
     * Converts parsed score data into a CourseScore for the given course, or returns null when the
     * beat type and beat count form no supported time signature. It sets the stem of every
     * non-rest note in the lists that toNotes returned, even on the paths that later return null.
     * It throws IllegalStateException for a beat type other than 8, 4 or 2, and
     * NumberFormatException when beats is not numeric. It throws NullPointerException when a
     * beamed group's first note has no stem, or when the bar count or beat unit cannot be
     * resolved.
     */
    public static final CourseScore toCourseScore(ScoreData scoreData, Course course) {
        // A boxed zero used for both ends of the initial range pair. The voice loop replaces that
        // pair, because voice ONE is always one of its keys.
        Integer zero = 0;
        // Key signature and clef are read once and shared by both voices. They feed the stem
        // decisions and the pitch name built for each beamed group.
        KeySignature keySignature = scoreData.getKeySignature();
        Clef clef = scoreData.getClef();
        // Bar length measured in quarter notes, derived from the beat count scaled by the beat
        // type. Both splitIntoBars and pitchRange receive this same value.
        double quarterNotesPerBar;
        // A switch on a String throws NullPointerException when beatType is null. The match is
        // exact, so text such as " 4" or "4.0" falls to the default branch.
        switch (scoreData.beatType) {
            case "8":
                // Eighth-note beats count as half a quarter: 6/8 gives 6 / 2.0 = 3.0 quarters per
                // bar, and 9/8 gives 4.5.
                quarterNotesPerBar = Double.parseDouble(scoreData.beats) / 2.0;
                break;
            case "4":
                // Quarter-note beats map one to one, so 3/4 gives 3.0 and 4/4 gives 4.0 quarters
                // per bar.
                quarterNotesPerBar = Double.parseDouble(scoreData.beats);
                break;
            case "2":
                // Half-note beats count double: 3/2 gives 3 * 2.0 = 6.0 quarters per bar, and 2/2
                // gives 4.0.
                quarterNotesPerBar = Double.parseDouble(scoreData.beats) * 2.0;
                break;
            default:
                // Any other beat type stops the conversion here, before any note has been grouped
                // or given a stem.
                throw new IllegalStateException("[Error] Cannot determine 'quarterNotePerBar' with the timeBeatType:"
                        + scoreData.beatType + " and timeBeats:" + scoreData.beats);
        }

        // Notes without a known voice go to the first voice.
        LinkedHashMap rawNotesByVoice = MapUtils.toLinkedMap(new ValuePair(Voice.ONE, new ArrayList<>()),
                new ValuePair(Voice.TWO, new ArrayList<>()));
        // Sorts raw notes into per-voice lists in document order. The cast assumes scoreData.notes
        // holds only RawNote objects; any other element fails here with ClassCastException.
        for (RawNote rawNote : (List<RawNote>) scoreData.notes) {
            // Looks up the note's voice text by name. A missing or unrecognised name yields null,
            // which the next line maps to voice ONE.
            Voice voice = (Voice) Voice.BY_NAME.get(rawNote.voice);
            // Only ONE and TWO have lists in this map. A lookup with any other Voice value returns
            // null.
            List voiceNotes = (List) rawNotesByVoice.get(voice != null ? voice : Voice.ONE);
            // The list is null only when the looked-up voice is neither ONE nor TWO. Such a note
            // is dropped here and appears in no part.
            if (voiceNotes != null) {
                voiceNotes.add(rawNote);
            }
        }
        // A shared empty list, used wherever a map lookup yields null, so the calls and parts
        // below never receive a null list.
        List emptyList = EmptyList.INSTANCE;
        List firstVoiceRaw = (List) rawNotesByVoice.get(Voice.ONE);
        // Each voice is converted in its own call, so the notes of voice ONE and voice TWO are
        // never mixed in one list.
        ArrayList firstVoiceNotes = scoreData.toNotes(firstVoiceRaw == null ? emptyList : firstVoiceRaw);
        List secondVoiceRaw = (List) rawNotesByVoice.get(Voice.TWO);
        ArrayList secondVoiceNotes = scoreData.toNotes(secondVoiceRaw == null ? emptyList : secondVoiceRaw);
        // Keyed by voice; the loop below replaces each value, first holding the flat note list and
        // then its bar list.
        LinkedHashMap notesByVoice = new LinkedHashMap<>(toMap(new ValuePair(Voice.ONE, firstVoiceNotes),
                new ValuePair(Voice.TWO, secondVoiceNotes)));
        // The initial (0, 0) range. The loop always replaces it, because voice ONE is always
        // present in notesByVoice.
        ValuePair range = new ValuePair(zero, zero);

        // Handles each voice separately. Stems are set first on the flat note list, and then that
        // list is split into bars.
        for (Map.Entry entry : (Set<Map.Entry>) notesByVoice.entrySet()) {
            Voice voice = (Voice) entry.getKey();
            // Holds the flat note list. It keeps pointing to that list even after the map value is
            // replaced with bars.
            List notes = (List) entry.getValue();
            Iterator iterator = notes.iterator();
            // Position of the current note within notes. It is the starting point when a beamed
            // group is scanned ahead.
            int index = 0;
            // Stem direction shared by the current beamed group. It is null outside a group, set
            // at BEGIN and cleared after END.
            Boolean groupStemDown = null;
            while (iterator.hasNext()) {
                // Saved before the group scan, because that scan moves index to the group's last
                // note. Restoring from nextIndex keeps index in step with the iterator, so each
                // note of the group is still visited one at a time.
                int nextIndex = index + 1;
                Note note = (Note) iterator.next();
                // A note's beam state decides whether its stem is set alone or as part of a group.
                BeamState beam = note.beam;
                boolean stemDown;
                // Notes whose beam state is not BEGIN, CONTINUE or END, including BLANK or null,
                // take their own stem direction from their position and the clef.
                if (beam != BeamState.BEGIN && beam != BeamState.CONTINUE && beam != BeamState.END) {
                    stemDown = NoteUtils.isStemDown(note, clef);
                } else {
                    // A beamed group shares one stem direction, taken from its average position.
                    if (beam == BeamState.BEGIN) {
                        // Sum and count of the group's non-rest positions. They are kept as
                        // doubles so the average keeps its fraction until roundPosition.
                        double positionSum = 0.0;
                        double count = 0.0;
                        // Scans from the BEGIN note itself up to the END note. With no END note,
                        // the scan runs to the end of the voice.
                        for (; index < notes.size(); index++) {
                            Note groupNote = (Note) notes.get(index);
                            // Rests are left out of the average, so a rest's position cannot pull
                            // the group's stem direction.
                            if (!EqualityUtils.areEqual(groupNote.pitch, "rest")) {
                                positionSum += groupNote.position;
                                count += 1.0;
                            }
                            // The END note is added before the loop stops, so it counts in the
                            // average.
                            if (groupNote.beam == BeamState.END) {
                                break;
                            }
                        }
                        double averagePosition;
                        // Example: group positions 2, 4, a rest, then 7 give a sum of 13 and a
                        // count of 3, so 4.333… is passed to roundPosition.
                        if (count > 0.0) {
                            averagePosition = NoteUtils.roundPosition(positionSum / count);
                        } else {
                            // A group made only of rests has a count of 0. The BEGIN note's own
                            // position is used here instead of dividing 0.0 by 0.0.
                            averagePosition = NoteUtils.roundPosition(note.position);
                        }
                        // The BEGIN note must already carry a stem direction. A null stem throws
                        // NullPointerException here and ends the whole conversion.
                        StemDirection stem = Objects.requireNonNull(note.stem);
                        // Turns the averaged position back into a pitch name under the current key
                        // signature, for the note built next.
                        String pitch = NoteUtils.positionToPitch(averagePosition, keySignature, false);
                        // Builds a single unbeamed quarter note at the average position and asks
                        // isStemDown about it. Every note of the group then follows this one
                        // decision instead of its own.
                        groupStemDown = NoteUtils.isStemDown(new Note(pitch, averagePosition, 1.0, 0.0, Accidental.NONE,
                                BeamState.BLANK, BeamState.BLANK, stem, NoteType.QUARTER, TieType.BLANK,
                                TupletType.BLANK, false, false, null, 126976), clef);
                    }
                    // CONTINUE and END notes reuse the group's direction. If no BEGIN came first,
                    // groupStemDown is null and the note decides alone from its own position.
                    stemDown = groupStemDown != null ? groupStemDown.booleanValue() : NoteUtils.isStemDown(note, clef);
                    // Cleared only after the END note has taken the shared value, so the next
                    // group starts without an old direction.
                    if (note.beam == BeamState.END) {
                        groupStemDown = null;
                    }
                }
                // Rests keep whatever stem value they already had. Only pitched notes are set to
                // UP or DOWN.
                if (!EqualityUtils.areEqual(note.pitch, "rest")) {
                    if (stemDown) {
                        note.stem = StemDirection.DOWN;
                    } else {
                        note.stem = StemDirection.UP;
                    }
                }
                // Moves the scan position to one past the current note, undoing any advance made
                // by a group scan.
                index = nextIndex;
            }
            // Replaces the flat list with its bar lists. Changing the value of an existing key is
            // not a structural change to a LinkedHashMap, so it does not break the ongoing
            // entry-set iteration.
            notesByVoice.put(voice, NoteUtils.splitIntoBars(notes, quarterNotesPerBar));
            if (voice == Voice.ONE) {
                // Only voice ONE sets the range, measured on the flat note list. Voice TWO never
                // affects rangeStart or rangeEnd, even when it becomes the main part.
                range = RangeUtils.pitchRange(notes, quarterNotesPerBar);
            }
        }

        // In ensemble courses, even levels put the second voice in the main part.
        Voice mainVoice;
        // Because && binds tighter than ||, this reads as "neither ensemble course, or an odd
        // level". ENSEMBLE_STANDARD at level 4 gives TWO, at level 3 gives ONE, and STANDARD at
        // any level gives ONE.
        if (course != Course.ENSEMBLE_STANDARD && course != Course.ENSEMBLE_STANDARD_BASS
                || scoreData.levelId % 2 != 0) {
            mainVoice = Voice.ONE;
        } else {
            mainVoice = Voice.TWO;
        }
        // Parts are chosen by the ordinal of mainVoice. Ordinal 0 puts voice ONE's bars in MAIN
        // and voice TWO's in OTHER; ordinal 1 does the reverse.
        int voiceOrdinal = mainVoice.ordinal();
        Map parts;
        if (voiceOrdinal == 0) {
            List mainNotes = (List) notesByVoice.get(Voice.ONE);
            List otherNotes = (List) notesByVoice.get(Voice.TWO);
            // A null lookup falls back to the shared empty list, so neither part is ever null.
            parts = toMap(new ValuePair(PartRole.MAIN, mainNotes == null ? emptyList : mainNotes),
                    new ValuePair(PartRole.OTHER, otherNotes == null ? emptyList : otherNotes));
        } else if (voiceOrdinal == 1) {
            // Same as the branch above with the voices swapped, so the second voice's bars become
            // the MAIN part.
            List mainNotes = (List) notesByVoice.get(Voice.TWO);
            List otherNotes = (List) notesByVoice.get(Voice.ONE);
            parts = toMap(new ValuePair(PartRole.MAIN, mainNotes == null ? emptyList : mainNotes),
                    new ValuePair(PartRole.OTHER, otherNotes == null ? emptyList : otherNotes));
        } else {
            // Reached only for an ordinal other than 0 or 1. noMatch is called, and then null is
            // returned.
            WhenBranches.noMatch();
            return null;
        }

        // Whether the piece is major. It comes from the score's own mode text when there is any,
        // and otherwise from a per-course rule on level and item.
        boolean isMajor;
        // mode must not be null here, since calling length() on null throws NullPointerException.
        if (scoreData.mode.length() > 0) {
            // Exact match only: "minor", "Major" or any other non-empty text gives false.
            isMajor = EqualityUtils.areEqual(scoreData.mode, "major");
        } else {
            // The fallback rules read the level and item stored in the score data during loading,
            // not separate arguments.
            int levelId = scoreData.levelId;
            int itemId = scoreData.itemId;
            // The fallback is keyed by the course's enum ordinal, not its name, so reordering
            // Course constants changes which rule applies.
            switch (course.ordinal()) {
                case 0:
                    // Levels 1, 2, 3, 5 and 7 are major. Levels 4 and 6, and any level above 7,
                    // are minor.
                    isMajor = SetUtils.setOf(new Integer[]{1, 2, 3, 5, 7}).contains(levelId);
                    break;
                case 1:
                case 2:
                    // These two ordinals are always major, whatever the level or item.
                    isMajor = true;
                    break;
                case 16:
                case 17:
                case 18:
                case 19:
                    // By level: 1 and 3 are major, and 2 and 4 are minor. From level 5 on, odd
                    // items are major and even items minor, so level 6 item 3 is major and item 4
                    // is minor. A negative odd item gives -1 from %, which also counts as minor.
                    if (levelId != 1 && (levelId == 2 || levelId != 3 && (levelId == 4 || itemId % 2 != 1))) {
                        isMajor = false;
                    } else {
                        isMajor = true;
                    }
                    break;
                case 20:
                case 21:
                    // Every level is major except levels 7 and 8.
                    isMajor = levelId != 7 && levelId != 8;
                    break;
                default:
                    // Only levels 1, 3, 5, 7 and 9 are major. Every other level, including 10 and
                    // 11, is minor.
                    isMajor = SetUtils.setOf(new Integer[]{1, 3, 5, 7, 9}).contains(levelId);
                    break;
            }
        }

        // Maps the beat type and beat count to one of ten supported time signatures. Any other
        // pair leaves it null.
        TimeSignature timeSignature;
        switch (scoreData.beatType) {
            case "8":
                // Only 3, 6 and 9 eighths are supported. For example, 12/8 passes the bar-length
                // step above with 6.0 quarters per bar but gets no time signature here.
                switch (scoreData.beats) {
                    case "3":
                        timeSignature = TimeSignature.TIME_SIGNATURE_3_8;
                        break;
                    case "6":
                        timeSignature = TimeSignature.TIME_SIGNATURE_6_8;
                        break;
                    case "9":
                        timeSignature = TimeSignature.TIME_SIGNATURE_9_8;
                        break;
                    default:
                        timeSignature = null;
                        break;
                }
                break;
            case "4":
                // 5/4 likewise gives 5.0 quarters per bar above, yet has no signature here and
                // leads to a null result.
                switch (scoreData.beats) {
                    case "2":
                        timeSignature = TimeSignature.TIME_SIGNATURE_2_4;
                        break;
                    case "3":
                        timeSignature = TimeSignature.TIME_SIGNATURE_3_4;
                        break;
                    case "4":
                        timeSignature = TimeSignature.TIME_SIGNATURE_4_4;
                        break;
                    case "6":
                        timeSignature = TimeSignature.TIME_SIGNATURE_6_4;
                        break;
                    default:
                        timeSignature = null;
                        break;
                }
                break;
            case "2":
                // Half-note beats support 2, 3 and 4 beats per bar; 5/2 falls to null.
                switch (scoreData.beats) {
                    case "2":
                        timeSignature = TimeSignature.TIME_SIGNATURE_2_2;
                        break;
                    case "3":
                        timeSignature = TimeSignature.TIME_SIGNATURE_3_2;
                        break;
                    case "4":
                        timeSignature = TimeSignature.TIME_SIGNATURE_4_2;
                        break;
                    default:
                        timeSignature = null;
                        break;
                }
                break;
            default:
                timeSignature = null;
                break;
        }
        // Returns null after logging instead of throwing. The stem directions already set on the
        // converted notes are not undone.
        if (timeSignature == null) {
            DebugLog.error("[Error] Failed to determine the time signature for (timeBeats:", scoreData.beats,
                    ", timeBeatType:", scoreData.beatType, ")");
            return null;
        }

        // The measure count from parsing must map to a known BarCount. An unsupported count throws
        // NullPointerException rather than returning null.
        BarCount barCount = Objects.requireNonNull(BarCountLookup.fromCount(scoreData.measureCount));
        // Speed is copied as parsed; nothing here checks its range.
        double speed = scoreData.speed;
        // The beat-unit text must name a known note type, or this line throws
        // NullPointerException.
        NoteType beatUnit = Objects.requireNonNull(NoteTypeParser.fromName(scoreData.beatUnit));
        // The tempo combines the beat unit, its dot flag and beats per minute. perMinute holds the
        // last whole-number value parsed, or its initial value if the per-minute text never parsed
        // as a whole number.
        TempoMark tempoMark = new TempoMark(beatUnit, scoreData.beatUnitDot, scoreData.perMinute);
        // The range pair holds boxed numbers. intValue drops any fractional part, rounding toward
        // zero.
        int rangeStart = ((Number) range.first).intValue();
        int rangeEnd = ((Number) range.second).intValue();
        // The fields are set one by one on a new CourseScore. parts holds bar lists, not the flat
        // note lists.
        CourseScore score = new CourseScore();
        score.keySignature = keySignature;
        score.isMajor = isMajor;
        score.timeSignature = timeSignature;
        score.barCount = barCount;
        score.speed = speed;
        score.tempoMark = tempoMark;
        score.clef = clef;
        score.parts = parts;
        score.rangeStart = rangeStart;
        score.rangeEnd = rangeEnd;
        // Records which voice became MAIN, so callers can tell whether the parts were swapped for
        // an even ensemble level.
        score.mainVoice = mainVoice;
        return score;
    }

    /**
     * Resolves the commentary text for one item, or returns null when the course, level or item
     * has no entry. The argument order is level, item, then course, which differs from
     * getAssetPath.
     */
    public static final String getCommentary(int levelId, int itemId, Course course, Context context) {
        // Every Course key added by the static block has a map, possibly empty. A course missing
        // from the table yields null here.
        Map levels = (Map) commentaryIds.get(course);
        Map items;
        Number resId;
        // Both lookups must succeed. A missing course or level gives null without reading the item
        // map.
        if (levels != null && (items = (Map) levels.get(levelId)) != null) {
            // The cast to Integer throws ClassCastException if a table value is not an Integer;
            // the table built above holds only resource ids.
            resId = (Integer) items.get(itemId);
        } else {
            resId = null;
        }
        // Example: STANDARD, level 2, item 4 finds commentary_express_2_4 and returns its text,
        // while item 5 of the same level has no entry and gives null.
        if (resId != null) {
            return context.getString(resId.intValue());
        }
        // Null means no commentary for this item, not an error.
        return null;
    }

    /**
     * Builds the asset path for one exercise. Its argument order is course, level, item, while
     * loadScoreData and getCommentary take the level and item first.
     */
    public static final String getAssetPath(Course course, int levelId, int itemId) {
        String prefix;
        // STANDARD files sit directly under musicxml/. Every other course adds its code and an
        // underscore before the level.
        switch (course) {
            case STANDARD:
                prefix = "";
                break;
            default:
                // Throws NullPointerException if the course's code is null.
                prefix = course.code.concat("_");
                break;
        }
        // The builder holds musicxml/, the prefix, L, the level and a dash; appendAll then adds
        // the item id and .xml. For STANDARD level 3 item 5, the leading part is musicxml/L3-.
        return StringConcat.appendAll(new StringBuilder("musicxml/").append(prefix).append("L").append(levelId)
                .append("-"), itemId, ".xml");
    }

    /**
     * Reads one exercise's MusicXML asset into a ScoreData. It returns null when the level or item
     * is out of range, the asset cannot be opened or read, the XML is malformed, or the document
     * never opens a score-partwise element. Other errors, such as the NullPointerException from a
     * missing text value, reach the caller.
     */
    public static final ScoreData loadScoreData(int levelId, int itemId, Course course, Context context) {
        // Level and item start at 1 and are capped by the course's counts. The item cap is the
        // same for every level of a course. A zero or out-of-range id skips parsing and reaches
        // the log line below.
        if (levelId >= 1 && levelId <= CourseInfo.levelCount(course) && itemId >= 1
                && itemId <= CourseInfo.itemCount(course)) {
            try {
                // Opens the asset at the path built from the same course, level and item. A
                // missing file raises IOException, which the outer handler turns into null.
                InputStream stream = context.getAssets().open(getAssetPath(course, levelId, itemId));
                // Records any failure from the body so the closing call in finally can tell an
                // error exit from a normal one.
                Throwable failure = null;
                try {
                    // A new parser is created on each call, so calls share no parser state.
                    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                    // With namespace processing on, getName returns local names, so the
                    // comparisons below match element names without any prefix.
                    parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
                    // A null encoding lets the parser detect the encoding from the document
                    // itself.
                    parser.setInput(stream, null);
                    // Starts from the current event and advances with next() at the end of each
                    // pass, so each event is handled exactly once.
                    int eventType = parser.getEventType();
                    // scoreData stays null until the root element appears, and note is non-null
                    // only between a note's start and end tags. Together they select which of
                    // three sets of tags is handled.
                    ScoreData scoreData = null;
                    RawNote note = null;
                    // Holds the most recent text event's content. It is not cleared at tags, so an
                    // end tag reads whatever text came last before it.
                    String text = null;
                    // These four hold attribute values read at a start tag inside a note. They are
                    // used when the matching end tag arrives.
                    String tupletType = null;
                    String tieType = null;
                    String beamNumber = null;
                    String restMeasure = null;
                    // The number of notes stored so far. It is recorded at each measure start, so
                    // a measure's first note can be found by index.
                    int noteIndex = 0;
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        // getName is null for text and document events, which is why the tag
                        // switches below check for null.
                        String name = parser.getName();
                        if (eventType == XmlPullParser.START_TAG) {
                            if (scoreData == null) {
                                // Any start tag before score-partwise is ignored.
                                if (EqualityUtils.areEqual(name, "score-partwise")) {
                                    scoreData = new ScoreData();
                                    // The level and item are copied in, so toCourseScore can apply
                                    // its level- and item-based rules later.
                                    scoreData.levelId = levelId;
                                    scoreData.itemId = itemId;
                                }
                            } else if (note == null) {
                                if (name != null) {
                                    switch (name) {
                                        case "beat-unit-dot":
                                            // The dot on a tempo beat unit is kept as a flag that
                                            // TempoMark receives later.
                                            scoreData.beatUnitDot = true;
                                            break;
                                        case "measure":
                                            // Example: measures holding 4 notes and then 3 notes
                                            // record start indices 0 and 4, and measureCount ends
                                            // at 2.
                                            scoreData.measureCount++;
                                            scoreData.measureStartIndices.add(Integer.valueOf(noteIndex));
                                            break;
                                        case "note":
                                            // A new note with blank text fields and NaN in its
                                            // double field. Its fields are filled from the child
                                            // end tags below.
                                            note = new RawNote("", "", "", Double.NaN, "", false, "", "", "", "", "",
                                                    "", "", false, "");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else if (name != null) {
                                // Inside a note, only attributes are captured at start tags;
                                // element text is taken at end tags.
                                switch (name) {
                                    case "tuplet":
                                        // A missing type attribute gives null, which the tuplet
                                        // end tag then skips.
                                        tupletType = parser.getAttributeValue(null, "type");
                                        break;
                                    case "tie":
                                        // For an empty tie element the parser reports the end tag
                                        // right after this start tag, and the value is applied
                                        // there.
                                        tieType = parser.getAttributeValue(null, "type");
                                        break;
                                    case "beam":
                                        // The beam number decides whether the beam text goes to
                                        // beam1 or beam2 at the end tag.
                                        beamNumber = parser.getAttributeValue(null, "number");
                                        break;
                                    case "rest":
                                        // A missing measure attribute gives null, which does not
                                        // match yes, so the rest keeps its own type.
                                        restMeasure = parser.getAttributeValue(null, "measure");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else if (eventType == XmlPullParser.END_TAG) {
                            // End tags seen before the root element are ignored.
                            if (scoreData != null) {
                                if (note == null) {
                                    if (name != null) {
                                        switch (name) {
                                            case "beat-type":
                                                // Each header value is the text seen most recently.
                                                // requireNonNull throws only if no text event has
                                                // happened yet.
                                                scoreData.beatType = Objects.requireNonNull(text);
                                                break;
                                            case "beat-unit":
                                                scoreData.beatUnit = Objects.requireNonNull(text);
                                                break;
                                            case "divisions":
                                                scoreData.divisions = Objects.requireNonNull(text);
                                                break;
                                            case "per-minute":
                                                Objects.requireNonNull(text);
                                                // Blank or non-integer tempo text, such as 96.5,
                                                // leaves perMinute unchanged, while 120 is stored as
                                                // 120.
                                                if (!StringBlankUtils.isBlank(text)
                                                        && NumberParsing.toIntOrNull(text) != null) {
                                                    scoreData.perMinute = Integer.parseInt(text);
                                                }
                                                break;
                                            case "fifths":
                                                scoreData.fifths = Objects.requireNonNull(text);
                                                break;
                                            case "line":
                                                scoreData.line = Objects.requireNonNull(text);
                                                break;
                                            case "mode":
                                                // Stored as read; toCourseScore treats an empty mode
                                                // as absent and falls back to its per-course rules.
                                                scoreData.mode = Objects.requireNonNull(text);
                                                break;
                                            case "sign":
                                                scoreData.sign = Objects.requireNonNull(text);
                                                break;
                                            case "beats":
                                                scoreData.beats = Objects.requireNonNull(text);
                                                break;
                                            case "score-partwise":
                                                // Closing the root calls finish, after every note
                                                // and header value has been collected.
                                                scoreData.finish();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else if (name != null) {
                                    // Inside a note, each child's end tag copies the latest text
                                    // or captured attribute into the note.
                                    switch (name) {
                                        case "duration":
                                            // Duration and octave are kept as text here.
                                            // Conversion to numbers is left to later steps.
                                            note.duration = Objects.requireNonNull(text);
                                            break;
                                        case "octave":
                                            note.octave = Objects.requireNonNull(text);
                                            break;
                                        case "tuplet":
                                            // A blank or missing tuplet type leaves the note's
                                            // tuplet unchanged.
                                            if (tupletType != null && !StringBlankUtils.isBlank(tupletType)) {
                                                note.tuplet = tupletType;
                                            }
                                            break;
                                        case "dot":
                                            note.dotted = true;
                                            break;
                                        case "tie":
                                            if (tieType != null && !StringBlankUtils.isBlank(tieType)) {
                                                // For the note's first tie, the type is stored as it
                                                // is.
                                                if (StringBlankUtils.isBlank(note.tie)) {
                                                    note.tie = tieType;
                                                    break;
                                                }
                                                // A note ending one tie and starting another.
                                                if (EqualityUtils.areEqual(note.tie, "stop") && tieType.equals("start")
                                                        || EqualityUtils.areEqual(note.tie, "start")
                                                        && tieType.equals("stop")) {
                                                    // A stop and a start, in either order, merge into
                                                    // stop-start. Any other second tie, such as two
                                                    // starts, keeps the first value.
                                                    note.tie = "stop-start";
                                                }
                                            }
                                            break;
                                        case "beam":
                                            // Beam 1 text fills beam1 and beam 2 text fills beam2.
                                            // Beams with any other number, or with no number, are
                                            // ignored.
                                            if (EqualityUtils.areEqual(beamNumber, "1")) {
                                                note.beam1 = Objects.requireNonNull(text);
                                                break;
                                            }
                                            if (EqualityUtils.areEqual(beamNumber, "2")) {
                                                note.beam2 = Objects.requireNonNull(text);
                                            }
                                            break;
                                        case "note":
                                            // normalize runs before copyOf, so the stored note
                                            // carries the normalized fields. Clearing note
                                            // afterwards returns the parser to the between-notes
                                            // state.
                                            note.normalize();
                                            scoreData.notes.add(RawNote.copyOf(note));
                                            // Counting after the add keeps noteIndex equal to the
                                            // number of stored notes, which is what measure starts
                                            // record.
                                            noteIndex++;
                                            note = null;
                                            break;
                                        case "rest":
                                            note.isRest = true;
                                            // A whole-measure rest is given the type whole. A type
                                            // end tag that arrives later in the same note still
                                            // replaces it.
                                            if (EqualityUtils.areEqual(restMeasure, "yes")) {
                                                note.type = "whole";
                                            }
                                            break;
                                        case "stem":
                                            // Stem text is stored as written; toCourseScore later
                                            // sets the stem of each pitched note from its
                                            // position.
                                            note.stem = Objects.requireNonNull(text);
                                            break;
                                        case "step":
                                            note.step = Objects.requireNonNull(text);
                                            break;
                                        case "type":
                                            note.type = Objects.requireNonNull(text);
                                            break;
                                        case "alter":
                                            note.alter = Objects.requireNonNull(text);
                                            break;
                                        case "voice":
                                            // Voice text is matched by name in toCourseScore. An
                                            // unknown name sends the note to voice ONE there.
                                            note.voice = Objects.requireNonNull(text);
                                            break;
                                        case "accidental":
                                            note.accidental = Objects.requireNonNull(text);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        } else if (eventType == XmlPullParser.TEXT) {
                            // Each text event replaces the previous one, including text belonging
                            // to elements not handled here.
                            text = parser.getText();
                        }
                        // Moves to the next event. The loop ends at END_DOCUMENT, so a document
                        // without a root yields null.
                        eventType = parser.next();
                    }
                    // The value is returned from inside try, so finally still closes the stream
                    // before the caller gets it.
                    return scoreData;
                } catch (Throwable e) {
                    // The failure is kept and rethrown unchanged, so the outer catches still see
                    // XmlPullParserException and IOException by type.
                    failure = e;
                    throw e;
                } finally {
                    // Closes the stream on every exit and passes along the recorded failure, which
                    // is null after a normal return.
                    CloseableUtils.closeFinally(stream, failure);
                }
            } catch (XmlPullParserException e) {
                // Malformed XML is printed and reported as null instead of being thrown.
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                // Open and read failures are handled the same way. Neither this path nor the one
                // above reaches the log line below.
                e.printStackTrace();
                return null;
            }
        }
        // Reached only when the level or item is out of range, since every parsing path returns
        // earlier.
        Log.e("StepsCourseLib",
                "[Error] Failed to read scoreData with course:'" + course + "', levelId:'" + levelId
                + "', and itemId:'" + itemId + "'.");
        return null;
    }
}
