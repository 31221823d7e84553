/*
 * Shared ScaleKind instance that fills the last three slots, 13 to 15, of ScaleKind.steps.
 */
package chart.view;

public final class ScaleKindSixth extends ScaleKind {

    public static final ScaleKindSixth INSTANCE = new ScaleKindSixth();
}
