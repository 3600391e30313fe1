package pooled

/** An item that ObjectPool keeps for reuse. */
interface PooledItem
