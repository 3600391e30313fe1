package locationapi

import tasks.TaskCompletion

/** Takes the location that a current-location call gets from update requests. */
class CurrentLocationCallback(val client: LocationClientImpl, val completion: TaskCompletion)
