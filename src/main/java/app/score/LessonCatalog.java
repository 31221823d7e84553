/*
 * Builds, once in the static initializer, a nested lookup from course to level to exercise to a
 * commentary string resource id, and turns parsed score data into the settings object used for
 * playback and display. getCommentary is the only reader of the commentaries field: it walks it
 * course, level, exercise and then resolves the text through a Context. createSettings works only
 * on its arguments. It derives the bar length from the time signature, splits notes between two
 * staves by voice, converts them, settles stem directions per beam group, assigns accidentals per
 * bar and counts rest groups, then picks the front staff, the major flag, the time signature, the
 * bar count and the tempo. getMusicXmlPath only formats an asset path from a course and two
 * numbers, and none of the methods writes to the shared field.
 */
package app.score;

import android.content.Context;

import app.dispatch.PositionedException;

import app.compat.CompatHelpers;

import app.drill.Accidental;
import app.drill.BarsCount;
import app.drill.BeamPoint;
import app.drill.BeamState;
import app.drill.Clef;
import app.drill.Key;
import app.drill.Note;
import app.drill.NoteDuration;
import app.drill.NoteHead;
import app.drill.Staff;
import app.drill.StaffSection;
import app.drill.StemDirection;
import app.drill.StepsCourse;
import app.drill.TimeSignature;

import app.lookup.EnumValueResolver;

import app.music.TempoInfo;

import app.music.notation.NoteHelper;

import app.resolver.EnumStringResolver;

import app.tuples.Tuples;

import app.util.ButtonMapFactory;
import app.util.ListFactory;

import com.daldavel.android.sightsinging.R;

import app.util.AppHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

/**
 * Every member is static and nothing here needs an instance, so callers reach the class only
 * through createSettings, getCommentary and getMusicXmlPath.
 */
public abstract class LessonCatalog {
    // course -> level -> exercise -> commentary string resource
    public static final Object commentaries;

