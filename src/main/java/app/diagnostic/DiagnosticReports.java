/*
 * Holds the diagnostic-report text tables and the helpers around them. A static table maps each
 * DiagnosticReport to numbered stages, and each stage to five string resource ids.
 * getReportSummary walks that table stage by stage, calling getStageText for each cell, and builds
 * a DiagnosticReportData of localized strings. showOverwriteDialog builds and shows a confirmation
 * AlertDialog that hands the caller's two callbacks to its button listeners. getDiagnosticSheet
 * returns a SettingsStore for each of four diagnostic steps; steps THREE and FOUR draw part of
 * their settings at random through pick. Within this class the table is only read after the static
 * initializer fills it, and a Context is needed only to turn ids into strings.
 */
package app.diagnostic;

import android.content.Context;
import android.view.Window;

import com.daldavel.android.sightsinging.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import app.drill.BarsCount;
import app.drill.DiagnosticReport;
import app.drill.Key;
import app.drill.LeapSize;
import app.drill.Level;
import app.drill.MinorScale;
import app.drill.NoteType;
import app.drill.RangeType;
import app.drill.Stage;
import app.drill.TieLevel;
import app.drill.TimeSignature;
import app.alrevel.StageContent;

import com.daldavel.android.sightsinging.diagnostic.DiagnosticReportData;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;

/**
 * Declared abstract and given only static members, so it is used through the class name; no member
 * needs an instance.
 */
public abstract class DiagnosticReports {
    // String resource ids per report, stage number and column key
    public static final Map<DiagnosticReport, Map<Integer, Map<String, Integer>>> stageTexts;

