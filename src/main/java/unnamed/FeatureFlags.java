/*
 * Defines one config flag through ConfigFlags.FACTORY, with a default of false.
 */
package unnamed;

public final class FeatureFlags {

    public static final ConfigFlag featureFlag =
            ConfigFlags.FACTORY.define("45825363", false);

}
