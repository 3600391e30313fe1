package app.transport

typealias TransportContext = transport.TransportContext
