package app.navigation.handler

/** How [RouteConverter] makes a route. */
class ConversionOptions
