package app.route

/** A route that navigation can follow, known by its id. */
open class NavRoute(val id: String)
