/*
 * Holds observers in a copy-on-write set, so iteration tolerates concurrent adds and removes, and
 * a duplicate is kept once.
 */
package observer

import java.util.concurrent.CopyOnWriteArraySet

class ObserverRegistry {
    val observers = CopyOnWriteArraySet<RegistryObserver>()
}
