/*
 * Shared ScaleKind instance, the only entry at index 0 of ScaleKind.steps.
 */
package chart.view;

public final class ScaleKindFirst extends ScaleKind {
    public static final ScaleKindFirst INSTANCE = new ScaleKindFirst();
}
