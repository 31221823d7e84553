/*
 * Maps each diagnostic report type to its numbered stages and, for each stage, to the string
 * resource ids of five text fields, then turns that table into display text and sheet settings.
 * The static initializer builds the nested maps once, when the class is loaded. getFieldText walks
 * the maps by report, then stage, then field, and falls back to an empty string when any level is
 * missing. buildSummary calls getFieldText five times per stage to fill one ReportRow for every
 * stage from 1 up to that report's stage count. getDiagnosticSheet chooses exercise settings from
 * a diagnostic step's ordinal position and returns null for positions it does not handle, while
 * showOverwriteDialog shows a two-button dialog that hands the user's choice to one of two
 * callbacks.
 */
package unnamed;

import android.content.Context;
import android.view.Window;

import com.daldavel.android.sightsinging.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Abstract with only static members, so it is used through the class name and never instantiated
 * directly. The only shared state is the stages table, which is written once in the static block
 * below and only read by the methods.
 */
public abstract class DiagnosticReportRepository {
    // Report type -> stage number -> field key -> string resource id.
    public static final Map stages;

    static {
        // PREP table: five stages keyed by the int literals 1 to 5, each holding the same five
        // field keys. buildSummary relies on these keys running from 1 with no gaps, because it
        // loops from 1 to the map's size. If stages 1 to 5 plus 7 were listed (size 6), stage 6
        // would be looked up and give a row of empty strings, and stage 7 would never be shown.
        Map prepMap = MapUtils.mapOf(
                new Pair(1, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_prep_stage1_level),
                        new Pair("key_signature", R.string.diagnostic_report_prep_stage1_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_prep_stage1_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_prep_stage1_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_prep_stage1_achievement_test)
                )),
                new Pair(2, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_prep_stage2_level),
                        new Pair("key_signature", R.string.diagnostic_report_prep_stage2_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_prep_stage2_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_prep_stage2_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_prep_stage2_achievement_test)
                )),
                new Pair(3, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_prep_stage3_level),
                        new Pair("key_signature", R.string.diagnostic_report_prep_stage3_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_prep_stage3_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_prep_stage3_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_prep_stage3_achievement_test)
                )),
                new Pair(4, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_prep_stage4_level),
                        new Pair("key_signature", R.string.diagnostic_report_prep_stage4_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_prep_stage4_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_prep_stage4_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_prep_stage4_achievement_test)
                )),
                new Pair(5, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_prep_stage5_level),
                        new Pair("key_signature", R.string.diagnostic_report_prep_stage5_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_prep_stage5_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_prep_stage5_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_prep_stage5_achievement_test)
                ))
        );
        // INTRO table: ten stages, 1 through 10, with the same five field keys as every other
        // table. getFieldText matches these exact strings, so a misspelled key here would show up
        // as an empty field rather than as an error.
        Map introMap = MapUtils.mapOf(
                new Pair(1, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_intro_stage1_level),
                        new Pair("key_signature", R.string.diagnostic_report_intro_stage1_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_intro_stage1_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_intro_stage1_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_intro_stage1_achievement_test)
                )),
                new Pair(2, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_intro_stage2_level),
                        new Pair("key_signature", R.string.diagnostic_report_intro_stage2_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_intro_stage2_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_intro_stage2_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_intro_stage2_achievement_test)
                )),
                new Pair(3, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_intro_stage3_level),
                        new Pair("key_signature", R.string.diagnostic_report_intro_stage3_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_intro_stage3_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_intro_stage3_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_intro_stage3_achievement_test)
                )),
                new Pair(4, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_intro_stage4_level),
                        new Pair("key_signature", R.string.diagnostic_report_intro_stage4_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_intro_stage4_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_intro_stage4_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_intro_stage4_achievement_test)
                )),
                new Pair(5, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_intro_stage5_level),
                        new Pair("key_signature", R.string.diagnostic_report_intro_stage5_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_intro_stage5_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_intro_stage5_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_intro_stage5_achievement_test)
                )),
                new Pair(6, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_intro_stage6_level),
                        new Pair("key_signature", R.string.diagnostic_report_intro_stage6_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_intro_stage6_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_intro_stage6_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_intro_stage6_achievement_test)
                )),
                new Pair(7, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_intro_stage7_level),
                        new Pair("key_signature", R.string.diagnostic_report_intro_stage7_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_intro_stage7_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_intro_stage7_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_intro_stage7_achievement_test)
                )),
                new Pair(8, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_intro_stage8_level),
                        new Pair("key_signature", R.string.diagnostic_report_intro_stage8_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_intro_stage8_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_intro_stage8_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_intro_stage8_achievement_test)
                )),
                new Pair(9, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_intro_stage9_level),
                        new Pair("key_signature", R.string.diagnostic_report_intro_stage9_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_intro_stage9_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_intro_stage9_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_intro_stage9_achievement_test)
                )),
                new Pair(10, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_intro_stage10_level),
                        new Pair("key_signature", R.string.diagnostic_report_intro_stage10_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_intro_stage10_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_intro_stage10_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_intro_stage10_achievement_test)
                ))
        );
        // EASY table, ten stages. Every value is an Android string resource id, and those ids are
        // never 0, which matters because getFieldText treats 0 as "no entry".
        Map easyMap = MapUtils.mapOf(
                new Pair(1, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_easy_stage1_level),
                        new Pair("key_signature", R.string.diagnostic_report_easy_stage1_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_easy_stage1_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_easy_stage1_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_easy_stage1_achievement_test)
                )),
                new Pair(2, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_easy_stage2_level),
                        new Pair("key_signature", R.string.diagnostic_report_easy_stage2_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_easy_stage2_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_easy_stage2_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_easy_stage2_achievement_test)
                )),
                new Pair(3, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_easy_stage3_level),
                        new Pair("key_signature", R.string.diagnostic_report_easy_stage3_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_easy_stage3_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_easy_stage3_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_easy_stage3_achievement_test)
                )),
                new Pair(4, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_easy_stage4_level),
                        new Pair("key_signature", R.string.diagnostic_report_easy_stage4_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_easy_stage4_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_easy_stage4_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_easy_stage4_achievement_test)
                )),
                new Pair(5, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_easy_stage5_level),
                        new Pair("key_signature", R.string.diagnostic_report_easy_stage5_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_easy_stage5_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_easy_stage5_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_easy_stage5_achievement_test)
                )),
                new Pair(6, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_easy_stage6_level),
                        new Pair("key_signature", R.string.diagnostic_report_easy_stage6_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_easy_stage6_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_easy_stage6_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_easy_stage6_achievement_test)
                )),
                new Pair(7, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_easy_stage7_level),
                        new Pair("key_signature", R.string.diagnostic_report_easy_stage7_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_easy_stage7_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_easy_stage7_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_easy_stage7_achievement_test)
                )),
                new Pair(8, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_easy_stage8_level),
                        new Pair("key_signature", R.string.diagnostic_report_easy_stage8_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_easy_stage8_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_easy_stage8_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_easy_stage8_achievement_test)
                )),
                new Pair(9, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_easy_stage9_level),
                        new Pair("key_signature", R.string.diagnostic_report_easy_stage9_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_easy_stage9_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_easy_stage9_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_easy_stage9_achievement_test)
                )),
                new Pair(10, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_easy_stage10_level),
                        new Pair("key_signature", R.string.diagnostic_report_easy_stage10_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_easy_stage10_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_easy_stage10_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_easy_stage10_achievement_test)
                ))
        );
        // MODERATE table, laid out exactly like EASY. buildSummary turns it into ten rows numbered
        // 1 to 10.
        Map moderateMap = MapUtils.mapOf(
                new Pair(1, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_moderate_stage1_level),
                        new Pair("key_signature", R.string.diagnostic_report_moderate_stage1_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_moderate_stage1_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_moderate_stage1_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_moderate_stage1_achievement_test)
                )),
                new Pair(2, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_moderate_stage2_level),
                        new Pair("key_signature", R.string.diagnostic_report_moderate_stage2_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_moderate_stage2_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_moderate_stage2_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_moderate_stage2_achievement_test)
                )),
                new Pair(3, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_moderate_stage3_level),
                        new Pair("key_signature", R.string.diagnostic_report_moderate_stage3_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_moderate_stage3_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_moderate_stage3_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_moderate_stage3_achievement_test)
                )),
                new Pair(4, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_moderate_stage4_level),
                        new Pair("key_signature", R.string.diagnostic_report_moderate_stage4_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_moderate_stage4_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_moderate_stage4_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_moderate_stage4_achievement_test)
                )),
                new Pair(5, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_moderate_stage5_level),
                        new Pair("key_signature", R.string.diagnostic_report_moderate_stage5_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_moderate_stage5_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_moderate_stage5_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_moderate_stage5_achievement_test)
                )),
                new Pair(6, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_moderate_stage6_level),
                        new Pair("key_signature", R.string.diagnostic_report_moderate_stage6_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_moderate_stage6_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_moderate_stage6_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_moderate_stage6_achievement_test)
                )),
                new Pair(7, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_moderate_stage7_level),
                        new Pair("key_signature", R.string.diagnostic_report_moderate_stage7_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_moderate_stage7_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_moderate_stage7_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_moderate_stage7_achievement_test)
                )),
                new Pair(8, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_moderate_stage8_level),
                        new Pair("key_signature", R.string.diagnostic_report_moderate_stage8_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_moderate_stage8_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_moderate_stage8_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_moderate_stage8_achievement_test)
                )),
                new Pair(9, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_moderate_stage9_level),
                        new Pair("key_signature", R.string.diagnostic_report_moderate_stage9_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_moderate_stage9_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_moderate_stage9_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_moderate_stage9_achievement_test)
                )),
                new Pair(10, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_moderate_stage10_level),
                        new Pair("key_signature", R.string.diagnostic_report_moderate_stage10_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_moderate_stage10_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_moderate_stage10_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_moderate_stage10_achievement_test)
                ))
        );
        // DIFFICULT table, ten stages. Like the other four it is only a local variable until it is
        // placed into stages below, so nothing outside this initializer refers to it by this name.
        Map difficultMap = MapUtils.mapOf(
                new Pair(1, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_difficult_stage1_level),
                        new Pair("key_signature", R.string.diagnostic_report_difficult_stage1_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_difficult_stage1_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_difficult_stage1_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_difficult_stage1_achievement_test)
                )),
                new Pair(2, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_difficult_stage2_level),
                        new Pair("key_signature", R.string.diagnostic_report_difficult_stage2_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_difficult_stage2_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_difficult_stage2_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_difficult_stage2_achievement_test)
                )),
                new Pair(3, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_difficult_stage3_level),
                        new Pair("key_signature", R.string.diagnostic_report_difficult_stage3_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_difficult_stage3_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_difficult_stage3_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_difficult_stage3_achievement_test)
                )),
                new Pair(4, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_difficult_stage4_level),
                        new Pair("key_signature", R.string.diagnostic_report_difficult_stage4_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_difficult_stage4_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_difficult_stage4_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_difficult_stage4_achievement_test)
                )),
                new Pair(5, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_difficult_stage5_level),
                        new Pair("key_signature", R.string.diagnostic_report_difficult_stage5_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_difficult_stage5_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_difficult_stage5_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_difficult_stage5_achievement_test)
                )),
                new Pair(6, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_difficult_stage6_level),
                        new Pair("key_signature", R.string.diagnostic_report_difficult_stage6_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_difficult_stage6_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_difficult_stage6_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_difficult_stage6_achievement_test)
                )),
                new Pair(7, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_difficult_stage7_level),
                        new Pair("key_signature", R.string.diagnostic_report_difficult_stage7_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_difficult_stage7_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_difficult_stage7_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_difficult_stage7_achievement_test)
                )),
                new Pair(8, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_difficult_stage8_level),
                        new Pair("key_signature", R.string.diagnostic_report_difficult_stage8_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_difficult_stage8_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_difficult_stage8_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_difficult_stage8_achievement_test)
                )),
                new Pair(9, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_difficult_stage9_level),
                        new Pair("key_signature", R.string.diagnostic_report_difficult_stage9_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_difficult_stage9_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_difficult_stage9_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_difficult_stage9_achievement_test)
                )),
                new Pair(10, MapUtils.mapOf(
                        new Pair("level", R.string.diagnostic_report_difficult_stage10_level),
                        new Pair("key_signature", R.string.diagnostic_report_difficult_stage10_key_signature),
                        new Pair("time_signature", R.string.diagnostic_report_difficult_stage10_time_signature),
                        new Pair("bars_count", R.string.diagnostic_report_difficult_stage10_bars_count),
                        new Pair("achievement_test", R.string.diagnostic_report_difficult_stage10_achievement_test)
                ))
        );
        // Outer map keyed by the DiagnosticReport constants, so lookups go by the enum value
        // itself and not by its ordinal. Five report types have tables, and Map.get returns null
        // for any other constant. buildSummary treats that null as zero stages and getFieldText
        // treats it as an empty field.
        stages = MapUtils.mapOf(
                new Pair(DiagnosticReport.PREP, prepMap),
                new Pair(DiagnosticReport.INTRO, introMap),
                new Pair(DiagnosticReport.EASY, easyMap),
                new Pair(DiagnosticReport.MODERATE, moderateMap),
                new Pair(DiagnosticReport.DIFFICULT, difficultMap)
        );
    }

    /**
     * Builds and shows a dialog whose message and confirm label come from the
     * overwrite_diagnostic_report string resources, plus a cancel button. The method returns as
     * soon as show() is called; the user's choice arrives later through onConfirm or onCancel,
     * each wrapped in its own ButtonClickListener.
     */
    public static final void showOverwriteDialog(Context context, Provider2 onConfirm, Provider2 onCancel) {
        final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        // The message and the negative button are written straight into the builder's params,
        // while the positive button goes through setPositiveButton. All three are set before
        // create() so the dialog is built with them.
        final AlertParams alertParams = alertDialogBuilder.params;
        // getText is used rather than getString, so any styling in the string resource is kept.
        alertParams.message = alertParams.context.getText(R.string.overwrite_diagnostic_report_alert_content);
        // The two listener constructions differ only in the callback they wrap and the byte passed
        // with it: 0 here with onConfirm, 1 below with onCancel.
        alertDialogBuilder.setPositiveButton(R.string.overwrite_diagnostic_report_alert_button, new ButtonClickListener(onConfirm, (byte) 0));
        ButtonClickListener buttonClickListener = new ButtonClickListener(onCancel, (byte) 1);
        // Label and handler are assigned as two separate fields, and both are set so the cancel
        // button gets its text and its click listener together.
        alertParams.negativeButtonText = alertParams.context.getText(R.string.cancel_button_text);
        alertParams.negativeButtonListener = buttonClickListener;
        // The window is read only after create(), because it belongs to the dialog that create()
        // returns.
        final AlertDialog alertDialog = alertDialogBuilder.create();

        final Window window = alertDialog.getWindow();
        // getWindow may return null, so the bordered background is applied only when a window
        // exists; the dialog is still shown without it.
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.background_with_border);
        }
        // A touch outside the dialog does not dismiss it, so on that path the buttons decide the
        // outcome.
        alertDialog.setCanceledOnTouchOutside(false);
        // The show listener is attached before show() so it is already registered when the dialog
        // appears; it receives both the dialog and the context.
        alertDialog.setOnShowListener(new ShowListener(alertDialog, context));
        alertDialog.show();
    }

    /**
     * Collects a display name and one ReportRow per stage for the given report. diagnosticReport
     * must not be null, because ordinal() is called on it. Example: for INTRO the table holds ten
     * stages, so ten rows come back, numbered 1 to 10, each filled by five getFieldText lookups.
     */
    public static final DiagnosticReportSummary buildSummary(DiagnosticReport diagnosticReport, Context context) {
        final ArrayList<ReportRow> list = new ArrayList<ReportRow>();
        // The raw Map is cast, and the size of this inner map is taken as the stage count.
        final Map map = (Map) DiagnosticReportRepository.stages.get(diagnosticReport);
        // A report with no table gives size 0, so the summary has a name but an empty row list.
        final int size = (map != null) ? map.size() : 0;
        String string;
        // The name is chosen by the enum's ordinal position, not by the constants used as keys in
        // stages. Reordering the DiagnosticReport constants would change the name a report shows
        // without changing its rows. Position 0 and any position above 5 get an empty name.
        switch (diagnosticReport.ordinal()) {
            case 1: {
                string = context.getString(R.string.diagnostic_report_prep_name);
                break;
            }
            case 2: {
                string = context.getString(R.string.diagnostic_report_intro_name);
                break;
            }
            case 3: {
                string = context.getString(R.string.diagnostic_report_easy_name);
                break;
            }
            case 4: {
                string = context.getString(R.string.diagnostic_report_moderate_name);
                break;
            }
            case 5: {
                string = context.getString(R.string.diagnostic_report_difficult_name);
                break;
            }
            default: {
                string = "";
                break;
            }
        }
        // Stages are read by number from 1 to size rather than by iterating the map, so rows come
        // out in stage order whatever order the map keeps internally.
        if (size > 0) {
            for (int i = 1; i <= size; ++i) {
                // Argument order is level text, stage number, key signature, time signature, bars
                // count, then achievement test. The int stage number sits second, between two
                // strings, and each string is empty when its entry is missing.
                list.add(new ReportRow(getFieldText(diagnosticReport, i, "level", context), i, getFieldText(diagnosticReport, i, "key_signature", context), getFieldText(diagnosticReport, i, "time_signature", context), getFieldText(diagnosticReport, i, "bars_count", context), getFieldText(diagnosticReport, i, "achievement_test", context)));
            }
        }
        // An empty name and an empty list can come back together; the result is still a summary
        // object, never null.
        return new DiagnosticReportSummary(string, list);
    }

    /**
     * Chooses the settings for one diagnostic sheet from the step's ordinal position. Positions 1
     * to 4 produce a sheet, with difficulty going from INTRODUCTORY_II at 1 up to DIFFICULT at 4.
     * Every other position is logged and returns null, so callers must check the result. At
     * positions 3 and 4 the key signature, major flag and time signature are each picked with
     * ListUtils.random from a short list of options.
     */
    public static final DiagnosticSheet getDiagnosticSheet(DiagnosticStep diagnosticStep) {
        // Every case that reaches the constructor assigns all ten of these variables, so these
        // starting values never reach the sheet; they only give each variable a value before the
        // switch.
        Difficulty difficulty = null;
        KeySignature keySignature = null;
        TimeSignature timeSignature = null;
        BeatCount beatCount = null;
        List noteDurations = null;
        HintLevel hintLevel = null;
        MeasureType measureType = null;
        boolean enabledFromModerate = false;
        boolean enabledFromDifficult = false;
        boolean majorKey = false;
        // Switches on ordinal position; position 0 and any position above 4 fall into default.
        switch (diagnosticStep.ordinal()) {
            default: {
                // Logs the step itself between the two message parts, then returns null instead of
                // a sheet.
                Logger3.log("[Error] DiagnosticStep, ", diagnosticStep, ", is not valid for getDiagnosticSheet().");
                return null;
            }
            // Position 4: DIFFICULT, one of three sharp key signatures, major or minor, quarter
            // and eighth notes and rests but no half notes, HARD hints, BEYOND_OCTAVE measures,
            // and both enable flags on. Under a uniform pick, the time signature list of four
            // entries gives 4/4 two chances in four and 3/4 and 6/8 one each.
            case 4: {
                difficulty = Difficulty.DIFFICULT;
                // The candidates are SHARP_5, SHARP_6 and SHARP_7, and the raw list pick is cast
                // back to KeySignature.
                final List keySignatures = ListFactory.listOf(new KeySignature[]{KeySignature.SHARP_5, KeySignature.SHARP_6, KeySignature.SHARP_7});
                keySignature = (KeySignature) ListUtils.random(keySignatures);
                // The pick from TRUE and FALSE is a Boolean, which is unboxed into the primitive
                // majorKey.
                majorKey = (Boolean) ListUtils.random(ListFactory.listOf(new Boolean[]{Boolean.TRUE, Boolean.FALSE}));
                // 4/4 is listed twice so it is picked more often.
                timeSignature = (TimeSignature) ListUtils.random(ListFactory.listOf(new TimeSignature[] { TimeSignature.TIME_SIGNATURE_3_4, TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_6_8 }));
                beatCount = BeatCount.FOUR;
                // Durations are passed as a list rather than one value. The list has four entries
                // at position 4, five at position 3, three at position 2 and two at position 1.
                noteDurations = ListFactory.listOf(new NoteDuration[] { NoteDuration.NOTE_QUARTER, NoteDuration.REST_QUARTER, NoteDuration.NOTE_EIGHTH, NoteDuration.REST_EIGHTH });
                hintLevel = HintLevel.HARD;
                measureType = MeasureType.BEYOND_OCTAVE;
                enabledFromModerate = true;
                enabledFromDifficult = true;
                break;
            }
            // Position 3: MODERATE, one of four key signatures from one to four sharps, major or
            // minor, the same time signature draw as position 4, half notes added to position 4's
            // durations, EASY hints, WITHIN_OCTAVE measures, and only enabledFromModerate on.
            case 3: {
                difficulty = Difficulty.MODERATE;
                final List keySignatures = ListFactory.listOf(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.SHARP_3, KeySignature.SHARP_4});
                keySignature = (KeySignature) ListUtils.random(keySignatures);
                majorKey = (Boolean) ListUtils.random(ListFactory.listOf(new Boolean[]{Boolean.TRUE, Boolean.FALSE}));
                // 4/4 is listed twice so it is picked more often.
                timeSignature = (TimeSignature) ListUtils.random(ListFactory.listOf(new TimeSignature[] { TimeSignature.TIME_SIGNATURE_3_4, TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_6_8 }));
                beatCount = BeatCount.FOUR;
                noteDurations = ListFactory.listOf(new NoteDuration[] { NoteDuration.NOTE_HALF, NoteDuration.NOTE_QUARTER, NoteDuration.REST_QUARTER, NoteDuration.NOTE_EIGHTH, NoteDuration.REST_EIGHTH });
                hintLevel = HintLevel.EASY;
                measureType = MeasureType.WITHIN_OCTAVE;
                enabledFromDifficult = false;
                enabledFromModerate = true;
                break;
            }
            // Position 2: EASY with fixed values only: NATURAL key, major, 4/4, BeatCount.FOUR,
            // half and quarter notes plus quarter rests, no hints, WITHIN_OCTAVE measures, and
            // both flags off.
            case 2: {
                difficulty = Difficulty.EASY;
                keySignature = KeySignature.NATURAL;
                timeSignature = TimeSignature.TIME_SIGNATURE_4_4;
                beatCount = BeatCount.FOUR;
                noteDurations = ListFactory.listOf(new NoteDuration[]{NoteDuration.NOTE_HALF, NoteDuration.NOTE_QUARTER, NoteDuration.REST_QUARTER});
                hintLevel = HintLevel.NONE;
                measureType = MeasureType.WITHIN_OCTAVE;
                enabledFromModerate = false;
                enabledFromDifficult = false;
                majorKey = true;
                break;
            }
            // Position 1: INTRODUCTORY_II. It has the same fixed key, major flag and 4/4 time as
            // position 2, but uses BeatCount.TWO and only half and quarter notes, with no rests.
            case 1: {
                difficulty = Difficulty.INTRODUCTORY_II;
                keySignature = KeySignature.NATURAL;
                timeSignature = TimeSignature.TIME_SIGNATURE_4_4;
                beatCount = BeatCount.TWO;
                noteDurations = ListFactory.listOf(new NoteDuration[]{NoteDuration.NOTE_HALF, NoteDuration.NOTE_QUARTER});
                hintLevel = HintLevel.NONE;
                measureType = MeasureType.WITHIN_OCTAVE;
                enabledFromModerate = false;
                enabledFromDifficult = false;
                majorKey = true;
                break;
            }
        }
        // The constructor's argument order differs from the declaration order: majorKey comes
        // third, straight after keySignature, and the two enable flags come before hintLevel and
        // measureType. Swapping neighbours of the same type, such as the two booleans, would still
        // compile.
        return new DiagnosticSheet(difficulty, keySignature, majorKey, timeSignature, beatCount, noteDurations, enabledFromModerate, enabledFromDifficult, hintLevel, measureType);
    }

    /**
     * Resolves one field of one stage to display text by walking stages by report, then stage,
     * then field. A missing level, or a stored id of 0, gives an empty string rather than null or
     * an exception. Example: (EASY, 3, "bars_count") finds the id for
     * diagnostic_report_easy_stage3_bars_count and returns that string, while (PREP, 6, "level")
     * finds no stage 6 in the five-stage PREP table and returns an empty string.
     */
    public static String getFieldText(final DiagnosticReport diagnosticReport, final int stage, final String field, final Context context) {
        // 0 marks "nothing found"; Android resource ids are never 0, so a real entry is never
        // mistaken for a miss.
        int intValue = 0;
        final Map map = (Map) DiagnosticReportRepository.stages.get(diagnosticReport);
        if (map != null) {
            // The int stage is boxed to an Integer key for this lookup.
            final Map stageMap = (Map) map.get(stage);
            if (stageMap != null) {
                // field must match one of the five key strings exactly, including case; any other
                // name falls through to the empty result.
                final Integer value = (Integer) stageMap.get(field);
                if (value != null) {
                    intValue = value;
                }
            }
        }
        // The context is asked to resolve an id only after one was found, so getString is never
        // called with 0.
        if (intValue != 0) {
            return context.getString(intValue);
        }
        return "";
    }
}
