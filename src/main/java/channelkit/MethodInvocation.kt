/*
 * Exposes the channel package's method call, a name plus arguments, as an invocation.
 */
package channelkit

typealias MethodInvocation = channel.ChannelCall
