package app.base

/** What provides a service's values. */
interface BaseProvider
