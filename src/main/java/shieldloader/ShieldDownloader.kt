package shieldloader

/** Downloads route shields; the shield callbacks keep it. */
class ShieldDownloader
