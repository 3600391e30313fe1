package app.http

/** HTTP protocol versions, by the names that ALPN negotiates. */
enum class HttpProtocol(@JvmField val protocolName: String) {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    HTTP_2("h2"),
}
