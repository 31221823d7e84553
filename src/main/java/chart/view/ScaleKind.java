/*
 * Serves as the base for shared marker objects. steps holds six distinct kinds as sixteen entries:
 * ScaleKindFirst once at index 0, then each later kind three times in order. So steps.get(8) is
 * ScaleKindFourth, and index 15 is ScaleKindSixth.
 */
package chart.view;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ScaleKind {
    public static final List<ScaleKind> steps = CollectionsKt.listOf(new ScaleKind[]{
                    ScaleKindFirst.INSTANCE,
                    ScaleKindSecond.INSTANCE, ScaleKindSecond.INSTANCE, ScaleKindSecond.INSTANCE,
                    ScaleKindThird.INSTANCE, ScaleKindThird.INSTANCE, ScaleKindThird.INSTANCE,
                    ScaleKindFourth.INSTANCE, ScaleKindFourth.INSTANCE, ScaleKindFourth.INSTANCE,
                    ScaleKindFifth.INSTANCE, ScaleKindFifth.INSTANCE, ScaleKindFifth.INSTANCE,
                    ScaleKindSixth.INSTANCE, ScaleKindSixth.INSTANCE, ScaleKindSixth.INSTANCE
            });
}
