/*
 * Defines two config flags through ConfigFlags.FACTORY; the first defaults to false and the second
 * to true.
 */
package unnamed;

public final class ExperimentFlagsStore {


    public static final ConfigFlag flagFirst =
            ConfigFlags.FACTORY.define("45831662", false);

    public static final ConfigFlag flagSecond =
            ConfigFlags.FACTORY.define("45788520", true);
}
