/*
 * The test checks that ErrorState and SuccessState print as "Error(error=…)" and
 * "Success(routeOptions=…)", and that SuccessState compares by its options.
 */
package app.route.state2

import com.mapbox.api.directions.v5.models.RouteOptions
import org.junit.Assert.assertEquals
import org.junit.Test

class RouteRequestStateTest {
    @Test
    fun statesShowAsErrorAndSuccess() {
        val error = IllegalStateException("no route")
        assertEquals("Error(error=$error)", ErrorState(error).toString())
        val options = RouteOptions.builder().profile("driving").build()
        assertEquals("Success(routeOptions=$options)", SuccessState(options).toString())
        // Two states built from the same options are equal, so equality is by value and not by
        // identity.
        assertEquals(SuccessState(options), SuccessState(options))
    }
}
