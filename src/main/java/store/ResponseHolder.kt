package store

/** Holds the last response, if one came. */
class ResponseHolder(val response: Response?) {
    class Response(val value: Any?)
}
