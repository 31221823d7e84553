/*
 * Immutable snapshot of the preferences screen: whether settings are enabled, plus the chosen
 * mode, level and syllable. The constructor throws on a null mode, level or syllable, so equals
 * and hashCode use those fields without null checks; equals compares them with ==.
 */
package app.session;

import app.drill.ModeType;
import app.drill.Level;
import app.drill.Syllable;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceUiState {
    /**
     * True when the user has a purchase or a subscription, as PreferenceUiStateLoader computes it.
     */
    public final boolean isSettingEnabled;
    public final ModeType mode;
    public final Level level;
    public final Syllable syllable;

    public PreferenceUiState(boolean isSettingEnabled, ModeType mode, Level level, Syllable syllable) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(syllable, "syllable");
        this.isSettingEnabled = isSettingEnabled;
        this.mode = mode;
        this.level = level;
        this.syllable = syllable;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreferenceUiState)) {
            return false;
        }
        PreferenceUiState o = (PreferenceUiState) other;
        return this.isSettingEnabled == o.isSettingEnabled && this.mode == o.mode && this.level == o.level && this.syllable == o.syllable;
    }

    public final int hashCode() {
        // A 31-multiplier chain starting from the flag, then mode, level and syllable.
        return this.syllable.hashCode() + ((this.level.hashCode() + ((this.mode.hashCode() + (Boolean.hashCode(this.isSettingEnabled) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "PreferenceUiState(isSettingEnabled=" + this.isSettingEnabled + ", mode=" + this.mode + ", level=" + this.level + ", syllable=" + this.syllable + ")";
    }
}
