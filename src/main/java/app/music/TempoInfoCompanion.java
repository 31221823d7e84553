/*
 * Hands out the shared TempoInfoSerializer instance for TempoInfo values.
 */
package app.music;

import serialization.Serializer;

public final class TempoInfoCompanion {

    public final Serializer serializer() {
        return TempoInfoSerializer.instance;
    }
}
