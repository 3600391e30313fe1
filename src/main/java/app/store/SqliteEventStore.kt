package app.store

typealias SqliteEventStore = store.EventStore
