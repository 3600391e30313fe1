/*
 * Gives channel.CallResult a second name within the embedding package.
 */
package embedding

typealias MethodReply = channel.CallResult
