package app.core

/** A queue on which a channel's handler runs, made by the messenger. */
interface TaskQueueHandle
