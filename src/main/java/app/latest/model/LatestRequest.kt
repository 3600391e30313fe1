package app.latest.model

/** The request that a latest-value transform serves. */
class LatestRequest
