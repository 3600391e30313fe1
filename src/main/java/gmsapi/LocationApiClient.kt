package gmsapi

/** A call made on a connected location client; [completion] takes its outcome. */
interface LocationApiClient {
    fun accept(client: Any?, completion: Any?)
}
