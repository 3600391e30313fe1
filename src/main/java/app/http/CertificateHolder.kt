package app.http

import app.routes.dispatch.RouteLambda
import java.security.cert.Certificate
import javax.net.ssl.SSLSession

/** A connection's TLS handshake, once it is done. */
class CertificateHolder(@JvmField var handshake: Handshake?)

/** A TLS session's handshake; its peer's certificates are read once, none for an unverified peer. */
class Handshake(session: SSLSession) {
    private val certificates = lazy(RouteLambda(7) { session.peerCertificates.toList() })

    @Suppress("UNCHECKED_CAST")
    fun peerCertificates() = certificates.value as List<Certificate>
}
