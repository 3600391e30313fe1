package app.services

import java.util.function.Supplier

/** Hands out the service its [provider] makes. */
class ServiceHolder(@JvmField val provider: Supplier<*>)
