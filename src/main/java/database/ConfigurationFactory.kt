package database

import databaseconfig.Builder

/** Makes a database configuration from a requested one. */
interface ConfigurationFactory {
    fun create(configuration: Builder): DatabaseConfiguration
}
