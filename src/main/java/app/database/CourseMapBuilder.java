/*
 * Combines three values into a map keyed by course, as a Kotlin suspend lambda taking three
 * arguments plus a continuation. invoke casts the three arguments to Pair, stores them in a fresh
 * instance bound to the given continuation, and runs that instance's invokeSuspend at once.
 * invokeSuspend pairs SIGHT_SINGING with the first value, EAR_TRAINING_DICTATION with the second
 * and EAR_TRAINING_SINGING with the third.
 */
package app.database;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

import app.drill.Course;


public final class CourseMapBuilder extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public Pair earTrainingSingingValue;
    public Pair sightSingingValue;
    public Pair earTrainingDictationValue;

    @Override
    public final Object invoke(Object a, Object b, Object c, Object continuation) {
        Pair sightSinging = (Pair) a;
        Pair earTrainingDictation = (Pair) b;
        Pair earTrainingSinging = (Pair) c;
        Continuation completion = (Continuation) continuation;
        // A new instance per call keeps concurrent invocations from sharing the three fields;
        // arity 4 matches Function4.
        CourseMapBuilder builder = new CourseMapBuilder(4, completion);
        builder.sightSingingValue = sightSinging;
        builder.earTrainingDictationValue = earTrainingDictation;
        builder.earTrainingSingingValue = earTrainingSinging;
        return builder.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure; invoke passes Unit, so this call
        // passes.
        ResultKt.throwOnFailure(result);
        Pair[] arrayOfPair = new Pair[3];
        Pair arg0 = sightSingingValue;
        Pair arg1 = earTrainingDictationValue;
        Pair arg2 = earTrainingSingingValue;
        arrayOfPair[0] = new Pair(Course.SIGHT_SINGING, arg0);
        arrayOfPair[1] = new Pair(Course.EAR_TRAINING_DICTATION, arg1);
        arrayOfPair[2] = new Pair(Course.EAR_TRAINING_SINGING, arg2);
        // The map's keys follow the array order, so a caller swapping a and b would mislabel the
        // dictation and sight-singing values.
        return MapsKt.mapOf(arrayOfPair);
    }

    public CourseMapBuilder(int arity, Continuation completion) {
        super(arity, completion);
    }
}
