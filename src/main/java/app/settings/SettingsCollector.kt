/*
 * Collects the store's source flow into its cache through ValueCollector, or passes that flow to
 * q0_2.j.
 */
package app.settings

import zd.q0_2

suspend fun collectSettings(store: SettingsStore) {
    store.source.flow().collect(ValueCollector(store.cache))
}

suspend fun awaitSettingsValue(store: SettingsStore): Any? =
    q0_2.j(store.source.flow())
