package msgbridge

/** Handles the decoded messages of one message channel. */
typealias MessageReceiver = channel.ChannelHandler
