/*
 * Exposes one flag handle, created once in the shared registry, that defaults to false.
 */
package unnamed;

public final class ExperimentFlags {
    public static final FlagHandle experimentFlag = FlagRegistry.shared.createFlag("45801916", false);
}
