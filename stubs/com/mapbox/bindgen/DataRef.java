// Stands in for the common SDK's bindgen DataRef: a reference to a byte buffer that native code fills.
package com.mapbox.bindgen;

import java.nio.ByteBuffer;

public final class DataRef {
    private final ByteBuffer buffer;

    public DataRef(ByteBuffer buffer) { this.buffer = buffer; }

    public ByteBuffer getBuffer() { return buffer; }
}
