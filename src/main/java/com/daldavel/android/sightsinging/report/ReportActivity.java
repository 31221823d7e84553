/*
 * Builds the practice report screen. onCreate binds each view of the report layout by hand, wires
 * the switch, the level and course buttons and a fragment-result listener, restores the selected
 * course and level, and then calls updateReport. updateReport reads the stored settings to choose
 * a score or count report. It gathers per-day chart data and lifetime totals for either one course
 * or all courses summed together, then writes three numbers and a bar chart. The selected course
 * and level live in two public fields: onSaveInstanceState writes them, onCreate reads them back,
 * and onResume pushes the course to its button.
 */
package com.daldavel.android.sightsinging.report;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowInsetsCompat;

import app.dispatch.PositionedException;

import app.coach.ToggleListener;

import app.drill.BaseFullscreenActivity;
import app.drill.Course;
import app.drill.ReportCourse;
import app.drill.ReportLevel;

import app.report.CountChartData;
import app.report.ReportClickListener;
import app.report.ReportRecorder;
import app.report.ScoreChartData;

import app.util.CommonUtils;

import chart.model.Scale;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.ReportKey;
import com.daldavel.android.sightsinging.libraries.barchart.view.BarChartView;
import com.daldavel.android.sightsinging.report.views.ReportCourseButton;
import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.widget.SSButton;
import androidx.viewbinding.ViewBindings;
import app.report.ReportCharts;
import app.util.AppHelpers;

import databinding.ReportBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;

// Reportページクラス
public final class ReportActivity extends BaseFullscreenActivity {

    /**
     * Set in onCreate; onInsetsChanged and onResume both dereference it, so they rely on onCreate
     * having finished binding first.
     */
    public Toolbar toolbar;
    public SwitchCompat reportSwitch;
    /**
     * Only their alpha changes: the active report type is drawn at 1.0 and the other at 0.5.
     */
    public TextView averageScoreLabel, exerciseCountLabel;
    public TextView totalLabel, recentLabel, todayLabel;
    /**
     * In the count report these show whole-number counts; in the score report they show averages,
     * with 100 printed as an integer.
     */
    public TextView totalNumber, recentNumber, todayNumber;
    public BarChartView barChart;
    public TextView reportLevelText;
    public ReportCourseButton reportCourseButton;
    /**
     * Built by hand in onCreate from views looked up one by one, and assigned only once every
     * required view has been found.
     */
    public ReportBinding binding;
    
    /**
     * Course filter for updateReport: ALL sums every Course, and any other value is mapped to a
     * single course through ReportCharts.courseOf. It is saved and restored through its value
     * string.
     */
    public ReportCourse reportLevelCourse = ReportCourse.ALL;
    /**
     * Level filter passed to every chart-data builder and every lifetime-total lookup; it starts
     * at ALL when there is no saved state.
     */
    public ReportLevel reportLevelSelected = ReportLevel.ALL;

