/*
 * Wraps a receiver, an argument and a case number so that one Provider2 object can run any of ten
 * unrelated actions later. The constructor only stores the three values. invoke switches on
 * caseId, casts receiver and argument to the types that branch expects, and acts on them. Most
 * branches return the marker cw3.a. Case 3 returns a map of names to element indices, and case 7
 * returns a match record or null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity;
import com.daldavel.android.sightsinging.steps.levelselector.LevelSelectorActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

public final class DispatchFunction implements Provider2 {
    /**
     * Selects the branch in invoke; any value outside 0 to 8 falls to the default branch, which
     * opens the diagnostic report dialog.
     */
    public final byte caseId;
    public final Object receiver;
    public final Object argument;

    /**
     * The caller must pair receiver and argument with the types the chosen case casts them to, or
     * invoke fails with ClassCastException.
     */
    public DispatchFunction(Object receiver, Object argument, byte caseId) {
        this.caseId = caseId;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        byte caseId = this.caseId;
        Object arg = this.argument;
        Object self = this.receiver;
        // Returned by every branch that has no value of its own to give back.
        cw3 unit = cw3.a;
        // Stays null, so case 7 yields null when the pattern finds nothing.
        MatchRecord match = null;
        Object result;

        switch (caseId) {
            case 0: {
                LayoutTarget target = (LayoutTarget) self;
                um1 view = (um1) arg;
                // Recomputes target.L from G, using the view's r.c() value, its layout direction
                // and the view itself.
                target.L = target.G.a(view.r.c(), view.getLayoutDirection(), view);
                result = unit;
                break;
            }
            case 1: {
                CourseSelectorActivity activity = (CourseSelectorActivity) self;
                Course course = (Course) arg;
                int i = CourseSelectorActivity.$stable;
                CourseSelectorViewModel viewModel = (CourseSelectorViewModel) activity.viewModel.getValue();
                // The chosen course is written into the shared settings before initSettings runs,
                // so that call sees the new course; only then is the task of kind 8 launched.
                SightSingingUtilsKt.getSettings().courseType = course;
                SightSingingUtilsKt.initSettings(viewModel.b);
                CoroutineLauncher.m(DateFormatter.x(viewModel), null, new TaskRequest(viewModel, course, null, (byte) 8), 3);
                result = unit;
                break;
            }
            case 2: {
                m21 modifierNode = (m21) arg;
                ((ms2) self).r = CoroutineHelpersKt.j(modifierNode, ni2.a);
                result = unit;
                break;
            }
            case 3: {
                // Builds a map from every alternative name to the index of the element that
                // declares it.
                TypeDescriptor descriptor = (TypeDescriptor) self;
                Lookup lookup = (Lookup) arg;
                Map map = new LinkedHashMap();
                Utils.requireCompleted(lookup, descriptor);
                for (int i = 0, n = descriptor.d(); i < n; i++) {
                    Iterable annotations = descriptor.h(i);
                    ArrayList<NameAnnotation> nameAnnotations = new ArrayList<>();
                    for (Object annotation : annotations) {
                        if (annotation instanceof NameAnnotation) nameAnnotations.add((NameAnnotation) annotation);
                    }
                    // Only an element carrying exactly one NameAnnotation adds names; elements
                    // with none or with several are skipped.
                    NameAnnotation nameAnnotation = nameAnnotations.size() == 1 ? (nameAnnotations.get(0)) : null;
                    if (nameAnnotation != null) {
                        String[] names = nameAnnotation.names();
                        if (names != null) {
                            for (String name : names) {
                                // Used only in the error message: "enum value" when descriptor.c()
                                // equals TypeKinds.m, else "property".
                                String kind = kh1.d(descriptor.c(), TypeKinds.m) ? "enum value" : "property";
                                // A name seen before throws, even when it is repeated within one
                                // element. For example, if element 0 and element 2 both list "id",
                                // the map already holds "id" to 0 when element 2 is reached, and
                                // the message names both elements.
                                if (map.containsKey(name))
                                    throw new DuplicateNameException("The suggested name \'" + name + "\' for " + kind + " " +
                                            descriptor.e(i) + " is already one of the names for " + kind + " " +
                                            descriptor.e(((Number) MapUtils.E(name, map)).intValue()) + " in " + descriptor);
                                map.put(name, i);
                            }
                        }
                    }
                }
                // An empty map is replaced by vs0.r rather than returned.
                result = map.isEmpty() ? vs0.r : map;
                break;
            }
            case 4: {
                LevelSelectorActivity selectorActivity = (LevelSelectorActivity) self;
                LevelSelection levelSelection = (LevelSelection) arg;
                LevelSelectorViewModel viewModel = selectorActivity.levelSelectorViewModel;
                if (viewModel != null) {
                    Context context = viewModel.b;
                    int lesson = levelSelection.lesson;
                    int level = levelSelection.level;
                    // For an unlocked level, the level and lesson go into the settings before
                    // initSettings. The score is parsed only when a course is set, and a sheet and
                    // coroutine 0 follow only when parsing gives a result.
                    if (levelSelection.unlocked) {
                        TrainingSession settings = SightSingingUtilsKt.getSettings();
                        settings.courseLevel = level;
                        settings.courseLesson = lesson;
                        SightSingingUtilsKt.initSettings(context);
                        Course course = settings.courseType;
                        if (course != null) {
                            Context appContext = context.getApplicationContext();
                            ScoreData scoreData = CourseLib.parseScore(level, lesson, course, appContext);
                            if (scoreData != null) {
                                SessionState ss = viewModel.sessionState;
                                ss.sheet = CourseLib.buildSheet(scoreData, course);
                                CoroutineLauncher.m(DateFormatter.x(viewModel), null, new VoidCoroutine(viewModel, null, (byte) 0), 3);
                            }
                        }
                    } else {
                        // For a locked level: when levelFlow's current value is true, a task of
                        // kind 14 is launched, but only for levels above 1. Otherwise coroutine
                        // kind 1 is launched.
                        if (((Boolean) viewModel.levelFlow.r.i()).booleanValue()) {
                            if (level > 1) {
                                CoroutineLauncher.m(DateFormatter.x(viewModel), null, new TaskRequest(viewModel, levelSelection, null, (byte) 14), 3);
                            }
                        } else {
                            CoroutineLauncher.m(DateFormatter.x(viewModel), null, new VoidCoroutine(viewModel, null, (byte) 1), 3);
                        }
                    }
                } else {
                    // A missing view model ends in a thrown exception, never a silent return.
                    kh1.R("levelSelectorViewModel");
                    throw null;
                }
                result = unit;
                break;
            }
            case 5: {
                TempoPickerBinding tempoPickerBinding = (TempoPickerBinding) self;
                Action0 function = (Action0) arg;
                // The callback runs only while the counter s reads 0.
                if (((yg) tempoPickerBinding.s).get() == 0) function.invoke();
                result = unit;
                break;
            }
            case 6: {
                PackedTableB conditional = (PackedTableB) self;
                Visitor visitor = (Visitor) arg;
                // Each metadata long packs eight one-byte slot markers. A byte below 128, with bit
                // 7 clear, marks an occupied slot whose entry sits at the same position in b.
                Object[] entryObjects = conditional.b;
                long[] metadata = conditional.a;
                int buckets = metadata.length;
                // The scan covers metadata words 0 through length minus 2; with fewer than two
                // words nothing is visited.
                int lastGroup = buckets - 2;
                // Scan the metadata groups of 8 slots and visit every occupied slot
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // The mask equals all high bits only when every byte has bit 7 set and bit
                        // 0 clear, so the group has no occupied slot and is skipped.
                        if ((word & (~word << 7) & 0x8080808080808080L) != 0x8080808080808080L) {
                            // Gives 8 for groups before lastGroup and 7 for lastGroup itself,
                            // where ~(0) >>> 31 is 1. For example, with three words, lastGroup is
                            // 1: group 0 checks 8 slots and group 1 checks 7.
                            int slots = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slots; slot++) {
                                // The slot index is group times 8 plus slot, so group 2, slot 3
                                // visits entry 19.
                                if ((255 & word) < 128L) visitor.u(entryObjects[(group << 3) + slot]);
                                word >>= 8;
                            }
                            // A group shorter than 8 can only be the last one, so the scan stops
                            // here.
                            if (slots != 8) break;
                        }
                        if (group == lastGroup) break;
                        group++;
                    }
                }
                result = unit;
                break;
            }
            case 7: {
                PatternWrapper pattern = (PatternWrapper) self;
                String text = (String) arg;
                Matcher matcher = pattern.r.matcher(text);
                // find(0) resets the matcher and searches from the start of the text.
                result = matcher.find(0) ? new MatchRecord(matcher, text) : match;
                break;
            }
            case 8: {
                SharedPreferences sharedPreferences = (SharedPreferences) self;
                PreferenceListener listener = (PreferenceListener) arg;
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
                result = unit;
                break;
            }
            default: {
                // The context must be a FragmentHost; its e() supplies the manager the dialog is
                // shown with under the tag DialogDiagnosticReport.
                DiagnosticHolder diagnosticHolder = (DiagnosticHolder) self;
                Context context = (Context) arg;
                DiagnosticReport report = diagnosticHolder.report;
                z41 fragmentManager = ((FragmentHost) context).e();
                Bundle bundle = new Bundle();
                // The fragment gets only the report id plus three flags, all false.
                bundle.putInt("diagnosticReport", report.id);
                bundle.putBoolean("withTitleMessage", false);
                bundle.putBoolean("isPostTest", false);
                bundle.putBoolean("isOverwriteMode", false);
                DiagnosticReportFragment fragment = new DiagnosticReportFragment();
                fragment.N(bundle);
                fragment.R(fragmentManager, "DialogDiagnosticReport");
                result = unit;
            }
        }
        return result;
    }
}
