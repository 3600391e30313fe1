package m2

/** A snapshot of a support value (obfuscated name). */
class Snapshot
