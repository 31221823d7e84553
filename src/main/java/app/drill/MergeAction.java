/*
 * When invoked, reads the current values of two LiveData sources, passes them to a two-argument
 * combiner and sets the result on a MediatorLiveData. The argument to invoke is ignored, so an
 * update from either source triggers a full recompute from both. The constructor takes the
 * mediator, the combiner and both sources as plain Objects, and they are cast on each call, so
 * wrong types fail only then.
 */
package app.drill;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Lambda over four captured objects; kinds 0 and 1 recombine two sources (both do the same).
 */
public final class MergeAction implements Function1 {
    public final int kind;
    public final Object liveData;
    public final Object source;
    public final Object first;
    public final Object second;

    public MergeAction(Object liveData, Object source, Object first, Object second, int kind) {
        this.kind = kind;
        this.liveData = liveData;
        this.source = source;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        // Any kind other than 0 or 1 does nothing and just returns Unit.
        switch (kind) {

            case 0: {
                MediatorLiveData mediator = (MediatorLiveData) liveData;
                Function2 combiner = (Function2) source;
                LiveData firstData = (LiveData) first;
                LiveData secondData = (LiveData) second;
                Object firstValue = firstData.getValue();
                // A source that has never been set gives null, so both inputs reach the combiner
                // as a real value or null.
                Object secondValue = secondData.getValue();
                // LiveData requires setValue to run on the main thread.
                mediator.setValue(combiner.invoke(firstValue, secondValue));
                break;
            }

            case 1: {
                MediatorLiveData mediator = (MediatorLiveData) liveData;
                Function2 combiner = (Function2) source;
                LiveData firstData = (LiveData) first;
                LiveData secondData = (LiveData) second;
                Object firstValue = firstData.getValue();
                Object secondValue = secondData.getValue();
                mediator.setValue(combiner.invoke(firstValue, secondValue));
                break;
            }

        }

        return Unit.INSTANCE;
    }
}
