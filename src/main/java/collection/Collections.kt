package collection

import androidx.collection.SimpleArrayMap
import androidx.collection.SparseArrayCompat

/** A plain key-value map. */
typealias SimpleMap<K, V> = java.util.HashMap<K, V>

/** An array map with an initial capacity. */
class CompactArrayMap(capacity: Int, @Suppress("UNUSED_PARAMETER") unused: Int) : SimpleArrayMap<Any?, Any?>(capacity)

/** AndroidX's sparse array. */
class CompactSparseArray : SparseArrayCompat<Any?>()
