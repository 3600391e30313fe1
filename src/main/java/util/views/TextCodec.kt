package util.views

import java.nio.charset.Charset

object TextCodec {
    /** The charset that text bytes are decoded with. */
    @JvmField
    val charset: Charset = Charsets.UTF_8
}