    static {
        // The five per-report stage tables are built in separate raw-typed locals and combined
        // into stageTexts only at the end. That way the static final field is assigned exactly
        // once, as the language requires.
        Map prepStages;
        Map introStages;
        Map easyStages;
        Map moderateStages;
        Map difficultStages;
        DiagnosticReport prepReport = DiagnosticReport.PREP;
        // PREP gets five stages, numbered 1 to 5. Each stage maps the same five keys (level,
        // key_signature, time_signature, bars_count, achievement_test) to resource ids named after
        // report, stage and key. getReportSummary relies on the numbers running from 1 without
        // gaps, because it loops over 1..size rather than over the keys.
        prepStages = MapsKt.mapOf(new Pair(1, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_prep_stage1_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_prep_stage1_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_prep_stage1_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_prep_stage1_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_prep_stage1_achievement_test)))), new Pair(2, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_prep_stage2_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_prep_stage2_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_prep_stage2_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_prep_stage2_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_prep_stage2_achievement_test)))), new Pair(3, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_prep_stage3_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_prep_stage3_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_prep_stage3_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_prep_stage3_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_prep_stage3_achievement_test)))), new Pair(4, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_prep_stage4_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_prep_stage4_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_prep_stage4_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_prep_stage4_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_prep_stage4_achievement_test)))), new Pair(5, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_prep_stage5_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_prep_stage5_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_prep_stage5_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_prep_stage5_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_prep_stage5_achievement_test)))));
        DiagnosticReport introReport = DiagnosticReport.INTRO;
        // INTRO has ten stages numbered 1 to 10, twice as many as PREP. A new stage must take the
        // next number and carry all five keys. Otherwise its missing keys come back from
        // getStageText as empty strings.
        introStages = MapsKt.mapOf(new Pair(1, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_intro_stage1_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage1_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage1_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_intro_stage1_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_intro_stage1_achievement_test)))), new Pair(2, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_intro_stage2_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage2_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage2_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_intro_stage2_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_intro_stage2_achievement_test)))), new Pair(3, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_intro_stage3_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage3_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage3_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_intro_stage3_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_intro_stage3_achievement_test)))), new Pair(4, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_intro_stage4_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage4_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage4_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_intro_stage4_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_intro_stage4_achievement_test)))), new Pair(5, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_intro_stage5_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage5_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage5_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_intro_stage5_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_intro_stage5_achievement_test)))), new Pair(6, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_intro_stage6_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage6_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage6_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_intro_stage6_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_intro_stage6_achievement_test)))), new Pair(7, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_intro_stage7_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage7_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage7_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_intro_stage7_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_intro_stage7_achievement_test)))), new Pair(8, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_intro_stage8_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage8_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage8_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_intro_stage8_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_intro_stage8_achievement_test)))), new Pair(9, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_intro_stage9_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage9_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage9_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_intro_stage9_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_intro_stage9_achievement_test)))), new Pair(10, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_intro_stage10_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage10_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_intro_stage10_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_intro_stage10_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_intro_stage10_achievement_test)))));
        DiagnosticReport easyReport = DiagnosticReport.EASY;
        // EASY has the same shape as INTRO: stages 1 to 10, each with the same five keys.
        easyStages = MapsKt.mapOf(new Pair(1, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_easy_stage1_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage1_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage1_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_easy_stage1_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_easy_stage1_achievement_test)))), new Pair(2, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_easy_stage2_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage2_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage2_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_easy_stage2_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_easy_stage2_achievement_test)))), new Pair(3, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_easy_stage3_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage3_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage3_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_easy_stage3_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_easy_stage3_achievement_test)))), new Pair(4, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_easy_stage4_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage4_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage4_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_easy_stage4_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_easy_stage4_achievement_test)))), new Pair(5, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_easy_stage5_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage5_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage5_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_easy_stage5_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_easy_stage5_achievement_test)))), new Pair(6, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_easy_stage6_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage6_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage6_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_easy_stage6_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_easy_stage6_achievement_test)))), new Pair(7, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_easy_stage7_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage7_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage7_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_easy_stage7_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_easy_stage7_achievement_test)))), new Pair(8, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_easy_stage8_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage8_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage8_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_easy_stage8_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_easy_stage8_achievement_test)))), new Pair(9, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_easy_stage9_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage9_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage9_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_easy_stage9_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_easy_stage9_achievement_test)))), new Pair(10, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_easy_stage10_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage10_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_easy_stage10_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_easy_stage10_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_easy_stage10_achievement_test)))));
        DiagnosticReport moderateReport = DiagnosticReport.MODERATE;
        // MODERATE also has stages 1 to 10 with the same five keys.
        moderateStages = MapsKt.mapOf(new Pair(1, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_moderate_stage1_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage1_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage1_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_moderate_stage1_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_moderate_stage1_achievement_test)))), new Pair(2, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_moderate_stage2_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage2_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage2_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_moderate_stage2_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_moderate_stage2_achievement_test)))), new Pair(3, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_moderate_stage3_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage3_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage3_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_moderate_stage3_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_moderate_stage3_achievement_test)))), new Pair(4, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_moderate_stage4_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage4_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage4_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_moderate_stage4_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_moderate_stage4_achievement_test)))), new Pair(5, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_moderate_stage5_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage5_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage5_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_moderate_stage5_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_moderate_stage5_achievement_test)))), new Pair(6, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_moderate_stage6_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage6_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage6_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_moderate_stage6_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_moderate_stage6_achievement_test)))), new Pair(7, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_moderate_stage7_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage7_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage7_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_moderate_stage7_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_moderate_stage7_achievement_test)))), new Pair(8, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_moderate_stage8_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage8_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage8_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_moderate_stage8_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_moderate_stage8_achievement_test)))), new Pair(9, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_moderate_stage9_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage9_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage9_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_moderate_stage9_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_moderate_stage9_achievement_test)))), new Pair(10, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_moderate_stage10_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage10_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_moderate_stage10_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_moderate_stage10_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_moderate_stage10_achievement_test)))));
        DiagnosticReport difficultReport = DiagnosticReport.DIFFICULT;
        // DIFFICULT also has stages 1 to 10 with the same five keys.
        difficultStages = MapsKt.mapOf(new Pair(1, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_difficult_stage1_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage1_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage1_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_difficult_stage1_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_difficult_stage1_achievement_test)))), new Pair(2, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_difficult_stage2_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage2_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage2_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_difficult_stage2_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_difficult_stage2_achievement_test)))), new Pair(3, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_difficult_stage3_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage3_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage3_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_difficult_stage3_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_difficult_stage3_achievement_test)))), new Pair(4, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_difficult_stage4_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage4_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage4_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_difficult_stage4_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_difficult_stage4_achievement_test)))), new Pair(5, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_difficult_stage5_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage5_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage5_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_difficult_stage5_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_difficult_stage5_achievement_test)))), new Pair(6, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_difficult_stage6_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage6_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage6_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_difficult_stage6_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_difficult_stage6_achievement_test)))), new Pair(7, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_difficult_stage7_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage7_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage7_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_difficult_stage7_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_difficult_stage7_achievement_test)))), new Pair(8, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_difficult_stage8_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage8_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage8_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_difficult_stage8_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_difficult_stage8_achievement_test)))), new Pair(9, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_difficult_stage9_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage9_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage9_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_difficult_stage9_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_difficult_stage9_achievement_test)))), new Pair(10, MapsKt.mapOf(new Pair("level", Integer.valueOf(R.string.diagnostic_report_difficult_stage10_level)), new Pair("key_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage10_key_signature)), new Pair("time_signature", Integer.valueOf(R.string.diagnostic_report_difficult_stage10_time_signature)), new Pair("bars_count", Integer.valueOf(R.string.diagnostic_report_difficult_stage10_bars_count)), new Pair("achievement_test", Integer.valueOf(R.string.diagnostic_report_difficult_stage10_achievement_test)))));
        // Only these five reports are keys. For any other DiagnosticReport value, stageTexts.get
        // returns null; getReportSummary turns that into zero stages and getStageText into an
        // empty string.
        stageTexts = MapsKt.mapOf(new Pair(prepReport, prepStages), new Pair(introReport, introStages), new Pair(easyReport, easyStages), new Pair(moderateReport, moderateStages), new Pair(difficultReport, difficultStages));
    }

    /**
     * Shows a confirmation that a report is about to be overwritten. onOverwrite goes to the
     * positive button and onCancel to the negative one, each wrapped in its own
     * ButtonClickListener. The method returns as soon as the dialog is shown, so any follow-up
     * work belongs in the callbacks, not after this call.
     */
    public static final void showOverwriteDialog(Context context, Function0 onOverwrite, Function0 onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The message is read with getText, which keeps any styling in the resource. The positive
        // button gets its label as a resource id and the negative button as a resolved
        // CharSequence; the Builder accepts both forms.
        builder.setMessage(context.getText(R.string.overwrite_diagnostic_report_alert_content));
        // The ints 0 and 1 set the positive and negative ButtonClickListener instances apart; each
        // is paired with the callback meant for that button.
        builder.setPositiveButton(R.string.overwrite_diagnostic_report_alert_button, new ButtonClickListener(0, onOverwrite));
        ButtonClickListener buttonClickListener = new ButtonClickListener(1, onCancel);
        builder.setNegativeButton(context.getText(R.string.cancel_button_text), buttonClickListener);
        // create builds the dialog without showing it, so the window background, outside-touch
        // rule and show listener below can be set before show().
        AlertDialog alertDialog = builder.create();
        // This Kotlin intrinsic check throws at once, naming create(...), if the builder returned
        // null, so a null never reaches the calls that follow.
        Intrinsics.checkNotNullExpressionValue(alertDialog, "create(...)");
        Window window = alertDialog.getWindow();
        // getWindow can return null, so the bordered background drawable is applied only when a
        // window exists.
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.background_with_border);
        }
        // Taps outside the dialog do not dismiss it, so the choice is made through the buttons.
        // This call alone does not block the back key, which setCancelable governs. No cancel
        // listener is set in this method.
        alertDialog.setCanceledOnTouchOutside(false);
        // The show listener is attached before show() so that it runs when the dialog first
        // appears. It receives both the dialog and the Context.
        alertDialog.setOnShowListener(new DialogShowListener(alertDialog, context));
        alertDialog.show();
    }

    /**
     * Builds the displayable summary of one report: a title chosen from the enum ordinal, plus one
     * StageContent per stage. Each StageContent holds that stage's five texts in this order:
     * level, key signature, time signature, bars count, achievement test. For PREP the table has 5
     * stages, so the list has 5 entries; for each of the other four tabled reports it has 10.
     */
    public static final DiagnosticReportData getReportSummary(DiagnosticReport diagnosticReport, Context context) {
        String string;
        // Only diagnosticReport is null-checked here. The context is used for every string
        // resolved below.
        Intrinsics.checkNotNullParameter(diagnosticReport, "diagnosticReport");
        ArrayList stages = new ArrayList();
        Map<Integer, Map<String, Integer>> map = stageTexts.get(diagnosticReport);
        // A report with no table gives size 0, so the loop below is skipped and the summary
        // carries an empty stage list.
        int size = map != null ? map.size() : 0;
        // The title is chosen by ordinal position, not by comparing enum constants. Ordinal 1
        // gives the prep name, 2 intro, 3 easy, 4 moderate and 5 difficult; any other ordinal, 0
        // included, leaves the title empty. Reordering or inserting DiagnosticReport constants
        // therefore changes which title a report gets.
        int ordinal = diagnosticReport.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            string = "";
                        } else {
                            string = context.getString(R.string.diagnostic_report_difficult_name);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        }
                    } else {
                        string = context.getString(R.string.diagnostic_report_moderate_name);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    }
                } else {
                    string = context.getString(R.string.diagnostic_report_easy_name);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                }
            } else {
                string = context.getString(R.string.diagnostic_report_intro_name);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            }
        } else {
            string = context.getString(R.string.diagnostic_report_prep_name);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        }
        // The counter runs from 1 to size inclusive and breaks right after adding the entry where
        // stage == size. With size 5 it adds stages 1, 2, 3, 4, 5 and stops. Stage numbers come
        // from the counter, not the map keys. With keys 1, 2, 4 (size 3), the loop would add an
        // all-empty entry for 3 and never reach 4.
        if (size > 0) {
            int stage = 1;
            while (true) {
                // Each of the five texts is looked up separately through getStageText, which
                // re-fetches the report's table every time. A missing key puts an empty string in
                // that slot instead of failing.
                stages.add(new StageContent(stage, getStageText(diagnosticReport, stage, "level", context), getStageText(diagnosticReport, stage, "key_signature", context), getStageText(diagnosticReport, stage, "time_signature", context), getStageText(diagnosticReport, stage, "bars_count", context), getStageText(diagnosticReport, stage, "achievement_test", context)));
                if (stage == size) {
                    break;
                }
                stage++;
            }
        }
        // The title may be empty and the stage list may be empty. DiagnosticReportData receives
        // the ArrayList built here.
        return new DiagnosticReportData(string, stages);
    }

    /**
     * Resolves one cell of stageTexts, given by report, stage number i and column key, to a
     * localized string. A missing report, stage or key gives an empty string, and so does a stored
     * id of 0. For example, PREP with i = 6 returns "", while PREP, 1, "level" returns the text of
     * diagnostic_report_prep_stage1_level.
     */
    public static String getStageText(DiagnosticReport diagnosticReport, int i, String key, Context context) {
        // If report is null, the exception names the parameter "report", which is the name given
        // in this check.
        Intrinsics.checkNotNullParameter(diagnosticReport, "report");
        Map<Integer, Map<String, Integer>> map = stageTexts.get(diagnosticReport);
        Map<String, Integer> stageMap;
        Integer resId;
        int stringId;
        // The null checks run left to right and stop at the first missing map, so nothing is ever
        // looked up on a null. resId is unboxed only after it is known to be non-null.
        if (map != null && (stageMap = map.get(i)) != null && (resId = stageMap.get(key)) != null) {
            stringId = resId;
        } else {
            stringId = 0;
        }
        // Zero is treated as "no resource" and is never passed to getString, which would throw
        // Resources.NotFoundException for id 0.
        if (stringId == 0) {
            return "";
        }
        // The Context is used only here, so a lookup that takes the empty-string path resolves
        // nothing.
        String string = context.getString(stringId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /**
     * The sheet of one step of the diagnostic test (ONE to FOUR), harder at each step; null for
     * any other step. Steps THREE and FOUR draw the key, major or minor and the time signature
     * anew on each call (4/4 half the time, 3/4 and 6/8 a quarter each).
     */
    public static SettingsStore getDiagnosticSheet(Stage step) {
        // 4/4 appears twice among the four entries, and pick chooses an index uniformly, which
        // gives 4/4 twice the odds of 3/4 or 6/8. The list is rebuilt on every call, but only
        // steps THREE and FOUR read it.
        List<TimeSignature> timeSignatures = Arrays.asList(TimeSignature.TIME_SIGNATURE_3_4,
                TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_6_8);
        // Steps ONE and TWO return the same fixed settings on every call. Each case must follow
        // the SettingsStore constructor's argument order, which all four cases share: level, key
        // array, a boolean, minor scale, time signature, bars count, the number 80, note types,
        // three booleans, tie level, leap size, range.
        switch (step) {
            case ONE:
                // Step ONE uses a single natural key, 4/4, two bars and only half and quarter
                // notes. It has no ties and short leaps within an octave, and all three trailing
                // booleans are false.
                return new SettingsStore(Level.INTRODUCTORY_II, new Key[]{Key.NATURAL}, true, MinorScale.HARMONIC,
                        TimeSignature.TIME_SIGNATURE_4_4, BarsCount.TWO, 80,
                        Arrays.asList(NoteType.NOTE_HALF, NoteType.NOTE_QUARTER), false, false, false,
                        TieLevel.NONE, LeapSize.SHORT, RangeType.WITHIN_OCTAVE);
            case TWO:
                // Step TWO differs from ONE only in level EASY, four bars instead of two, and the
                // added quarter rest.
                return new SettingsStore(Level.EASY, new Key[]{Key.NATURAL}, true, MinorScale.HARMONIC,
                        TimeSignature.TIME_SIGNATURE_4_4, BarsCount.FOUR, 80,
                        Arrays.asList(NoteType.NOTE_HALF, NoteType.NOTE_QUARTER, NoteType.REST_QUARTER), false, false, false,
                        TieLevel.NONE, LeapSize.SHORT, RangeType.WITHIN_OCTAVE);
            case THREE:
                // In step THREE each pick call draws on its own, so the key (one to four sharps),
                // the boolean after it and the time signature vary independently. Eighth notes and
                // eighth rests join the note values. The first of the three trailing booleans
                // turns true, and ties move to TieLevel.EASY.
                return new SettingsStore(Level.MODERATE,
                        new Key[]{pick(Arrays.asList(Key.SHARP_1, Key.SHARP_2, Key.SHARP_3, Key.SHARP_4))},
                        pick(Arrays.asList(true, false)), MinorScale.HARMONIC, pick(timeSignatures), BarsCount.FOUR, 80,
                        Arrays.asList(NoteType.NOTE_HALF, NoteType.NOTE_QUARTER, NoteType.REST_QUARTER, NoteType.NOTE_EIGHTH, NoteType.REST_EIGHTH),
                        true, false, false, TieLevel.EASY, LeapSize.SHORT, RangeType.WITHIN_OCTAVE);
            case FOUR:
                // In step FOUR the key is drawn from five to seven sharps and the half note is
                // dropped from the note values. The first two trailing booleans are true, ties are
                // TieLevel.HARD and the range is BEYOND_OCTAVE. LeapSize stays SHORT and 80 stays
                // as in every step.
                return new SettingsStore(Level.DIFFICULT,
                        new Key[]{pick(Arrays.asList(Key.SHARP_5, Key.SHARP_6, Key.SHARP_7))},
                        pick(Arrays.asList(true, false)), MinorScale.HARMONIC, pick(timeSignatures), BarsCount.FOUR, 80,
                        Arrays.asList(NoteType.NOTE_QUARTER, NoteType.REST_QUARTER, NoteType.NOTE_EIGHTH, NoteType.REST_EIGHTH),
                        true, true, false, TieLevel.HARD, LeapSize.SHORT, RangeType.BEYOND_OCTAVE);
            // Any other Stage value is logged at error level with its name and yields null, so
            // callers must check the result before using it.
            default:
                android.util.Log.e("DiagnosticReports", "[Error] DiagnosticStep, " + step + ", is not valid for getDiagnosticSheet().");
                return null;
        }
    }

    /**
     * Returns the element at a uniformly random index from 0 to size - 1, drawn from the calling
     * thread's ThreadLocalRandom, so threads share no Random instance. An empty list would make
     * nextInt(0) throw IllegalArgumentException; every call in this class passes at least two
     * items. For the four time signatures, indices 1 and 2 both hold 4/4.
     */
    private static <T> T pick(List<T> items) {
        return items.get(ThreadLocalRandom.current().nextInt(items.size()));
    }
}
