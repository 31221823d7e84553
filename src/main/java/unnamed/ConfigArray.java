/*
 * Holds a ConfigEntry array exactly as passed to the constructor.
 */
package unnamed;

public final class ConfigArray {
    public final ConfigEntry[] values;

    public ConfigArray(ConfigEntry... values) {
        this.values = values;
    }
}
