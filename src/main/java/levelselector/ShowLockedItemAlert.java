/*
 * Event asking for the locked-item alert for the level that holds the tapped item; the handler
 * reports on the level before it. Equality and hash use only the level id.
 */
package levelselector;

public final class ShowLockedItemAlert extends PlayerErrorListener {
    public final int levelId;

    public ShowLockedItemAlert(int levelId) {
        this.levelId = levelId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowLockedItemAlert)) {
            return false;
        }
        ShowLockedItemAlert alert = (ShowLockedItemAlert) obj;
        return this.levelId == alert.levelId;
    }

    public int hashCode() {
        return this.levelId;
    }

    public String toString() {
        return "ShowLockedItemAlert(levelId=" + this.levelId + ")";
    }
}
