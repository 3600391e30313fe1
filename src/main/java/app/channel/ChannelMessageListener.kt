/*
 * Lets app.channel code refer to channel.CallHandler as ChannelMessageListener.
 */
package app.channel

typealias ChannelMessageListener = channel.CallHandler
