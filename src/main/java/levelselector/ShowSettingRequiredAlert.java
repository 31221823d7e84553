/*
 * Single event instance that makes the handler show the setting-required alert.
 */
package levelselector;

public final class ShowSettingRequiredAlert extends PlayerErrorListener {
    public static final ShowSettingRequiredAlert INSTANCE = new ShowSettingRequiredAlert();
}
