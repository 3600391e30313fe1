package servicecore

/** A web-service request that cannot be made as given. */
class ServicesError(message: String) : RuntimeException(message)