    static {
        // Each array is sized to exactly the number of entries assigned to it. A larger size would
        // pass null slots to mapOf, and a smaller one throws ArrayIndexOutOfBoundsException while
        // the class initializes, which leaves LessonCatalog unusable. Adding a commentary means
        // growing the matching array by one.
        Pair[] courseEntries = new Pair[22];
        // Eight level slots, matching the eight level pairs assigned to it near the end of the
        // block; a ninth level would need this size raised before its pair is assigned.
        Pair[] chorubungenSecondLevels = new Pair[8];
        // The per-level arrays are declared from level 8 down to level 1 but filled from level 1
        // upward, so declaration order has no effect on the finished map.
        Pair[] chorubungenSecond8 = new Pair[10];
        Pair[] chorubungenSecond7 = new Pair[10];
        Pair[] chorubungenSecond6 = new Pair[10];
        Pair[] chorubungenSecond5 = new Pair[10];
        Pair[] chorubungenSecond4 = new Pair[10];
        Pair[] chorubungenSecond3 = new Pair[10];
        Pair[] chorubungenSecond2 = new Pair[10];
        Pair[] chorubungenSecond1 = new Pair[10];
        // The first chorubungen course has the same eight-level shape as the second, but the two
        // keep separate maps built from different resource ids and share no level or exercise
        // entries.
        Pair[] chorubungenFirstLevels = new Pair[8];
        Pair[] chorubungenFirst8 = new Pair[10];
        Pair[] chorubungenFirst7 = new Pair[10];
        Pair[] chorubungenFirst6 = new Pair[10];
        Pair[] chorubungenFirst5 = new Pair[10];
        Pair[] chorubungenFirst4 = new Pair[10];
        Pair[] chorubungenFirst3 = new Pair[10];
        Pair[] chorubungenFirst2 = new Pair[10];
        Pair[] chorubungenFirst1 = new Pair[10];
        // Ten level slots for the STANDARD course. Its level 8 is built inline, so no array for
        // that level is declared here.
        Pair[] standardLevels = new Pair[10];
        // STANDARD levels 9 and 10 are the only levels outside the master and chorubungen courses
        // with a commentary for every exercise, which is why these two arrays have ten slots.
        Pair[] standard10 = new Pair[10];
        Pair[] standard9 = new Pair[10];
        // The other STANDARD levels list three exercises each, except standard3, which lists four:
        // exercises 1, 3, 5 and 8.
        Pair[] standard7 = new Pair[3];
        Pair[] standard6 = new Pair[3];
        Pair[] standard5 = new Pair[3];
        Pair[] standard4 = new Pair[3];
        Pair[] standard3 = new Pair[4];
        Pair[] standard2 = new Pair[3];
        Pair[] standard1 = new Pair[3];
        // Only five level slots, so a lookup for master level 6 or above finds no level map, and
        // getCommentary returns null for every exercise there.
        Pair[] masterLevels = new Pair[5];
        Pair[] master5 = new Pair[10];
        Pair[] master4 = new Pair[10];
        Pair[] master3 = new Pair[10];
        Pair[] master2 = new Pair[10];
        Pair[] master1 = new Pair[10];
        // Only levels 2, 3, 5, 6 and 10 of this group use arrays; levels 1, 4, 7, 8 and 9 are
        // passed inline. difficult10 has four slots, for exercises 1, 4, 9 and 10.
        Pair[] difficultLevels = new Pair[10];
        Pair[] difficult10 = new Pair[4];
        Pair[] difficult6 = new Pair[3];
        Pair[] difficult5 = new Pair[3];
        Pair[] difficult3 = new Pair[3];
        Pair[] difficult2 = new Pair[3];
        // Levels 2, 6 and 9 of this group are passed inline, so they have no array here; every
        // array-backed level in this group holds exactly three entries.
        Pair[] moderateLevels = new Pair[10];
        Pair[] moderate10 = new Pair[3];
        Pair[] moderate8 = new Pair[3];
        Pair[] moderate7 = new Pair[3];
        Pair[] moderate5 = new Pair[3];
        Pair[] moderate4 = new Pair[3];
        Pair[] moderate3 = new Pair[3];
        Pair[] moderate1 = new Pair[3];
        // Levels 4 and 8 of this group are passed inline. easy2 is the only array with four slots,
        // for exercises 1, 5, 8 and 10.
        Pair[] easyLevels = new Pair[10];
        Pair[] easy10 = new Pair[3];
        Pair[] easy9 = new Pair[3];
        Pair[] easy7 = new Pair[3];
        Pair[] easy6 = new Pair[3];
        Pair[] easy5 = new Pair[3];
        Pair[] easy3 = new Pair[3];
        Pair[] easy2 = new Pair[4];
        Pair[] easy1 = new Pair[3];
        // Levels 1, 4, 6, 9 and 10 of this group are passed inline. intro5 holds four entries and
        // intro3 only two, for exercises 1 and 8.
        Pair[] introLevels = new Pair[10];
        Pair[] intro8 = new Pair[3];
        Pair[] intro7 = new Pair[3];
        Pair[] intro5 = new Pair[4];
        Pair[] intro3 = new Pair[2];
        Pair[] intro2 = new Pair[3];
        // Only level 9 of this group is passed inline. prep8 holds two entries, prep7 four and
        // every other array here three.
        Pair[] prepLevels = new Pair[10];
        Pair[] prep10 = new Pair[3];
        Pair[] prep8 = new Pair[2];
        Pair[] prep7 = new Pair[4];
        Pair[] prep6 = new Pair[3];
        Pair[] prep5 = new Pair[3];
        Pair[] prep4 = new Pair[3];
        Pair[] prep3 = new Pair[3];
        Pair[] prep2 = new Pair[3];
        Pair[] prep1 = new Pair[3];
        // The keys are boxed Integer so that getCommentary's autoboxed level and exercise lookups
        // match them. A key of another numeric type, such as Long, would never be found.
        Integer one = 1;
        // A level lists only the exercises that have a commentary. Any exercise number without an
        // entry gets null from getCommentary.
        prep1[0] = Tuples.pairOf(one, R.string.commentary_prep_1_1);
        // Each number from one to ten is boxed once, and the same Integer object is reused below
        // as an exercise key and as a level key in every course.
        Integer two = 2;
        prep1[1] = Tuples.pairOf(two, R.string.commentary_prep_1_2);
        // ten serves here as an exercise key and later as the level key of prepLevel10, so one
        // boxed value covers both roles.
        Integer ten = 10;
        prep1[2] = Tuples.pairOf(ten, R.string.commentary_prep_1_10);
        // A level entry pairs the level number with the exercise map built from that level's
        // array. For example, prep1 gives exercises 1, 2 and 10 of level 1.
        Pair prepLevel1 = Tuples.pairOf(one, ButtonMapFactory.mapOf(prep1));
        prep2[0] = Tuples.pairOf(one, R.string.commentary_prep_2_1);
        prep2[1] = Tuples.pairOf(two, R.string.commentary_prep_2_2);
        Integer nine = 9;
        // Exercise keys need not be consecutive. Level 2 jumps from exercise 2 straight to 9, so
        // exercises 3 to 8 of that level find the level map but no id.
        prep2[2] = Tuples.pairOf(nine, R.string.commentary_prep_2_9);
        Pair prepLevel2 = Tuples.pairOf(two, ButtonMapFactory.mapOf(prep2));
        Integer three = 3;
        prep3[0] = Tuples.pairOf(one, R.string.commentary_prep_3_1);
        Integer five = 5;
        // Level 3 lists exercises 1, 5 and 9. A request for exercise 2 of PREP level 3 finds the
        // level map and then gets null for the missing exercise.
        prep3[1] = Tuples.pairOf(five, R.string.commentary_prep_3_5);
        prep3[2] = Tuples.pairOf(nine, R.string.commentary_prep_3_9);
        Pair prepLevel3 = Tuples.pairOf(three, ButtonMapFactory.mapOf(prep3));
        Integer four = 4;
        prep4[0] = Tuples.pairOf(one, R.string.commentary_prep_4_1);
        Integer seven = 7;
        prep4[1] = Tuples.pairOf(seven, R.string.commentary_prep_4_7);
        prep4[2] = Tuples.pairOf(ten, R.string.commentary_prep_4_10);
        Pair prepLevel4 = Tuples.pairOf(four, ButtonMapFactory.mapOf(prep4));
        prep5[0] = Tuples.pairOf(one, R.string.commentary_prep_5_1);
        Integer six = 6;
        // prep5 lists exercises 1, 6 and 7. Slot order inside the array has no effect, because
        // lookups go by key and never by position.
        prep5[1] = Tuples.pairOf(six, R.string.commentary_prep_5_6);
        prep5[2] = Tuples.pairOf(seven, R.string.commentary_prep_5_7);
        Pair prepLevel5 = Tuples.pairOf(five, ButtonMapFactory.mapOf(prep5));
        prep6[0] = Tuples.pairOf(one, R.string.commentary_prep_6_1);
        prep6[1] = Tuples.pairOf(seven, R.string.commentary_prep_6_7);
        prep6[2] = Tuples.pairOf(ten, R.string.commentary_prep_6_10);
        Pair prepLevel6 = Tuples.pairOf(six, ButtonMapFactory.mapOf(prep6));
        // prep7 fills all four of its slots, for exercises 1, 2, 6 and 7; leaving one out would
        // pass a null slot to mapOf.
        prep7[0] = Tuples.pairOf(one, R.string.commentary_prep_7_1);
        prep7[1] = Tuples.pairOf(two, R.string.commentary_prep_7_2);
        prep7[2] = Tuples.pairOf(six, R.string.commentary_prep_7_6);
        prep7[3] = Tuples.pairOf(seven, R.string.commentary_prep_7_7);
        Pair prepLevel7 = Tuples.pairOf(seven, ButtonMapFactory.mapOf(prep7));
        Integer eight = 8;
        // prep8 has only two slots, filled for exercises 1 and 5, so it is one of the two smallest
        // level maps in the catalog, together with intro3.
        prep8[0] = Tuples.pairOf(one, R.string.commentary_prep_8_1);
        prep8[1] = Tuples.pairOf(five, R.string.commentary_prep_8_5);
        Pair prepLevel8 = Tuples.pairOf(eight, ButtonMapFactory.mapOf(prep8));
        // Level 9 of this course has exactly three entries and passes them inline instead of
        // through an array, so it has no sized array to keep in step.
        Pair prepLevel9 = Tuples.pairOf(nine,
                ButtonMapFactory.mapOf(Tuples.pairOf(two, R.string.commentary_prep_9_2), Tuples.pairOf(five, R.string.commentary_prep_9_5),
                Tuples.pairOf(eight, R.string.commentary_prep_9_8)));
        prep10[0] = Tuples.pairOf(one, R.string.commentary_prep_10_1);
        prep10[1] = Tuples.pairOf(four, R.string.commentary_prep_10_4);
        prep10[2] = Tuples.pairOf(ten, R.string.commentary_prep_10_10);
        // The last PREP level again uses ten both as its level key and as one of its exercise
        // keys: exercises 1, 4 and 10.
        Pair prepLevel10 = Tuples.pairOf(ten, ButtonMapFactory.mapOf(prep10));
        // Each level pair must carry the same number as its position plus one. Levels are looked
        // up by that number, not by the array index.
        prepLevels[0] = prepLevel1;
        prepLevels[1] = prepLevel2;
        prepLevels[2] = prepLevel3;
        prepLevels[3] = prepLevel4;
        prepLevels[4] = prepLevel5;
        prepLevels[5] = prepLevel6;
        prepLevels[6] = prepLevel7;
        prepLevels[7] = prepLevel8;
        prepLevels[8] = prepLevel9;
        prepLevels[9] = prepLevel10;
        // prepMap is built once, and the same object is placed under both PREP_TREBLE and
        // PREP_BASS below, so any change to this group changes both courses.
        Map prepMap = ButtonMapFactory.mapOf(prepLevels);
        // Level 1 of this group has no commentary for exercise 1. Its three inline entries are for
        // exercises 2, 5 and 7.
        Pair introLevel1 = Tuples.pairOf(one,
                ButtonMapFactory.mapOf(Tuples.pairOf(two, R.string.commentary_intro_1_2), Tuples.pairOf(five, R.string.commentary_intro_1_5),
                Tuples.pairOf(seven, R.string.commentary_intro_1_7)));
        intro2[0] = Tuples.pairOf(one, R.string.commentary_intro_2_1);
        intro2[1] = Tuples.pairOf(three, R.string.commentary_intro_2_3);
        intro2[2] = Tuples.pairOf(eight, R.string.commentary_intro_2_8);
        Pair introLevel2 = Tuples.pairOf(two, ButtonMapFactory.mapOf(intro2));
        // intro3 has two slots, for exercises 1 and 8, so every other exercise of INTRO level 3
        // gets null.
        intro3[0] = Tuples.pairOf(one, R.string.commentary_intro_3_1);
        intro3[1] = Tuples.pairOf(eight, R.string.commentary_intro_3_8);
        Pair introLevel3 = Tuples.pairOf(three, ButtonMapFactory.mapOf(intro3));
        Pair introLevel4 = Tuples.pairOf(four,
                ButtonMapFactory.mapOf(Tuples.pairOf(two, R.string.commentary_intro_4_2), Tuples.pairOf(three, R.string.commentary_intro_4_3),
                Tuples.pairOf(ten, R.string.commentary_intro_4_10)));
        // intro5 fills four slots, for exercises 1, 3, 6 and 8.
        intro5[0] = Tuples.pairOf(one, R.string.commentary_intro_5_1);
        intro5[1] = Tuples.pairOf(three, R.string.commentary_intro_5_3);
        intro5[2] = Tuples.pairOf(six, R.string.commentary_intro_5_6);
        intro5[3] = Tuples.pairOf(eight, R.string.commentary_intro_5_8);
        Pair introLevel5 = Tuples.pairOf(five, ButtonMapFactory.mapOf(intro5));
        Pair introLevel6 = Tuples.pairOf(six,
                ButtonMapFactory.mapOf(Tuples.pairOf(four, R.string.commentary_intro_6_4), Tuples.pairOf(five, R.string.commentary_intro_6_5),
                Tuples.pairOf(eight, R.string.commentary_intro_6_8)));
        intro7[0] = Tuples.pairOf(one, R.string.commentary_intro_7_1);
        intro7[1] = Tuples.pairOf(two, R.string.commentary_intro_7_2);
        intro7[2] = Tuples.pairOf(nine, R.string.commentary_intro_7_9);
        Pair introLevel7 = Tuples.pairOf(seven, ButtonMapFactory.mapOf(intro7));
        // intro8 is filled here, but its level pair is built straight into introLevels[7] instead
        // of being held in a named variable first.
        intro8[0] = Tuples.pairOf(one, R.string.commentary_intro_8_1);
        intro8[1] = Tuples.pairOf(five, R.string.commentary_intro_8_5);
        intro8[2] = Tuples.pairOf(seven, R.string.commentary_intro_8_7);
        introLevels[0] = introLevel1;
        introLevels[1] = introLevel2;
        introLevels[2] = introLevel3;
        introLevels[3] = introLevel4;
        introLevels[4] = introLevel5;
        introLevels[5] = introLevel6;
        introLevels[6] = introLevel7;
        introLevels[7] = Tuples.pairOf(eight, ButtonMapFactory.mapOf(intro8));
        // Levels 9 and 10 of this group are also built inline, straight into their slots. Level 9
        // lists exercises 2, 5 and 8, and level 10 lists exercises 2, 6 and 9.
        introLevels[8] = Tuples.pairOf(nine,
                ButtonMapFactory.mapOf(Tuples.pairOf(two, R.string.commentary_intro_9_2), Tuples.pairOf(five, R.string.commentary_intro_9_5),
                Tuples.pairOf(eight, R.string.commentary_intro_9_8)));
        introLevels[9] = Tuples.pairOf(ten,
                ButtonMapFactory.mapOf(Tuples.pairOf(two, R.string.commentary_intro_10_2),
                Tuples.pairOf(six, R.string.commentary_intro_10_6), Tuples.pairOf(nine, R.string.commentary_intro_10_9)));
        // introMap is shared by INTRO_TREBLE and INTRO_BASS, in the same way as prepMap.
        Map introMap = ButtonMapFactory.mapOf(introLevels);
        easy1[0] = Tuples.pairOf(one, R.string.commentary_easy_1_1);
        easy1[1] = Tuples.pairOf(five, R.string.commentary_easy_1_5);
        easy1[2] = Tuples.pairOf(nine, R.string.commentary_easy_1_9);
        Pair easyLevel1 = Tuples.pairOf(one, ButtonMapFactory.mapOf(easy1));
        // easy2 fills four slots, for exercises 1, 5, 8 and 10.
        easy2[0] = Tuples.pairOf(one, R.string.commentary_easy_2_1);
        easy2[1] = Tuples.pairOf(five, R.string.commentary_easy_2_5);
        easy2[2] = Tuples.pairOf(eight, R.string.commentary_easy_2_8);
        easy2[3] = Tuples.pairOf(ten, R.string.commentary_easy_2_10);
        Pair easyLevel2 = Tuples.pairOf(two, ButtonMapFactory.mapOf(easy2));
        easy3[0] = Tuples.pairOf(one, R.string.commentary_easy_3_1);
        easy3[1] = Tuples.pairOf(eight, R.string.commentary_easy_3_8);
        easy3[2] = Tuples.pairOf(ten, R.string.commentary_easy_3_10);
        Pair easyLevel3 = Tuples.pairOf(three, ButtonMapFactory.mapOf(easy3));
        // Level 4 is built inline with exercises 3, 4 and 7, so the boxed four serves here as an
        // exercise key inside level four.
        Pair easyLevel4 = Tuples.pairOf(four,
                ButtonMapFactory.mapOf(Tuples.pairOf(three, R.string.commentary_easy_4_3), Tuples.pairOf(four, R.string.commentary_easy_4_4),
                Tuples.pairOf(seven, R.string.commentary_easy_4_7)));
        easy5[0] = Tuples.pairOf(one, R.string.commentary_easy_5_1);
        easy5[1] = Tuples.pairOf(three, R.string.commentary_easy_5_3);
        easy5[2] = Tuples.pairOf(seven, R.string.commentary_easy_5_7);
        Pair easyLevel5 = Tuples.pairOf(five, ButtonMapFactory.mapOf(easy5));
        easy6[0] = Tuples.pairOf(one, R.string.commentary_easy_6_1);
        easy6[1] = Tuples.pairOf(three, R.string.commentary_easy_6_3);
        easy6[2] = Tuples.pairOf(seven, R.string.commentary_easy_6_7);
        Pair easyLevel6 = Tuples.pairOf(six, ButtonMapFactory.mapOf(easy6));
        easy7[0] = Tuples.pairOf(one, R.string.commentary_easy_7_1);
        easy7[1] = Tuples.pairOf(four, R.string.commentary_easy_7_4);
        easy7[2] = Tuples.pairOf(ten, R.string.commentary_easy_7_10);
        Pair easyLevel7 = Tuples.pairOf(seven, ButtonMapFactory.mapOf(easy7));
        Pair easyLevel8 = Tuples.pairOf(eight,
                ButtonMapFactory.mapOf(Tuples.pairOf(three, R.string.commentary_easy_8_3), Tuples.pairOf(five, R.string.commentary_easy_8_5),
                Tuples.pairOf(nine, R.string.commentary_easy_8_9)));
        easy9[0] = Tuples.pairOf(one, R.string.commentary_easy_9_1);
        easy9[1] = Tuples.pairOf(three, R.string.commentary_easy_9_3);
        easy9[2] = Tuples.pairOf(six, R.string.commentary_easy_9_6);
        Pair easyLevel9 = Tuples.pairOf(nine, ButtonMapFactory.mapOf(easy9));
        // easy10 is filled here and wrapped into its level pair directly in easyLevels[9], with no
        // named level variable.
        easy10[0] = Tuples.pairOf(one, R.string.commentary_easy_10_1);
        easy10[1] = Tuples.pairOf(two, R.string.commentary_easy_10_2);
        easy10[2] = Tuples.pairOf(seven, R.string.commentary_easy_10_7);
        easyLevels[0] = easyLevel1;
        easyLevels[1] = easyLevel2;
        easyLevels[2] = easyLevel3;
        easyLevels[3] = easyLevel4;
        easyLevels[4] = easyLevel5;
        easyLevels[5] = easyLevel6;
        easyLevels[6] = easyLevel7;
        easyLevels[7] = easyLevel8;
        easyLevels[8] = easyLevel9;
        easyLevels[9] = Tuples.pairOf(ten, ButtonMapFactory.mapOf(easy10));
        // easyMap becomes the value for both ELEMENTARY courses below.
        Map easyMap = ButtonMapFactory.mapOf(easyLevels);
        moderate1[0] = Tuples.pairOf(one, R.string.commentary_moderate_1_1);
        moderate1[1] = Tuples.pairOf(three, R.string.commentary_moderate_1_3);
        moderate1[2] = Tuples.pairOf(ten, R.string.commentary_moderate_1_10);
        Pair moderateLevel1 = Tuples.pairOf(one, ButtonMapFactory.mapOf(moderate1));
        // Level 2 of this group is built inline with exercises 3, 5 and 6, so it has no commentary
        // for exercise 1, unlike most levels here.
        Pair moderateLevel2 = Tuples.pairOf(two,
                ButtonMapFactory.mapOf(Tuples.pairOf(three, R.string.commentary_moderate_2_3),
                Tuples.pairOf(five, R.string.commentary_moderate_2_5), Tuples.pairOf(six, R.string.commentary_moderate_2_6)));
        moderate3[0] = Tuples.pairOf(one, R.string.commentary_moderate_3_1);
        moderate3[1] = Tuples.pairOf(six, R.string.commentary_moderate_3_6);
        moderate3[2] = Tuples.pairOf(eight, R.string.commentary_moderate_3_8);
        Pair moderateLevel3 = Tuples.pairOf(three, ButtonMapFactory.mapOf(moderate3));
        moderate4[0] = Tuples.pairOf(one, R.string.commentary_moderate_4_1);
        moderate4[1] = Tuples.pairOf(four, R.string.commentary_moderate_4_4);
        moderate4[2] = Tuples.pairOf(nine, R.string.commentary_moderate_4_9);
        Pair moderateLevel4 = Tuples.pairOf(four, ButtonMapFactory.mapOf(moderate4));
        moderate5[0] = Tuples.pairOf(one, R.string.commentary_moderate_5_1);
        moderate5[1] = Tuples.pairOf(six, R.string.commentary_moderate_5_6);
        moderate5[2] = Tuples.pairOf(nine, R.string.commentary_moderate_5_9);
        Pair moderateLevel5 = Tuples.pairOf(five, ButtonMapFactory.mapOf(moderate5));
        Pair moderateLevel6 = Tuples.pairOf(six,
                ButtonMapFactory.mapOf(Tuples.pairOf(three, R.string.commentary_moderate_6_3),
                Tuples.pairOf(eight, R.string.commentary_moderate_6_8), Tuples.pairOf(ten, R.string.commentary_moderate_6_10)));
        moderate7[0] = Tuples.pairOf(one, R.string.commentary_moderate_7_1);
        moderate7[1] = Tuples.pairOf(seven, R.string.commentary_moderate_7_7);
        moderate7[2] = Tuples.pairOf(ten, R.string.commentary_moderate_7_10);
        Pair moderateLevel7 = Tuples.pairOf(seven, ButtonMapFactory.mapOf(moderate7));
        moderate8[0] = Tuples.pairOf(one, R.string.commentary_moderate_8_1);
        moderate8[1] = Tuples.pairOf(four, R.string.commentary_moderate_8_4);
        moderate8[2] = Tuples.pairOf(six, R.string.commentary_moderate_8_6);
        Pair moderateLevel8 = Tuples.pairOf(eight, ButtonMapFactory.mapOf(moderate8));
        Pair moderateLevel9 = Tuples.pairOf(nine,
                ButtonMapFactory.mapOf(Tuples.pairOf(three, R.string.commentary_moderate_9_3),
                Tuples.pairOf(five, R.string.commentary_moderate_9_5), Tuples.pairOf(eight, R.string.commentary_moderate_9_8)));
        // moderate10 lists exercises 1, 6 and 9 and is wrapped straight into moderateLevels[9].
        moderate10[0] = Tuples.pairOf(one, R.string.commentary_moderate_10_1);
        moderate10[1] = Tuples.pairOf(six, R.string.commentary_moderate_10_6);
        moderate10[2] = Tuples.pairOf(nine, R.string.commentary_moderate_10_9);
        moderateLevels[0] = moderateLevel1;
        moderateLevels[1] = moderateLevel2;
        moderateLevels[2] = moderateLevel3;
        moderateLevels[3] = moderateLevel4;
        moderateLevels[4] = moderateLevel5;
        moderateLevels[5] = moderateLevel6;
        moderateLevels[6] = moderateLevel7;
        moderateLevels[7] = moderateLevel8;
        moderateLevels[8] = moderateLevel9;
        moderateLevels[9] = Tuples.pairOf(ten, ButtonMapFactory.mapOf(moderate10));
        // moderateMap becomes the value for both INTERMEDIATE courses below.
        Map moderateMap = ButtonMapFactory.mapOf(moderateLevels);
        // Level 1 of this group starts at exercise 2: its inline entries are exercises 2, 4 and
        // 10.
        Pair difficultLevel1 = Tuples.pairOf(one,
                ButtonMapFactory.mapOf(Tuples.pairOf(two, R.string.commentary_difficult_1_2),
                Tuples.pairOf(four, R.string.commentary_difficult_1_4),
                Tuples.pairOf(ten, R.string.commentary_difficult_1_10)));
        difficult2[0] = Tuples.pairOf(one, R.string.commentary_difficult_2_1);
        difficult2[1] = Tuples.pairOf(two, R.string.commentary_difficult_2_2);
        difficult2[2] = Tuples.pairOf(ten, R.string.commentary_difficult_2_10);
        Pair difficultLevel2 = Tuples.pairOf(two, ButtonMapFactory.mapOf(difficult2));
        difficult3[0] = Tuples.pairOf(one, R.string.commentary_difficult_3_1);
        difficult3[1] = Tuples.pairOf(two, R.string.commentary_difficult_3_2);
        difficult3[2] = Tuples.pairOf(seven, R.string.commentary_difficult_3_7);
        Pair difficultLevel3 = Tuples.pairOf(three, ButtonMapFactory.mapOf(difficult3));
        Pair difficultLevel4 = Tuples.pairOf(four,
                ButtonMapFactory.mapOf(Tuples.pairOf(three, R.string.commentary_difficult_4_3),
                Tuples.pairOf(six, R.string.commentary_difficult_4_6),
                Tuples.pairOf(eight, R.string.commentary_difficult_4_8)));
        difficult5[0] = Tuples.pairOf(one, R.string.commentary_difficult_5_1);
        difficult5[1] = Tuples.pairOf(six, R.string.commentary_difficult_5_6);
        difficult5[2] = Tuples.pairOf(ten, R.string.commentary_difficult_5_10);
        Pair difficultLevel5 = Tuples.pairOf(five, ButtonMapFactory.mapOf(difficult5));
        difficult6[0] = Tuples.pairOf(one, R.string.commentary_difficult_6_1);
        difficult6[1] = Tuples.pairOf(four, R.string.commentary_difficult_6_4);
        difficult6[2] = Tuples.pairOf(six, R.string.commentary_difficult_6_6);
        Pair difficultLevel6 = Tuples.pairOf(six, ButtonMapFactory.mapOf(difficult6));
        Pair difficultLevel7 = Tuples.pairOf(seven,
                ButtonMapFactory.mapOf(Tuples.pairOf(four, R.string.commentary_difficult_7_4),
                Tuples.pairOf(six, R.string.commentary_difficult_7_6),
                Tuples.pairOf(eight, R.string.commentary_difficult_7_8)));
        Pair difficultLevel8 = Tuples.pairOf(eight,
                ButtonMapFactory.mapOf(Tuples.pairOf(two, R.string.commentary_difficult_8_2),
                Tuples.pairOf(five, R.string.commentary_difficult_8_5),
                Tuples.pairOf(eight, R.string.commentary_difficult_8_8)));
        Pair difficultLevel9 = Tuples.pairOf(nine,
                ButtonMapFactory.mapOf(Tuples.pairOf(two, R.string.commentary_difficult_9_2),
                Tuples.pairOf(five, R.string.commentary_difficult_9_5),
                Tuples.pairOf(eight, R.string.commentary_difficult_9_8)));
        // difficult10 fills its four slots with exercises 1, 4, 9 and 10.
        difficult10[0] = Tuples.pairOf(one, R.string.commentary_difficult_10_1);
        difficult10[1] = Tuples.pairOf(four, R.string.commentary_difficult_10_4);
        difficult10[2] = Tuples.pairOf(nine, R.string.commentary_difficult_10_9);
        difficult10[3] = Tuples.pairOf(ten, R.string.commentary_difficult_10_10);
        difficultLevels[0] = difficultLevel1;
        difficultLevels[1] = difficultLevel2;
        difficultLevels[2] = difficultLevel3;
        difficultLevels[3] = difficultLevel4;
        difficultLevels[4] = difficultLevel5;
        difficultLevels[5] = difficultLevel6;
        difficultLevels[6] = difficultLevel7;
        difficultLevels[7] = difficultLevel8;
        difficultLevels[8] = difficultLevel9;
        difficultLevels[9] = Tuples.pairOf(ten, ButtonMapFactory.mapOf(difficult10));
        // difficultMap becomes the value for both ADVANCED courses below.
        Map difficultMap = ButtonMapFactory.mapOf(difficultLevels);
        // Every master level has a commentary for each exercise from 1 to 10.
        master1[0] = Tuples.pairOf(one, R.string.commentary_master_1_1);
        master1[1] = Tuples.pairOf(two, R.string.commentary_master_1_2);
        master1[2] = Tuples.pairOf(three, R.string.commentary_master_1_3);
        master1[3] = Tuples.pairOf(four, R.string.commentary_master_1_4);
        master1[4] = Tuples.pairOf(five, R.string.commentary_master_1_5);
        master1[5] = Tuples.pairOf(six, R.string.commentary_master_1_6);
        master1[6] = Tuples.pairOf(seven, R.string.commentary_master_1_7);
        master1[7] = Tuples.pairOf(eight, R.string.commentary_master_1_8);
        master1[8] = Tuples.pairOf(nine, R.string.commentary_master_1_9);
        master1[9] = Tuples.pairOf(ten, R.string.commentary_master_1_10);
        // Even with full levels, only the keys 1 to 10 exist, so a request for exercise 0 or 11 of
        // a master level still gets null.
        Pair masterLevel1 = Tuples.pairOf(one, ButtonMapFactory.mapOf(master1));
        master2[0] = Tuples.pairOf(one, R.string.commentary_master_2_1);
        master2[1] = Tuples.pairOf(two, R.string.commentary_master_2_2);
        master2[2] = Tuples.pairOf(three, R.string.commentary_master_2_3);
        master2[3] = Tuples.pairOf(four, R.string.commentary_master_2_4);
        master2[4] = Tuples.pairOf(five, R.string.commentary_master_2_5);
        master2[5] = Tuples.pairOf(six, R.string.commentary_master_2_6);
        master2[6] = Tuples.pairOf(seven, R.string.commentary_master_2_7);
        master2[7] = Tuples.pairOf(eight, R.string.commentary_master_2_8);
        master2[8] = Tuples.pairOf(nine, R.string.commentary_master_2_9);
        master2[9] = Tuples.pairOf(ten, R.string.commentary_master_2_10);
        Pair masterLevel2 = Tuples.pairOf(two, ButtonMapFactory.mapOf(master2));
        master3[0] = Tuples.pairOf(one, R.string.commentary_master_3_1);
        master3[1] = Tuples.pairOf(two, R.string.commentary_master_3_2);
        master3[2] = Tuples.pairOf(three, R.string.commentary_master_3_3);
        master3[3] = Tuples.pairOf(four, R.string.commentary_master_3_4);
        master3[4] = Tuples.pairOf(five, R.string.commentary_master_3_5);
        master3[5] = Tuples.pairOf(six, R.string.commentary_master_3_6);
        master3[6] = Tuples.pairOf(seven, R.string.commentary_master_3_7);
        master3[7] = Tuples.pairOf(eight, R.string.commentary_master_3_8);
        master3[8] = Tuples.pairOf(nine, R.string.commentary_master_3_9);
        master3[9] = Tuples.pairOf(ten, R.string.commentary_master_3_10);
        Pair masterLevel3 = Tuples.pairOf(three, ButtonMapFactory.mapOf(master3));
        master4[0] = Tuples.pairOf(one, R.string.commentary_master_4_1);
        master4[1] = Tuples.pairOf(two, R.string.commentary_master_4_2);
        master4[2] = Tuples.pairOf(three, R.string.commentary_master_4_3);
        master4[3] = Tuples.pairOf(four, R.string.commentary_master_4_4);
        master4[4] = Tuples.pairOf(five, R.string.commentary_master_4_5);
        master4[5] = Tuples.pairOf(six, R.string.commentary_master_4_6);
        master4[6] = Tuples.pairOf(seven, R.string.commentary_master_4_7);
        master4[7] = Tuples.pairOf(eight, R.string.commentary_master_4_8);
        master4[8] = Tuples.pairOf(nine, R.string.commentary_master_4_9);
        master4[9] = Tuples.pairOf(ten, R.string.commentary_master_4_10);
        Pair masterLevel4 = Tuples.pairOf(four, ButtonMapFactory.mapOf(master4));
        master5[0] = Tuples.pairOf(one, R.string.commentary_master_5_1);
        master5[1] = Tuples.pairOf(two, R.string.commentary_master_5_2);
        master5[2] = Tuples.pairOf(three, R.string.commentary_master_5_3);
        master5[3] = Tuples.pairOf(four, R.string.commentary_master_5_4);
        master5[4] = Tuples.pairOf(five, R.string.commentary_master_5_5);
        master5[5] = Tuples.pairOf(six, R.string.commentary_master_5_6);
        master5[6] = Tuples.pairOf(seven, R.string.commentary_master_5_7);
        master5[7] = Tuples.pairOf(eight, R.string.commentary_master_5_8);
        master5[8] = Tuples.pairOf(nine, R.string.commentary_master_5_9);
        master5[9] = Tuples.pairOf(ten, R.string.commentary_master_5_10);
        // masterLevels receives exactly five level pairs, filling its array with levels 1 to 5.
        masterLevels[0] = masterLevel1;
        masterLevels[1] = masterLevel2;
        masterLevels[2] = masterLevel3;
        masterLevels[3] = masterLevel4;
        masterLevels[4] = Tuples.pairOf(five, ButtonMapFactory.mapOf(master5));
        // masterMap becomes the value for both MASTER courses below.
        Map masterMap = ButtonMapFactory.mapOf(masterLevels);
        // The STANDARD course uses the commentary_express_* strings.
        StepsCourse standardCourse = StepsCourse.STANDARD;
        standard1[0] = Tuples.pairOf(one, R.string.commentary_express_1_1);
        standard1[1] = Tuples.pairOf(six, R.string.commentary_express_1_6);
        standard1[2] = Tuples.pairOf(eight, R.string.commentary_express_1_8);
        Pair standardLevel1 = Tuples.pairOf(one, ButtonMapFactory.mapOf(standard1));
        standard2[0] = Tuples.pairOf(one, R.string.commentary_express_2_1);
        standard2[1] = Tuples.pairOf(four, R.string.commentary_express_2_4);
        standard2[2] = Tuples.pairOf(eight, R.string.commentary_express_2_8);
        Pair standardLevel2 = Tuples.pairOf(two, ButtonMapFactory.mapOf(standard2));
        standard3[0] = Tuples.pairOf(one, R.string.commentary_express_3_1);
        standard3[1] = Tuples.pairOf(three, R.string.commentary_express_3_3);
        standard3[2] = Tuples.pairOf(five, R.string.commentary_express_3_5);
        standard3[3] = Tuples.pairOf(eight, R.string.commentary_express_3_8);
        Pair standardLevel3 = Tuples.pairOf(three, ButtonMapFactory.mapOf(standard3));
        standard4[0] = Tuples.pairOf(one, R.string.commentary_express_4_1);
        standard4[1] = Tuples.pairOf(five, R.string.commentary_express_4_5);
        standard4[2] = Tuples.pairOf(seven, R.string.commentary_express_4_7);
        Pair standardLevel4 = Tuples.pairOf(four, ButtonMapFactory.mapOf(standard4));
        standard5[0] = Tuples.pairOf(one, R.string.commentary_express_5_1);
        standard5[1] = Tuples.pairOf(three, R.string.commentary_express_5_3);
        standard5[2] = Tuples.pairOf(six, R.string.commentary_express_5_6);
        Pair standardLevel5 = Tuples.pairOf(five, ButtonMapFactory.mapOf(standard5));
        standard6[0] = Tuples.pairOf(one, R.string.commentary_express_6_1);
        standard6[1] = Tuples.pairOf(two, R.string.commentary_express_6_2);
        standard6[2] = Tuples.pairOf(five, R.string.commentary_express_6_5);
        Pair standardLevel6 = Tuples.pairOf(six, ButtonMapFactory.mapOf(standard6));
        standard7[0] = Tuples.pairOf(one, R.string.commentary_express_7_1);
        standard7[1] = Tuples.pairOf(four, R.string.commentary_express_7_4);
        standard7[2] = Tuples.pairOf(eight, R.string.commentary_express_7_8);
        Pair standardLevel7 = Tuples.pairOf(seven, ButtonMapFactory.mapOf(standard7));
        // Level 8 is built inline with exercises 3, 6 and 7, so STANDARD level 8 has no commentary
        // for exercise 1, although levels 1 to 7 all have one.
        Pair standardLevel8 = Tuples.pairOf(eight,
                ButtonMapFactory.mapOf(Tuples.pairOf(three, R.string.commentary_express_8_3),
                Tuples.pairOf(six, R.string.commentary_express_8_6), Tuples.pairOf(seven, R.string.commentary_express_8_7)));
        // Levels 9 and 10 list every exercise from 1 to 10 in order, so each array index is the
        // exercise number minus one.
        standard9[0] = Tuples.pairOf(one, R.string.commentary_express_9_1);
        standard9[1] = Tuples.pairOf(two, R.string.commentary_express_9_2);
        standard9[2] = Tuples.pairOf(three, R.string.commentary_express_9_3);
        standard9[3] = Tuples.pairOf(four, R.string.commentary_express_9_4);
        standard9[4] = Tuples.pairOf(five, R.string.commentary_express_9_5);
        standard9[5] = Tuples.pairOf(six, R.string.commentary_express_9_6);
        standard9[6] = Tuples.pairOf(seven, R.string.commentary_express_9_7);
        standard9[7] = Tuples.pairOf(eight, R.string.commentary_express_9_8);
        standard9[8] = Tuples.pairOf(nine, R.string.commentary_express_9_9);
        standard9[9] = Tuples.pairOf(ten, R.string.commentary_express_9_10);
        Pair standardLevel9 = Tuples.pairOf(nine, ButtonMapFactory.mapOf(standard9));
        standard10[0] = Tuples.pairOf(one, R.string.commentary_express_10_1);
        standard10[1] = Tuples.pairOf(two, R.string.commentary_express_10_2);
        standard10[2] = Tuples.pairOf(three, R.string.commentary_express_10_3);
        standard10[3] = Tuples.pairOf(four, R.string.commentary_express_10_4);
        standard10[4] = Tuples.pairOf(five, R.string.commentary_express_10_5);
        standard10[5] = Tuples.pairOf(six, R.string.commentary_express_10_6);
        standard10[6] = Tuples.pairOf(seven, R.string.commentary_express_10_7);
        standard10[7] = Tuples.pairOf(eight, R.string.commentary_express_10_8);
        standard10[8] = Tuples.pairOf(nine, R.string.commentary_express_10_9);
        standard10[9] = Tuples.pairOf(ten, R.string.commentary_express_10_10);
        standardLevels[0] = standardLevel1;
        standardLevels[1] = standardLevel2;
        standardLevels[2] = standardLevel3;
        standardLevels[3] = standardLevel4;
        standardLevels[4] = standardLevel5;
        standardLevels[5] = standardLevel6;
        standardLevels[6] = standardLevel7;
        standardLevels[7] = standardLevel8;
        standardLevels[8] = standardLevel9;
        standardLevels[9] = Tuples.pairOf(ten, ButtonMapFactory.mapOf(standard10));
        // STANDARD gets a level map of its own, used by no other course, unlike the paired treble
        // and bass courses below.
        Pair standardEntry = Tuples.pairOf(standardCourse, ButtonMapFactory.mapOf(standardLevels));
        StepsCourse chorubungenFirstCourse = StepsCourse.CHORUBUNGEN_FIRST;
        // Both chorubungen courses have 8 levels, each with a commentary for every exercise from 1
        // to 10. Levels 9 and 10 are absent, so lookups there return null.
        chorubungenFirst1[0] = Tuples.pairOf(one, R.string.commentary_chorubungen_first_1_1);
        chorubungenFirst1[1] = Tuples.pairOf(two, R.string.commentary_chorubungen_first_1_2);
        chorubungenFirst1[2] = Tuples.pairOf(three, R.string.commentary_chorubungen_first_1_3);
        chorubungenFirst1[3] = Tuples.pairOf(four, R.string.commentary_chorubungen_first_1_4);
        chorubungenFirst1[4] = Tuples.pairOf(five, R.string.commentary_chorubungen_first_1_5);
        chorubungenFirst1[5] = Tuples.pairOf(six, R.string.commentary_chorubungen_first_1_6);
        chorubungenFirst1[6] = Tuples.pairOf(seven, R.string.commentary_chorubungen_first_1_7);
        chorubungenFirst1[7] = Tuples.pairOf(eight, R.string.commentary_chorubungen_first_1_8);
        chorubungenFirst1[8] = Tuples.pairOf(nine, R.string.commentary_chorubungen_first_1_9);
        chorubungenFirst1[9] = Tuples.pairOf(ten, R.string.commentary_chorubungen_first_1_10);
        Pair chorubungenFirstLevel1 = Tuples.pairOf(one, ButtonMapFactory.mapOf(chorubungenFirst1));
        chorubungenFirst2[0] = Tuples.pairOf(one, R.string.commentary_chorubungen_first_2_1);
        chorubungenFirst2[1] = Tuples.pairOf(two, R.string.commentary_chorubungen_first_2_2);
        chorubungenFirst2[2] = Tuples.pairOf(three, R.string.commentary_chorubungen_first_2_3);
        chorubungenFirst2[3] = Tuples.pairOf(four, R.string.commentary_chorubungen_first_2_4);
        chorubungenFirst2[4] = Tuples.pairOf(five, R.string.commentary_chorubungen_first_2_5);
        chorubungenFirst2[5] = Tuples.pairOf(six, R.string.commentary_chorubungen_first_2_6);
        chorubungenFirst2[6] = Tuples.pairOf(seven, R.string.commentary_chorubungen_first_2_7);
        chorubungenFirst2[7] = Tuples.pairOf(eight, R.string.commentary_chorubungen_first_2_8);
        chorubungenFirst2[8] = Tuples.pairOf(nine, R.string.commentary_chorubungen_first_2_9);
        chorubungenFirst2[9] = Tuples.pairOf(ten, R.string.commentary_chorubungen_first_2_10);
        Pair chorubungenFirstLevel2 = Tuples.pairOf(two, ButtonMapFactory.mapOf(chorubungenFirst2));
        chorubungenFirst3[0] = Tuples.pairOf(one, R.string.commentary_chorubungen_first_3_1);
        chorubungenFirst3[1] = Tuples.pairOf(two, R.string.commentary_chorubungen_first_3_2);
        chorubungenFirst3[2] = Tuples.pairOf(three, R.string.commentary_chorubungen_first_3_3);
        chorubungenFirst3[3] = Tuples.pairOf(four, R.string.commentary_chorubungen_first_3_4);
        chorubungenFirst3[4] = Tuples.pairOf(five, R.string.commentary_chorubungen_first_3_5);
        chorubungenFirst3[5] = Tuples.pairOf(six, R.string.commentary_chorubungen_first_3_6);
        chorubungenFirst3[6] = Tuples.pairOf(seven, R.string.commentary_chorubungen_first_3_7);
        chorubungenFirst3[7] = Tuples.pairOf(eight, R.string.commentary_chorubungen_first_3_8);
        chorubungenFirst3[8] = Tuples.pairOf(nine, R.string.commentary_chorubungen_first_3_9);
        chorubungenFirst3[9] = Tuples.pairOf(ten, R.string.commentary_chorubungen_first_3_10);
        Pair chorubungenFirstLevel3 = Tuples.pairOf(three, ButtonMapFactory.mapOf(chorubungenFirst3));
        chorubungenFirst4[0] = Tuples.pairOf(one, R.string.commentary_chorubungen_first_4_1);
        chorubungenFirst4[1] = Tuples.pairOf(two, R.string.commentary_chorubungen_first_4_2);
        chorubungenFirst4[2] = Tuples.pairOf(three, R.string.commentary_chorubungen_first_4_3);
        chorubungenFirst4[3] = Tuples.pairOf(four, R.string.commentary_chorubungen_first_4_4);
        chorubungenFirst4[4] = Tuples.pairOf(five, R.string.commentary_chorubungen_first_4_5);
        chorubungenFirst4[5] = Tuples.pairOf(six, R.string.commentary_chorubungen_first_4_6);
        chorubungenFirst4[6] = Tuples.pairOf(seven, R.string.commentary_chorubungen_first_4_7);
        chorubungenFirst4[7] = Tuples.pairOf(eight, R.string.commentary_chorubungen_first_4_8);
        chorubungenFirst4[8] = Tuples.pairOf(nine, R.string.commentary_chorubungen_first_4_9);
        chorubungenFirst4[9] = Tuples.pairOf(ten, R.string.commentary_chorubungen_first_4_10);
        Pair chorubungenFirstLevel4 = Tuples.pairOf(four, ButtonMapFactory.mapOf(chorubungenFirst4));
        chorubungenFirst5[0] = Tuples.pairOf(one, R.string.commentary_chorubungen_first_5_1);
        chorubungenFirst5[1] = Tuples.pairOf(two, R.string.commentary_chorubungen_first_5_2);
        chorubungenFirst5[2] = Tuples.pairOf(three, R.string.commentary_chorubungen_first_5_3);
        chorubungenFirst5[3] = Tuples.pairOf(four, R.string.commentary_chorubungen_first_5_4);
        chorubungenFirst5[4] = Tuples.pairOf(five, R.string.commentary_chorubungen_first_5_5);
        chorubungenFirst5[5] = Tuples.pairOf(six, R.string.commentary_chorubungen_first_5_6);
        chorubungenFirst5[6] = Tuples.pairOf(seven, R.string.commentary_chorubungen_first_5_7);
        chorubungenFirst5[7] = Tuples.pairOf(eight, R.string.commentary_chorubungen_first_5_8);
        chorubungenFirst5[8] = Tuples.pairOf(nine, R.string.commentary_chorubungen_first_5_9);
        chorubungenFirst5[9] = Tuples.pairOf(ten, R.string.commentary_chorubungen_first_5_10);
        Pair chorubungenFirstLevel5 = Tuples.pairOf(five, ButtonMapFactory.mapOf(chorubungenFirst5));
        chorubungenFirst6[0] = Tuples.pairOf(one, R.string.commentary_chorubungen_first_6_1);
        chorubungenFirst6[1] = Tuples.pairOf(two, R.string.commentary_chorubungen_first_6_2);
        chorubungenFirst6[2] = Tuples.pairOf(three, R.string.commentary_chorubungen_first_6_3);
        chorubungenFirst6[3] = Tuples.pairOf(four, R.string.commentary_chorubungen_first_6_4);
        chorubungenFirst6[4] = Tuples.pairOf(five, R.string.commentary_chorubungen_first_6_5);
        chorubungenFirst6[5] = Tuples.pairOf(six, R.string.commentary_chorubungen_first_6_6);
        chorubungenFirst6[6] = Tuples.pairOf(seven, R.string.commentary_chorubungen_first_6_7);
        chorubungenFirst6[7] = Tuples.pairOf(eight, R.string.commentary_chorubungen_first_6_8);
        chorubungenFirst6[8] = Tuples.pairOf(nine, R.string.commentary_chorubungen_first_6_9);
        chorubungenFirst6[9] = Tuples.pairOf(ten, R.string.commentary_chorubungen_first_6_10);
        Pair chorubungenFirstLevel6 = Tuples.pairOf(six, ButtonMapFactory.mapOf(chorubungenFirst6));
        chorubungenFirst7[0] = Tuples.pairOf(one, R.string.commentary_chorubungen_first_7_1);
        chorubungenFirst7[1] = Tuples.pairOf(two, R.string.commentary_chorubungen_first_7_2);
        chorubungenFirst7[2] = Tuples.pairOf(three, R.string.commentary_chorubungen_first_7_3);
        chorubungenFirst7[3] = Tuples.pairOf(four, R.string.commentary_chorubungen_first_7_4);
        chorubungenFirst7[4] = Tuples.pairOf(five, R.string.commentary_chorubungen_first_7_5);
        chorubungenFirst7[5] = Tuples.pairOf(six, R.string.commentary_chorubungen_first_7_6);
        chorubungenFirst7[6] = Tuples.pairOf(seven, R.string.commentary_chorubungen_first_7_7);
        chorubungenFirst7[7] = Tuples.pairOf(eight, R.string.commentary_chorubungen_first_7_8);
        chorubungenFirst7[8] = Tuples.pairOf(nine, R.string.commentary_chorubungen_first_7_9);
        chorubungenFirst7[9] = Tuples.pairOf(ten, R.string.commentary_chorubungen_first_7_10);
        Pair chorubungenFirstLevel7 = Tuples.pairOf(seven, ButtonMapFactory.mapOf(chorubungenFirst7));
        chorubungenFirst8[0] = Tuples.pairOf(one, R.string.commentary_chorubungen_first_8_1);
        chorubungenFirst8[1] = Tuples.pairOf(two, R.string.commentary_chorubungen_first_8_2);
        chorubungenFirst8[2] = Tuples.pairOf(three, R.string.commentary_chorubungen_first_8_3);
        chorubungenFirst8[3] = Tuples.pairOf(four, R.string.commentary_chorubungen_first_8_4);
        chorubungenFirst8[4] = Tuples.pairOf(five, R.string.commentary_chorubungen_first_8_5);
        chorubungenFirst8[5] = Tuples.pairOf(six, R.string.commentary_chorubungen_first_8_6);
        chorubungenFirst8[6] = Tuples.pairOf(seven, R.string.commentary_chorubungen_first_8_7);
        chorubungenFirst8[7] = Tuples.pairOf(eight, R.string.commentary_chorubungen_first_8_8);
        chorubungenFirst8[8] = Tuples.pairOf(nine, R.string.commentary_chorubungen_first_8_9);
        chorubungenFirst8[9] = Tuples.pairOf(ten, R.string.commentary_chorubungen_first_8_10);
        chorubungenFirstLevels[0] = chorubungenFirstLevel1;
        chorubungenFirstLevels[1] = chorubungenFirstLevel2;
        chorubungenFirstLevels[2] = chorubungenFirstLevel3;
        chorubungenFirstLevels[3] = chorubungenFirstLevel4;
        chorubungenFirstLevels[4] = chorubungenFirstLevel5;
        chorubungenFirstLevels[5] = chorubungenFirstLevel6;
        chorubungenFirstLevels[6] = chorubungenFirstLevel7;
        chorubungenFirstLevels[7] = Tuples.pairOf(eight, ButtonMapFactory.mapOf(chorubungenFirst8));
        // The first chorubungen course's entry is built here, while the second course's entry is
        // built directly into courseEntries[2].
        Pair chorubungenFirstEntry = Tuples.pairOf(chorubungenFirstCourse, ButtonMapFactory.mapOf(chorubungenFirstLevels));
        StepsCourse chorubungenSecondCourse = StepsCourse.CHORUBUNGEN_SECOND;
        chorubungenSecond1[0] = Tuples.pairOf(one, R.string.commentary_chorubungen_second_1_1);
        chorubungenSecond1[1] = Tuples.pairOf(two, R.string.commentary_chorubungen_second_1_2);
        chorubungenSecond1[2] = Tuples.pairOf(three, R.string.commentary_chorubungen_second_1_3);
        chorubungenSecond1[3] = Tuples.pairOf(four, R.string.commentary_chorubungen_second_1_4);
        chorubungenSecond1[4] = Tuples.pairOf(five, R.string.commentary_chorubungen_second_1_5);
        chorubungenSecond1[5] = Tuples.pairOf(six, R.string.commentary_chorubungen_second_1_6);
        chorubungenSecond1[6] = Tuples.pairOf(seven, R.string.commentary_chorubungen_second_1_7);
        chorubungenSecond1[7] = Tuples.pairOf(eight, R.string.commentary_chorubungen_second_1_8);
        chorubungenSecond1[8] = Tuples.pairOf(nine, R.string.commentary_chorubungen_second_1_9);
        chorubungenSecond1[9] = Tuples.pairOf(ten, R.string.commentary_chorubungen_second_1_10);
        Pair chorubungenSecondLevel1 = Tuples.pairOf(one, ButtonMapFactory.mapOf(chorubungenSecond1));
        chorubungenSecond2[0] = Tuples.pairOf(one, R.string.commentary_chorubungen_second_2_1);
        chorubungenSecond2[1] = Tuples.pairOf(two, R.string.commentary_chorubungen_second_2_2);
        chorubungenSecond2[2] = Tuples.pairOf(three, R.string.commentary_chorubungen_second_2_3);
        chorubungenSecond2[3] = Tuples.pairOf(four, R.string.commentary_chorubungen_second_2_4);
        chorubungenSecond2[4] = Tuples.pairOf(five, R.string.commentary_chorubungen_second_2_5);
        chorubungenSecond2[5] = Tuples.pairOf(six, R.string.commentary_chorubungen_second_2_6);
        chorubungenSecond2[6] = Tuples.pairOf(seven, R.string.commentary_chorubungen_second_2_7);
        chorubungenSecond2[7] = Tuples.pairOf(eight, R.string.commentary_chorubungen_second_2_8);
        chorubungenSecond2[8] = Tuples.pairOf(nine, R.string.commentary_chorubungen_second_2_9);
        chorubungenSecond2[9] = Tuples.pairOf(ten, R.string.commentary_chorubungen_second_2_10);
        Pair chorubungenSecondLevel2 = Tuples.pairOf(two, ButtonMapFactory.mapOf(chorubungenSecond2));
        chorubungenSecond3[0] = Tuples.pairOf(one, R.string.commentary_chorubungen_second_3_1);
        chorubungenSecond3[1] = Tuples.pairOf(two, R.string.commentary_chorubungen_second_3_2);
        chorubungenSecond3[2] = Tuples.pairOf(three, R.string.commentary_chorubungen_second_3_3);
        chorubungenSecond3[3] = Tuples.pairOf(four, R.string.commentary_chorubungen_second_3_4);
        chorubungenSecond3[4] = Tuples.pairOf(five, R.string.commentary_chorubungen_second_3_5);
        chorubungenSecond3[5] = Tuples.pairOf(six, R.string.commentary_chorubungen_second_3_6);
        chorubungenSecond3[6] = Tuples.pairOf(seven, R.string.commentary_chorubungen_second_3_7);
        chorubungenSecond3[7] = Tuples.pairOf(eight, R.string.commentary_chorubungen_second_3_8);
        chorubungenSecond3[8] = Tuples.pairOf(nine, R.string.commentary_chorubungen_second_3_9);
        chorubungenSecond3[9] = Tuples.pairOf(ten, R.string.commentary_chorubungen_second_3_10);
        Pair chorubungenSecondLevel3 = Tuples.pairOf(three, ButtonMapFactory.mapOf(chorubungenSecond3));
        chorubungenSecond4[0] = Tuples.pairOf(one, R.string.commentary_chorubungen_second_4_1);
        chorubungenSecond4[1] = Tuples.pairOf(two, R.string.commentary_chorubungen_second_4_2);
        chorubungenSecond4[2] = Tuples.pairOf(three, R.string.commentary_chorubungen_second_4_3);
        chorubungenSecond4[3] = Tuples.pairOf(four, R.string.commentary_chorubungen_second_4_4);
        chorubungenSecond4[4] = Tuples.pairOf(five, R.string.commentary_chorubungen_second_4_5);
        chorubungenSecond4[5] = Tuples.pairOf(six, R.string.commentary_chorubungen_second_4_6);
        chorubungenSecond4[6] = Tuples.pairOf(seven, R.string.commentary_chorubungen_second_4_7);
        chorubungenSecond4[7] = Tuples.pairOf(eight, R.string.commentary_chorubungen_second_4_8);
        chorubungenSecond4[8] = Tuples.pairOf(nine, R.string.commentary_chorubungen_second_4_9);
        chorubungenSecond4[9] = Tuples.pairOf(ten, R.string.commentary_chorubungen_second_4_10);
        Pair chorubungenSecondLevel4 = Tuples.pairOf(four, ButtonMapFactory.mapOf(chorubungenSecond4));
        chorubungenSecond5[0] = Tuples.pairOf(one, R.string.commentary_chorubungen_second_5_1);
        chorubungenSecond5[1] = Tuples.pairOf(two, R.string.commentary_chorubungen_second_5_2);
        chorubungenSecond5[2] = Tuples.pairOf(three, R.string.commentary_chorubungen_second_5_3);
        chorubungenSecond5[3] = Tuples.pairOf(four, R.string.commentary_chorubungen_second_5_4);
        chorubungenSecond5[4] = Tuples.pairOf(five, R.string.commentary_chorubungen_second_5_5);
        chorubungenSecond5[5] = Tuples.pairOf(six, R.string.commentary_chorubungen_second_5_6);
        chorubungenSecond5[6] = Tuples.pairOf(seven, R.string.commentary_chorubungen_second_5_7);
        chorubungenSecond5[7] = Tuples.pairOf(eight, R.string.commentary_chorubungen_second_5_8);
        chorubungenSecond5[8] = Tuples.pairOf(nine, R.string.commentary_chorubungen_second_5_9);
        chorubungenSecond5[9] = Tuples.pairOf(ten, R.string.commentary_chorubungen_second_5_10);
        Pair chorubungenSecondLevel5 = Tuples.pairOf(five, ButtonMapFactory.mapOf(chorubungenSecond5));
        chorubungenSecond6[0] = Tuples.pairOf(one, R.string.commentary_chorubungen_second_6_1);
        chorubungenSecond6[1] = Tuples.pairOf(two, R.string.commentary_chorubungen_second_6_2);
        chorubungenSecond6[2] = Tuples.pairOf(three, R.string.commentary_chorubungen_second_6_3);
        chorubungenSecond6[3] = Tuples.pairOf(four, R.string.commentary_chorubungen_second_6_4);
        chorubungenSecond6[4] = Tuples.pairOf(five, R.string.commentary_chorubungen_second_6_5);
        chorubungenSecond6[5] = Tuples.pairOf(six, R.string.commentary_chorubungen_second_6_6);
        chorubungenSecond6[6] = Tuples.pairOf(seven, R.string.commentary_chorubungen_second_6_7);
        chorubungenSecond6[7] = Tuples.pairOf(eight, R.string.commentary_chorubungen_second_6_8);
        chorubungenSecond6[8] = Tuples.pairOf(nine, R.string.commentary_chorubungen_second_6_9);
        chorubungenSecond6[9] = Tuples.pairOf(ten, R.string.commentary_chorubungen_second_6_10);
        Pair chorubungenSecondLevel6 = Tuples.pairOf(six, ButtonMapFactory.mapOf(chorubungenSecond6));
        chorubungenSecond7[0] = Tuples.pairOf(one, R.string.commentary_chorubungen_second_7_1);
        chorubungenSecond7[1] = Tuples.pairOf(two, R.string.commentary_chorubungen_second_7_2);
        chorubungenSecond7[2] = Tuples.pairOf(three, R.string.commentary_chorubungen_second_7_3);
        chorubungenSecond7[3] = Tuples.pairOf(four, R.string.commentary_chorubungen_second_7_4);
        chorubungenSecond7[4] = Tuples.pairOf(five, R.string.commentary_chorubungen_second_7_5);
        chorubungenSecond7[5] = Tuples.pairOf(six, R.string.commentary_chorubungen_second_7_6);
        chorubungenSecond7[6] = Tuples.pairOf(seven, R.string.commentary_chorubungen_second_7_7);
        chorubungenSecond7[7] = Tuples.pairOf(eight, R.string.commentary_chorubungen_second_7_8);
        chorubungenSecond7[8] = Tuples.pairOf(nine, R.string.commentary_chorubungen_second_7_9);
        chorubungenSecond7[9] = Tuples.pairOf(ten, R.string.commentary_chorubungen_second_7_10);
        Pair chorubungenSecondLevel7 = Tuples.pairOf(seven, ButtonMapFactory.mapOf(chorubungenSecond7));
        chorubungenSecond8[0] = Tuples.pairOf(one, R.string.commentary_chorubungen_second_8_1);
        chorubungenSecond8[1] = Tuples.pairOf(two, R.string.commentary_chorubungen_second_8_2);
        chorubungenSecond8[2] = Tuples.pairOf(three, R.string.commentary_chorubungen_second_8_3);
        chorubungenSecond8[3] = Tuples.pairOf(four, R.string.commentary_chorubungen_second_8_4);
        chorubungenSecond8[4] = Tuples.pairOf(five, R.string.commentary_chorubungen_second_8_5);
        chorubungenSecond8[5] = Tuples.pairOf(six, R.string.commentary_chorubungen_second_8_6);
        chorubungenSecond8[6] = Tuples.pairOf(seven, R.string.commentary_chorubungen_second_8_7);
        chorubungenSecond8[7] = Tuples.pairOf(eight, R.string.commentary_chorubungen_second_8_8);
        chorubungenSecond8[8] = Tuples.pairOf(nine, R.string.commentary_chorubungen_second_8_9);
        chorubungenSecond8[9] = Tuples.pairOf(ten, R.string.commentary_chorubungen_second_8_10);
        chorubungenSecondLevels[0] = chorubungenSecondLevel1;
        chorubungenSecondLevels[1] = chorubungenSecondLevel2;
        chorubungenSecondLevels[2] = chorubungenSecondLevel3;
        chorubungenSecondLevels[3] = chorubungenSecondLevel4;
        chorubungenSecondLevels[4] = chorubungenSecondLevel5;
        chorubungenSecondLevels[5] = chorubungenSecondLevel6;
        chorubungenSecondLevels[6] = chorubungenSecondLevel7;
        chorubungenSecondLevels[7] = Tuples.pairOf(eight, ButtonMapFactory.mapOf(chorubungenSecond8));
        // Slot order in courseEntries does not affect lookup, since getCommentary fetches by
        // course key; only the fact that all 22 slots are filled matters.
        courseEntries[0] = standardEntry;
        courseEntries[1] = chorubungenFirstEntry;
        courseEntries[2] = Tuples.pairOf(chorubungenSecondCourse, ButtonMapFactory.mapOf(chorubungenSecondLevels));
        // treble and bass variants of a course share the same commentaries
        courseEntries[3] = Tuples.pairOf(StepsCourse.PREP_TREBLE, prepMap);
        courseEntries[4] = Tuples.pairOf(StepsCourse.PREP_BASS, prepMap);
        // The INTRO courses take introMap, just as the PREP courses above take prepMap.
        courseEntries[5] = Tuples.pairOf(StepsCourse.INTRO_TREBLE, introMap);
        courseEntries[6] = Tuples.pairOf(StepsCourse.INTRO_BASS, introMap);
        courseEntries[7] = Tuples.pairOf(StepsCourse.ELEMENTARY_TREBLE, easyMap);
        courseEntries[8] = Tuples.pairOf(StepsCourse.ELEMENTARY_BASS, easyMap);
        courseEntries[9] = Tuples.pairOf(StepsCourse.INTERMEDIATE_TREBLE, moderateMap);
        courseEntries[10] = Tuples.pairOf(StepsCourse.INTERMEDIATE_BASS, moderateMap);
        courseEntries[11] = Tuples.pairOf(StepsCourse.ADVANCED_TREBLE, difficultMap);
        courseEntries[12] = Tuples.pairOf(StepsCourse.ADVANCED_BASS, difficultMap);
        courseEntries[13] = Tuples.pairOf(StepsCourse.MASTER_TREBLE, masterMap);
        courseEntries[14] = Tuples.pairOf(StepsCourse.MASTER_BASS, masterMap);
        StepsCourse accidentalCourse = StepsCourse.ACCIDENTAL;
        // One empty map object is shared by the seven courses that follow; any level lookup on it
        // finds nothing.
        Map emptyMap = MapsKt.emptyMap();
        // Courses 15 to 21 map to a map with no levels, so getCommentary returns null for every
        // level and exercise of these courses.
        courseEntries[15] = Tuples.pairOf(accidentalCourse, emptyMap);
        courseEntries[16] = Tuples.pairOf(StepsCourse.SOPRANO, emptyMap);
        courseEntries[17] = Tuples.pairOf(StepsCourse.ALTO, emptyMap);
        courseEntries[18] = Tuples.pairOf(StepsCourse.TENOR, emptyMap);
        courseEntries[19] = Tuples.pairOf(StepsCourse.BARITONE, emptyMap);
        courseEntries[20] = Tuples.pairOf(StepsCourse.ENSEMBLE_STANDARD, emptyMap);
        courseEntries[21] = Tuples.pairOf(StepsCourse.ENSEMBLE_STANDARD_BASS, emptyMap);
        // The result maps each StepsCourse to a map from level to a map from exercise to a string
        // resource id. getCommentary reads it three levels deep in that order.
        commentaries = ButtonMapFactory.mapOf(courseEntries);
    }

