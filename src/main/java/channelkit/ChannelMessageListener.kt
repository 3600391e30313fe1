/*
 * Exposes the channel package's method-call handler under the name message listener.
 */
package channelkit

typealias ChannelMessageListener = channel.CallHandler