    /**
     * Inflates the layout without a parent, then fills the binding. Each required view is looked
     * up inside a labeled block, and the first lookup that returns null breaks out with id still
     * holding that view's ID. The code after the block uses that ID to name the missing resource
     * in the NullPointerException. Finishing the block sets up the screen and returns before that
     * throw. Container and label views are only checked for presence and are not kept.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inflating XML
        View rootView = getLayoutInflater().inflate(R.layout.activity_report, null, false);
        // Reassigned before each lookup so that, when the block is left early, it names exactly
        // the view that failed.
        int id;
        bind:
        {
            id = R.id.average_score_label;
            TextView averageScoreLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (averageScoreLabelView == null) {
                break bind;
            }
            id = R.id.bar_chart;
            BarChartView barChartView = (BarChartView) ViewBindings.findChildViewById(rootView, id);
            if (barChartView == null) {
                break bind;
            }
            id = R.id.course_button;
            ReportCourseButton courseButtonView = (ReportCourseButton) ViewBindings.findChildViewById(rootView, id);
            if (courseButtonView == null) {
                break bind;
            }
            id = R.id.exercise_count_label;
            TextView exerciseCountLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (exerciseCountLabelView == null) {
                break bind;
            }
            id = R.id.recent_label;
            TextView recentLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recentLabelView == null) {
                break bind;
            }
            id = R.id.recent_number;
            TextView recentNumberView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recentNumberView == null) {
                break bind;
            }
            id = R.id.report_level;
            TextView reportLevelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (reportLevelView == null) {
                break bind;
            }
            id = R.id.report_level_change_button;
            SSButton reportLevelChangeButtonView = (SSButton) ViewBindings.findChildViewById(rootView, id);
            if (reportLevelChangeButtonView == null) {
                break bind;
            }
            id = R.id.report_level_container;
            // Presence check only; this container is not passed to the binding.
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break bind;
            }
            id = R.id.report_level_label;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break bind;
            }
            id = R.id.report_switch;
            SwitchCompat reportSwitchView = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (reportSwitchView == null) {
                break bind;
            }
            id = R.id.report_switch_container;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break bind;
            }
            id = R.id.today_label;
            TextView todayLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (todayLabelView == null) {
                break bind;
            }
            id = R.id.today_number;
            TextView todayNumberView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (todayNumberView == null) {
                break bind;
            }
            id = R.id.toolbar;
            Toolbar toolbarView = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break bind;
            }
            id = R.id.toolbar_title;
            TextView toolbarTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitleView == null) {
                break bind;
            }
            id = R.id.total_label;
            TextView totalLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalLabelView == null) {
                break bind;
            }
            id = R.id.total_number;
            TextView totalNumberView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalNumberView == null) {
                break bind;
            }
            id = R.id.total_recent_container;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break bind;
            }

            // The cast requires the layout's top element to be a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) rootView;
            binding = new ReportBinding(root, averageScoreLabelView, barChartView, courseButtonView,
                    exerciseCountLabelView, recentLabelView, recentNumberView, reportLevelView,
                    reportLevelChangeButtonView, reportSwitchView, todayLabelView, todayNumberView,
                    toolbarView, toolbarTitleView, totalLabelView, totalNumberView);
            setContentView(root);

            // 状態の再構築時、レポートレベルの選択状態を復帰する
            if (savedInstanceState != null) {
                // Reads the value strings written by onSaveInstanceState. A string with no entry
                // in valueMap makes requireNonNull throw instead of leaving a null selection.
                String s = savedInstanceState.getString("reportLevelCourse");
                reportLevelCourse = Objects.requireNonNull((ReportCourse) ReportCourse.valueMap.get(s));

                s = savedInstanceState.getString("reportLevelSelected");
                reportLevelSelected = Objects.requireNonNull((ReportLevel) ReportLevel.valueMap.get(s));
            }

            // Toolbar の設定
            toolbar = binding.toolbar;
            TextView toolbarTitle = binding.toolbarTitle;
            setSupportActionBar(toolbar);
            // The action bar's own title is hidden below, and its text is copied into the custom
            // title view, which is sized by getLyricTextSize.
            toolbarTitle.setText(toolbar.getTitle());
            toolbarTitle.setTextSize(CommonUtils.getLyricTextSize(this));

            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayShowTitleEnabled(false);
            }

            // レポート種別選択スイッチ
            reportSwitch = binding.reportSwitch;
            // Registered before updateReport calls setChecked, so those later calls reach this
            // listener whenever the checked state actually changes.
            reportSwitch.setOnCheckedChangeListener(new ToggleListener(1, this));

            // ラベル
            averageScoreLabel = binding.averageScoreLabel;
            exerciseCountLabel = binding.exerciseCountLabel;
            totalLabel = binding.totalLabel;
            recentLabel = binding.recentLabel;
            todayLabel = binding.todayLabel;

            // カウント表示
            totalNumber = binding.totalNumber;
            recentNumber = binding.recentNumber;
            todayNumber = binding.todayNumber;

            barChart = binding.barChart;
            barChart.setXLabelSkip(7); // ラベルは7個毎

            // レポートレベルセレクター
            reportLevelText = binding.reportLevel;
            // The three ReportClickListener instances below share one class and differ only in the
            // integer passed: 0 for the level change button, 1 for the course button and 2 for the
            // "requestKeyReportLevel" fragment result.
            binding.reportLevelChangeButton.setOnClickListener(
                    new ReportClickListener(this, 0));

            // コース選択ボタン
            reportCourseButton = binding.courseButton;
            reportCourseButton.setOnClickListener(new ReportClickListener(this, 1));

            // レポートレベルの選択結果を受け取る
            getSupportFragmentManager().setFragmentResultListener("requestKeyReportLevel", this,
                    new ReportClickListener(this, 2));

            // ラベルを条件に応じて changeTypeface
            String currentLanguage = AppHelpers.languageCode(getApplicationContext());
            // The six language codes listed switch the three count labels to the condensed
            // sans-serif face; any other code falls through the switch and keeps the layout's
            // typeface.
            switch (currentLanguage) {
                // Typeface 変更
                case "de":
                case "es":
                case "fr":
                case "it":
                case "ru":
                case "pt":
                    totalLabel.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                    recentLabel.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                    todayLabel.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                    break;
            }

            // 全てのコースについて確認
            for (Course course : Course.values()) {
                Context context = getApplicationContext();

                // Runs for every Course before the first updateReport, so whatever it prepares in
                // the daily data is in place when the chart data is read.
                ReportRecorder.fillRecentDays(context, course);
            }

            // ReportDataからデータ取得して編集用データを作り、表示
            updateReport();
            // Returning here skips the throw below, which is reached only by a break out of the
            // labeled block.
            return;
        }
        // getResourceName turns the numeric ID of the missing view into its resource name for the
        // exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Passes the new window insets to the base-class helper, which applies them to the toolbar
     * bound in onCreate.
     */
    @Override
    public final void onInsetsChanged(WindowInsetsCompat insets) {
        BaseFullscreenActivity.applyToolbarInsets(insets, toolbar);
    }

