/*
 * Lets app.channel code refer to channel.CallResult as MethodCallMessage.
 */
package app.channel

typealias MethodCallMessage = channel.CallResult
