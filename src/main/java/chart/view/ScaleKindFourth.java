/*
 * Shared ScaleKind instance that ScaleKind.steps places at indices 7, 8 and 9.
 */
package chart.view;

public final class ScaleKindFourth extends ScaleKind {

    public static final ScaleKindFourth INSTANCE = new ScaleKindFourth();
}
