package concurrent

import arrow.ArrowHelper

/** A pending result: completion (an ArrowHelper of kind 5) holds it once set. */
class ArrowHost(val completion: ArrowHelper = ArrowHelper(5))
