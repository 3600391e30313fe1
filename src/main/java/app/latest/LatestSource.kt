package app.latest

import kotlinx.coroutines.flow.Flow

/** A flow whose newest value replaces what came before it. */
class LatestSource(val values: Flow<Any?>)
