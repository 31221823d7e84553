package chart.view;

import java.util.List;

import yc.h_2;

public abstract class ScaleKind {
    /**
     * Sixteen entries: First once, then each later kind three times in a row. Index 13 onward is
     * Sixth.
     */
    public static final List<ScaleKind> steps = h_2.Y(new ScaleKind[]{
                    ScaleKindFirst.INSTANCE,
                    ScaleKindSecond.INSTANCE, ScaleKindSecond.INSTANCE, ScaleKindSecond.INSTANCE,
                    ScaleKindThird.INSTANCE, ScaleKindThird.INSTANCE, ScaleKindThird.INSTANCE,
                    ScaleKindFourth.INSTANCE, ScaleKindFourth.INSTANCE, ScaleKindFourth.INSTANCE,
                    ScaleKindFifth.INSTANCE, ScaleKindFifth.INSTANCE, ScaleKindFifth.INSTANCE,
                    ScaleKindSixth.INSTANCE, ScaleKindSixth.INSTANCE, ScaleKindSixth.INSTANCE
            });
}
