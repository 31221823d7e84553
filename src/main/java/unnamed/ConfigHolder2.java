/*
 * Creates one KeyedLambda over LambdaBlock.CONTENT once, during class initialisation.
 */
package unnamed;

public abstract class ConfigHolder2 {

    public static final KeyedLambda defaultConfig;

    static{

        LambdaBlock base = LambdaBlock.CONTENT;
        defaultConfig = new KeyedLambda(-1759434350, false, base);
    }
}
