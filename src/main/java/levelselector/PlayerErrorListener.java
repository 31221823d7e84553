package levelselector;

/**
 * One-off events of the level selector: open the practice screen (OpenSightSinging), or tell why an
 * item can't be opened (ShowLockedItemAlert, ShowSettingRequiredAlert).
 */
public abstract class PlayerErrorListener {
}
