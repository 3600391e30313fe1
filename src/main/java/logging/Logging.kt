/*
 * Top-level shortcuts that pass each message and tag straight to NavUtils.
 */
package logging

import app.navigation2.NavUtils

fun logInfo(message: String, tag: String) = NavUtils.logInfo(message, tag)

fun logWarning(message: String, tag: String) = NavUtils.logWarning(message, tag)
