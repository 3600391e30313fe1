package guard

/** Keeps uploads from running at the same time. */
interface SyncGuard
