package app.services

/** The registry a service finds its peers in. */
interface ServiceRegistry
