package state

/** A state change handed to the registry's observers. */
class StateUpdate(val value: Any?)
