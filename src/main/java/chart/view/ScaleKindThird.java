/*
 * Shared ScaleKind instance repeated at indices 4 to 6 of ScaleKind.steps.
 */
package chart.view;

public final class ScaleKindThird extends ScaleKind {
    public static final ScaleKindThird INSTANCE = new ScaleKindThird();
}
