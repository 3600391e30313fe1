/*
 * Exposes the channel package's call-reply interface under the same name.
 */
package channelkit

typealias CallResult = channel.CallResult
