package imagedecode

import android.graphics.ImageDecoder
import app.bridge.MultiPurposeHandler

/** Options of an image decode. */
class DecodeOptions

/** Decodes into a software bitmap, whose pixels the caller can read. */
class HeaderListener(private val owner: MultiPurposeHandler) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }
}
