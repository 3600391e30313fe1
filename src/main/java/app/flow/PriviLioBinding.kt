package app.flow

/** The trip progress view and the api that gives its formatter. */
class PriviLioBinding(val view: Any?, val api: Any?)
