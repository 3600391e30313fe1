/*
 * Forwards lists to a ValueListener. onListReceived passes the raw list, while invoke wraps it in
 * BuildingValue, a success Expected and BuildingResult before passing it on.
 */
package app.list

import building.BuildingValue
import callbacks.ListCallback
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import outcome.BuildingResult
import app.support.ValueListener

class ListValueCallback(@JvmField val listener: ValueListener) : ListCallback, Expected.Transformer<List<*>, Unit> {

    override fun onListReceived(value: List<*>) {
       listener.f(value)
    }

    override fun invoke(value: List<*>): Unit {
        val result = BuildingResult(ExpectedFactory.createValue(BuildingValue(value)))
        listener.f(result)
        return Unit
    }
}