    /**
     * Builds the measure settings for one score. It splits the notes by staff, sets stem
     * directions, assigns accidentals per bar and counts rest groups on staff ONE. It then decides
     * which staff is MAIN, whether the key is major, and the time signature, bar count and tempo.
     * An unsupported time signature throws IllegalStateException instead of returning settings.
     */
    public static final Player createSettings(ScoreData scoreData, StepsCourse course) {
        // zero is boxed once and used for both halves of the default rest-group pair.
        Integer zero = 0;
        // The key is read once. It is used to spell averaged pitches when choosing stem directions
        // and is stored, wrapped in a one-element array, as the settings' keys.
        Key key = scoreData.getKeySignature();
        // The clef feeds every stem decision below and is stored unchanged in the settings.
        Clef clef = scoreData.getClef();
        double quarterNotesPerBar;
        // Bar length is measured in quarter notes: half-note beats count double and eighth-note
        // beats count half. For example, 3/2 gives 6.0, 4/4 gives 4.0 and 6/8 gives 3.0. Any other
        // beat type throws here, before any note is sorted or changed. timeBeats must parse as a
        // number, or Double.parseDouble throws NumberFormatException.
        switch (scoreData.timeBeatType) {
            // The switch compares strings with equals, so timeBeatType must be non-null, or Java
            // throws NullPointerException, and must exactly match "2", "4" or "8"; a value such as
            // "04" reaches default.
            case "2":
                // Half-note beats double the count, so 2/2 gives 4.0 and 4/2 gives 8.0 quarter
                // notes per bar.
                quarterNotesPerBar = Double.parseDouble(scoreData.timeBeats) * 2.0;
                break;
            case "4":
                // Quarter-note beats are taken as they are, so 3/4 gives 3.0.
                quarterNotesPerBar = Double.parseDouble(scoreData.timeBeats);
                break;
            case "8":
                // Eighth-note beats halve the count, so 9/8 gives 4.5 and 3/8 gives 1.5. The bar
                // length can be fractional, which is why it is kept as a double.
                quarterNotesPerBar = Double.parseDouble(scoreData.timeBeats) / 2.0;
                break;
            default: {
                // The message carries both fields, so the rejected pair can be read from the
                // exception.
                String message = "[Error] Cannot determine 'quarterNotePerBar' with the timeBeatType:"
                        + scoreData.timeBeatType + " and timeBeats:" + scoreData.timeBeats;
                throw new IllegalStateException(message);
            }
        }
        // Both staves get an empty list up front, so a staff with no notes still has a list to be
        // converted.
        Pair[] staffEntries = new Pair[2];
        Staff staffOne = Staff.ONE;
        ArrayList staffOneData = new ArrayList<>();
        staffEntries[0] = new Pair(staffOne, staffOneData);
        Staff staffTwo = Staff.TWO;
        ArrayList staffTwoData = new ArrayList<>();
        staffEntries[1] = new Pair(staffTwo, staffTwoData);
        // dataByStaff maps each staff to the raw NoteData list gathered for it, before any
        // conversion into Note objects.
        LinkedHashMap dataByStaff = ButtonMapFactory.linkedMapOf(staffEntries);
        // Notes are appended in the order they are read, so each staff keeps the score's note
        // order.
        for (NoteData noteData : (List<NoteData>) scoreData.noteDataArray) {
            String voice = noteData.voice;
            // The voice string is looked up in Staff.byVoice, and a voice found there puts the
            // note on that staff.
            Staff staff = (Staff) Staff.byVoice.get(voice);
            if (staff != null) {
                List staffData = (List) dataByStaff.get(staff);
                // If byVoice names a staff that has no list in dataByStaff, the note is dropped,
                // because the continue below also skips the staff ONE fallback.
                if (staffData != null) {
                    // Each NoteData is added to at most one list, so no note can appear on both
                    // staves.
                    staffData.add(noteData);
                }
                continue;
            }
            // notes of an unknown voice go to the first staff
            List staffData = (List) dataByStaff.get(Staff.ONE);
            if (staffData != null) {
                staffData.add(noteData);
            }
        }
        Staff firstStaff = Staff.ONE;
        List firstData = (List) dataByStaff.get(firstStaff);
        EmptyList emptyList = EmptyList.INSTANCE;
        // A missing list is converted as an empty list, so convertNotes is always given a non-null
        // list.
        ArrayList firstNotes = scoreData.convertNotes(firstData == null ? emptyList : firstData);
        // firstEntry pairs staff ONE with its converted notes, and only this converted list, not
        // the raw NoteData list, is used from here on.
        Pair firstEntry = new Pair(firstStaff, firstNotes);
        Staff secondStaff = Staff.TWO;
        List secondData = (List) dataByStaff.get(secondStaff);
        // The same empty-list fallback is applied to staff TWO, and the single EmptyList instance
        // stands in for either staff.
        List secondDataOrEmpty = secondData == null ? emptyList : secondData;
        Pair[] noteEntries = new Pair[2];
        noteEntries[0] = firstEntry;
        // Staff ONE is converted before staff TWO, and the entries are added in that order.
        ArrayList secondNotes = scoreData.convertNotes(secondDataOrEmpty);
        noteEntries[1] = new Pair(secondStaff, secondNotes);
        // The converted lists are wrapped into a LinkedHashMap, and the loop below walks its
        // entries, replacing values in place without adding or removing keys.
        LinkedHashMap notesByStaff = ButtonMapFactory.toLinkedMap(ButtonMapFactory.mapOf(noteEntries));
        // Stays (0, 0) only if staff ONE is never visited in the loop below.
        Pair restGroups = new Pair(zero, zero);
        for (Map.Entry entry : (Set<Map.Entry>) notesByStaff.entrySet()) {
            Staff staff = (Staff) entry.getKey();
            // notes is this staff's converted list. Its Note objects get their stems changed in
            // place, so the changes are visible wherever these objects are reached later.
            List notes = (List) entry.getValue();
            // The iterator and the index move together: index always equals the position of the
            // note the iterator has just returned, and the group lookup below reads ahead from
            // that position.
            Iterator iterator = notes.iterator();
            // Reset for each staff, so a beam group's direction never carries over from one staff
            // to the next.
            Boolean stemDown = null;
            int index = 0;
            while (iterator.hasNext()) {
                // nextIndex is taken before the body runs and committed only at the end, so index
                // stays on the current note for the whole body.
                int nextIndex = index + 1;
                Note note = (Note) iterator.next();
                BeamPoint beam = note.beam;
                BeamPoint begin = BeamPoint.BEGIN;
                // A note outside any beam gets its own value from AppHelpers.isStemDown. CONTINUE and END notes
                // skip both branches and keep the stemDown set at their group's BEGIN note. That
                // is why stemDown lives outside the loop over notes.
                if (beam != begin && beam != BeamPoint.CONTINUE && beam != BeamPoint.END) {
                    // For a note outside any beam, the direction comes from that note alone. The
                    // value then stays in stemDown until the next unbeamed note or BEGIN note
                    // replaces it.
                    stemDown = AppHelpers.isStemDown(note, clef);
                } else if (beam == begin) {
                    // a beamed group shares one stem direction, taken from its average pitch
                    int isStart;
                    // The BEGIN note's tuplet field, not its beam, decides how many notes the
                    // group is read as.
                    if (note.tuplet == BeamState.START) {
                        isStart = 1;
                    } else {
                        isStart = 0;
                    }
                    int groupSize;
                    // A group whose BEGIN note has BeamState.START is read as three notes, and any
                    // other BEGIN note as two. The notes list must hold that many notes from the
                    // BEGIN note onward, or notes.get throws IndexOutOfBoundsException.
                    if (isStart == 1) {
                        groupSize = 3;
                    } else {
                        if (isStart != 0) {
                            throw new PositionedException(false);
                        }
                        groupSize = 2;
                    }
                    // Both running totals are doubles, so the mean below is a floating-point
                    // division and keeps fractions.
                    double pitchSum = 0.0;
                    double pitchCount = 0.0;
                    for (int offset = 0; offset < groupSize; offset++) {
                        // The read starts at the BEGIN note itself, so its own pitch is included
                        // at offset 0.
                        Note groupNote = (Note) notes.get(index + offset);
                        // Rests are left out of the average. A group of one rest and two notes at
                        // pitches 60 and 64 sums to 124 over a count of 2, which gives 62 before
                        // snapping.
                        if (!"rest".equals(groupNote.letterNotation)) {
                            // Each non-rest adds its pitch and one to the count. For example,
                            // three notes at 60, 64 and 67 give 191 over 3, about 63.67 before
                            // snapping.
                            pitchSum += groupNote.pitch;
                            pitchCount += (double) 1;
                        }
                    }
                    // The mean pitch is moved onto a staff position before it is used, so the
                    // direction follows a pitch that could be written on the staff.
                    double averagePitch = NoteHelper.snapToStaffPosition(pitchSum / pitchCount);
                    // Only the BEGIN note's stem is carried into the probe note; its other fields
                    // are replaced with neutral values.
                    StemDirection stem = note.stem;
                    // The averaged pitch is spelled in the score's key before the probe note is
                    // made from it.
                    String letterNotation = NoteHelper.toLetterNotation(averagePitch, key, false);
                    Accidental accidental = Accidental.NONE;
                    BeamPoint blankBeam = BeamPoint.BLANK;
                    NoteDuration quarter = NoteDuration.QUARTER;
                    NoteHead noteHead = NoteHead.BLANK;
                    BeamState beamState = BeamState.BLANK;
                    // A quarter note is built at the averaged pitch, keeping the BEGIN note's stem
                    // and blank beam, head and state. It is passed with the clef to AppHelpers.isStemDown, and
                    // that result becomes stemDown for every note in the group.
                    stemDown = AppHelpers.isStemDown(new Note(letterNotation, averagePitch, 1.0, 0.0, accidental, blankBeam, blankBeam, stem,
                            quarter, noteHead, beamState, false, false, null, 28672), clef);
                }
                // Rests keep whatever stem they already had. Only pitched notes are set UP or
                // DOWN, true meaning DOWN.
                if (!"rest".equals(note.letterNotation)) {
                    // stemDown is unboxed here, so every staff must reach an unbeamed note or a
                    // BEGIN note before any CONTINUE or END note; otherwise it is still null.
                    if (stemDown) {
                        note.stem = StemDirection.DOWN;
                    } else {
                        note.stem = StemDirection.UP;
                    }
                }
                // index is advanced only after the note has been fully handled, keeping it in step
                // with the iterator for the next pass.
                index = nextIndex;
            }
            // All stems on this staff are settled before accidentals are assigned per bar. The
            // result then replaces the staff's list under the key it already has, so no new key is
            // added while the entries are being iterated.
            notesByStaff.put(staff, NoteHelper.assignAccidentalsPerBar(notes, quarterNotesPerBar));
            // The rest groups are counted on notes, the list whose stems were just set, not on the
            // list returned by assignAccidentalsPerBar and stored above.
            if (staff == Staff.ONE) {
                // Rest groups come from staff ONE only. They are counted on its notes list, with
                // bars of quarterNotesPerBar quarter notes. Staff TWO never affects restGroupFirst
                // or restGroupSecond.
                restGroups = CompatHelpers.countRestGroups(notes, quarterNotesPerBar);
            }
        }
        // staffOneKey is reused both as the default front staff and as the key for reading staff
        // ONE's final notes below.
        Staff staffOneKey = Staff.ONE;
        Staff mainStaff;
        // even ensemble levels put the second staff in front
        if (course != StepsCourse.ENSEMBLE_STANDARD && course != StepsCourse.ENSEMBLE_STANDARD_BASS || scoreData.levelId % 2 != 0) {
            // For example, an ensemble course at level 4 puts staff TWO in front. An ensemble
            // course at level 3, and every other course at any level, keeps staff ONE.
            mainStaff = staffOneKey;
        } else {
            // Staff TWO is put in front only when the course is one of the two ensemble courses
            // and the level number is even.
            mainStaff = Staff.TWO;
        }
        // Only ONE and TWO are expected here. Any other staff ordinal throws PositionedException.
        int ordinal = mainStaff.ordinal();
        StaffSection other = StaffSection.OTHER;
        StaffSection main = StaffSection.MAIN;
        // notesBySection is keyed by section rather than by staff, so a reader of the settings can
        // take the front notes from MAIN without knowing which staff they came from.
        Map notesBySection;
        // MAIN always holds the main staff's notes and OTHER holds the remaining staff's notes.
        // Both lists are read after accidentals were assigned, and a missing list becomes empty.
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new PositionedException(false);
            }
            // With staff TWO in front, its final list becomes MAIN and staff ONE's final list
            // becomes OTHER.
            List secondList = (List) notesByStaff.get(Staff.TWO);
            List mainNotes = secondList == null ? emptyList : secondList;
            Pair mainEntry = new Pair(main, mainNotes);
            List firstList = (List) notesByStaff.get(staffOneKey);
            List otherNotes = firstList == null ? emptyList : firstList;
            notesBySection = ButtonMapFactory.mapOf(mainEntry, new Pair(other, otherNotes));
        } else {
            // With staff ONE in front, its final list becomes MAIN and staff TWO's final list
            // becomes OTHER.
            List firstList = (List) notesByStaff.get(staffOneKey);
            List mainNotes = firstList == null ? emptyList : firstList;
            Pair mainEntry = new Pair(main, mainNotes);
            List secondList = (List) notesByStaff.get(Staff.TWO);
            List otherNotes = secondList == null ? emptyList : secondList;
            notesBySection = ButtonMapFactory.mapOf(mainEntry, new Pair(other, otherNotes));
        }
        // These boxed values are reused in the level lists below, while literals such as 2 and 9
        // are autoboxed in place. contains compares with equals, so either form matches levelId.
        Integer seven = 7;
        Integer five = 5;
        Integer three = 3;
        Integer one = 1;
        boolean isMajor;
        // A non-empty mode string overrides every course rule below. Only the exact lowercase
        // "major" gives a major key, so "Major" and "minor" both give false. The course and level
        // rules run only when the mode is empty.
        if (scoreData.keyMode.length() > 0) {
            // keyMode must be non-null, since its length is read first, and the comparison here is
            // case-sensitive.
            isMajor = "major".equals(scoreData.keyMode);
        } else {
            // The branches below choose by the enum's ordinal, so reordering or inserting
            // StepsCourse constants changes which courses each branch covers.
            int courseOrdinal = course.ordinal();
            if (courseOrdinal != 0) {
                if (courseOrdinal != 1 && courseOrdinal != 2) {
                    switch (courseOrdinal) {
                        // These four ordinals share one rule that reads both the level, from
                        // levelId, and the exercise number, from itemId.
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                            {
                                int level = scoreData.levelId;
                                // For course ordinals 16 to 19, level 1 and level 3 are major and
                                // levels 2 and 4 are minor. From level 5 on, odd exercises are
                                // major and even ones minor. For example, level 6 exercise 3 is
                                // major and exercise 4 is minor. A negative exercise number leaves
                                // a remainder of -1, so it counts as minor.
                                if (level != 1 && (level == 2 || level != 3 && (level == 4 || scoreData.itemId % 2 != 1))) {
                                    // Traced through the condition: level 1 makes it false at
                                    // once, so the key is major. Level 2 makes it true, so minor.
                                    // Level 3 makes it false, so major. Level 4 makes it true, so
                                    // minor. Level 7 with exercise 5 leaves remainder 1, so it is
                                    // false and major.
                                    isMajor = false;
                                    break;
                                }
                                isMajor = true;
                                break;
                            }
                        default:
                            // Every course not matched above is major only on the odd levels 1 to
                            // 9. Level 11, or any even level, is minor.
                            isMajor = ListFactory.listOf(new Integer[]{one, three, five, seven, 9}).contains(scoreData.levelId);
                            // For example, level 9 is in the list and gives major, while level 10
                            // is not and gives minor.
                            break;
                    }
                } else {
                    // Course ordinals 1 and 2 are always major, whatever the level or exercise.
                    isMajor = true;
                }
            } else {
                // Course ordinal 0 is major on levels 1, 2, 3, 5 and 7 and minor on every other
                // level, including every level past 7.
                isMajor = ListFactory.listOf(new Integer[]{one, 2, three, five, seven}).contains(scoreData.levelId);
            }
        }
        // The first switch checked only the beat type; this one also checks the beat count as an
        // exact string.
        TimeSignature timeSignature;
        // Only nine pairs are accepted: 2, 3 or 4 beats over 2 or over 4, and 3, 6 or 9 beats over
        // 8. A pair that the quarter-note step above accepted, such as 5/4 or 2/8, still throws
        // IllegalStateException here. By then the stems and accidentals of the converted notes
        // have already been set.
        switch (scoreData.timeBeatType) {
            case "2":
                // Beat counts are matched as strings, so a value such as "4.0" passes
                // Double.parseDouble above but is rejected here.
                switch (scoreData.timeBeats) {
                    case "2":
                        timeSignature = TimeSignature.TIME_SIGNATURE_2_2;
                        break;
                    case "3":
                        timeSignature = TimeSignature.TIME_SIGNATURE_3_2;
                        break;
                    case "4":
                        timeSignature = TimeSignature.TIME_SIGNATURE_4_2;
                        break;
                    default: {
                        // Every failing branch builds the same message naming both fields, so the
                        // exception text does not show which branch rejected the pair.
                        String message = "[Error] Failed to determine the time signature for (timeBeats:" + scoreData.timeBeats
                                + ", timeBeatType:" + scoreData.timeBeatType + ")";
                        throw new IllegalStateException(message);
                    }
                }
                break;
            case "4":
                switch (scoreData.timeBeats) {
                    case "2":
                        timeSignature = TimeSignature.TIME_SIGNATURE_2_4;
                        break;
                    case "3":
                        timeSignature = TimeSignature.TIME_SIGNATURE_3_4;
                        break;
                    case "4":
                        timeSignature = TimeSignature.TIME_SIGNATURE_4_4;
                        break;
                    default: {
                        String message = "[Error] Failed to determine the time signature for (timeBeats:" + scoreData.timeBeats
                                + ", timeBeatType:" + scoreData.timeBeatType + ")";
                        throw new IllegalStateException(message);
                    }
                }
                break;
            case "8":
                switch (scoreData.timeBeats) {
                    // Eighth-note signatures accept only 3, 6 and 9 beats; the half-note and
                    // quarter-note cases above accept only 2, 3 and 4.
                    case "3":
                        timeSignature = TimeSignature.TIME_SIGNATURE_3_8;
                        break;
                    case "6":
                        timeSignature = TimeSignature.TIME_SIGNATURE_6_8;
                        break;
                    case "9":
                        timeSignature = TimeSignature.TIME_SIGNATURE_9_8;
                        break;
                    default: {
                        String message = "[Error] Failed to determine the time signature for (timeBeats:" + scoreData.timeBeats
                                + ", timeBeatType:" + scoreData.timeBeatType + ")";
                        throw new IllegalStateException(message);
                    }
                }
                break;
            default: {
                String message = "[Error] Failed to determine the time signature for (timeBeats:" + scoreData.timeBeats
                        + ", timeBeatType:" + scoreData.timeBeatType + ")";
                throw new IllegalStateException(message);
            }
        }
        Integer barsValue = scoreData.barsCount;
        // The raw bar count is turned into a BarsCount through EnumValueResolver before it is
        // stored.
        BarsCount barsCount = EnumValueResolver.barsCountOf(barsValue);
        // The plain tempo number is stored as is, next to the structured TempoInfo built below,
        // and the two are not cross-checked.
        double speed = scoreData.tempo;
        String beatUnitType = scoreData.beatUnit;
        // The beat unit string is resolved to a NoteDuration by EnumStringResolver.
        NoteDuration beatUnit = EnumStringResolver.noteDurationOf(beatUnitType);
        boolean dotted = scoreData.beatUnitDot;
        int beatsPerMinute = scoreData.perMinute;
        // TempoInfo combines the resolved beat unit, the dot flag and the beats-per-minute count.
        TempoInfo tempoInfo = new TempoInfo(beatUnit, dotted, beatsPerMinute);
        // The pair holds Numbers, so both counts are read back as ints.
        int restGroupFirst = ((Number) restGroups.getFirst()).intValue();
        // Both counts come from the single pair produced for staff ONE; the second count goes to
        // restGroupSecond.
        int restGroupSecond = ((Number) restGroups.getSecond()).intValue();
        // The settings object is created empty and filled field by field, and nothing in this
        // method reads the fields back.
        Player settings = new Player();
        settings.keys = new Key[]{key};
        settings.isMajor = isMajor;
        settings.timeSignature = timeSignature;
        settings.barsCount = barsCount;
        settings.tempo = speed;
        settings.tempoInfo = tempoInfo;
        settings.clef = clef;
        // notesBySection holds the lists after accidentals were assigned, arranged by the
        // front-staff choice above.
        settings.notesBySection = notesBySection;
        settings.restGroupFirst = restGroupFirst;
        settings.restGroupSecond = restGroupSecond;
        // staff records which staff was put in front, matching the list stored under MAIN.
        settings.staff = mainStaff;
        return settings;
    }

    /**
     * Looks up the course, then the level, then the exercise. It returns null when any of the
     * three is missing, so a course mapped to an empty map never has a commentary. For example,
     * PREP_TREBLE level 1 exercise 2 gives the text of commentary_prep_1_2, while exercise 3 gives
     * null. The resource text is resolved through the given context, so it follows that context's
     * locale.
     */
    public static final String getCommentary(StepsCourse course, int level, int exercise, Context context) {
        // The field is declared as Object and cast to Map before the course lookup; a course
        // missing from the map gives null levels.
        Map levels = (Map) ((Map) commentaries).get(course);
        Map exercises;
        Number resId;
        // The level and exercise ints are autoboxed to Integer here, which matches the Integer
        // keys built in the static block.
        if (levels != null && (exercises = (Map) levels.get(level)) != null) {
            // The stored values are R.string ids boxed by Tuples.pairOf, so the cast to Integer
            // holds for every entry built in the static block.
            resId = (Integer) exercises.get(exercise);
        } else {
            resId = null;
        }
        // A null id never reaches getString, so a missing commentary gives null rather than an
        // exception.
        if (resId != null) {
            // getString looks the id up in the context's resources; an id those resources do not
            // contain makes Android throw Resources.NotFoundException.
            return context.getString(resId.intValue());
        }
        // Reached when the course, the level or the exercise has no entry.
        return null;
    }

    /**
     * Builds the asset path of an exercise's MusicXML file. For STANDARD the prefix is empty, so
     * level 3 exercise 5 gives "musicxml/L3-5.xml". Any other course puts its value and an
     * underscore before the "L".
     */
    public static final String getMusicXmlPath(StepsCourse course, int level, int exercise) {
        String prefix;
        // A switch on an enum reads the constant's ordinal, so a null course throws
        // NullPointerException before any prefix is chosen.
        switch (course) {
            case STANDARD:
                prefix = "";
                break;
            default:
                // course.value must not be null here, because concat is called on it.
                prefix = course.value.concat("_");
                // Every course except STANDARD goes through this branch, so each of them needs a
                // value set.
                break;
        }
        // level and exercise are appended as plain decimal ints with no padding, so STANDARD level
        // 10 exercise 2 gives "musicxml/L10-2.xml".
        return new StringBuilder("musicxml/").append(prefix).append("L").append(level).append("-").append(exercise).append(".xml").toString();
    }
}
