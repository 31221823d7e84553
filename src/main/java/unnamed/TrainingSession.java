/*
 * Holds the settings and per-mode results of a training session, and answers what the current
 * exercise should use: beats, range, tempo, time signature, level, notes and harmony. Most getters
 * test in a fixed order which kind of session the shared SessionState describes. The order is a
 * flagged item, a first diagnostic sheet with an active step, a second sheet, a steps course, then
 * staff settings. The first match supplies the value, and plain fields are the fallback. Changing
 * SessionState or the course fields therefore changes every getter's answer, and
 * SessionState.instance must be set before construction.
 */
package unnamed;

import android.util.Log;

import com.daldavel.android.sightsinging.diagnostic.todaystraining.TrainingData;
import com.daldavel.android.sightsinging.report.TotalReport;
import com.daldavel.android.sightsinging.steps.LevelManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TrainingSession {
    /**
     * Mode for plain sessions: getSessionMode returns it only when no shared-state kind matches,
     * and getExerciseLength switches on its ordinal.
     */
    public ExerciseType mode;
    public boolean showHints;
    public boolean showKeyboard;
    public boolean autoPlay;
    public boolean repeatMode;
    public String name;

    public boolean isPractice;
    public boolean isTimed;
    public boolean isRecorded;
    public boolean isSilent;

    /**
     * When set in a plain session, this forces four beats and 4/4 time, and getScaleType gives
     * SCALE.
     */
    public boolean scaleMode;
    public ExerciseMode difficulty;
    public KeySignature keyMode;
    /**
     * isAccompanimentEnabled returns this instead of hasAccompaniment when a plain session's type
     * is DRILL.
     */
    public final boolean drillMode;
    public final boolean allowRetry;
    public final int levelIndex;

    public Difficulty level;
    public BeatCount defaults;
    public int defaultTempo;

    /**
     * Level notes for every kind except the two diagnostic-sheet kinds, which return their sheet's
     * notes instead.
     */
    public List levelNotes;
    /**
     * getTimeSignature reads the entry at timeSignatureIndex unless scaleMode is set, so the index
     * must stay within this list.
     */
    public List timeSignatures;
    public int timeSignatureIndex;

    public List noteList;
    public NoteRules defaultHarmony;
    public final List keys;
    public HintLevel clef;

    public IntervalSettings exerciseConfig;
    public MeasureType rhythm;
    public boolean hasAccompaniment;

    /**
     * Returned by getCurrentExercise for a plain DRILL session in place of an entry from
     * exercises.
     */
    public final Range2 drillExercise;

    /**
     * Exercises for custom-level and plain non-drill sessions; exerciseIndex picks one, and an
     * index outside the list falls back to the last entry.
     */
    public List exercises;
    public int exerciseIndex;
    public boolean isRandomized;
    public boolean isReversed;
    public boolean isLooping;
    public int repeatCount;
    /**
     * Any value above zero makes hasSwing true.
     */
    public float swingAmount;

    public final LyricsSettings lyricsSetting;
    public final SolfegeOptions solfegeType;
    public SolfegeType solfegeSystem;
    public SolfegeDisplay noteNaming;

    public final PlaybackConfig playbackConfig;
    public final ScoreOptions scoreOptions;
    public final PitchOptions pitchOptions;
    public final NoteRange noteRange;
    public final Timing timing;

    public final AudioOptions audioOptions;
    public final float speedFactor;

    public final Generator generator;
    public final Analyzer analyzer;
    public final Recorder recorder;
    public final ResultSink resultSink;

    public NoteSettings noteSettings;
    public HideMode hideMode;
    public boolean isFinished;
    public boolean isPaused;
    public boolean isMuted;
    public boolean hasStarted;
    public boolean hasEnded;

    /**
     * One list and one report per exercise type, chosen by ExerciseType ordinal 0 to 3 in
     * getItemsForMode, getReportForMode and setListForMode.
     */
    public List sightSingingList;
    public TotalReport sightSingingReport;
    public List dictationList;
    public TotalReport dictationReport;
    public List stepsList;
    public TotalReport stepsReport;
    public List ensembleList;
    public TotalReport ensembleReport;

    public MetricType studentProgress;
    public Date startDate;
    public int exerciseCount;

    public final LevelManager levelManager;

    public PracticeMode stepsProgress;
    /**
     * courseType, courseLevel and courseLesson, together with the shared steps state, decide
     * isStepsSession; level and lesson must both be above zero.
     */
    public CourseLevel courseType;
    public int courseLevel;
    public int courseLesson;
    public DiagnosticPhase courseStage;
    public int stepIndex;

    public TrainingData trainingData;
    public boolean isTrainingSession;

    public final String trainingTitle;
    public String userName;
    public final String trainingKey;
    public final Set enabledFeatures;

    /**
     * Reference taken from SessionState.instance at construction. Later field changes on that
     * object show up in every getter, but replacing the singleton afterwards does not.
     */
    public final SessionState sessionState;

    public TrainingSession(ExerciseType mode, boolean showHints, boolean showKeyboard, boolean autoPlay, boolean repeatMode, String name, boolean isPractice, boolean isTimed, boolean isRecorded, boolean isSilent, boolean scaleMode, ExerciseMode difficulty, KeySignature keyMode, boolean drillMode, boolean allowRetry, int levelIndex, Difficulty level, BeatCount defaults, int defaultTempo, List levelNotes, List timeSignatures, int timeSignatureIndex, List noteList, NoteRules defaultHarmony, List keys, HintLevel clef, IntervalSettings exerciseConfig, MeasureType rhythm, boolean hasAccompaniment, Range2 drillExercise, List exercises, int exerciseIndex, boolean isRandomized, boolean isReversed, boolean isLooping, int repeatCount, float swingAmount, LyricsSettings lyricsSetting, SolfegeOptions solfegeType, SolfegeType solfegeSystem, SolfegeDisplay noteNaming, PlaybackConfig playbackConfig, ScoreOptions scoreOptions, PitchOptions pitchOptions, NoteRange noteRange, Timing timing, AudioOptions audioOptions, float speedFactor, Generator generator, Analyzer analyzer, Recorder recorder, ResultSink resultSink, NoteSettings noteSettings, HideMode hideMode, boolean isFinished, boolean isPaused, boolean isMuted, boolean hasStarted, boolean hasEnded, List sightSingingList, TotalReport sightSingingReport, List dictationList, TotalReport dictationReport, List stepsList, TotalReport stepsReport, List ensembleList, TotalReport ensembleReport, MetricType studentProgress, Date startDate, int exerciseCount, LevelManager levelManager, PracticeMode stepsProgress, CourseLevel courseType, int courseLevel, int courseLesson, DiagnosticPhase courseStage, int stepIndex, TrainingData trainingData, boolean isTrainingSession, String trainingTitle, String userName, String trainingKey, Set enabledFeatures) {
        this.mode = mode;
        this.showHints = showHints;
        this.showKeyboard = showKeyboard;
        this.autoPlay = autoPlay;
        this.repeatMode = repeatMode;
        this.name = name;
        this.isPractice = isPractice;
        this.isTimed = isTimed;
        this.isRecorded = isRecorded;
        this.isSilent = isSilent;
        this.scaleMode = scaleMode;
        this.difficulty = difficulty;
        this.keyMode = keyMode;
        this.drillMode = drillMode;
        this.allowRetry = allowRetry;
        this.levelIndex = levelIndex;
        this.level = level;
        this.defaults = defaults;
        this.defaultTempo = defaultTempo;
        this.levelNotes = levelNotes;
        this.timeSignatures = timeSignatures;
        this.timeSignatureIndex = timeSignatureIndex;
        this.noteList = noteList;
        this.defaultHarmony = defaultHarmony;
        this.keys = keys;
        this.clef = clef;
        this.exerciseConfig = exerciseConfig;
        this.rhythm = rhythm;
        this.hasAccompaniment = hasAccompaniment;
        this.drillExercise = drillExercise;
        this.exercises = exercises;
        this.exerciseIndex = exerciseIndex;
        this.isRandomized = isRandomized;
        this.isReversed = isReversed;
        this.isLooping = isLooping;
        this.repeatCount = repeatCount;
        this.swingAmount = swingAmount;
        this.lyricsSetting = lyricsSetting;
        this.solfegeType = solfegeType;
        this.solfegeSystem = solfegeSystem;
        this.noteNaming = noteNaming;
        this.playbackConfig = playbackConfig;
        this.scoreOptions = scoreOptions;
        this.pitchOptions = pitchOptions;
        this.noteRange = noteRange;
        this.timing = timing;
        this.audioOptions = audioOptions;
        this.speedFactor = speedFactor;
        this.generator = generator;
        this.analyzer = analyzer;
        this.recorder = recorder;
        this.resultSink = resultSink;
        this.noteSettings = noteSettings;
        this.hideMode = hideMode;
        this.isFinished = isFinished;
        this.isPaused = isPaused;
        this.isMuted = isMuted;
        this.hasStarted = hasStarted;
        this.hasEnded = hasEnded;
        this.sightSingingList = sightSingingList;
        this.sightSingingReport = sightSingingReport;
        this.dictationList = dictationList;
        this.dictationReport = dictationReport;
        this.stepsList = stepsList;
        this.stepsReport = stepsReport;
        this.ensembleList = ensembleList;
        this.ensembleReport = ensembleReport;
        this.studentProgress = studentProgress;
        this.startDate = startDate;
        this.exerciseCount = exerciseCount;
        this.levelManager = levelManager;
        this.stepsProgress = stepsProgress;
        this.courseType = courseType;
        this.courseLevel = courseLevel;
        this.courseLesson = courseLesson;
        this.courseStage = courseStage;
        this.stepIndex = stepIndex;
        this.trainingData = trainingData;
        this.isTrainingSession = isTrainingSession;
        this.trainingTitle = trainingTitle;
        this.userName = userName;
        this.trainingKey = trainingKey;
        this.enabledFeatures = enabledFeatures;
        // Construction requires the SessionState singleton. When it is null,
        // IllegalStateHelper.fail gets a message, and if that returns, throwing null raises
        // NullPointerException.
        SessionState state = SessionState.instance;
        if (state == null) {
            IllegalStateHelper.fail("SessionState must be initialized before use");
            throw null;
        }
        this.sessionState = state;
    }

    /**
     * Returns the beat count from the first matching session kind. Assignment sessions always give
     * 4, and plain sessions are decided by the mode ordinal.
     */
    public final int getExerciseLength() {
        if (this.isRecordedSession()) {
            FlaggedItem flagged = this.sessionState.flagged;
            if (flagged == null) {
                throw null;
            } else {
                return flagged.timing.beats;
            }
        } else if (this.isLevelSession()) {
            DiagnosticSheet sheet = this.sessionState.firstSheet;
            if (sheet == null) {
                throw null;
            } else {
                return sheet.timing.beats;
            }
        } else if (this.isCustomLevelSession()) {
            DiagnosticSheet sheet = this.sessionState.secondSheet;
            if (sheet == null) {
                throw null;
            } else {
                return sheet.timing.beats;
            }
        } else if (this.isStepsSession()) {
            StepsState steps = this.sessionState.stepsState;
            if (steps == null) {
                throw null;
            } else {
                return steps.timing.beats;
            }
        } else if (this.isAssignmentSession()) {
            MusicStaffSettings staff = this.sessionState.staffSettings;
            if (staff == null) {
                throw null;
            } else {
                return 4;
            }
        } else {
            // Ordinal 0 gives 4 in scale mode, 1 or 2 for the two introductory levels in STANDARD
            // type, and otherwise the defaults' beats. For example, INTRODUCTORY_II in STANDARD
            // gives 2, but in DRILL it falls through to defaults.beats.
            int ordinal = this.mode.ordinal();
            switch(ordinal) {
                case 0:
                    if (this.scaleMode) {
                        BeatTable table = BeatCount.table;
                        return 4;
                    } else {
                        if (this.getActualLevel() == Difficulty.INTRODUCTORY && this.getSessionType() == ExerciseMode.STANDARD) {
                            BeatTable table = BeatCount.table;
                            return 1;
                        }

                        if (this.getActualLevel() == Difficulty.INTRODUCTORY_II && this.getSessionType() == ExerciseMode.STANDARD) {
                            BeatTable table = BeatCount.table;
                            return 2;
                        }

                        return this.defaults.beats;
                    }
                // Ordinal 1 ignores the session type: it gives 1 for INTRODUCTORY and 2 for every
                // other level.
                case 1:
                    if (this.getActualLevel() == Difficulty.INTRODUCTORY) {
                        BeatTable table = BeatCount.table;
                        return 1;
                    } else {
                        BeatTable table = BeatCount.table;
                        return 2;
                    }
                // Ordinal 2 gives 1 only when the level is one of the two introductory levels and
                // the type is STANDARD; any other combination gives 2.
                case 2:
                    List levels = ArrayUtils.asList(new Difficulty[]{Difficulty.INTRODUCTORY, Difficulty.INTRODUCTORY_II});
                    if (levels.contains(this.getActualLevel()) && this.getSessionType() == ExerciseMode.STANDARD) {
                        BeatTable table = BeatCount.table;
                        return 1;
                    } else {
                        BeatTable table = BeatCount.table;
                        return 2;
                    }
                // Ordinal 3 logs an error and returns 0 beats. Any other ordinal is reported and
                // also gives 0.
                case 3:
                    Log.e("Setting", "[Error] Ensemble is used only by steps courses.");
                    return 0;
                default:
                    ErrorReporter.report();
                    return 0;
            }
        }
    }

    /**
     * Returns the current exercise range from the first matching session kind. Custom-level
     * sessions and plain non-drill sessions index into exercises.
     */
    public final Range2 getCurrentExercise() {
        if (this.isRecordedSession()) {
            FlaggedItem flagged = this.sessionState.flagged;
            if (flagged == null) {
                throw null;
            } else {
                return flagged.range;
            }
        } else if (this.isLevelSession()) {
            return this.sessionState.levelRange;
        } else if (this.isCustomLevelSession()) {
            List list = this.exercises;
            int index = this.exerciseIndex;
            // An index below zero or past the end returns the last exercise; with three exercises
            // and index 5, the third one is returned.
            if (index < 0 || index >= list.size()) {
                return (Range2) CollectionUtils.last(this.exercises);
            }

            return (Range2) list.get(index);
        } else if (this.isStepsSession()) {
            StepsState steps = this.sessionState.stepsState;
            if (steps == null) {
                throw null;
            } else {
                return steps.range;
            }
        } else if (this.isAssignmentSession()) {
            MusicStaffSettings staff = this.sessionState.staffSettings;
            if (staff == null) {
                throw null;
            } else {
                // Assignment sessions take the range from the staff settings' getClef().
                return staff.getClef();
            }
        } else {
            // Plain DRILL sessions use the single drill exercise and ignore exerciseIndex.
            if (this.getSessionType() == ExerciseMode.DRILL) {
                return this.drillExercise;
            } else {
                List list = this.exercises;
                int index = this.exerciseIndex;
                if (index < 0 || index >= list.size()) {
                    return (Range2) CollectionUtils.last(this.exercises);
                }

                return (Range2) list.get(index);
            }
        }
    }

    /**
     * Level, custom-level and assignment sessions always report SIGHT_SINGING, and a recorded
     * session reports its flagged item's type. A steps session reports ENSEMBLE only for the two
     * ensemble course levels. A plain session returns mode.
     */
    public final ExerciseType getSessionMode() {
        ExerciseType result;
        if (this.isRecordedSession()) {
            FlaggedItem flagged = this.sessionState.flagged;
            if (flagged == null) {
                throw null;
            }

            return flagged.exerciseType;
        } else if (this.isLevelSession()) {
            return ExerciseType.SIGHT_SINGING;
        } else if (!this.isCustomLevelSession()) {
            if (this.isStepsSession()) {
                CourseLevel course = this.courseType;
                if (course == null) {
                    throw null;
                }

                Map commentaryIds = CourseLib.commentaryIds;
                List ensembleCourses = ArrayUtils.asList(new CourseLevel[]{CourseLevel.ENSEMBLE_STANDARD, CourseLevel.ENSEMBLE_STANDARD_BASS});
                if (ensembleCourses.contains(course)) {
                    result = ExerciseType.ENSEMBLE;
                } else {
                    result = ExerciseType.SIGHT_SINGING;
                }
            } else {
                if (!this.isAssignmentSession()) {
                    return this.mode;
                }

                result = ExerciseType.SIGHT_SINGING;
            }

            return result;
        } else {
            return ExerciseType.SIGHT_SINGING;
        }
    }

    /**
     * Assignment sessions always have accompaniment once their staff settings exist. Plain
     * sessions read drillMode for DRILL type and hasAccompaniment otherwise.
     */
    public final boolean isAccompanimentEnabled() {
        if (this.isRecordedSession()) {
            FlaggedItem flagged = this.sessionState.flagged;
            if (flagged == null) {
                throw null;
            } else {
                return flagged.hasAccompaniment;
            }
        } else if (this.isLevelSession()) {
            DiagnosticSheet sheet = this.sessionState.firstSheet;
            if (sheet == null) {
                throw null;
            } else {
                return sheet.hasAccompaniment;
            }
        } else if (this.isCustomLevelSession()) {
            DiagnosticSheet sheet = this.sessionState.secondSheet;
            if (sheet == null) {
                throw null;
            } else {
                return sheet.hasAccompaniment;
            }
        } else if (this.isStepsSession()) {
            StepsState steps = this.sessionState.stepsState;
            if (steps == null) {
                throw null;
            } else {
                return steps.hasAccompaniment;
            }
        } else if (this.isAssignmentSession()) {
            MusicStaffSettings staff = this.sessionState.staffSettings;
            if (staff == null) {
                throw null;
            } else {
                return true;
            }
        } else {
            boolean drill;
            if (this.getSessionType() == ExerciseMode.DRILL) {
                drill = true;
            } else {
                drill = false;
            }

            return drill ? this.drillMode : this.hasAccompaniment;
        }
    }

    /**
     * Shared-state kinds return ListFactory.copyOf of their source list, and assignment sessions
     * use the staff settings' getAccidental(). The plain kind returns the noteList field itself,
     * so a caller that modifies the result modifies the session's list.
     */
    public final List getSelectedNotes() {
        if (this.isRecordedSession()) {
            FlaggedItem flagged = this.sessionState.flagged;
            if (flagged == null) {
                throw null;
            } else {
                List notes = flagged.exercises;
                return ListFactory.copyOf(notes);
            }
        } else if (this.isLevelSession()) {
            DiagnosticSheet sheet = this.sessionState.firstSheet;
            if (sheet == null) {
                throw null;
            } else {
                List notes = sheet.exercises;
                return ListFactory.copyOf(notes);
            }
        } else if (this.isCustomLevelSession()) {
            DiagnosticSheet sheet = this.sessionState.secondSheet;
            if (sheet == null) {
                throw null;
            } else {
                List notes = sheet.exercises;
                return ListFactory.copyOf(notes);
            }
        } else if (this.isStepsSession()) {
            StepsState steps = this.sessionState.stepsState;
            if (steps == null) {
                throw null;
            } else {
                List notes = steps.exercises;
                return ListFactory.copyOf(notes);
            }
        } else if (this.isAssignmentSession()) {
            MusicStaffSettings staff = this.sessionState.staffSettings;
            if (staff == null) {
                throw null;
            } else {
                List notes = staff.getAccidental();
                return ListFactory.copyOf(notes);
            }
        } else {
            return this.noteList;
        }
    }

    /**
     * Recorded, level and custom-level sessions take the level from their source. Steps and
     * assignment sessions log an error but still fall back to the level field, as plain sessions
     * do. getScaleType reaches this for assignment sessions, which then log that error.
     */
    public final Difficulty getActualLevel() {
        if (this.isRecordedSession()) {
            FlaggedItem flagged = this.sessionState.flagged;
            if (flagged == null) {
                throw null;
            } else {
                return flagged.level;
            }
        } else if (this.isLevelSession()) {
            DiagnosticSheet sheet = this.sessionState.firstSheet;
            if (sheet == null) {
                throw null;
            } else {
                return sheet.level;
            }
        } else if (this.isCustomLevelSession()) {
            DiagnosticSheet sheet = this.sessionState.secondSheet;
            if (sheet == null) {
                throw null;
            } else {
                return sheet.level;
            }
        } else {
            if (this.isStepsSession()) {
                Log.e("Setting", "[Error] The 'actualLevel()' should not be used with the steps course mode.");
            } else {
                if (!this.isAssignmentSession()) {
                    return this.level;
                }

                Log.e("Setting", "[Error] The 'actualLevel()' should not be used with the assignment mode.");
            }

            return this.level;
        }
    }

    /**
     * Level, custom-level and steps sessions always give HARMONIC after their source passes a null
     * check. Recorded and assignment sessions read their source, and plain sessions use
     * defaultHarmony.
     */
    public final NoteRules getHarmonyMode() {
        if (this.isRecordedSession()) {
            FlaggedItem flagged = this.sessionState.flagged;
            if (flagged == null) {
                throw null;
            }

            return flagged.noteRules;
        } else if (this.isLevelSession()) {
            DiagnosticSheet sheet = this.sessionState.firstSheet;
            if (sheet == null) {
                throw null;
            }

            return NoteRules.HARMONIC;
        } else if (this.isCustomLevelSession()) {
            DiagnosticSheet sheet = this.sessionState.secondSheet;
            if (sheet == null) {
                throw null;
            }

            return NoteRules.HARMONIC;
        } else if (this.isStepsSession()) {
            StepsState steps = this.sessionState.stepsState;
            if (steps == null) {
                throw null;
            }

            return NoteRules.HARMONIC;
        } else if (this.isAssignmentSession()) {
            MusicStaffSettings staff = this.sessionState.staffSettings;
            if (staff == null) {
                throw null;
            } else {
                return staff.getHarmonicType();
            }
        } else {
            return this.defaultHarmony;
        }
    }

    /**
     * Every shared-state kind counts as STANDARD, so only a plain session can be DRILL or another
     * type, through the difficulty field. Several getters rely on this to pick the drill branch.
     */
    public final ExerciseMode getSessionType() {
        if (this.isRecordedSession()) {
            return ExerciseMode.STANDARD;
        } else if (this.isLevelSession()) {
            return ExerciseMode.STANDARD;
        } else if (this.isCustomLevelSession()) {
            return ExerciseMode.STANDARD;
        } else if (this.isStepsSession()) {
            return ExerciseMode.STANDARD;
        } else {
            return (this.isAssignmentSession()) ? ExerciseMode.STANDARD : this.difficulty;
        }
    }

    /**
     * Only the two diagnostic-sheet kinds override the level notes; recorded, steps and assignment
     * sessions all get levelNotes.
     */
    public final List getLevelList() {
        if (this.isLevelSession()) {
            DiagnosticSheet sheet = this.sessionState.firstSheet;
            if (sheet == null) {
                throw null;
            } else {
                return sheet.notes;
            }
        } else if (this.isCustomLevelSession()) {
            DiagnosticSheet sheet = this.sessionState.secondSheet;
            if (sheet == null) {
                throw null;
            } else {
                return sheet.notes;
            }
        } else {
            return this.levelNotes;
        }
    }

    /**
     * Steps sessions prefer the tempo that LevelManager has customized for this course, level and
     * lesson. A value of 0 or less means none is set, and the steps state's tempo is used instead.
     * Assignment sessions are fixed at 60, and plain ones widen defaultTempo to double.
     */
    public final double getTempo() {
        if (this.isRecordedSession()) {
            FlaggedItem flagged = this.sessionState.flagged;
            if (flagged == null) {
                throw null;
            } else {
                return flagged.tempo;
            }
        } else if (this.isLevelSession()) {
            DiagnosticSheet sheet = this.sessionState.firstSheet;
            if (sheet == null) {
                throw null;
            } else {
                return sheet.tempo;
            }
        } else if (this.isCustomLevelSession()) {
            DiagnosticSheet sheet = this.sessionState.secondSheet;
            if (sheet == null) {
                throw null;
            } else {
                return sheet.tempo;
            }
        } else if (this.isStepsSession()) {
            CourseLevel course = this.courseType;
            if (course == null) {
                throw null;
            } else {
                double customizedTempo = this.levelManager.getCustomizedTempoWithCourse(course, this.courseLevel, this.courseLesson);
                if (customizedTempo > 0.0) {
                    return customizedTempo;
                } else {
                    StepsState steps = this.sessionState.stepsState;
                    if (steps == null) {
                        throw null;
                    } else {
                        return steps.tempo;
                    }
                }
            }
        } else if (this.isAssignmentSession()) {
            MusicStaffSettings staff = this.sessionState.staffSettings;
            if (staff == null) {
                throw null;
            } else {
                return 60.0;
            }
        } else {
            return (double) this.defaultTempo;
        }
    }

    public final TimeSignature getTimeSignature() {
        if (this.isRecordedSession()) {
            FlaggedItem flagged = this.sessionState.flagged;
            if (flagged == null) {
                throw null;
            } else {
                return flagged.timeSignature;
            }
        } else if (this.isLevelSession()) {
            DiagnosticSheet sheet = this.sessionState.firstSheet;
            if (sheet == null) {
                throw null;
            } else {
                return sheet.timeSignature;
            }
        } else if (this.isCustomLevelSession()) {
            DiagnosticSheet sheet = this.sessionState.secondSheet;
            if (sheet == null) {
                throw null;
            } else {
                return sheet.timeSignature;
            }
        } else if (this.isStepsSession()) {
            StepsState steps = this.sessionState.stepsState;
            if (steps == null) {
                throw null;
            } else {
                return steps.timeSignature;
            }
        } else if (this.isAssignmentSession()) {
            MusicStaffSettings staff = this.sessionState.staffSettings;
            if (staff == null) {
                throw null;
            } else {
                return staff.getTimeSignature();
            }
        } else {
            // In scale mode, plain sessions always use 4/4. Otherwise List.get throws
            // IndexOutOfBoundsException when timeSignatureIndex lies outside timeSignatures.
            if (this.scaleMode) {
                return TimeSignature.TIME_SIGNATURE_4_4;
            } else {
                return (TimeSignature) this.timeSignatures.get(this.timeSignatureIndex);
            }
        }
    }

    /**
     * Recorded sessions use the flagged item's scale type and steps sessions are CUSTOM. Every
     * other kind goes through the plain mapping, so level and custom-level sessions still honor
     * the scaleMode field and map their sheet's level through getActualLevel.
     */
    public final DifficultyLevel getScaleType() {
        if (this.isRecordedSession()) {
            FlaggedItem flagged = this.sessionState.flagged;
            if (flagged == null) {
                throw null;
            }

            return flagged.scaleType;
        } else if (this.isStepsSession()) {
            return DifficultyLevel.CUSTOM;
        } else {
            boolean drill;
            if (this.getSessionType() == ExerciseMode.DRILL) {
                drill = true;
            } else {
                drill = false;
            }

            if (drill) {
                return DifficultyLevel.CUSTOM;
            } else if (this.scaleMode) {
                return DifficultyLevel.SCALE;
            } else {
                // Maps the level's ordinal 0 to 5 onto a scale type in order, so ordinal 2 gives
                // EASY and ordinal 5 gives CUSTOM. Any other ordinal is reported and returns null.
                switch(this.getActualLevel().ordinal()) {
                    case 0:
                        return DifficultyLevel.INTRODUCTORY;
                    case 1:
                        return DifficultyLevel.INTRODUCTORY_II;
                    case 2:
                        return DifficultyLevel.EASY;
                    case 3:
                        return DifficultyLevel.MODERATE;
                    case 4:
                        return DifficultyLevel.DIFFICULT;
                    case 5:
                        return DifficultyLevel.CUSTOM;
                    default:
                        ErrorReporter.report();
                        return null;
                }
            }
        }
    }

    /**
     * Ordinals 0 to 3 select the sight-singing, dictation, steps and ensemble list. Any other
     * ordinal is reported and yields null.
     */
    public final List getItemsForMode(ExerciseType exerciseType) {
        switch(exerciseType.ordinal()) {
            case 0:
                return this.sightSingingList;
            case 1:
                return this.dictationList;
            case 2:
                return this.stepsList;
            case 3:
                return this.ensembleList;
            default:
                ErrorReporter.report();
                return null;
        }
    }

    /**
     * Uses the same ordinal mapping as getItemsForMode, but for reports; an unknown ordinal is
     * reported and yields null.
     */
    public final TotalReport getReportForMode(ExerciseType exerciseType) {
        switch(exerciseType.ordinal()) {
            case 0:
                return this.sightSingingReport;
            case 1:
                return this.dictationReport;
            case 2:
                return this.stepsReport;
            case 3:
                return this.ensembleReport;
            default:
                ErrorReporter.report();
                return null;
        }
    }

    /**
     * Divides 60 by getTempo, so a tempo of 120 gives 0.5. A tempo of 0 gives positive infinity
     * rather than an exception, because this is double division.
     */
    public final double getBeatDuration() {
        return 60.0 / this.getTempo();
    }

    /**
     * Only a steps session using MOVEABLE_DO can be switched. STANDARD courses from level 9 up,
     * and the MASTER_TREBLE, MASTER_BASS and ACCIDENTAL courses, get FIXED_DO. For example,
     * STANDARD level 8 keeps MOVEABLE_DO while level 9 gets FIXED_DO.
     */
    public final NotationSettings getSolfegeSettings() {
        SolfegeType system;
        if (this.solfegeSystem == SolfegeType.MOVEABLE_DO && this.isStepsSession()) {
            if (this.courseType == CourseLevel.STANDARD && this.courseLevel >= 9) {
                system = SolfegeType.FIXED_DO;
            } else if (this.courseType != CourseLevel.MASTER_TREBLE && this.courseType != CourseLevel.MASTER_BASS && this.courseType != CourseLevel.ACCIDENTAL) {
                system = this.solfegeSystem;
            } else {
                system = SolfegeType.FIXED_DO;
            }
        } else {
            system = this.solfegeSystem;
        }

        // Note naming and playback config pass through unchanged whatever system is chosen.
        return new NotationSettings(system, this.noteNaming, this.playbackConfig);
    }

    /**
     * Staff settings in the shared state mark an assignment session, which most getters test last
     * before falling back to plain fields.
     */
    public final boolean isAssignmentSession() {
        return this.sessionState.staffSettings != null;
    }

    /**
     * Needs both an active diagnostic step other than NONE and a first sheet; a first sheet alone
     * does not count.
     */
    public final boolean isLevelSession() {
        SessionState state = this.sessionState;
        if (state.step != DiagnosticStep.NONE && state.firstSheet != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A flagged item outranks every other kind in the getters that check it.
     */
    public final boolean isRecordedSession() {
        return this.sessionState.flagged != null;
    }

    /**
     * True only when courseType is set, courseLevel and courseLesson are both above zero, and the
     * shared state holds a steps state. For example, lesson 0 gives false even when a steps state
     * is present.
     */
    public final boolean isStepsSession() {
        boolean result;
        if (this.courseType != null && this.courseLevel > 0 && this.courseLesson > 0) {
            result = true;
        } else {
            result = false;
        }

        if (result) {
            if (this.sessionState.stepsState != null) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Unlike isLevelSession, the second sheet alone is enough and no step is checked.
     */
    public final boolean isCustomLevelSession() {
        return this.sessionState.secondSheet != null;
    }

    /**
     * Non-steps sessions are always transposable; steps sessions look up a case number for their
     * course type.
     */
    public final boolean isTransposable() {
        boolean result = true;
        boolean steps = this.isStepsSession();
        if (steps) {
            // Case numbers come from the switch map for the course type; -1 when there is none
            int caseIndex;
            if (this.courseType == null) {
                caseIndex = -1;
            } else {
                caseIndex = SessionSwitchMaps.$SwitchMap$unnamed$ExerciseType[this.courseType.ordinal()];
            }

            switch(caseIndex) {
                // Case 1 blocks transposing at course levels 9 and 10, and cases 2 and 3 at levels
                // 1, 2 and 5. Case 4 blocks it at every level, while any other case, including -1,
                // allows it.
                case 1:
                    if (this.courseLevel == 9 || this.courseLevel == 10) {
                        result = false;
                    }

                    return result;
                case 2:
                case 3:
                    if (this.courseLevel == 1 || this.courseLevel == 2 || this.courseLevel == 5) {
                        result = false;
                    }

                    return result;
                case 4:
                    return false;
                default:
                    return true;
            }
        } else if (!steps) {
            return true;
        } else {
            ErrorReporter.report();
            return false;
        }
    }

    /**
     * Stores the list under the same ordinal mapping as getItemsForMode; an unknown ordinal is
     * reported and nothing is stored.
     */
    public final void setListForMode(ExerciseType exerciseType, ArrayList items) {
        switch(exerciseType.ordinal()) {
            case 0:
                this.sightSingingList = items;
                return;
            case 1:
                this.dictationList = items;
                return;
            case 2:
                this.stepsList = items;
                return;
            case 3:
                this.ensembleList = items;
                return;
            default:
                ErrorReporter.report();
        }
    }

    public final boolean hasSwing() {
        return this.swingAmount > 0.0F;
    }
}
