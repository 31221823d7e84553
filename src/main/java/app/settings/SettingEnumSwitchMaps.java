/*
 * Fills three tables in its static initializer, each sized by an enum's constant count and mapping
 * ordinals to case numbers from 1 upward. It publishes the SettingKey table through
 * $SwitchMap$app$model$SettingKind. Slots that are never set stay 0.
 */
package app.settings;

import app.common.KindCompanion;
import app.model.SettingGroup;
import app.model.SettingKey;
import app.model.SettingKind;
import app.shared.EnumCompanion;

public abstract class SettingEnumSwitchMaps {
    public static final int[] $SwitchMap$app$model$SettingKind;

    static {
        // Sized by SettingKind's constant count. Ordinals 0 to 3 map to 1 to 4.
        int[] kindMap = new int[SettingKind.values().length];
        try {
            // Each slot is set inside its own try, so a NoSuchFieldError leaves only that entry at
            // 0 and the remaining entries are still filled.
            kindMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            KindCompanion companion = SettingKind.Companion;
            kindMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            KindCompanion companion = SettingKind.Companion;
            kindMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            KindCompanion companion = SettingKind.Companion;
            kindMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        // Sized by SettingGroup's constant count. Ordinals 0 to 5 map to 1 to 6.
        int[] groupMap = new int[SettingGroup.values().length];
        try {
            groupMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = SettingGroup.Companion;
            groupMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = SettingGroup.Companion;
            groupMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = SettingGroup.Companion;
            groupMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = SettingGroup.Companion;
            groupMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = SettingGroup.Companion;
            groupMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        // The published table has one slot per SettingKey constant. Ordinals 0, 11, 12 and 13 map
        // to 1, 2, 3 and 4, and every other slot stays 0.
        int[] keyMap = new int[SettingKey.values().length];
        try {
            keyMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = SettingKey.Companion;
            keyMap[11] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = SettingKey.Companion;
            keyMap[12] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = SettingKey.Companion;
            keyMap[13] = 4;
        } catch (NoSuchFieldError e) {}
        // Only the last map is published; the other two are built and discarded
        $SwitchMap$app$model$SettingKind = keyMap;
    }
}
