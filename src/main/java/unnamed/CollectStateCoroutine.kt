/*
 * Runs one of two branches chosen by mode. Mode 0 looks up an item, records and emits it when
 * found, then clears the session fields. Any other mode emits one of two events based on a flag
 * and a usage count.
 */
package unnamed

class CollectStateCoroutine(
    val owner: z12,
    val mode: Byte
) : suspend (x80) -> Unit {

    override suspend fun invoke(scope: x80) {
        if (mode.toInt() == 0) {
            val source = owner.d
            val session = owner.e

            val item = k65.y(source.s as q80, te0(session, source, null)) as rz0?
            if (item != null) {
                owner.e.d = item
                owner.i.emit(MeasureItem(item))
            }
            // Reset the session state
            owner.e.a = null
            owner.e.b = arrayListOf()
            owner.e.c = -1
        } else {
            val flag = owner.f
            val flagValue = (flag.r.i() as Boolean)
            val session = SettingsStore.getSettings()

            // Example: flag false with usageCount 5 emits o12.a, while usageCount 4 or flag true
            // emits j12.a.
            if (!flagValue && session.usageCount >= 5)
                owner.i.emit(o12.a)
            else
                owner.i.emit(j12.a)
        }
    }
}
