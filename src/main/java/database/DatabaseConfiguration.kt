package database

import java.io.File

/** Where a database lives and the callback that opens it. */
interface DatabaseConfiguration {
    val name: String?
    val callback: Any?
    val path: File
}
