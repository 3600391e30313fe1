package app.services.model

/** A service that a [app.services.ServiceHolder] provides. */
interface ServiceInstance
