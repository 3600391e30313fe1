/*
 * Adapts three sources to one Iterator: a sequence with leading elements dropped, an array, or an
 * IndexedList, all sharing the position counter. For arrays and lists, position is the next index
 * to read; in the drop case it counts the elements still to skip, which are discarded lazily on
 * the first hasNext or next call.
 */
package app.collections.iter

import app.collections.IndexedList
import java.util.NoSuchElementException

/**
 * Iterator over a sequence that skips its first elements (kind 0),
 * an array (kind 1) or an indexed list (kind 2).
 */
open class MultiKindIterator<T> : Iterator<T> {
    @JvmField
    val kind: Int
    @JvmField
    val source: Any?
    @JvmField
    var position: Int = 0

    constructor(array: Array<out T>) {
        this.kind = 1
        this.source = array
    }

    constructor(dropSpec: DropSpec<T>) {
        this.kind = 0
        this.source = dropSpec.sequence.iterator()
        this.position = dropSpec.count
    }

    constructor(list: IndexedList<T>?) {
        this.kind = 2
        this.source = list
    }

    final override fun hasNext(): Boolean {
        when (this.kind) {
            0 -> {
                // Skips one element per pass while the skip count is positive; if the sequence
                // runs out first, hasNext is false. With count 2 over a, b, c, the skip leaves c
                // as the only element.
                while (true) {
                    val iterator = this.source as Iterator<T>
                    if (this.position > 0 && iterator.hasNext()) {
                        iterator.next()
                        this.position--
                    } else {
                        return iterator.hasNext()
                    }
                }
            }
            1 -> {
                return this.position < (this.source as Array<T>).size
            }
            else -> return this.position < (this.source as IndexedList<T>).size
        }
    }

    final override fun next(): T {
        when (this.kind) {
            0 -> {
                while (true) {
                    val iterator = this.source as Iterator<T>
                    if (this.position > 0 && iterator.hasNext()) {
                        iterator.next()
                        this.position--
                    } else {
                        return iterator.next()
                    }
                }
            }
            1 -> {
                try {
                    return (this.source as Array<T>)[this.position++]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // Undoes the increment so position stays at size, and rethrows as
                    // NoSuchElementException, as the Iterator contract requires.
                    this.position--
                    throw NoSuchElementException(e.message)
                }
            }
            else -> {
                if (!hasNext()) throw NoSuchElementException()
                return (this.source as IndexedList<T>).get(this.position++)
            }
        }
    }
}
