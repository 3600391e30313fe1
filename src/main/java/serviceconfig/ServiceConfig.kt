package serviceconfig

/** The measurement service's configuration. */
class ServiceConfig