    /**
     * Runs on every resume, so the toolbar colour follows the current theme colour and the course
     * button shows the current reportLevelCourse.
     */
    @Override
    public final void onResume() {
        super.onResume();
        toolbar.setBackgroundColor(AppHelpers.getThemeColor(this));

        reportCourseButton.setReportCourse(reportLevelCourse);
    }

    /**
     * The keys must match the ones read in onCreate, and the stored strings are the ones that
     * valueMap is looked up by on restore.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("reportLevelCourse", reportLevelCourse.value);
        outState.putString("reportLevelSelected", reportLevelSelected.value);
    }

    /**
     * Back presses go straight to the activity's back-pressed dispatcher.
     */
    @Override
    public final void handleBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * ReportData + ReportLevelCourse + ReportLevelSelected -> チャートデータ
     */
    public final void updateReport() {
        // Settings are fetched on every call, so the report reflects the stored report type and
        // data at that moment. The ordinal of getReportSelected picks the branch: 1 builds the
        // score report, 0 builds the count report, and any other ordinal throws
        // PositionedException.
        Setting setting = AppHelpers.getSettings();
        reportLevelText.setText(AppHelpers.getLevelLabel(reportLevelSelected, this));

        switch (setting.getReportSelected().ordinal()) {

            // SCORE REPORT
            case 1: {
                // Unchecked means the score report; the listener registered in onCreate is
                // notified only if this changes the state.
                reportSwitch.setChecked(false);
                averageScoreLabel.setAlpha(1.0f);
                exerciseCountLabel.setAlpha(0.5f);

                // データ抽出
                Setting reportSetting = AppHelpers.getSettings();
                ScoreChartData data = null;
                // total and score stay 0 when no course resolves or when the lifetime data has no
                // entry for the level, which makes averageScore 0.
                int total = 0, score = 0;
                switch (reportLevelCourse) {
                    case ALL: {
                        ArrayList<ScoreChartData> scoreDataList = new ArrayList<>();
                        for (Course course : Course.values()) {
                            scoreDataList.add(ReportCharts.scoreChartData(
                                    reportLevelSelected,
                                    reportSetting.getReportDataDailyForCourse(course),
                                    this
                            ));
                        }
                        ScoreChartData[] scoreChartDataList = scoreDataList.toArray(new ScoreChartData[0]);

                        // 全コースのデータを合算して格納
                        ScoreChartData[] copy = Arrays.copyOf(
                                scoreChartDataList, scoreChartDataList.length);
                        // The first course's data is the starting sum. With an empty array,
                        // receiver is null and data stays null, so the numbers and chart are not
                        // redrawn.
                        ScoreChartData receiver = copy.length == 0 ? null : copy[0];
                        if (receiver != null) {
                            // The lists are copied so that adding the other courses does not
                            // change the first course's own lists.
                            ArrayList<Integer> counts = new ArrayList<>(receiver.counts);
                            ArrayList<Integer> scores = new ArrayList<>(receiver.scores);
                            int recentCount = receiver.recentCount;
                            int recentScore = receiver.recentScore;

                            // The key order of the first course's levelScores decides which
                            // position each level takes in the merged map.
                            Set<String> set = receiver.levelScores.keySet();  // ここでは linked
                            List<String> keys = new ArrayList<>(set);

                            boolean BL = false;

                            // scoreChartDataList の foreach 扱い (the first course is the starting
                            // sum, so the others are added to it)
                            for (ScoreChartData t : Arrays.asList(copy).subList(1, copy.length)) {

                                // counts.size == t.counts.size を確認し、同じなら加算。違うなら吐く
                                if ((counts.size() == t.counts.size())
                                        && (scores.size() == t.scores.size())
                                        && (t.levelScores.keySet()
                                        .equals(new LinkedHashSet<>(keys)))) {
                                    int size = counts.size();
                                    for (int i = 0; i < size; i++) {
                                        int currentCount = counts.get(i);
                                        counts.set(i, Integer.valueOf(t.counts.get(i) + currentCount));

                                        int currentScore = scores.get(i);
                                        scores.set(i, Integer.valueOf(t.scores.get(i) + currentScore));
                                    }
                                    recentCount += t.recentCount;
                                    recentScore += t.recentScore;
                                } else {
                                    BL = true;
                                    break;
                                }
                            }

                            if (!BL) {
                                // The i-th summed count and score are paired with the i-th level
                                // key. The average is score over count, or 0 when the count is 0.
                                // Example: a score of 170 over a count of 2 gives 85, which is
                                // green; 60 would be yellow and 30 red.
                                LinkedHashMap<String, Float> levelScoreMap = new LinkedHashMap<>();
                                ArrayList<Integer> colorList = new ArrayList<>();
                                int keyCount = keys.size();
                                for (int i = 0; i < keyCount; i++) {
                                    int levelCount = counts.get(i);
                                    int levelScore = scores.get(i);
                                    String key = keys.get(i);

                                    float average = 0;
                                    if (levelCount > 0) {
                                        average = levelScore / (float) levelCount;
                                    }
                                    levelScoreMap.put(key, average);

                                    int color;
                                    if (average >= 80.0f) {
                                        // 80以上は緑
                                        color = getColor(R.color.greenColor);
                                    } else if (average >= 40.0f) {
                                        // 40以上80未満は黄色
                                        color = getColor(R.color.yellowColor);
                                    } else {
                                        // 40未満は赤
                                        color = getColor(R.color.redColor);
                                    }
                                    colorList.add(color);
                                }
                                data = new ScoreChartData(counts, scores, levelScoreMap, colorList,
                                        recentCount, recentScore);
                            } else {
                                Log.e("ReportChartLib",
                                        "[Error] Data structures are inconsistent and cannot be merged.");
                            }
                        }

                        // 選択されたレベルのカウント＋スコア
                        total = 0;
                        // Lifetime count and score for the selected level come from the total
                        // data, separate from the daily chart data, and are summed over every
                        // course. A course with no map, or no entry for the key, adds nothing.
                        for (Course course : Course.values()) {
                            // The raw Map cast lets the value from getLevelsData be read with
                            // ReportKey keys and Integer values.
                            Map<ReportKey, Integer> levelMap = (Map<ReportKey, Integer>) (Map) reportSetting
                                    .getReportDataTotalForCourse(course)
                                    .getLevelsData()
                                    .get(reportLevelSelected);
                            Integer num;
                            if (levelMap != null && (num = levelMap.get(ReportKey.COUNT)) != null) {
                                total += num;
                            }
                        }

                        score = 0;
                        for (Course course : Course.values()) {
                            Map<ReportKey, Integer> levelMap = (Map<ReportKey, Integer>) (Map) reportSetting
                                    .getReportDataTotalForCourse(course)
                                    .getLevelsData()
                                    .get(reportLevelSelected);
                            Integer num2;
                            if (levelMap != null && (num2 = levelMap.get(ReportKey.SCORE)) != null) {
                                score = score + num2;
                            }
                        }
                        break;
                    }

                    default: {
                        // 選択されたコース（該当なしならnull）
                        Course course = ReportCharts.courseOf(reportLevelCourse);
                        if (course != null) {

                            // データ抽出
                            data = ReportCharts.scoreChartData(
                                    reportLevelSelected,
                                    reportSetting.getReportDataDailyForCourse(course),
                                    this
                            );

                            // 選択されたレベルのカウント＋スコア

                            // 選択されたレベルのカウント
                            Map<ReportKey, Integer> levelMap = (Map<ReportKey, Integer>) (Map) reportSetting
                                    .getReportDataTotalForCourse(course)
                                    .getLevelsData()
                                    .get(reportLevelSelected);
                            Integer num;
                            if (levelMap != null && (num = levelMap.get(ReportKey.COUNT)) != null) {
                                // Assigned rather than added, because only one course contributes.
                                total = num;
                            }

                            // 選択されたレベルのスコア
                            Map<ReportKey, Integer> map2 = (Map<ReportKey, Integer>) (Map) reportSetting
                                    .getReportDataTotalForCourse(course)
                                    .getLevelsData()
                                    .get(reportLevelSelected);
                            Integer num2;
                            if (map2 != null && (num2 = map2.get(ReportKey.SCORE)) != null) {
                                score = num2;
                            }
                        }
                    }
                }

                // データ整形
                if (data != null) {
                    ArrayList<Integer> counts = data.counts;
                    ArrayList<Integer> scores = data.scores;
                    LinkedHashMap<String, Float> levelScores = data.levelScores;
                    ArrayList<Integer> levelsColorList = data.colors;
                    int recentCount = data.recentCount;
                    int recentScore = data.recentScore;

                    // The total average uses the lifetime sums, the recent average uses the chart
                    // data's recent fields, and the today average uses the last daily entries.
                    // Example: a score of 450 over a total of 5 gives 90.0.
                    float averageScore = 0;
                    if (total > 0) {
                        averageScore = score / (float) total;
                    }
                    float averageRecentScore = 0;
                    if (recentCount > 0) {
                        averageRecentScore = recentScore / (float) recentCount;
                    }
                    // The last element of the daily lists is read as today's value;
                    // CollectionsKt.last throws on an empty list, so each daily list needs at
                    // least one entry.
                    int todayCount = ((Number) CollectionsKt.last(counts)).intValue();
                    int todayScore = ((Number) CollectionsKt.last(scores)).intValue();
                    float averageTodayScore = 0;
                    if (todayCount > 0) {
                        averageTodayScore = todayScore / (float) todayCount;
                    }

                    // s: 100% => int へ, else, 小数点1桁の float へ
                    int i;
                    // Exactly 100 is shown as the integer "100". Every other value goes through
                    // the number_first_decimal string resource with a single float argument, for
                    // example 87.5.
                    if (averageScore == 100.0f) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    String format;
                    if (i != 0) {
                        format = String.valueOf((int) averageScore);
                    } else if (i == 0) {
                        String string = getString(R.string.number_first_decimal);
                        format = String.format(string,
                                Arrays.copyOf(new Object[]{averageScore},
                                        1));
                    } else {
                        throw new PositionedException(false);
                    }
                    totalNumber.setText(format);

                    if (averageRecentScore == 100.0f) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    String format2;
                    if (i != 0) {
                        format2 = String.valueOf((int) averageRecentScore);
                    } else if (i == 0) {
                        String string2 = getString(R.string.number_first_decimal);
                        format2 = String.format(string2,
                                Arrays.copyOf(new Object[]{averageRecentScore},
                                        1));
                    } else {
                        throw new PositionedException(false);
                    }
                    recentNumber.setText(format2);

                    if (averageTodayScore == 100.0f) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    String format3;
                    if (i != 0) {
                        format3 = String.valueOf((int) averageTodayScore);
                    } else if (i == 0) {
                        String string3 = getString(R.string.number_first_decimal);
                        format3 = String.format(string3,
                                Arrays.copyOf(new Object[]{averageTodayScore},
                                        1));
                    } else {
                        throw new PositionedException(false);
                    }
                    todayNumber.setText(format3);


                    // Chart View にデータ渡す
                    barChart.setScale(new Scale(0.0f, 100.0f));
                    barChart.setData(levelScores, levelsColorList);
                    return;
                } else {
                    return;
                }
            }

            // COUNT REPORT
            case 0: {
                // Checked means the count report, the reverse of the score branch.
                reportSwitch.setChecked(true);
                averageScoreLabel.setAlpha(0.5f);
                exerciseCountLabel.setAlpha(1.0f);

                // 選択されたコース、選択されたレベルで分岐
                Setting reportSetting = AppHelpers.getSettings();
                CountChartData data = null;
                int count = 0;

                switch (reportLevelCourse) {
                    case ALL: {
                        // 学習回数のグラフ作成
                        ArrayList<CountChartData> countDataList = new ArrayList<>();
                        for (Course course : Course.values()) {
                            countDataList.add(ReportCharts.countChartData(reportLevelSelected,
                                    reportSetting.getReportDataDailyForCourse(course)));
                        }
                        CountChartData[] countChartDataList = countDataList.toArray(new CountChartData[0]);

                        CountChartData[] receiver = Arrays.copyOf(
                                countChartDataList, countChartDataList.length);
                        // As in the score report, the first course is the running sum, and with no
                        // courses data stays null.
                        CountChartData first = receiver.length == 0 ? null : receiver[0];

                        if (first != null) {
                            ArrayList<Integer> dailyCounts = new ArrayList<>(first.counts);
                            LinkedHashMap<String, Float> levelScores = new LinkedHashMap<>(
                                    first.levelCounts);
                            int recentCount = first.recentCount;

                            boolean BL = false;

                            // Daily counts are added position by position, and each level's float
                            // count is added key by key, with a missing value read as 0. A size or
                            // key-set mismatch logs an error and stops, leaving data null.
                            for (CountChartData showKotlin : Arrays.asList(receiver).subList(1, receiver.length)) {

                                if ((dailyCounts.size() == showKotlin.counts.size())
                                        && levelScores.keySet().equals(showKotlin.levelCounts.keySet())) {

                                    int size = dailyCounts.size();
                                    for (int i2 = 0; i2 < size; i2++) {

                                        // add
                                        int currentCount = dailyCounts.get(i2);
                                        dailyCounts.set(i2, showKotlin.counts.get(i2) + currentCount);
                                    }

                                    // add
                                    for (String key : levelScores.keySet()) {
                                        float constant;
                                        float constant2;
                                        Float t = levelScores.get(key);
                                        if (t != null) {
                                            constant = t.floatValue();
                                        } else {
                                            constant = 0.0f;
                                        }

                                        Float t2 = showKotlin.levelCounts.get(key);
                                        if (t2 != null) {
                                            constant2 = t2.floatValue();
                                        } else {
                                            constant2 = 0.0f;
                                        }
                                        levelScores.put(key, constant + constant2);
                                    }
                                    recentCount = recentCount + showKotlin.recentCount;

                                } else {
                                    Log.e("ReportChartLib", "[Error] The numbers of data don't match.");
                                    BL = true;
                                    break;
                                }
                            }

                            if (!BL) {// dataにcopyする
                                Collection<Float> values = levelScores.values();
                                // maxCount is the largest merged level value truncated to int, or
                                // 0 when there are no levels. Example: level values 3.0 and 7.9
                                // give 7.
                                Float maxValue = values.isEmpty() ? null : Collections.max(values);
                                int maxCount = maxValue != null ? (int) maxValue.floatValue() : 0;
                                data = new CountChartData(dailyCounts, levelScores, recentCount, maxCount);
                            }
                        }

                        // ここまでが全コースまとめる処理

                        // 選択されたレベルの回数を全コース分合算する
                        count = 0;
                        for (Course course : Course.values()) {
                            Map<ReportKey, Integer> levelMap = (Map<ReportKey, Integer>) (Map) reportSetting
                                    .getReportDataTotalForCourse(course)
                                    .getLevelsData()
                                    .get(reportLevelSelected);
                            Integer num3;
                            if (levelMap != null && (num3 = levelMap.get(ReportKey.COUNT)) != null) {
                                count = count + num3;
                            }
                        }

                        break;
                    }

                    default: {
                        // A null course leaves data null, so the numbers and chart keep their
                        // previous contents.
                        Course course = ReportCharts.courseOf(reportLevelCourse);
                        if (course != null) {

                            // countReportChartData加工 ===
                            data = ReportCharts.countChartData(reportLevelSelected,
                                            reportSetting.getReportDataDailyForCourse(course));

                            // 選択したコース・レベルのカウント総計
                            Map<ReportKey, Integer> levelMap = (Map<ReportKey, Integer>) (Map) reportSetting
                                    .getReportDataTotalForCourse(course)
                                    .getLevelsData()
                                    .get(reportLevelSelected);
                            Integer num;
                            if (levelMap != null && (num = levelMap.get(ReportKey.COUNT)) != null) {
                                // Assigned rather than added, because only one course contributes.
                                count = num;
                            }
                        }
                    }
                }

                // 表示状態へ
                // 全体か、個別コースか、にかかわらず、同じ処理で出来る
                if (data != null) {

                    // データの当てはめ
                    ArrayList<Integer> dailyTotals = data.counts;
                    LinkedHashMap<String, Float> levelScores = data.levelCounts;
                    int recentTotal = data.recentCount;
                    int maxScore = data.maxCount;

                    // 数値表示
                    totalNumber.setText(String.format(
                            Locale.getDefault(), "%d", Arrays.copyOf(new Object[] {
                                    count}, 1)
                    ));
                    recentNumber.setText(String.format(
                            Locale.getDefault(), "%d", Arrays.copyOf(new Object[] {
                                    recentTotal}, 1)
                    ));
                    // Today's count is the last element of the daily totals.
                    todayNumber.setText(String.format(
                            Locale.getDefault(), "%d", Arrays.copyOf(new Object[] {
                                    CollectionsKt.last(dailyTotals)}, 1)
                    ));

                    // Scale the chart
                    int limitNumber;
                    // The scale limit doubles in steps. A maxScore below 9 gives 10, 25 gives 40
                    // because 18 ≤ 25 < 36, and 100 gives 160. From 4608 upward the limit equals
                    // maxScore itself.
                    if (maxScore < 9) {
                        limitNumber = 10;
                    } else if (maxScore < 18) {
                        limitNumber = 20;
                    } else if (maxScore < 36) {
                        limitNumber = 40;
                    } else if (maxScore < 72) {
                        limitNumber = 80;
                    } else if (maxScore < 144) {
                        limitNumber = 160;
                    } else if (maxScore < 288) {
                        limitNumber = 320;
                    } else if (maxScore < 576) {
                        limitNumber = 640;
                    } else if (maxScore < 1152) {
                        limitNumber = 1280;
                    } else if (maxScore < 2304) {
                        limitNumber = 2560;
                    } else if (maxScore < 4608) {
                        limitNumber = 5120;
                    } else {
                        limitNumber = maxScore;
                    }
                    barChart.setScale(new Scale(0.0f, limitNumber));

                    // Set bar chart data
                    barChart.setData(levelScores, Collections.emptyList());
                }
                break;
            }

            default:
                // Reached for any report ordinal other than 0 or 1.
                throw new PositionedException(false);
        }
    }
}
