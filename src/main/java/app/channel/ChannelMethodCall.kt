/*
 * Lets app.channel code refer to channel.ChannelCall as ChannelMethodCall.
 */
package app.channel

typealias ChannelMethodCall = channel.ChannelCall
