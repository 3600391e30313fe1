package app.bridge;

import java.io.IOException;
import java.util.Map;

/**
 * Kind 1 writes a map entry as two fields through the encoder context. Kind 0 and every other kind
 * throw y3.EncodingException naming the value's class.
 */
public final class MapEntryEncoder implements y3.ObjectEncoder {
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override // y3.ObjectEncoder
    public final void a(Object value, Object target) throws IOException {
        switch (this.kind) {
            case 0:
                throw new y3.EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            case 1: {
                // The casts assume kind 1 only ever receives a Map.Entry and a y3.ObjectEncoderContext context.
                Map.Entry entry = (Map.Entry) value;
                y3.ObjectEncoderContext context = (y3.ObjectEncoderContext) target;
                Object key = entry.getKey();
                context.e(B3.MapEntryFields.g, key);
                context.e(B3.MapEntryFields.h, entry.getValue());
                return;
            }
            default:
                throw new y3.EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }
}
