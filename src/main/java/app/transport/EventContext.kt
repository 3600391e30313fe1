package app.transport

typealias EventContext = transport.TransportContext
