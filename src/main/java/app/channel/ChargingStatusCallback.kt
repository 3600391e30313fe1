package app.channel

/** The event sink that hears the charging status. */
interface ChargingStatusCallback {
    fun success(value: String)
    fun error(code: String, message: String, details: Any?)
}
