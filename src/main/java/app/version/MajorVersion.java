/*
 * Exposes the major version number from VersionSource through a shared instance.
 */
package app.version;

import app.ui.animation.VersionSource;

public final class MajorVersion {
    public final static MajorVersion instance = new MajorVersion();

    public int getMajorVersion() {
        return VersionSource.major();
    }
}
