package z0

/** A request to delete registrations. */
class DeletionRequest

/** A web source registration request. */
class WebSourceRegistrationRequest

/** A web trigger registration request. */
class WebTriggerRegistrationRequest

/** An app source registration request. */
class SourceRegistrationRequest
