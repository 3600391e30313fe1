package app.logging

/** Why stored events were dropped unsent. */
enum class DropReason { MAX_RETRIES_REACHED }
