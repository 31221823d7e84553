package app.pool

import app.item.PoolItem

class ObjectPool<T : Any> {
    private val items: Array<Any?>
    private var size = 0
    
    // Constructor with default max size of 256
    constructor() : this(256)
    
    // Constructor with custom max size
    constructor(maxSize: Int) {
        require(maxSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxSize)
    }
    
    // Acquire an object from the pool
    fun acquire(): T? {
        // The pool is LIFO: the most recently released object comes back first, and its slot is
        // nulled so the pool keeps no reference to it.
        return if (size > 0) {
            val lastIndex = size - 1
            @Suppress("UNCHECKED_CAST")
            val result = items[lastIndex] as T
            items[lastIndex] = null
            size--
            result
        } else {
            null
        }
    }
    
    // Put an object into the pool
    fun put(instance: PoolItem) {
        // When the pool is full the instance is dropped silently.
        if (size < items.size) {
            items[size] = instance
            size++
        }
    }
    
    // Release an object back to the pool
    fun release(instance: T): Boolean {
        // Check if already in pool
        for (i in 0 until size) {
            if (items[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        
        // A full pool drops the instance and reports it by returning false.
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }
}
