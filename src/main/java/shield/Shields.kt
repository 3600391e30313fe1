package shield

/** A shield in its legacy (URL) form. */
typealias LegacyShield = app.shield.LegacyShield

class ShieldError(val url: String, val message: String, val fallback: Boolean)

/** A shield with the error that made it fall back. */
class ShieldOutcome(val shield: LegacyShield, val error: ShieldError)
