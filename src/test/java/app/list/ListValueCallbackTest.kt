/*
 * Checks that ListValueCallback hands a list unchanged to its listener from onListReceived, while
 * invoke wraps it in a BuildingResult whose value holds the same list as buildings.
 */
package app.list

import outcome.BuildingResult
import org.junit.Assert.*
import org.junit.Test

class ListValueCallbackTest {
    @Test
    fun listsReachTheListenerRawOrAsABuildingResult() {
        val heard = ArrayList<Any?>()
        val callback = ListValueCallback { heard.add(it) }
        val list = listOf("a", "b")
        callback.onListReceived(list)
        assertSame(list, heard.single())
        callback.invoke(list)
        val result = (heard[1] as BuildingResult).result
        assertSame(list, result.value!!.buildings)
    }
}
