package app.zipfs

import app.zipfs.internal.ZipEntryHeader
import okio.FileSystem
import okio.Path

/** A zip file on [fileSystem] at [zipPath], read through the index of its [entries]. */
class ZipArchive(val zipPath: Path, val fileSystem: FileSystem, val entries: Map<Path, ZipEntryHeader>)
