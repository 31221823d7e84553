package app.database;

import kotlin.Pair;
import kotlin.Unit;

import md.r_2;

import app.drill.Course;

import yc.u_2;

/**
 * Suspend lambda that joins three pairs into one map keyed by course.
 */
public final class CourseMapBuilder extends ed.h_2 implements r_2 {
    public Pair earTrainingSingingValue;
    public Pair sightSingingValue;
    public Pair earTrainingDictationValue;

    @Override
    public final Object k(Object a, Object b, Object c, Object continuation) {
        Pair sightSinging = (Pair) a;
        Pair earTrainingDictation = (Pair) b;
        Pair earTrainingSinging = (Pair) c;
        cd.c_2 completion = (cd.c_2) continuation;
        // Arity 4 counts the three pairs plus the continuation.
        CourseMapBuilder builder = new CourseMapBuilder(4, completion);
        builder.sightSingingValue = sightSinging;
        builder.earTrainingDictationValue = earTrainingDictation;
        builder.earTrainingSingingValue = earTrainingSinging;
        return builder.p(Unit.INSTANCE);
    }

    @Override
    public final Object p(Object result) {
        hf.d_2.P(result);
        Pair[] arrayOfPair = new Pair[3];
        Pair arg0 = sightSingingValue;
        Pair arg1 = earTrainingDictationValue;
        Pair arg2 = earTrainingSingingValue;
        // Each pair is stored under its course, one entry per course.
        arrayOfPair[0] = new Pair(Course.SIGHT_SINGING, arg0);
        arrayOfPair[1] = new Pair(Course.EAR_TRAINING_DICTATION, arg1);
        arrayOfPair[2] = new Pair(Course.EAR_TRAINING_SINGING, arg2);
        return u_2.I(arrayOfPair);
    }

    public CourseMapBuilder(int arity, cd.c_2 completion) {
        super(arity, completion);
    }
}
