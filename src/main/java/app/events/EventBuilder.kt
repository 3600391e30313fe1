/*
 * Names transport.TransportContext.Builder as EventBuilder; both are the same type.
 */
package app.events

typealias EventBuilder = transport.TransportContext.Builder
