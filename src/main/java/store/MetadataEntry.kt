/*
 * Pairs a metadata name with its value, and either of them may be null.
 */
package store

data class MetadataEntry(val name: String?, val value: String?)
