/*
 * Names events.DropReason in this package; both names mean one type.
 */
package app.logging

typealias DropReason = events.DropReason
