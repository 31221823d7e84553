/*
 * Settings event with no fields: every OpenUrl equals every other, so hashCode returns one
 * constant to stay consistent.
 */
package app.session;

public final class OpenUrl extends SettingsEvent {
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof OpenUrl);
    }

    public final int hashCode() {
        return 770794094;
    }

    public final String toString() {
        return "OpenUrl(url=https://play.google.com/store/account/subscriptions)";
    }
}
