/*
 * Shared ScaleKind instance that fills indices 1 to 3 of ScaleKind.steps.
 */
package chart.view;

public final class ScaleKindSecond extends ScaleKind {

    public static final ScaleKindSecond INSTANCE = new ScaleKindSecond();
}
