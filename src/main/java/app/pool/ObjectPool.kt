/*
 * Keeps up to maxSize objects in a fixed array used as a stack: slots below size hold items and
 * the slots above are null. acquire pops the newest item, or returns null when the pool is empty.
 * release and tryRelease push an item and drop it silently when the array is full, and tryRelease
 * also rejects an instance that is already pooled.
 */
package app.pool

import pooled.PooledItem

open class ObjectPool @JvmOverloads constructor(maxSize: Int = 256) {
    @JvmField
    val items: Array<Any?>
    @JvmField
    var size = 0

    init {
        if (maxSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
        items = arrayOfNulls(maxSize)
    }

    open fun acquire(): Any? {
        var size = this.size
        if (size > 0) {
            size--
            val fromPool = items[size]
            items[size] = null
            this.size--
            return fromPool
        }
        return null
    }

    open fun release(pooledItem: PooledItem?) {
        var size = this.size
        if (size < items.size) {
            items[size] = pooledItem
            size++
            this.size = size
        }
    }

    open fun tryRelease(instance: Any): Boolean {
        var found = false
        var i = 0
        val size = this.size
        while (i < size) {
            if (items[i] === instance) {
                found = true
                break
            } else {
                i++
            }
        }
        // The duplicate check compares by identity over occupied slots only. For example, with A
        // already pooled, calling tryRelease(A) again throws.
        if (found) throw IllegalStateException("Already in the pool!")

        var size1 = this.size
        val items1 = items
        if (size1 < items1.size) {
            items1[size1] = instance
            size1++
            this.size = size1
            return true
        }
        return false
    }
}
