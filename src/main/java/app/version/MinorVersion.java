/*
 * Exposes the minor version number from VersionSource through a shared instance.
 */
package app.version;

import app.ui.animation.VersionSource;

public final class MinorVersion {
    public final static MinorVersion instance = new MinorVersion();

    public int getMinorVersion() {
        return VersionSource.minor();
    }
}
