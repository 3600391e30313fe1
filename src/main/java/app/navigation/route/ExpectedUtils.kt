package app.navigation.route

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory

object ExpectedUtils {
    /** A failure's exception as the error, any other value as the value. */
    @JvmStatic
    fun wrap(value: Any?): Expected<Throwable, Any?> =
        if (value is n9.Failure) ExpectedFactory.createError(value.exception) else ExpectedFactory.createValue(value)
}
