/*
 * Shared ScaleKind instance that ScaleKind.steps repeats at indices 10 to 12.
 */
package chart.view;

public final class ScaleKindFifth extends ScaleKind {
    public static final ScaleKindFifth INSTANCE = new ScaleKindFifth();
}
