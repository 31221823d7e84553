package unnamed

/**
 * Yields the contents of the hash table held by [source].
 *
 * kind: 0 -> key/value entries, 1 -> keys, 2 -> set elements, other -> values.
 */
internal suspend fun FlowCollector2.collectVarintEntries(
    kind: Byte,
    source: Any,
) {
    // Each branch casts source to the type that kind implies; a source of another type throws
    // ClassCastException.
    when (kind.toInt()) {
        0 -> {
            val table = (source as BitVector).table
            forEachVarintIndex(table.metadata) { i -> emit(TableEntry(table.keys[i], table.values[i], 1)) }
        }
        1 -> {
            val table = (source as BitVector).table
            forEachVarintIndex(table.metadata) { i -> emit(table.keys[i]) }
        }
        2 -> {
            val table = (source as BitVectorC).table
            forEachVarintIndex(table.metadata) { i -> emit(table.elements[i]) }
        }
        else -> {
            val table = (source as BitVectorB).table
            forEachVarintIndex(table.metadata) { i -> emit(table.values[i]) }
        }
    }
}

/**
 * Walks the metadata words of a hash table (one byte per slot, eight slots per word)
 * and passes the index of each full slot to [action].
 */
private suspend fun forEachVarintIndex(
    controlWords: LongArray,
    action: suspend (Int) -> Unit,
) {
    // Only words 0 through size - 2 are scanned; the final word is never read.
    val last = controlWords.size - 2
    var v = 0
    while (v <= last) {
        val word = controlWords[v]
        // The last word holds only seven slots.
        val width = if (v == last) 7 else 8
        var x = 0
        while (x < width) {
            // A slot byte below 0x80 marks a full slot.
            if ((word ushr (8 * x)) and 0xFF < 128) action((v shl 3) + x)
            x++
        }
        v++
    }
}
