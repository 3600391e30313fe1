/*
 * Holds the token requests in flight in a PendingMap, which starts empty.
 */
package requests

import pending.PendingMap

class TokenRequests {
    val pending = PendingMap()
}
