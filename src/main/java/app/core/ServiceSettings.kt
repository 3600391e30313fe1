package app.core

/** A service's settings. */
interface ServiceSettings
