package m2

/** A snapshot of a support value. */
class Snapshot
