package eventstore

/** Where the events waiting for upload are kept. */
interface EventRepository
