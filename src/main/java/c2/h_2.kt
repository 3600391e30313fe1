package c2

typealias h_2 = store.EventStore
